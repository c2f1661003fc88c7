/*
 * Top of the parsed naming result. It splits one map into a guoxueInfo from "guoxue", a mingInfo
 * for each "name_list" entry in order, and an orderInfo from "order_info"; myApplication keeps one
 * instance as shared state.
 */
package com.garlaria.naming.jsonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class nameAllDataInfo {
    private List<mingInfo> mingInfoList = new ArrayList<>();
    private guoxueInfo guoxueInfo;
    private orderInfo orderInfo;

    /**
     * Sub-objects are built in field order. A cast or missing-key failure in any of them
     * propagates out, and no instance is produced.
     */
    public nameAllDataInfo(Map<String, Object> nameAlldataMap) {
        guoxueInfo = new guoxueInfo((Map<String, Object>) nameAlldataMap.get("guoxue"));

        if(mingInfoList.size()>0)mingInfoList.clear();
        List<Map<String, Object>> namelist = (List<Map<String, Object>>) nameAlldataMap.get("name_list");// 名字的信息
        for (Map<String, Object> stringObjectMap : namelist) {
            mingInfoList.add(new mingInfo(stringObjectMap));
        }

        orderInfo = new orderInfo((Map<String, Object>) nameAlldataMap.get("order_info"));
    }

    public List<mingInfo> getMingInfoList() {
        return mingInfoList;
    }

    public guoxueInfo getGuoxueInfo() {
        return guoxueInfo;
    }

    public orderInfo getOrderInfo() {
        return orderInfo;
    }
}
