package v5;

import java.util.ArrayList;

/**
 * A tab of the music waves list screen (MusicParser): its cards and its tracks.
 */
public class MusicTab {
    public String tabName;
    public String intro;
    public ArrayList cardList;
    public ArrayList musicList;

    public MusicTab(String tabName, String intro, ArrayList cardList, ArrayList musicList) {
        this.tabName = tabName;
        this.intro = intro;
        this.cardList = cardList;
        this.musicList = musicList;
    }
}
