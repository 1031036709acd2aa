/*
 * Fixed integer resource identifiers for the card view's base, default, dark and light variants.
 */
package app.cardview;

/**
 * 安卓资源文件，注意ID
 */
public abstract class CardViewResources
{
    public static final int Base_CardView = 0x7f110011;
    public static final int CardView = 0x7f1100e4;
    public static final int CardView_Dark = 0x7f1100e5;
    public static final int CardView_Light = 0x7f1100e6;
}
