package com.ralterix.sdos.newstyleview.fragment;

/**
 * Declares no methods; the unused mListener field of several fragments has this type.
 */
public interface FragmentListener {
}
