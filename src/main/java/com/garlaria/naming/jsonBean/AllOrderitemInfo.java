/*
 * Copies one order's fields out of a key-value map into typed fields that the getters expose.
 * AllOrderInfo builds one of these for each map it receives.
 */
package com.garlaria.naming.jsonBean;

import java.util.Map;

public class AllOrderitemInfo {
    private int id;
    private int order_type;// 订单类型
    private String payment_amount;// 订单金额
    private int status;// 订单状态
    private String order_sn;// 订单号
    private String create_time;// 创建时间
    private String order_info;// 订单信息
    private String order_name;// 订单名字
    private int package_id;// 套餐ID
    /**
     * A null map returns early, leaving the int fields at 0 and the strings null.
     */
    public AllOrderitemInfo(Map<String,Object> OrderAllinfo_map){
        if(OrderAllinfo_map == null)
            return;
        // Each int field needs a boxed Integer under its key. A missing key throws
        // NullPointerException on unboxing, and a Long or Double value throws ClassCastException,
        // so whatever produces the map must yield Integer numbers.
        id = (int)OrderAllinfo_map.get("id");
        order_type = (int) OrderAllinfo_map.get("order_type");// 订单类型
        // The amount is kept as the string the map holds and is not parsed.
        payment_amount = (String) OrderAllinfo_map.get("payment_amount");// 订单金额
        status = (int) OrderAllinfo_map.get("status");// 订单状态
        order_sn = (String) OrderAllinfo_map.get("order_sn");// 订单号
        create_time = (String) OrderAllinfo_map.get("create_time");// 创建时间
        order_info = (String) OrderAllinfo_map.get("order_info");// 订单信息
        order_name = (String) OrderAllinfo_map.get("order_name");// 订单名字
        package_id = (int) OrderAllinfo_map.get("package_id");// 套餐ID
    }

    public int getId() {
        return id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPayment_amount() {
        return payment_amount;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_info() {
        return order_info;
    }

    public String getOrder_name() {
        return order_name;
    }

    public int getPackage_id() {
        return package_id;
    }
}
