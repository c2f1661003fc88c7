/*
 * Callback pair a listener implements to hear about network connects and disconnects.
 */
package com.garlaria.naming.Internet;

/**
 * 网络状态更新观察者
 */

public interface NetChangeObserver {
    void OnConnect(NetType type);  //网络可用时调用
    void OnDisConnect();             //网络不可用时调用
}
