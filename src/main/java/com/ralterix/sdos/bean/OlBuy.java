/*
 * Holds nine string fields: an id, name and subName, a price, file and style, memberValid, and the
 * isprompt and promptcontent pair. Each has a plain accessor and no checks.
 */
package com.ralterix.sdos.bean;

public class OlBuy {

    /**
     * The first seven fields match ProductInfo's in name and type, but the two classes share no
     * parent, so a change to one is not reflected in the other.
     */
    private String id;
    private String name;
    private String subName;
    /**
     * price is text, so it keeps whatever format was supplied and must be parsed before any
     * arithmetic.
     */
    private String price;
    private String file;
    private String style;
    /**
     * memberValid is text with no fixed values or format here.
     */
    private String memberValid;
    /**
     * isprompt and promptcontent form a pair that nothing ties together, so either one may be set
     * while the other is null.
     */
    private String isprompt;
    private String promptcontent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getMemberValid() {
        return memberValid;
    }

    public void setMemberValid(String memberValid) {
        this.memberValid = memberValid;
    }

    public String getIsprompt() {
        return isprompt;
    }

    public void setIsprompt(String isprompt) {
        this.isprompt = isprompt;
    }

    public String getPromptcontent() {
        return promptcontent;
    }

    public void setPromptcontent(String promptcontent) {
        this.promptcontent = promptcontent;
    }
}
