/*
 * Receives the index of the row tapped in DefinitionPopup.
 */
package ui.player;

public interface OnDefinitionSelectedListener {
    void onSelected(int i);
}
