package com.dravafen.borewell;

/**
 * Value holder for one row of the country list, as the server returned it.
 */
class CountryModel {
    String country_id;
    String country_name;
    String country_status;

    public CountryModel(String country_id, String country_name, String country_status) {
        this.country_id = country_id;
        this.country_name = country_name;
        this.country_status = country_status;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCountry_name() {
        return country_name;
    }
}
