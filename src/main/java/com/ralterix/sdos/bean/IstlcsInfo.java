/*
 * Pairs a text flag with one EmtlcsInfo object held as tinnitusTest.
 */
package com.ralterix.sdos.bean;

public class IstlcsInfo {

    private String flag;
    private EmtlcsInfo tinnitusTest;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returns null until setTinnitusTest is called; no default object is created.
     */
    public EmtlcsInfo getTinnitusTest() {
        return tinnitusTest;
    }

    public void setTinnitusTest(EmtlcsInfo tinnitusTest) {
        this.tinnitusTest = tinnitusTest;
    }
}
