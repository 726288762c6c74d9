/*
 * Holds a city name and a selection flag, so a list of cities can mark which entries are chosen.
 */
package com.prirevo.housefullevent;

public class GetCity {
    private String CityName;

    /**
     * Starts false, so a new city is unselected until setSelected(true) is called.
     */
    boolean selected = false;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
