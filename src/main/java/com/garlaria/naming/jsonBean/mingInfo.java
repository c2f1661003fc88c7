/*
 * Builds one name entry from a map. The "name_info" map becomes an allnameInfo, each map in the
 * "ming_info" list becomes a mingziInfo kept in list order, and the "scwg" map is handed to
 * scwgInfo.
 */
package com.garlaria.naming.jsonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class mingInfo {/*信息类*/

    private List<mingziInfo> mingziInfoList = new ArrayList<>();
    private allnameInfo allnameInfo;
    private scwgInfo scwgInfo;

    public mingInfo(Map<String, Object> mingmap) {
        // Here allnameInfo names the class and not the field of the same name, because it follows
        // new.
        allnameInfo = new allnameInfo((Map<String, Object>) mingmap.get("name_info"));

        if(mingziInfoList.size()>0)mingziInfoList.clear();
        // A missing "ming_info" key makes the loop below throw NullPointerException.
        List<Map<String, Object>> mingziList1 = (List<Map<String, Object>>) mingmap.get("ming_info");
        for (Map<String, Object> stringObjectMap : mingziList1) {
            mingziInfoList.add(new mingziInfo(stringObjectMap));
        }
        scwgInfo = new scwgInfo((Map<String, Object>) mingmap.get("scwg"));
    }

    public List<mingziInfo> getMingziInfoList() {
        return mingziInfoList;
    }

    public allnameInfo getAllnameInfo() {
        return allnameInfo;
    }

    public scwgInfo getScwgInfo() {
        return scwgInfo;
    }
}
