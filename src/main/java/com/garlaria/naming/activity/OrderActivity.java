/*
 * Shows the user's orders in three tabs (all, unpaid, paid), starting from the list cached on the
 * application object. From there the user can pay for, cancel or open an order. Each action posts
 * a request through HttpClientUtils, and onSuccess handles the reply: it starts a WeChat payment,
 * reloads the current tab after a delete, opens a detail screen, or stores a fresh order list. A
 * fresh list reaches the screen through the handler, which calls setdata to rebuild the adapter.
 * Payment results arrive at onpaystatus, which reloads whichever tab is shown.
 */
package com.garlaria.naming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlaria.naming.R;
import com.garlaria.naming.adapter.MyallOrderListAdapter;
import com.garlaria.naming.base.MainBaseActiviy;
import com.garlaria.naming.jsonBean.AllOrderInfo;
import com.garlaria.naming.jsonBean.AllOrderitemInfo;
import com.garlaria.naming.jsonBean.HttpClientUtils;
import com.garlaria.naming.jsonBean.myApplication;
import com.garlaria.naming.jsonBean.nameAllDataInfo;
import com.garlaria.naming.jsonBean.paystatusInfo;
import com.garlaria.naming.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every reply reaches onSuccess, which tells replies apart only by the ispay, isdelectorder and
 * isListitemclick flags; each request's callback (replyOf) sets them for its own reply, and a reply
 * with none of them set is read as an order list.
 */
