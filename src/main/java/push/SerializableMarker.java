/*
 * Declares a marker interface that adds nothing beyond Serializable.
 */
package push;

import java.io.Serializable;

public interface SerializableMarker extends Serializable {
}
