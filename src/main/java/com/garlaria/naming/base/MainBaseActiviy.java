/*
 * Provides an activity base that, on creation, registers a connectivity broadcast receiver and
 * adds itself to the receiver's static observer list. It then keeps the netWork flag current
 * through the OnConnect and OnDisConnect callbacks. onDestroy undoes both registrations. The base
 * also declares login and SharedPreferences fields for subclasses to use, and it offers a
 * status-bar styling helper that depends on the Android version.
 */
package com.garlaria.naming.base;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.garlaria.naming.Internet.NetChangeObserver;
import com.garlaria.naming.Internet.NetType;
import com.garlaria.naming.Internet.NetWorkStateReceiver;
import com.garlaria.naming.R;

public class MainBaseActiviy extends FragmentActivity implements NetChangeObserver {


    private static final String TAG = "MainBaseActiviy";
    //登录信息
    protected boolean is_agree;
    protected String unionid;
    protected String uuid;
    protected String wxname;
    protected String headimgurl;
    protected String uid;
    //共享SharedPreferences
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    //网络标志位
    protected boolean netWork = false;
    protected NetWorkStateReceiver netWorkStateReceiver;
    private IntentFilter intentFilter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册网络变化observer
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkStateReceiver = new NetWorkStateReceiver();
        // This registration must stay paired with unregisterReceiver in onDestroy, or the
        // destroyed activity leaks the receiver.
        registerReceiver(netWorkStateReceiver, intentFilter);
        NetWorkStateReceiver.registerNetStateObserver(this);
        // Seeds the flag from the current state so it holds a value before any change callback
        // arrives.
        netWork = netWorkStateReceiver.getNetworkAvailable();
    }
    //设置状态栏
    protected void setTopTootl(){
        // 5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // These flags let the layout draw under the status bar while keeping stable insets;
            // the status bar then gets the app's top color.
            int option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.top));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4到5.0
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // setStatusBarColor does not exist below API 21, so on 4.4 the status bar is only made
            // translucent, ORing the flag into the existing flags.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both the receiver and the static observer stops callbacks from reaching a
        // destroyed activity.
        unregisterReceiver(netWorkStateReceiver);
        NetWorkStateReceiver.unRegisterNetStateObserver(this);
    }

    //网络变化监听
    @Override
    public void OnConnect(NetType type) {// 网络连接时需要的行为
        // The receiver invokes this for a connected network type; only the flag changes, and the
        // type is ignored.
        netWork = true;
    }

    @Override
    public void OnDisConnect() {// 用于网络断开时需要的行为
        netWork = false;
    }
}
