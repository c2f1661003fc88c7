/*
 * Copies one order's fields out of a parsed JSON map into typed getters.
 */
package com.garlaria.naming.jsonBean;

import java.util.Map;

public class orderInfo {
    private int sex;// 1 男 2 女
    private String date_birth;// 出生日期
    private String birth_place;// 出生地点
    private int status;// 订单状态，0 未支付

    public orderInfo(Map<String, Object> order_info_map) {
        // The int casts unbox Integer values, so a missing or null sex or status throws
        // NullPointerException; the String fields just stay null.
        sex = (int) order_info_map.get("sex");
        date_birth = (String) order_info_map.get("date_birth");
        birth_place = (String) order_info_map.get("birth_place");
        status = (int) order_info_map.get("status");
    }

    public int getSex() {
        return sex;
    }

    public String getDate_birth() {
        return date_birth;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public int getStatus() {
        return status;
    }
}
