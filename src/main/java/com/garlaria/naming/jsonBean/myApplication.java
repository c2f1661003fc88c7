/*
 * Android Application subclass that holds process-wide state: parsed name results, order lists,
 * package and payment status, login data and the WeChat API handle, each set and read through
 * plain accessors. onCreate runs once at process start, fills the endpoint table, registers the
 * app with WeChat and pre-initializes Umeng analytics. WeChat login goes through getWeChatCode,
 * which checks that the client is installed before sending an authorization request. Fields other
 * than the endpoint table stay null or false until something sets them.
 */
package com.garlaria.naming.jsonBean;

import android.app.Application;
import android.widget.Toast;

import com.garlaria.naming.data.loginMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/*
*   存储app的全局变量
*/
public class myApplication extends Application {

    private nameAllDataInfo nameAllDataInfo;// 名详细信息
    private AllOrderInfo allOrderInfo;// 所有的订单信息
    private xingInfo myxingInfo;
    private String uid;
    private payPackageInfo payPackageInfo;
    private String serverOrderID;
    private paystatusInfo paystatusInfo;
    private boolean network;// 网络状态
    private IWXAPI api;
    private loginMessage loginMessage;
    private boolean islogin = false;

    /**
     * Maps an operation key to an API path with no host part. It is filled once in onCreate and
     * returned by getapiAdress.
     */
    private Map<String ,String> apiAdress = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化对应配置
        apiAdress.put("getuid","api/user/login");// 获取uid
        // Keys are the names that callers look up through getapiAdress. The user entries "getuid"
        // and "login" resolve to the same path.
        apiAdress.put("createOrder","api/order/createOrder");// 创建订单
        apiAdress.put("getname","api/order/getname");// 获取名详细信息
        apiAdress.put("getXingInfo","api/order/getXingInfo");// 获取姓的详细信息
        apiAdress.put("orderList","api/order/orderList");// 获取所有订单信息
        apiAdress.put("getPackageList","api/pay/getPackageList");// 获取套餐信息
        apiAdress.put("Pay","api/pay/Pay");// 微信支付
        apiAdress.put("deleteOrder","api/order/deleteOrder");// 删除订单
        apiAdress.put("measure_test","api/order/measure_test");// 用于测试api连接
        apiAdress.put("login","api/user/login");// 登录
        apiAdress.put("logout","api/user/logout");// 退出
        // 向微信注册
        registerApp();
        // 友盟初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "sxqm_002");
        //默认启动页面采集，选择MANUAL的话需要手动调用MobclickAgent.onPageStart("SplashScreen")等
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Creates the API handle on first use and reuses it afterwards, then registers the app id with
     * WeChat. Calling this again re-registers with the same handle.
     */
    public void registerApp(){
        if(api == null) api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Creates a handle if none exists, so the unregister call always has an instance.
     */
    public void unregisterApp(){
        if(api == null) api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.unregisterApp();
    }


    /**
     * A null argument is replaced by a fresh handle used for this request only; it is not stored
     * in the api field. Without the WeChat client installed, the method shows a toast and returns
     * without sending. Otherwise it sends a SendAuth request for the snsapi_userinfo scope, and
     * the authorization result arrives later through the SDK's response handling, not as a return
     * value.
     */
    public void getWeChatCode(IWXAPI api1) {

        // send oauth request
        if(api1 == null) api1 = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if(!api1.isWXAppInstalled()){
            Toast.makeText(this,"请先安装微信客户端",Toast.LENGTH_SHORT).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_test_state";
        api1.sendReq(req);

    }
    /**
     * Returns the live map, so a change made by one caller is seen by every other caller.
     */
    public Map<String, String> getapiAdress() {
        return apiAdress;
    }





    public nameAllDataInfo getNameAllDataInfo() {
        return nameAllDataInfo;
    }

    public void setNameAllDataInfo(com.garlaria.naming.jsonBean.nameAllDataInfo nameAllDataInfo) {
        this.nameAllDataInfo = nameAllDataInfo;
    }

    public AllOrderInfo getAllOrderInfo() {
        return allOrderInfo;
    }

    public void setAllOrderInfo(AllOrderInfo allOrderInfo) {
        this.allOrderInfo = allOrderInfo;
    }

    public xingInfo getMyxingInfo() {
        return myxingInfo;
    }

    public void setMyxingInfo(xingInfo myxingInfo) {
        this.myxingInfo = myxingInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public payPackageInfo getPayPackageInfo() {
        return payPackageInfo;
    }

    public void setPayPackageInfo(payPackageInfo payPackageInfo) {
        this.payPackageInfo = payPackageInfo;
    }


    public String getServerOrderID() {
        return serverOrderID;
    }

    public void setServerOrderID(String serverOrderID) {
        this.serverOrderID = serverOrderID;
    }

    public paystatusInfo getPaystatusInfo() {
        return paystatusInfo;
    }

    public void setPaystatusInfo(paystatusInfo paystatusInfo) {
        this.paystatusInfo = paystatusInfo;
    }

    public boolean isNetwork() {
        return network;
    }

    public void setNetwork(boolean network) {
        this.network = network;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void setApi(IWXAPI api) {
        this.api = api;
    }

    public loginMessage getLoginMessage() {
        return loginMessage;
    }

    public void setLoginMessage(loginMessage loginMessage) {
        this.loginMessage = loginMessage;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }
}
