/*
 * An empty interface that declares no methods or constants.
 */
package com.ralterix.sdos.newstyleview.fragment;

public interface MarkerInterfaceB {
}
