/*
 * One named int constant, read when coloring the selected row of the definition popup.
 */
package ui.player;

public abstract class ColorRes {
    public static final int colorMain = 2131099707;
}
