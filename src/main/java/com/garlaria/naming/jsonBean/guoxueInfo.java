/*
 * Holds the values of the "guoxue" map that nameAllDataInfo passes in. It copies four string lists
 * and two strings from keys that match the field names.
 */
package com.garlaria.naming.jsonBean;

import java.util.List;
import java.util.Map;

public class guoxueInfo {
    private List<String> gongli;
    private List<String> nongli;
    private List<String> bazi;
    private List<String> nayin;
    private String mgfx;
    private String gmfg;

    /**
     * Absent keys leave their fields null. The list casts are unchecked, so a list whose elements
     * are not strings fails only when an element is read.
     */
    public guoxueInfo(Map<String, Object> guoxueMap){
        gongli = (List<String>) guoxueMap.get("gongli");
        nongli = (List<String>) guoxueMap.get("nongli");
        bazi = (List<String>) guoxueMap.get("bazi");
        nayin = (List<String>) guoxueMap.get("nayin");
        mgfx = (String) guoxueMap.get("mgfx");
        gmfg = (String) guoxueMap.get("gmfg");
    }

    public List<String> getGongli() {
        return gongli;
    }

    public List<String> getNongli() {
        return nongli;
    }

    public List<String> getBazi() {
        return bazi;
    }

    public List<String> getNayin() {
        return nayin;
    }

    public String getMgfx() {
        return mgfx;
    }

    public String getGmfg() {
        return gmfg;
    }
}
