package com.dravafen.borewell;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen listing the cities of the state in the extra "stateid", from CITYLIST.
 */
public class CityList extends StateList {

    public CityList() {
        title = "Select City";
        extraKey = "stateid";
        url = RequestUrl.CITYLIST;
        idKey = "col_city_id";
        nameKey = "city_name";
    }

    @Override
    Map<String, String> params(String stateid) {
        Map<String, String> params = new HashMap<>();
        params.put("state_id", stateid);
        return params;
    }
}
