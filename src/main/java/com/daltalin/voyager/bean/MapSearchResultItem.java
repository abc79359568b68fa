/*
 * Holds one place as three strings: a title, a detail line and place_id. A search result, a
 * history entry and a favourite all use it. It is a plain bean with an empty constructor, getters
 * and setters, so any field stays null until it is set.
 */
package com.daltalin.voyager.bean;

/**
 * One place from a search, the search history or the favourites; place_id holds "lat,lng".
 */
public class MapSearchResultItem {

    private String address_title;
    private String address_detail;
    private String place_id;

    public MapSearchResultItem() {
    }

    public MapSearchResultItem(String address_title, String address_detail, String place_id) {
        this.address_title = address_title;
        this.address_detail = address_detail;
        this.place_id = place_id;
    }

    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }
}
