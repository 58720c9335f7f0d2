package com.dravafen.borewell;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen listing the countries from COUNTRYLIST; the state list's screen with the country keys.
 */
public class CountryList extends StateList {

    public CountryList() {
        title = "Select Country";
        url = RequestUrl.COUNTRYLIST;
        idKey = "country_id";
        nameKey = "country_name";
    }

    @Override
    Map<String, String> params(String stateid) {
        Map<String, String> params = new HashMap<>();
        params.put("user_status", "1");
        return params;
    }
}
