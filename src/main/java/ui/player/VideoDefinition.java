/*
 * Data for one playable option; DefinitionPopup reads only its label.
 */
package ui.player;

import java.util.Map;

public final class VideoDefinition {
    public String title, key, url, label;
    public Map headers;
    public Object tag;
}
