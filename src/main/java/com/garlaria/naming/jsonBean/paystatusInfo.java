/*
 * Copies the six prepay fields from the server's reply map into read-only strings.
 */
package com.garlaria.naming.jsonBean;

import java.util.Map;

/**
 * The server's WeChat pay fields, passed on unchanged in a PayReq.
 */
public class paystatusInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    /**
     * Every value must be a JSON string, timestamp included: a number under any key fails the cast
     * with ClassCastException, and a missing key leaves that field null.
     */
    public paystatusInfo(Map<String, Object> paystatus_map) {
        appid = (String) paystatus_map.get("appid");
        partnerid = (String) paystatus_map.get("partnerid");
        prepayid = (String) paystatus_map.get("prepayid");
        noncestr = (String) paystatus_map.get("noncestr");
        timestamp = (String) paystatus_map.get("timestamp");
        sign = (String) paystatus_map.get("sign");
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
