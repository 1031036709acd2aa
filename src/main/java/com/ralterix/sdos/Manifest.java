/*
 * Exposes one permission name as a compile-time String constant, inlined wherever referenced.
 */
package com.ralterix.sdos;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ralterix.sdos.permission.JPUSH_MESSAGE";
    }
}
