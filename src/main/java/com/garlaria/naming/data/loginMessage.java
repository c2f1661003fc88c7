/*
 * Holds a user's login profile, built either from three known values or parsed from a JSON object.
 * After construction it exposes the fields only through getters, with no setters.
 */
package com.garlaria.naming.data;

import org.json.JSONException;
import org.json.JSONObject;

public class loginMessage {
    private String opendid;
    private String name;
    private String headimgurl;
    private String language;
    private String city;
    private String province;
    private String country;
    private String unionid;
    private int sex;


    /**
     * Leaves opendid, language, city, province and country null and sex at 0, so readers of this
     * form must expect those defaults.
     */
    public loginMessage(String unionid,String name,String headimgurl){
        this.headimgurl = headimgurl;
        this.name = name;
        this.unionid = unionid;
    }

    /**
     * A missing or mistyped key throws, so the caller never gets a half-filled login.
     */
    public loginMessage(JSONObject json) throws JSONException {
        // The JSON key "openid" is read into the field spelled opendid.
        this.opendid = json.getString("openid");
        this.name = json.getString("nickname");
        this.headimgurl = json.getString("headimgurl");
        this.language = json.getString("language");
        this.city = json.getString("city");
        this.province = json.getString("province");
        this.country = json.getString("country");
        this.unionid = json.getString("unionid");
        // org.json's getInt also accepts a numeric string, or a double truncated to int, for
        // "sex"; any other value throws JSONException.
        this.sex = json.getInt("sex");
    }

    public String getOpendid() {
        return opendid;
    }

    public String getName() {
        return name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getLanguage() {
        return language;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * Gives 0 for objects built with the three-argument constructor.
     */
    public int getSex() {
        return sex;
    }
}
