/*
 * A broadcast receiver that, on each connectivity-change broadcast, asks NetUtil for the current
 * network, records it and then calls the registered observers. Observers get OnConnect with the
 * type when a network is available and OnDisConnect otherwise. The availability flag and the
 * observer list are static, so all receiver instances share them and they outlive any one
 * instance. The type is kept per instance and is set in onReceive before notification.
 */
package com.garlaria.naming.Internet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

/**
 * 监听网络状态的变化
 */

public class NetWorkStateReceiver extends BroadcastReceiver {
    private static final String TAG = "NetWorkStateReceiver";
    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Starts true, so getNetworkAvailable reports true until the first broadcast says otherwise;
     * any instance reads the same shared value.
     */
    private static boolean networkAvailable = true;   //默认时网络可用的
    /**
     * Register and unregister are static, so observers can subscribe before any receiver instance
     * exists; the same object can be added twice and is then notified twice.
     */
    private static ArrayList<NetChangeObserver> netChangeObserverArrayList = new ArrayList<>();
    /**
     * Set on every handled broadcast before notifyObserver reads it for OnConnect.
     */
    private NetType netType;

    public boolean getNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * 接收网络状态改变的广播
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored and notify no one.
        if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)){
            Log.d(TAG,"网络状态发生了改变...");
            //获取当前网络状况
            switch (NetUtil.getNetWorkState(context)){
                case NONENET:
                    networkAvailable = false;
                    netType = NetType.NONENET; //无网络状态枚举
                    Log.d(TAG,"网络连接断开...");
                    break;
                case MOBILE:
                    networkAvailable = true;
                    netType = NetType.MOBILE;
                    Log.d(TAG,"网络连接成功...| 当前的网络类型为: "+netType);
                    break;
                case WIFI:
                    networkAvailable = true;
                    netType = NetType.WIFI;
                    Log.d(TAG,"网络连接成功...| 当前的网络类型为: "+netType);
                    break;
            }
            //发送消息给观察者
            notifyObserver();
        }
    }

    /**
     * 注册网络状态观察者
     * @param observer
     */
    public static void registerNetStateObserver(NetChangeObserver observer){
        if (netChangeObserverArrayList == null){
            netChangeObserverArrayList = new ArrayList<>();
        }
        netChangeObserverArrayList.add(observer);
    }

    /**
     * 取消网络状态观察者
     * @param observer
     */
    public static void unRegisterNetStateObserver(NetChangeObserver observer){
        if (netChangeObserverArrayList != null){
            // Removes only the first matching entry when an observer was registered more than
            // once.
            netChangeObserverArrayList.remove(observer);
        }
    }

    /**
     * 通知观察者
     */
    private void notifyObserver() {
        if (netChangeObserverArrayList != null && netChangeObserverArrayList.size() > 0){
            for (NetChangeObserver observer:netChangeObserverArrayList){
                // add accepts null, so null entries are skipped here.
                if (observer == null){
                    continue;
                }
                // For example, when the phone switches to WiFi each observer gets OnConnect(WIFI);
                // when the network is lost each gets OnDisConnect.
                if (networkAvailable){
                    observer.OnConnect(netType);
                }else {
                    observer.OnDisConnect();
                }
            }
        }
    }
}
