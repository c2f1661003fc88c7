/*
 * Turns the server's package list into payPackageItemInfo objects, keeping the server's order.
 */
package com.garlaria.naming.jsonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class payPackageInfo {
    private List<payPackageItemInfo> payPackageItemInfoList = new ArrayList<>();

    public payPackageInfo(List<Object> package_list) {
        // Each entry must be a JSON object map; anything else fails the cast.
        for (Object packageMap : package_list) {
            payPackageItemInfoList.add(new payPackageItemInfo((Map<String, Object>) packageMap));
        }
    }

    public List<payPackageItemInfo> getPayPackageItemInfoList() {
        return payPackageItemInfoList;
    }
}
