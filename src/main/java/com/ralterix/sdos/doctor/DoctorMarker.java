/*
 * Declares an empty marker interface with no methods for this package.
 */
package com.ralterix.sdos.doctor;

public interface DoctorMarker {
}
