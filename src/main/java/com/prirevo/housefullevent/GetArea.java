package com.prirevo.housefullevent;

/**
 * Plain data holder for an area name and a city id, both stored as strings with a getter and a
 * setter each.
 */
public class GetArea {
    private String Area;
    private String CityID;

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }
}
