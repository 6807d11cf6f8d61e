/*
 * Immutable holder for one row of weather data, all as strings, set once in the constructor;
 * recy_adapter01 reads it to fill a list row.
 */
package com.meldevo.weather;

class Item {

    private String city;
    private String tem;
    private String date;
    private String status;
    /**
     * Name of a drawable resource; the adapter resolves it to an id.
     */
    private String icon;

    public Item(String city, String tem, String date, String status, String icon) {
        this.city = city;
        this.tem = tem;
        this.date = date;
        this.status = status;
        this.icon = icon;
    }

    public String getCity() {
        return city;
    }

    public String getTem() {
        return tem;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getIcon() {
        return icon;
    }
}
