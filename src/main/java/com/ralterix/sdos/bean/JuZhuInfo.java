package com.ralterix.sdos.bean;

/**
 * The fields of a residence record, sent by DataLogic.addJuZhu.
 */
public class JuZhuInfo {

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
    private String haddress;
    private String vehicle;
    private String carno;
    private String jaddress;
    private String fznane;
    private String bzqk;
    private String addressadd;
    private String fzcardno;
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
    private String insurance;
    private String insurancetype;
    private String hyprove;
    private String hyproveno;
    private String relationship;
    private String gname;
    private String gsex;
    private String gcardno;
    private String gaddress;
    private String remarks;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMingzu() {
        return mingzu;
    }

    public void setMingzu(String mingzu) {
        this.mingzu = mingzu;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLxphone() {
        return lxphone;
    }

    public void setLxphone(String lxphone) {
        this.lxphone = lxphone;
    }

    public String getShengao() {
        return shengao;
    }

    public void setShengao(String shengao) {
        this.shengao = shengao;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getPolitics() {
        return politics;
    }

    public void setPolitics(String politics) {
        this.politics = politics;
    }

    public String getFuby() {
        return fuby;
    }

    public void setFuby(String fuby) {
        this.fuby = fuby;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getWllxfs() {
        return wllxfs;
    }

    public void setWllxfs(String wllxfs) {
        this.wllxfs = wllxfs;
    }

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getHaddress() {
        return haddress;
    }

    public void setHaddress(String haddress) {
        this.haddress = haddress;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getJaddress() {
        return jaddress;
    }

    public void setJaddress(String jaddress) {
        this.jaddress = jaddress;
    }

    public String getFznane() {
        return fznane;
    }

    public void setFznane(String fznane) {
        this.fznane = fznane;
    }

    public String getBzqk() {
        return bzqk;
    }

    public void setBzqk(String bzqk) {
        this.bzqk = bzqk;
    }

    public String getAddressadd() {
        return addressadd;
    }

    public void setAddressadd(String addressadd) {
        this.addressadd = addressadd;
    }

    public String getFzcardno() {
        return fzcardno;
    }

    public void setFzcardno(String fzcardno) {
        this.fzcardno = fzcardno;
    }

    public String getFzphone() {
        return fzphone;
    }

    public void setFzphone(String fzphone) {
        this.fzphone = fzphone;
    }

    public String getFwno() {
        return fwno;
    }

    public void setFwno(String fwno) {
        this.fwno = fwno;
    }

    public String getJztype() {
        return jztype;
    }

    public void setJztype(String jztype) {
        this.jztype = jztype;
    }

    public String getFwsource() {
        return fwsource;
    }

    public void setFwsource(String fwsource) {
        this.fwsource = fwsource;
    }

    public String getZftype() {
        return zftype;
    }

    public void setZftype(String zftype) {
        this.zftype = zftype;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getJzqx() {
        return jzqx;
    }

    public void setJzqx(String jzqx) {
        this.jzqx = jzqx;
    }

    public String getDjdate() {
        return djdate;
    }

    public void setDjdate(String djdate) {
        this.djdate = djdate;
    }

    public String getFwname() {
        return fwname;
    }

    public void setFwname(String fwname) {
        this.fwname = fwname;
    }

    public String getFwaddress() {
        return fwaddress;
    }

    public void setFwaddress(String fwaddress) {
        this.fwaddress = fwaddress;
    }

    public String getDwphone() {
        return dwphone;
    }

    public void setDwphone(String dwphone) {
        this.dwphone = dwphone;
    }

    public String getCytype() {
        return cytype;
    }

    public void setCytype(String cytype) {
        this.cytype = cytype;
    }

    public String getJydate() {
        return jydate;
    }

    public void setJydate(String jydate) {
        this.jydate = jydate;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getZnnun() {
        return znnun;
    }

    public void setZnnun(String znnun) {
        this.znnun = znnun;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getInsurancetype() {
        return insurancetype;
    }

    public void setInsurancetype(String insurancetype) {
        this.insurancetype = insurancetype;
    }

    public String getHyprove() {
        return hyprove;
    }

    public void setHyprove(String hyprove) {
        this.hyprove = hyprove;
    }

    public String getHyproveno() {
        return hyproveno;
    }

    public void setHyproveno(String hyproveno) {
        this.hyproveno = hyproveno;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getGsex() {
        return gsex;
    }

    public void setGsex(String gsex) {
        this.gsex = gsex;
    }

    public String getGcardno() {
        return gcardno;
    }

    public void setGcardno(String gcardno) {
        this.gcardno = gcardno;
    }

    public String getGaddress() {
        return gaddress;
    }

    public void setGaddress(String gaddress) {
        this.gaddress = gaddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
