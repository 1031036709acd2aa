/*
 * Pairs a text flag with a list of EmcsInfo entries held under the name tinnitusMatchingList.
 */
package com.ralterix.sdos.bean;

import java.util.List;

public class IsEmcsInfo {

    /**
     * flag is a String, not a boolean, and the class gives its values no meaning.
     */
    private String flag;
    private List<EmcsInfo> tinnitusMatchingList;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show through this object; it
     * is null until set.
     */
    public List<EmcsInfo> getTinnitusMatchingList() {
        return tinnitusMatchingList;
    }

    public void setTinnitusMatchingList(List<EmcsInfo> tinnitusMatchingList) {
        this.tinnitusMatchingList = tinnitusMatchingList;
    }
}
