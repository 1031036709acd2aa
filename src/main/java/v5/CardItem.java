package v5;

/**
 * A card of a music waves tab (MusicParser); its id names the OtherMusicTab it opens.
 */
public class CardItem {
    public int id;
    public String title;
    public String desc;
    public String bgImg;
    public String tag;
}
