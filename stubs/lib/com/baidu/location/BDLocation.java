package com.baidu.location;

import java.util.Properties;

/**
 * Stand-in for the Baidu location SDK (a device, not rebuilt): one position as LocationClient
 * reports it, read from the setting file (see LocationClient). Keys are the getter names:
 * latitude, longitude, radius, addrStr, country, province, city, district, street, streetNumber,
 * cityCode. Without latitude and longitude it is a failed fix (type 62, no position).
 */
public class BDLocation {

    private final int locType;
    private final double latitude, longitude;
    private final float radius;
    private final String addrStr, country, province, city, district, street, streetNumber, cityCode;

    BDLocation(Properties p) {
        boolean fix = p.getProperty("latitude") != null && p.getProperty("longitude") != null;
        // Only 61 or 62 here; Baidu's SDK also reports other types, such as 161 for a network fix.
        locType = fix ? 61 : 62;
        latitude = Double.parseDouble(p.getProperty("latitude", "0"));
        longitude = Double.parseDouble(p.getProperty("longitude", "0"));
        radius = Float.parseFloat(p.getProperty("radius", "0"));
        addrStr = p.getProperty("addrStr");
        country = p.getProperty("country");
        province = p.getProperty("province");
        city = p.getProperty("city");
        district = p.getProperty("district");
        street = p.getProperty("street");
        streetNumber = p.getProperty("streetNumber");
        cityCode = p.getProperty("cityCode");
    }

    /** 61: a GPS fix; 62: no position could be had. */
    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getCityCode() {
        return cityCode;
    }
}
