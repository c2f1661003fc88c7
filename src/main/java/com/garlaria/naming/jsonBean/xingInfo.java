package com.garlaria.naming.jsonBean;

/**
 * The surname guide, an HTML text.
 */
public class xingInfo {
    private String xingmassage;

    public xingInfo(String xingmassage) {
        this.xingmassage = xingmassage;
    }

    public String getXingmassage() {
        return xingmassage;
    }
}
