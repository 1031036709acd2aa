package com.ralterix.sdos.bean;

import java.util.List;

/**
 * A province with its cities, or a city with its districts (SdosSelectLocation's area data).
 */
public class AreaInfo {

    private String name;
    private List<AreaInfo> city;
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

    public List<AreaInfo> getCity() {
        return city;
    }

    public void setCity(List<AreaInfo> city) {
        this.city = city;
    }
}
