/*
 * Groups a message, an Integer code and a data map, and declares no methods.
 */
package com.garlaria.naming.jsonBean;

import java.util.Map;

public class creatOrderInfo {
    private String msg;
    private Integer code;
    private Map<String, Object> data;
}
