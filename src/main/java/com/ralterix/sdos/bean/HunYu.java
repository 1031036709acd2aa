package com.ralterix.sdos.bean;

/**
 * The fields of a marriage and childbirth record, sent by DataLogic.addHunYu.
 */
public class HunYu {

    private String userid;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getHbirth() {
        return hbirth;
    }

    public void setHbirth(String hbirth) {
        this.hbirth = hbirth;
    }

    public String getPbirth() {
        return pbirth;
    }

    public void setPbirth(String pbirth) {
        this.pbirth = pbirth;
    }

    public String getHaddress() {
        return haddress;
    }

    public void setHaddress(String haddress) {
        this.haddress = haddress;
    }

    public String getPaddress() {
        return paddress;
    }

    public void setPaddress(String paddress) {
        this.paddress = paddress;
    }

    public String getHzhiwu() {
        return hzhiwu;
    }

    public void setHzhiwu(String hzhiwu) {
        this.hzhiwu = hzhiwu;
    }

    public String getPzhiwu() {
        return pzhiwu;
    }

    public void setPzhiwu(String pzhiwu) {
        this.pzhiwu = pzhiwu;
    }

    public String getHxzhi() {
        return hxzhi;
    }

    public void setHxzhi(String hxzhi) {
        this.hxzhi = hxzhi;
    }

    public String getPxzhi() {
        return pxzhi;
    }

    public void setPxzhi(String pxzhi) {
        this.pxzhi = pxzhi;
    }

    public String getHmarry() {
        return hmarry;
    }

    public void setHmarry(String hmarry) {
        this.hmarry = hmarry;
    }

    public String getPmarry() {
        return pmarry;
    }

    public void setPmarry(String pmarry) {
        this.pmarry = pmarry;
    }

    public String getHcardno() {
        return hcardno;
    }

    public void setHcardno(String hcardno) {
        this.hcardno = hcardno;
    }

    public String getPcardno() {
        return pcardno;
    }

    public void setPcardno(String pcardno) {
        this.pcardno = pcardno;
    }

    public String getCname1() {
        return cname1;
    }

    public void setCname1(String cname1) {
        this.cname1 = cname1;
    }

    public String getCname2() {
        return cname2;
    }

    public void setCname2(String cname2) {
        this.cname2 = cname2;
    }

    public String getCsex1() {
        return csex1;
    }

    public void setCsex1(String csex1) {
        this.csex1 = csex1;
    }

    public String getCsex2() {
        return csex2;
    }

    public void setCsex2(String csex2) {
        this.csex2 = csex2;
    }

    public String getCbirth1() {
        return cbirth1;
    }

    public void setCbirth1(String cbirth1) {
        this.cbirth1 = cbirth1;
    }

    public String getCbirth2() {
        return cbirth2;
    }

    public void setCbirth2(String cbirth2) {
        this.cbirth2 = cbirth2;
    }

    public String getCno1() {
        return cno1;
    }

    public void setCno1(String cno1) {
        this.cno1 = cno1;
    }

    public String getCno2() {
        return cno2;
    }

    public void setCno2(String cno2) {
        this.cno2 = cno2;
    }

    public String getJieyun() {
        return jieyun;
    }

    public void setJieyun(String jieyun) {
        this.jieyun = jieyun;
    }

    public String getFyf() {
        return fyf;
    }

    public void setFyf(String fyf) {
        this.fyf = fyf;
    }

    public String getOutinfo() {
        return outinfo;
    }

    public void setOutinfo(String outinfo) {
        this.outinfo = outinfo;
    }
}
