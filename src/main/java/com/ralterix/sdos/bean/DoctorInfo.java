/*
 * Serializable profile of one doctor, with id, name, sex, department, title, photo, what the
 * doctor is good at and experience, all strings with plain getters and setters.
 */
package com.ralterix.sdos.bean;

import java.io.Serializable;

public class DoctorInfo implements Serializable {

    private String id;
    private String name;
    private String sex;
    /**
     * dept is a plain string, not a DeptInfo object.
     */
    private String dept;
    private String title;
    /**
     * Kept as text; no image is loaded here.
     */
    private String photo;
    private String goodAt;
    private String experience;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }
}
