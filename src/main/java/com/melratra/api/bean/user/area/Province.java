/*
 * Holds one province with its id, name and list of cities; unlike City and Area, the id is an int,
 * so a province id must be numeric to be stored here.
 */
package com.melratra.api.bean.user.area;

import java.util.List;

/**
 * A province and its cities, read from the local area database.
 */
public class Province {
    private int province_id;
    private String province_name;
    private List<City> citys;

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }
}
