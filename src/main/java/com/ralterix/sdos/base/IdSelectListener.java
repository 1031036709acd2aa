/*
 * Callback that receives a spinner index with the chosen ids and names, as comma-joined or single
 * strings.
 */
package com.ralterix.sdos.base;

public interface IdSelectListener {

	void selectId(int index, String ids, String names);
}
