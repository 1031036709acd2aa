/*
 * Plain mutable record of one page's object, index and layout values, with no behavior.
 */
package viewpager.adapter;

public class ItemInfo {

    public Object object;

    public int position;
    public boolean scrolling;
    public float offset;
    public float widthFactor;

}
