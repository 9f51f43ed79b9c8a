/*
 * Groups a position into one object for JSON: a city code, a formatted address line, a nested
 * JsLocation for the coordinates and a nested JsAddressComponent for the address parts. Each field
 * is filled only through its own setter, so the object can be built up step by step, and any part
 * never set reads back as null.
 */
package com.melratra.ucar.utils.map;

/**
 * The cached position as JSON for the web pages (JsObject.getLocation); with no position every
 * field stays null.
 */
public class JsAddress {
    private String cityCode;
    private String formatted_address;
    private JsLocation location;
    private JsAddressComponent addressComponent;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public JsLocation getLocation() {
        return location;
    }

    public void setLocation(JsLocation location) {
        this.location = location;
    }

    public JsAddressComponent getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(JsAddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }
}
