/*
 * Exposes a response's message, code and data map for reading only. No code in the class assigns
 * them, so they start null.
 */
package com.garlaria.naming.jsonBean;

import java.util.Map;

public class getorderIDmessageBran {
    private String msg;
    private Integer code;
    private Map<String, Object> data;
    public Map<String, Object> getData() {
        return data;
    }
    public Integer getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }
}
