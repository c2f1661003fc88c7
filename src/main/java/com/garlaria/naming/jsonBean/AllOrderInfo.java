/*
 * Wraps a list of order maps, turning each into an AllOrderitemInfo in list order. An empty list
 * leaves the result empty, and a null list throws.
 */
package com.garlaria.naming.jsonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllOrderInfo {
    private List<AllOrderitemInfo> myorderlist = new ArrayList<>();
    public AllOrderInfo(List<Map<String,Object>> OrderAllinfo_map){
        if(OrderAllinfo_map.size() == 0)
            return;
        for (Map<String, Object> stringObjectMap : OrderAllinfo_map) {
            myorderlist.add(new AllOrderitemInfo(stringObjectMap));
        }

    }

    public List<AllOrderitemInfo> getMyorderlist() {
        return myorderlist;
    }
}
