package com.ralterix.sdos.bean;

import java.util.List;

/**
 * A city with its districts.
 */
public class AreaInfo {

    private String name;
    private List<String> area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getArea() {
        return area;
    }

    public void setArea(List<String> area) {
        this.area = area;
    }
}
