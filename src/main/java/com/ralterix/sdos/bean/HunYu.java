/*
 * Holds a marriage and childbirth record as twenty-six text fields that are read only through
 * getters. No constructor or setter assigns the private fields, so only reflective field access
 * can fill them; an instance made with new keeps every field null. No value is parsed or
 * validated, so dates and numbers stay as the text supplied.
 */
package com.ralterix.sdos.bean;

/**
 * The fields of a marriage and childbirth record, sent by DataLogic.addHunYu.
 */
public class HunYu {

    private String userid;
    /**
     * Fields with the h and p prefixes come in matched pairs, from hname/pname through
     * hcardno/pcardno, and each pair shares the rest of its name.
     */
    private String hname;
    private String pname;
    private String hbirth;
    private String pbirth;
    private String haddress;
    private String paddress;
    private String hzhiwu;
    private String pzhiwu;
    private String hxzhi;
    private String pxzhi;
    private String hmarry;
    private String pmarry;
    private String hcardno;
    private String pcardno;
    /**
     * The c fields exist only in slots 1 and 2, so the record holds at most two entries of that
     * group; a third entry has no field to go in.
     */
    private String cname1;
    private String cname2;
    private String csex1;
    private String csex2;
    private String cbirth1;
    private String cbirth2;
    private String cno1;
    private String cno2;
    private String jieyun;
    private String fyf;
    private String outinfo;

    /**
     * Each getter returns the stored reference as is, with no copy or default, so callers must
     * handle null for any field that was left unfilled.
     */
    public String getUserid() {
        return userid;
    }

    public String getHname() {
        return hname;
    }

    public String getPname() {
        return pname;
    }

    public String getHbirth() {
        return hbirth;
    }

    public String getPbirth() {
        return pbirth;
    }

    public String getHaddress() {
        return haddress;
    }

    public String getPaddress() {
        return paddress;
    }

    public String getHzhiwu() {
        return hzhiwu;
    }

    public String getPzhiwu() {
        return pzhiwu;
    }

    public String getHxzhi() {
        return hxzhi;
    }

    public String getPxzhi() {
        return pxzhi;
    }

    public String getHmarry() {
        return hmarry;
    }

    public String getPmarry() {
        return pmarry;
    }

    public String getHcardno() {
        return hcardno;
    }

    public String getPcardno() {
        return pcardno;
    }

    public String getCname1() {
        return cname1;
    }

    public String getCname2() {
        return cname2;
    }

    public String getCsex1() {
        return csex1;
    }

    public String getCsex2() {
        return csex2;
    }

    public String getCbirth1() {
        return cbirth1;
    }

    public String getCbirth2() {
        return cbirth2;
    }

    public String getCno1() {
        return cno1;
    }

    public String getCno2() {
        return cno2;
    }

    public String getJieyun() {
        return jieyun;
    }

    public String getFyf() {
        return fyf;
    }

    public String getOutinfo() {
        return outinfo;
    }

}
