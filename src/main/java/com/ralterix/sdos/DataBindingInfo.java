/*
 * Declares an empty public class whose only member is a no-argument constructor.
 */
package com.ralterix.sdos;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
