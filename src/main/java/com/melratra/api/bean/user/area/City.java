/*
 * Holds one city with its id, name and county list, all filled through setters; the counties can
 * be set but no getter in this class returns them.
 */
package com.melratra.api.bean.user.area;

import java.util.List;

/**
 * A city and its counties, read from the local area database.
 */
public class City {
    private String city_id;
    private String city_name;
    private List<Area> counties;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCounties(List<Area> counties) {
        this.counties = counties;
    }
}
