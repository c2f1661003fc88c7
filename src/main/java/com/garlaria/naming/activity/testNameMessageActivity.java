/*
 * Shows the summary of a paid name test and drives its WeChat payment. On creation it fills the
 * name, gender, birth and score fields from the name data held on the application object. It then
 * posts for the package list, stores the reply back on the application and shows the first banner
 * through a handler. The pay button posts an order for the first package, and its reply becomes a
 * WeChat pay request. When WeChat reports status 0 through the registered callback, the name data
 * is fetched again, and a nonzero order status opens the name analysis screen; replyOf sets the
 * flags that onSuccess branches on for each reply.
 */
package com.garlaria.naming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlaria.naming.R;
import com.garlaria.naming.base.MainBaseActiviy;
import com.garlaria.naming.jsonBean.HttpClientUtils;
import com.garlaria.naming.jsonBean.myApplication;
import com.garlaria.naming.jsonBean.nameAllDataInfo;
import com.garlaria.naming.jsonBean.payPackageInfo;
import com.garlaria.naming.jsonBean.paystatusInfo;
import com.garlaria.naming.view.MyImageView;
import com.garlaria.naming.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：测试名字
 */
public class testNameMessageActivity extends MainBaseActiviy implements
        View.OnClickListener, HttpClientUtils.OnRequestCallBack,
        WXPayEntryActivity.OnRequestStasusCallBack {
    /**
     * The application object, assigned in setdata; it holds the shared name data, package list,
     * pay parameters, order id and API address map that every request here reads or writes.
     */
    private myApplication myApplication;
    private nameAllDataInfo allDataInfo;
    private TextView testname1;
    private TextView testname2;
    private TextView testname3;
    private TextView testname4;
    private TextView testnamegender;
    private TextView testnamebirthday;
    private TextView testnamebirthplace;
    private TextView testnameyinxingyi;
    private TextView testnameguoxue;
    private TextView testnamescwx;

    private ImageView topimageview;
    private LinearLayout testpayzhifubao;
    private LinearLayout testpayweixin;

    private TextView toptitle;
    private MyImageView testpayimage;

    /**
     * Set by replyOf for the package-list reply, so it is parsed as the package list; every other
     * reply goes to the pay or name-data branches.
     */
    private boolean isgetimage = true;
    /**
     * Set by replyOf for the pay reply, so it is parsed as WeChat payment parameters.
     */
    private boolean ispay = false;
    /**
     * Message code for the banner URL sent from onSuccess to the handler.
     */
    private final int SUCCESS = 0;

    /**
     * Cleared once fetched name data shows a nonzero order status, so later pay-status callbacks
     * stop requesting the name data again.
     */
    private boolean isfristback = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_testname_activity);
        setTopTootl();
        initUI();
    }

    private void initUI() {
        // Registers this activity to receive WeChat pay results in onpaystatus.
        WXPayEntryActivity.intiRequestStasus(this);
        toptitle = (TextView) findViewById(R.id.top_title);
        toptitle.setText("名字测试");
        topimageview = (ImageView) findViewById(R.id.top_back);
        testname1 = (TextView) findViewById(R.id.test_surnames_text1);
        testname2 = (TextView) findViewById(R.id.test_surnames_text2);
        testname3 = (TextView) findViewById(R.id.test_surnames_text3);
        testname4 = (TextView) findViewById(R.id.test_surnames_text4);
        testnamegender = (TextView) findViewById(R.id.test_name_massage_gender);
        testnamebirthday = (TextView) findViewById(R.id.test_name_massage_birthday);
        testnamebirthplace = (TextView) findViewById(R.id.test_name_massage_birthplace);
        testnameyinxingyi = (TextView) findViewById(R.id.test_message_yinxingyi);
        testnameguoxue = (TextView) findViewById(R.id.test_message_guoxueqiming);
        testnamescwx = (TextView) findViewById(R.id.test_message_scwx);
        testpayimage = (MyImageView) findViewById(R.id.test_package_image);
        testpayweixin = (LinearLayout) findViewById(R.id.test_pay_weixin_btn);
        topimageview.setOnClickListener(this);
        testpayweixin.setOnClickListener(this);
        // setdata must run before the post below, because it assigns myApplication, which the URL
        // lookup reads.
        setdata();
        // package_type=2 asks for the package list; replyOf(true, false) routes its reply to the
        // package branch of onSuccess.
        HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("getPackageList")), "package_type=2", replyOf(true, false));
    }

    /**
     * Fills the name boxes from the first name's Name_jt list, whose first entry is the surname. A
     * two-character surname is split across the first two boxes and the given-name entries follow;
     * otherwise each entry gets its own box. Example: ["AB","C","D"] shows A, B, C, D; ["A","C"]
     * shows A and C with the last two boxes hidden.
     */
    private void setdata() {
        myApplication = (myApplication) getApplication();
        allDataInfo = myApplication.getNameAllDataInfo();
        if (allDataInfo != null) {
            // A first entry longer than one character is treated as a two-character surname; only
            // its first two characters are shown.
            if (allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(0).length() > 1) {
                if (allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().size() > 2) {
                    testname3.setVisibility(View.VISIBLE);
                    testname4.setVisibility(View.VISIBLE);
                    testname1.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(0).charAt(0) + "");
                    testname2.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(0).charAt(1) + "");

                    testname3.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(1));
                    testname4.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(2));
                } else {
                    testname3.setVisibility(View.VISIBLE);
                    testname4.setVisibility(View.INVISIBLE);
                    testname1.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(0).substring(0, 1));
                    testname2.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(0).substring(1, 2));
                    testname3.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(1));
                }
            } else {
                if (allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().size() > 2) {
                    testname3.setVisibility(View.VISIBLE);
                    testname4.setVisibility(View.INVISIBLE);
                    testname1.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(0));
                    testname2.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(1));
                    testname3.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(2));
                } else {
                    testname3.setVisibility(View.INVISIBLE);
                    testname4.setVisibility(View.INVISIBLE);
                    testname1.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(0));
                    testname2.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(1));
                }
            }
            // The three scores below are the same stored score scaled by 0.9, 1 and 1.01.
            testnamegender.setText(getsex(allDataInfo.getOrderInfo().getSex()));
            testnamebirthday.setText(allDataInfo.getOrderInfo().getDate_birth());
            testnamebirthplace.setText(allDataInfo.getOrderInfo().getBirth_place());
            testnameyinxingyi.setText(getfen(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getScore(), 0.9f));
            testnameguoxue.setText(getfen(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getScore(), 1f));
            testnamescwx.setText(getfen(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getScore(), 1.01f));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("重启：", "进入重启程序");
    }

    /**
     * 按系数折算分数，保留一位小数
     */
    private String getfen(String fen, float s) {
        // Throws NumberFormatException if fen is not numeric. Example: "80" with 0.9 gives 72.0,
        // shown as "72.0分"; with 1.01 it gives 80.8, shown as "80.8分".
        float oldFen = (Float.parseFloat(fen) * s);

        // The ".0" pattern keeps one decimal and forces no integer digit, so a value below 1 such
        // as 0.5 formats as ".5".
        DecimalFormat df = new DecimalFormat(".0");

        return df.format(oldFen) + "分";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.test_pay_weixin_btn:
                // Pays for the first package in the stored list, so the package-list reply must
                // have arrived first; replyOf(false, true) routes the reply to the pay branch of
                // onSuccess.
                HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("Pay")), HttpClientUtils.getParams(getOrdermessage(myApplication.getPayPackageInfo().getPayPackageItemInfoList().get(0).getId(), myApplication.getServerOrderID())), replyOf(false, true));
                break;
        }
    }

    /**
     * Builds the pay order body from the package id, pay type 2 and the server order id. A
     * JSONException is only printed, leaving the object with the keys put so far.
     */
    private JSONObject getOrdermessage(int pakage_id, String order_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("package_id", pakage_id);
            object.put("pay_type", 2);
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // The event is still passed to the base class after finish.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The callback of one request: its reply reaches onSuccess with this request's flag set and the
     * other cleared, one reply at a time, whatever other request is still pending or has failed.
     */
    private HttpClientUtils.OnRequestCallBack replyOf(final boolean getimage, final boolean pay) {
        // Setting the flags and calling onSuccess happen under one lock on the activity, so two
        // replies routed through here run one after another.
        return new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                synchronized (testNameMessageActivity.this) {
                    isgetimage = getimage;
                    ispay = pay;
                    testNameMessageActivity.this.onSuccess(result);
                }
            }

            @Override
            public void onError(String error) {
                // Errors are passed on unchanged; the activity's onError does nothing, so a failed
                // request leaves the screen as it was.
                testNameMessageActivity.this.onError(error);
            }
        };
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onSuccess(String result) {
        // Package-list branch: the reply's data array becomes the stored payPackageInfo, and the
        // first package's banner URL goes to the handler to load into the image view.
        if (isgetimage) {
            isgetimage = false;
            Map<String, Object> map = JSON.parseObject(result);
            myApplication.setPayPackageInfo(new payPackageInfo((List<Object>) map.get("data")));
            Log.e("地址", myApplication.getPayPackageInfo().getPayPackageItemInfoList().get(0).getPackage_banner());
            // The image load is posted through the handler rather than done here, so it runs on
            // the handler's thread.
            Message message = new Message();
            message.what = SUCCESS;
            message.obj = myApplication.getPayPackageInfo().getPayPackageItemInfoList().get(0).getPackage_banner();
            handler.sendMessage(message);
        } else {
            if (ispay) {
                ispay = false;
                // Pay branch: the reply's data object holds the WeChat pay parameters, which are
                // stored and then sent to WeChat by zhifu.
                Map<String, Object> map = (Map<String, Object>) JSON.parseObject(result).get("data");
                myApplication.setPaystatusInfo(new paystatusInfo(map));
                zhifu(myApplication.getPaystatusInfo());
            } else {
                // Name-data branch, reached from the request made after a successful payment:
                // stores the fetched data and, if the order status is nonzero, opens the analysis
                // screen for the first name.
                Map<String, Object> map = JSON.parseObject(result);
                nameAllDataInfo nameAllDataInfo = new nameAllDataInfo((Map<String, Object>) map.get("data"));
                myApplication.setNameAllDataInfo(nameAllDataInfo);
                Log.e("重启：", "获取重启数据" + nameAllDataInfo.getOrderInfo().getStatus());
                if (nameAllDataInfo.getOrderInfo().getStatus() != 0) {
                    // Stops onpaystatus from posting the name-data request again once the analysis
                    // screen has been opened.
                    isfristback = false;
                    Intent intent = new Intent(testNameMessageActivity.this, nameAnalysisActivity.class);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Created with the looper of the thread that constructs the activity; it acts only on the
     * SUCCESS code, treating obj as the banner URL.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                testpayimage.setImageURL((String) msg.obj);
            }
        }
    };

    /**
     * 微信支付请求
     */
    private void zhifu(paystatusInfo paystatusInfo) {
        // Every field except packageValue comes from the server's pay reply; packageValue is the
        // fixed value the WeChat SDK expects for app payments.
        IWXAPI api = WXAPIFactory.createWXAPI(this, paystatusInfo.getAppid(), false);
        PayReq request = new PayReq();
        request.appId = paystatusInfo.getAppid();
        request.partnerId = paystatusInfo.getPartnerid();
        request.prepayId = paystatusInfo.getPrepayid();
        request.nonceStr = paystatusInfo.getNoncestr();
        request.timeStamp = paystatusInfo.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = paystatusInfo.getSign();
        api.sendReq(request);
    }

    @Override
    public void onpaystatus(int paystatus) {
        Log.e("微信：", "获取微信返回数据");
        // Status 0 is treated as paid; other statuses are ignored.
        if (paystatus == 0) {
            if(isfristback) {
                // replyOf(false, false) sends the reply to the name-data branch of onSuccess,
                // which decides whether to open the analysis screen.
                HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("getname")), HttpClientUtils.getParams("order_id", myApplication.getServerOrderID()), replyOf(false, false));
            }
        }
    }

    /**
     * Maps the order's sex code: 1 gives 男, 2 gives 女, and any other code an empty string.
     */
    private String getsex(int s) {
        switch (s) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "";
        }
    }
}
