/*
 * Maps the active connection reported by ConnectivityManager to a NetType. When nothing is
 * connected, or the connection is neither WiFi nor mobile, it returns NONENET, so callers only
 * ever see the three enum values.
 */
package com.garlaria.naming.Internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 获取当前网络状态
 */

public class NetUtil {
    public static NetType getNetWorkState(Context context){
        //获取连接管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取活动的网络连接信息
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        //判断当前网络状态
        if(networkInfo != null && networkInfo.isConnected()){
            // The type check runs only after isConnected, so a WiFi or mobile network that is
            // still connecting counts as NONENET.
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                //WiFi连接
                Log.d("状态：","网络成功连接1");
                return NetType.WIFI;
            }else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                //移动数据连接
                Log.d("状态：","网络成功连接0");
                return  NetType.MOBILE;
            }else{
                //其他模式连接
                return NetType.NONENET;
            }
        }else{
            // Reached when getActiveNetworkInfo returns null or the network is not connected yet.
            Log.d("状态：","网络未连接");
            return NetType.NONENET;
        }
    }
}
