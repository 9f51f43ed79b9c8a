/*
 * Six address strings nested in a JsAddress, fixed by the constructor and only read afterwards,
 * since no setters exist.
 */
package com.melratra.ucar.utils.map;

/**
 * Address parts of a JsAddress, built from a MyAddress in the order JsObject passes them.
 */
public class JsAddressComponent {
    private String city;
    private String country;
    private String district;
    private String province;
    private String street;
    private String street_number;

    /**
     * All six parameters are Strings, so two swapped arguments still compile; callers must keep
     * the order city, country, district, province, street, street_number. Nulls are stored as
     * given.
     */
    public JsAddressComponent(String city, String country, String district, String province,
                              String street, String street_number) {
        this.city = city;
        this.country = country;
        this.district = district;
        this.province = province;
        this.street = street;
        this.street_number = street_number;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }

    public String getStreet_number() {
        return street_number;
    }
}
