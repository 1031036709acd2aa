package com.ralterix.sdos.newstyleview.fragment;

/**
 * Declares no methods; the home fragment's mListener field has this type.
 */
public interface FragmentListener {
}
