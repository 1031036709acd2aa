/*
 * Holds a residence record as forty-eight text fields that are exposed only through getters. With
 * no constructor or setter, only reflective field access can fill the private fields; an instance
 * made with new returns null from every getter. Every value stays an unparsed String, including
 * those with date-like names such as birth, cdate, djdate and jydate, so any format check falls to
 * the code that reads or writes the record.
 */
package com.ralterix.sdos.bean;

/**
 * The fields of a residence record, sent by DataLogic.addJuZhu.
 */
public class JuZhuInfo {

    /**
     * userid and lid are two separate identifiers; the class does not relate them or check that
     * either is present.
     */
    private String userid;
    private String lid;
    private String name;
    private String mingzu;
    private String sex;
    private String lxphone;
    private String shengao;
    private String birth;
    private String politics;
    private String fuby;
    private String marriage;
    private String cardno;
    private String wllxfs;
    private String culture;
    /**
     * Five fields hold addresses under different names: haddress, jaddress, addressadd, fwaddress
     * and gaddress. Each is separate free text with no shared structure.
     */
    private String haddress;
    private String vehicle;
    private String carno;
    private String jaddress;
    /**
     * The field is spelled fznane, while its neighbours are fzcardno and fzphone; the getter
     * getFznane keeps that spelling, so reflection sees the property as fznane.
     */
    private String fznane;
    private String bzqk;
    private String addressadd;
    private String fzcardno;
    /**
     * The fw fields (fwno, fwsource, fwname, fwaddress) are spread through the list rather than
     * grouped, so search by prefix when changing them.
     */
    private String fzphone;
    private String fwno;
    private String jztype;
    private String fwsource;
    private String zftype;
    private String season;
    private String cdate;
    private String jzqx;
    private String djdate;
    private String fwname;
    private String fwaddress;
    private String dwphone;
    private String cytype;
    private String jydate;
    private String contract;
    private String znnun;
    /**
     * insurance and insurancetype, like hyprove and hyproveno below, pair a value with a companion
     * field. Nothing ties the two together, so one can be set while the other is null.
     */
    private String insurance;
    private String insurancetype;
    private String hyprove;
    private String hyproveno;
    private String relationship;
    /**
     * The g fields repeat name, sex, cardno and an address under the g prefix in a single slot, so
     * only one such entry fits.
     */
    private String gname;
    private String gsex;
    private String gcardno;
    private String gaddress;
    private String remarks;

    /**
     * Each getter returns the stored String as is; none trims, defaults or copies it, so blank and
     * null values reach callers unchanged.
     */
    public String getUserid() {
        return userid;
    }

    public String getLid() {
        return lid;
    }

    public String getName() {
        return name;
    }

    public String getMingzu() {
        return mingzu;
    }

    public String getSex() {
        return sex;
    }

    public String getLxphone() {
        return lxphone;
    }

    public String getShengao() {
        return shengao;
    }

    public String getBirth() {
        return birth;
    }

    public String getPolitics() {
        return politics;
    }

    public String getFuby() {
        return fuby;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getCardno() {
        return cardno;
    }

    public String getWllxfs() {
        return wllxfs;
    }

    public String getCulture() {
        return culture;
    }

    public String getHaddress() {
        return haddress;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getCarno() {
        return carno;
    }

    public String getJaddress() {
        return jaddress;
    }

    public String getFznane() {
        return fznane;
    }

    public String getBzqk() {
        return bzqk;
    }

    public String getAddressadd() {
        return addressadd;
    }

    public String getFzcardno() {
        return fzcardno;
    }

    public String getFzphone() {
        return fzphone;
    }

    public String getFwno() {
        return fwno;
    }

    public String getJztype() {
        return jztype;
    }

    public String getFwsource() {
        return fwsource;
    }

    public String getZftype() {
        return zftype;
    }

    public String getSeason() {
        return season;
    }

    public String getCdate() {
        return cdate;
    }

    public String getJzqx() {
        return jzqx;
    }

    public String getDjdate() {
        return djdate;
    }

    public String getFwname() {
        return fwname;
    }

    public String getFwaddress() {
        return fwaddress;
    }

    public String getDwphone() {
        return dwphone;
    }

    public String getCytype() {
        return cytype;
    }

    public String getJydate() {
        return jydate;
    }

    public String getContract() {
        return contract;
    }

    public String getZnnun() {
        return znnun;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getInsurancetype() {
        return insurancetype;
    }

    public String getHyprove() {
        return hyprove;
    }

    public String getHyproveno() {
        return hyproveno;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getGname() {
        return gname;
    }

    public String getGsex() {
        return gsex;
    }

    public String getGcardno() {
        return gcardno;
    }

    public String getGaddress() {
        return gaddress;
    }

    public String getRemarks() {
        return remarks;
    }

}
