/*
 * Three network states; NONENET also covers connected networks that are neither WiFi nor mobile.
 */
package com.garlaria.naming.Internet;

/**
 * 网络状态定义为枚举
 */
public enum NetType {
    WIFI,MOBILE,NONENET
}