public class OrderActivity extends MainBaseActiviy implements View.OnClickListener, MyallOrderListAdapter.InnerItemOnclickListener, HttpClientUtils.OnRequestCallBack, AdapterView.OnItemClickListener, WXPayEntryActivity.OnRequestStasusCallBack {
    private TextView toptext;
    private ImageView topimage;
    private TextView allordertext;
    private ImageView allorderimage;
    private TextView nopayordertext;
    private ImageView nopayorderimage;
    private TextView payordertext;
    private ImageView payorderimage;
    private RelativeLayout allorder;
    private RelativeLayout nonpaymentorder;
    private RelativeLayout paymentorder;
    private ListView listView;
    private ListView payListView;
    private ListView nopayListView;
    private myApplication myApplication;
    private MyallOrderListAdapter myallOrderListAdapter;
    private LinearLayout no_order_layout;
    private String uid;
    /**
     * True when the cached list was empty at the last setdata.
     */
    private boolean ordersize = false;
    private boolean ispay = false;
    private boolean isdelectorder = false;
    private boolean isListitemclick = false;
    /**
     * Tab state: the all tab is isallorder, the unpaid tab is isnopayorder, and the paid tab has
     * both false; the screen starts on the all tab.
     */
    private boolean isallorder = true;
    private boolean isnopayorder = false;
    /**
     * Order type of the last tapped row, read by the item-click reply: 1 opens nameMessageActivity
     * and 2 may open nameAnalysisActivity.
     */
    private int ordertype;
    /**
     * Message code that makes the handler rebuild the list.
     */
    private final int SUCCESS = 0;
    private final int FAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order);
        myApplication = (myApplication) getApplication();
        // The uid is read once here and used by every list and delete request.
        uid = myApplication.getUid();
        setTopTootl();
        initUI();
    }

    private void initUI() {
        // Hands this activity to WXPayEntryActivity as its payment-status callback, which is how
        // onpaystatus gets called.
        WXPayEntryActivity.intiRequestStasus(this);
        toptext = (TextView) findViewById(R.id.top_title);
        topimage = (ImageView) findViewById(R.id.top_back);
        toptext.setText("订单列表");
        topimage.setOnClickListener(this);
        allordertext = (TextView) findViewById(R.id.allorder);
        nopayordertext = (TextView) findViewById(R.id.nopayorder);
        payordertext = (TextView) findViewById(R.id.payorder);
        allorderimage = (ImageView) findViewById(R.id.allorder_image);
        nopayorderimage = (ImageView) findViewById(R.id.nopayorder_image);
        payorderimage = (ImageView) findViewById(R.id.payorder_image);
        no_order_layout = (LinearLayout) findViewById(R.id.no_order_layout);
        allorder = (RelativeLayout) findViewById(R.id.all_order);
        nonpaymentorder = (RelativeLayout) findViewById(R.id.non_payment_order);
        paymentorder = (RelativeLayout) findViewById(R.id.payment_order);
        listView = (ListView) findViewById(R.id.order_listview);
        // setdata needs listView and no_order_layout, so it must run after they are found.
        setdata();
        allorder.setOnClickListener(this);
        nonpaymentorder.setOnClickListener(this);
        paymentorder.setOnClickListener(this);
    }

    private void setdata() {
        // The adapter shows the list held by the application object; itemClick and onItemClick
        // index that same list by position, so positions match only while it stays unchanged.
        myallOrderListAdapter = new MyallOrderListAdapter(myApplication.getAllOrderInfo().getMyorderlist(), this);
        listView.setAdapter(myallOrderListAdapter);
        // An empty list hides the ListView and shows the empty-order layout instead; a non-empty
        // one does the reverse.
        if (myApplication.getAllOrderInfo().getMyorderlist().size() == 0) {
            ordersize = true;
            listView.setVisibility(View.INVISIBLE);
            no_order_layout.setVisibility(View.VISIBLE);
        }else {
            ordersize = false;
            no_order_layout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        // Row buttons (pay, cancel) go to itemClick, and taps on the row itself go to onItemClick.
        myallOrderListAdapter.setOnInnerItemOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_order:
                // Each tab sets the tab flags before its request, so a later delete or payment
                // reload targets that tab.
                isallorder = true;
                isnopayorder = false;
                allordertext.setTextColor(getResources().getColor(R.color.black));
                allorderimage.setVisibility(View.VISIBLE);
                nopayordertext.setTextColor(getResources().getColor(R.color.gray));
                nopayorderimage.setVisibility(View.INVISIBLE);
                payordertext.setTextColor(getResources().getColor(R.color.gray));
                payorderimage.setVisibility(View.INVISIBLE);
                // The tab's order_type goes to the server: 0 for all, 2 for unpaid (below) and 1
                // for paid; the reply replaces the cached list.
                HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("orderList")), HttpClientUtils.getParams(getOrdermessage(uid, 0)), replyOf(false, false, false));
                break;
            case R.id.non_payment_order:
                isallorder = false;
                isnopayorder = true;
                allordertext.setTextColor(getResources().getColor(R.color.gray));
                allorderimage.setVisibility(View.INVISIBLE);
                nopayordertext.setTextColor(getResources().getColor(R.color.black));
                nopayorderimage.setVisibility(View.VISIBLE);
                payordertext.setTextColor(getResources().getColor(R.color.gray));
                payorderimage.setVisibility(View.INVISIBLE);
                HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("orderList")), HttpClientUtils.getParams(getOrdermessage(uid, 2)), replyOf(false, false, false));
                break;
            // With both flags cleared, a delete reply that arrives on this tab reloads nothing.
            case R.id.payment_order:
                isallorder = false;
                isnopayorder = false;
                allordertext.setTextColor(getResources().getColor(R.color.gray));
                allorderimage.setVisibility(View.INVISIBLE);
                nopayordertext.setTextColor(getResources().getColor(R.color.gray));
                nopayorderimage.setVisibility(View.INVISIBLE);
                payordertext.setTextColor(getResources().getColor(R.color.black));
                payorderimage.setVisibility(View.VISIBLE);
                HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("orderList")), HttpClientUtils.getParams(getOrdermessage(uid, 1)), replyOf(false, false, false));
                break;
            case R.id.top_back:
                finish();
                break;
        }
    }

    @Override
    public void itemClick(View v) {
        int position;
        // The button's tag holds its row position in the cached list.
        position=(Integer) v.getTag();
        AllOrderitemInfo allorderitem = myApplication.getAllOrderInfo().getMyorderlist().get(position);
        switch (v.getId()) {
            case R.id.pay_order:
                // The pay request uses the int overload of getOrdermessage (package id, order id,
                // pay_type 2); its reply goes to the pay branch of onSuccess, which starts WeChat
                // Pay.
                HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("Pay")), HttpClientUtils.getParams(getOrdermessage(allorderitem.getPackage_id(), allorderitem.getId())), replyOf(true, false, false));
                break;
            case R.id.cancel_order:
                // The delete reply reloads the current tab only when its code is 200.
                HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("deleteOrder")), HttpClientUtils.getParams(getDelectOrdermessage(uid, allorderitem.getId())), replyOf(false, true, false));
                break;
        }
    }

    /**
     * Builds the pay request body with pay_type fixed at 2. The String overload below shares this
     * name and is told apart only by the type of the first parameter.
     */
    private JSONObject getOrdermessage(int package_id, int order_id) {
        int pay_type = 2;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package_id", package_id);
            jsonObject.put("pay_type", pay_type);
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds the delete request body from the user id and the order to remove.
     */
    private JSONObject getDelectOrdermessage(String uid, int deletrderid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("order_id", deletrderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds the list request body, where page is sent as order_type (0 all, 2 unpaid, 1 paid, as
     * the tabs use it).
     */
    private JSONObject getOrdermessage(String uid, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("order_type", page);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return jsonObject;
    }


    /**
     * 成功请求结果
     *
     * @param result
     */
    public void onSuccess(String result) {
        if (ispay) {    //付款请求回调
            ispay = false;
            // The reply's data object becomes a paystatusInfo, is cached on the application, and
            // is read back to build the WeChat request.
            Map jsonobject = JSON.parseObject(result);
            Map map = (Map) jsonobject.get("data");
            myApplication.setPaystatusInfo(new paystatusInfo(map));
            zhifu(myApplication.getPaystatusInfo());
        } else if (isdelectorder) {    //删除订单回调
            isdelectorder = false;
            Map jsonobject = JSON.parseObject(result);
            int code = (int) jsonobject.get("code");
            // With any code other than 200, the list stays as it was.
            if (code == 200) {
                // Each reload uses the same order_type as that tab's own button.
                if (isnopayorder) {
                    HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("orderList")), HttpClientUtils.getParams(getOrdermessage(uid, 2)), replyOf(false, false, false));
                } else if (isallorder) {
                    HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("orderList")), HttpClientUtils.getParams(getOrdermessage(uid, 0)), replyOf(false, false, false));
                }
            }
        } else if (isListitemclick) {  //订单item点击回调
            isListitemclick = false;
            Map jsonobject = JSON.parseObject(result);
            Map map = (Map) jsonobject.get("data");
            nameAllDataInfo nameAllDataInfo = new nameAllDataInfo(map);
            myApplication.setNameAllDataInfo(nameAllDataInfo);
            // onItemClick sets ordertype before it sends the request that leads here.
            if (ordertype == 1) {
                startActivity(new Intent(OrderActivity.this, nameMessageActivity.class));
            } else if (ordertype == 2) {
                if (nameAllDataInfo.getOrderInfo().getStatus() == 0) {  //已付款未完成分析

                } else {  //已完成分析
                    Intent intent = new Intent(OrderActivity.this, nameAnalysisActivity.class);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        } else {     //获取订单列表回调
            // The list reply's data array is wrapped into an AllOrderInfo, which replaces the
            // cached one that setdata and the click handlers read.
            Map jsonobject = JSON.parseObject(result);
            List list = (List) jsonobject.get("data");
            myApplication.setAllOrderInfo(new AllOrderInfo(list));
            // The adapter is rebuilt from handleMessage on the handler's thread, the one that
            // constructed the activity, not inside this callback.
            Message msg = new Message();
            msg.what = SUCCESS;
            handler.sendMessage(msg);
        }
    }

    /**
     * 请求失败
     *
     * @param result
     */
    @Override
    public void onError(String result) {

    }

    /**
     * The callback of one request: its reply reaches onSuccess with this request's flag set and the
     * others cleared, one reply at a time, whatever other request is still pending or has failed.
     */
    private HttpClientUtils.OnRequestCallBack replyOf(final boolean pay, final boolean delectorder, final boolean listitemclick) {
        return new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The lock holds the flags steady from the moment they are set until onSuccess has
                // read and cleared them.
                synchronized (OrderActivity.this) {
                    ispay = pay;
                    isdelectorder = delectorder;
                    isListitemclick = listitemclick;
                    OrderActivity.this.onSuccess(result);
                }
            }

            @Override
            public void onError(String result) {
                // Errors carry no flag and go straight to onError, which does nothing, so a failed
                // request leaves the screen unchanged.
                OrderActivity.this.onError(result);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    //微信支付
    private void zhifu(paystatusInfo paystatusInfo1) {
        // Builds a WeChat Pay app request from the server's prepay data; packageValue is the fixed
        // "Sign=WXPay" value the SDK uses for app payment, and the sign comes already computed
        // from the server.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, paystatusInfo1.getAppid(), false);
        PayReq request = new PayReq();
        request.appId = paystatusInfo1.getAppid();
        request.partnerId = paystatusInfo1.getPartnerid();
        request.prepayId = paystatusInfo1.getPrepayid();
        request.nonceStr = paystatusInfo1.getNoncestr();
        request.timeStamp = paystatusInfo1.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = paystatusInfo1.getSign();
        msgApi.sendReq(request);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // All three values read in this method come from the cached list at the tapped position.
        ordertype = myApplication.getAllOrderInfo().getMyorderlist().get(position).getOrder_type();
        // The names screen pays for and re-fetches the order kept here.
        myApplication.setServerOrderID(String.valueOf(myApplication.getAllOrderInfo().getMyorderlist().get(position).getId()));
        // The getname reply reaches the item-click branch of onSuccess, which caches the name data
        // and opens a screen chosen by ordertype.
        HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("getname")), HttpClientUtils.getParams("order_id", String.valueOf(myApplication.getAllOrderInfo().getMyorderlist().get(position).getId())), replyOf(false, false, true));
    }

    /**
     * 据此实现界面自动刷新
     *
     * @param statusint
     */
    @Override
    public void onpaystatus(int statusint) {
        // Reloads the orders of the tab that is shown.
        HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("orderList")), HttpClientUtils.getParams(getOrdermessage(uid, isallorder ? 0 : isnopayorder ? 2 : 1)), replyOf(false, false, false));

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only SUCCESS is handled: setdata rebuilds the adapter from the newly cached list and
            // switches between the list and the empty view.
            if (msg.what == SUCCESS) {
                setdata();
            }
        }
    };
}
