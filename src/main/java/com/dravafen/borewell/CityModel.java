package com.dravafen.borewell;

/**
 * Value holder for one row of the city list, with the id of the state it belongs to.
 */
class CityModel {
    String col_city_id;
    String city_name;
    String state_id;

    public CityModel(String col_city_id, String city_name, String state_id) {
        this.col_city_id = col_city_id;
        this.city_name = city_name;
        this.state_id = state_id;
    }

    public String getCol_city_id() {
        return col_city_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
