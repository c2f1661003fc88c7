/*
 * Reads five name-related values from a map into fields named after their keys: four string lists
 * and one score string.
 */
package com.garlaria.naming.jsonBean;

import java.util.List;
import java.util.Map;

public class allnameInfo {
    private List<String> name_jt;
    private List<String> name_ft;
    private List<String> name_py;
    private List<String> namewuxinghz;
    private String score;

    /**
     * The list casts are unchecked, so element types are checked only when an element is read as a
     * String. A missing key leaves its field null, and a null map throws NullPointerException.
     */
    public allnameInfo(Map<String, Object> name_info_map){
        name_jt = (List<String>) name_info_map.get("name_jt");
        name_ft = (List<String>) name_info_map.get("name_ft");
        name_py = (List<String>) name_info_map.get("name_py");
        namewuxinghz = (List<String>) name_info_map.get("namewuxinghz");
        score = (String) name_info_map.get("score");
    }

    public List<String> getName_ft() {
        return name_ft;
    }

    public List<String> getName_py() {
        return name_py;
    }

    public List<String> getNamewuxinghz() {
        return namewuxinghz;
    }

    public String getScore() {
        return score;
    }

    public List<String> getName_jt() {
        return name_jt;
    }
}
