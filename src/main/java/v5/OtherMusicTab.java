package v5;

import java.util.ArrayList;

/**
 * A track list opened from a card (OtherMusicParser); id matches the card's id.
 */
public class OtherMusicTab {
    public String descinfo;
    public int id;
    public String title;
    public String desc;
    public String bgImg;
    public ArrayList musicList;

    public OtherMusicTab(String descinfo, int id, String title, String desc, String bgImg, ArrayList musicList) {
        this.descinfo = descinfo;
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.bgImg = bgImg;
        this.musicList = musicList;
    }
}
