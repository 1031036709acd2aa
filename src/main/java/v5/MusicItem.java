package v5;

/**
 * One track of the music waves lists (MusicParser, OtherMusicParser). isVip tracks are for
 * members only.
 */
public class MusicItem {
    public int id;
    public String title;
    public String url;
    public boolean isVip;

    public MusicItem(int id, String title, String url, boolean isVip) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.isVip = isVip;
    }
}
