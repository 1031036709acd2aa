/*
 * Holds one record with an id, a type, a hearingFile value and sixteen per-side values, left_1 to
 * left_8 and right_1 to right_8, all strings with plain getters and setters. The left and right
 * series share the numbers 1 to 8 and pair up by name only. There is no array or loop, so code
 * that walks the sixteen values has to call each getter by name, and adding a ninth value means a
 * new field and a new getter and setter for each side.
 */
package com.ralterix.sdos.bean;

public class EmtlcsInfo {

    private String id;
    /**
     * A plain string; nothing here limits its values.
     */
    private String type;
    /**
     * Kept as text; nothing here opens or checks the file.
     */
    private String hearingFile;
    /**
     * Eight left values in numbered order; each can be null on its own when the source omits it.
     */
    private String left_1;
    private String left_2;
    private String left_3;
    private String left_4;
    private String left_5;
    private String left_6;
    private String left_7;
    private String left_8;
    /**
     * right_n pairs with left_n by number only; nothing here keeps the two series the same length
     * or filled in together.
     */
    private String right_1;
    private String right_2;
    private String right_3;
    private String right_4;
    private String right_5;
    private String right_6;
    private String right_7;
    private String right_8;

    public String getId() {
        // Getters return the stored string as is, with no default for a value that was never set.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHearingFile() {
        return hearingFile;
    }

    public void setHearingFile(String hearingFile) {
        this.hearingFile = hearingFile;
    }

    public String getLeft_1() {
        return left_1;
    }

    /**
     * Setters store the value unchanged, so null and empty strings pass through.
     */
    public void setLeft_1(String left_1) {
        this.left_1 = left_1;
    }

    public String getLeft_2() {
        return left_2;
    }

    public void setLeft_2(String left_2) {
        this.left_2 = left_2;
    }

    public String getLeft_3() {
        return left_3;
    }

    public void setLeft_3(String left_3) {
        this.left_3 = left_3;
    }

    public String getLeft_4() {
        return left_4;
    }

    public void setLeft_4(String left_4) {
        this.left_4 = left_4;
    }

    public String getLeft_5() {
        return left_5;
    }

    public void setLeft_5(String left_5) {
        this.left_5 = left_5;
    }

    public String getLeft_6() {
        return left_6;
    }

    public void setLeft_6(String left_6) {
        this.left_6 = left_6;
    }

    public String getLeft_7() {
        return left_7;
    }

    public void setLeft_7(String left_7) {
        this.left_7 = left_7;
    }

    public String getLeft_8() {
        return left_8;
    }

    public void setLeft_8(String left_8) {
        this.left_8 = left_8;
    }

    public String getRight_1() {
        return right_1;
    }

    public void setRight_1(String right_1) {
        this.right_1 = right_1;
    }

    public String getRight_2() {
        return right_2;
    }

    public void setRight_2(String right_2) {
        this.right_2 = right_2;
    }

    public String getRight_3() {
        return right_3;
    }

    public void setRight_3(String right_3) {
        this.right_3 = right_3;
    }

    public String getRight_4() {
        return right_4;
    }

    public void setRight_4(String right_4) {
        this.right_4 = right_4;
    }

    public String getRight_5() {
        return right_5;
    }

    public void setRight_5(String right_5) {
        this.right_5 = right_5;
    }

    public String getRight_6() {
        return right_6;
    }

    public void setRight_6(String right_6) {
        this.right_6 = right_6;
    }

    public String getRight_7() {
        return right_7;
    }

    public void setRight_7(String right_7) {
        this.right_7 = right_7;
    }

    public String getRight_8() {
        return right_8;
    }

    public void setRight_8(String right_8) {
        this.right_8 = right_8;
    }
}
