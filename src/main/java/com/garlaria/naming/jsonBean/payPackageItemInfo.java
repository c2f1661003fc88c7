/*
 * One pay package parsed from a map: its id, its banner image address and a bitmap slot.
 */
package com.garlaria.naming.jsonBean;

import android.graphics.Bitmap;

import java.util.Map;

public class payPackageItemInfo {
    private int id;// 套餐ID
    private String package_banner;// 套餐图片地址
    /**
     * Left null by the constructor; only setPackage_bitmap fills it.
     */
    private Bitmap package_bitmap;

    public payPackageItemInfo(Map<String, Object> package_map) {
        id = (int) package_map.get("id");
        package_banner = (String) package_map.get("package_banner");
    }

    public int getId() {
        return id;
    }

    public String getPackage_banner() {
        return package_banner;
    }

    public void setPackage_bitmap(Bitmap package_bitmap) {
        this.package_bitmap = package_bitmap;
    }
}
