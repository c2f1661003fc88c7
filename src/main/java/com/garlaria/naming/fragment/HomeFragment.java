/*
 * Home form that starts the app's two server flows and the order list. Every button is refused
 * with the login dialog until myApplication reports a login. Naming and testing both post
 * createOrder and then chain a getname request with the returned order id; the order list is a
 * single orderList post. Replies arrive on HttpClientUtils' worker thread, store their parsed data
 * on myApplication and hand the next screen's class, or an error text, to the main-thread handler,
 * which starts that screen or shows a toast.
 */
package com.garlaria.naming.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.garlaria.naming.R;
import com.garlaria.naming.activity.OrderActivity;
import com.garlaria.naming.activity.nameMessageActivity;
import com.garlaria.naming.activity.testNameMessageActivity;
import com.garlaria.naming.base.BaseFragment;
import com.garlaria.naming.jsonBean.AllOrderInfo;
import com.garlaria.naming.jsonBean.HttpClientUtils;
import com.garlaria.naming.jsonBean.getorderIDmessageBran;
import com.garlaria.naming.jsonBean.myApplication;
import com.garlaria.naming.jsonBean.nameAllDataInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The home form: a surname to name a baby, or a full name to test, with gender, birth date and
 * birth place; and the entry to the user's orders. Every request uses this fragment as its
 * callback, so the flags tell the replies apart.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HttpClientUtils.OnRequestCallBack {
    private myApplication myApplication;
    private EditText nameEdit;
    private RadioGroup sexGroup;
    private EditText birthdayEdit;
    private EditText birthplaceEdit;
    /**
     * Each flag is set just before a post and cleared when its reply lands; onSuccess checks them
     * in this order to pick a branch, and onError clears all three.
     */
    private boolean iscreateorder = false;
    private boolean isgetname = false;
    private boolean isorderlist = false;
    /**
     * 1 names a baby, 2 tests a name.
     */
    private int ordertype;

    /**
     * Message codes for the handler: SUCCESS carries an Activity class to start, FAIL carries a
     * toast text.
     */
    private final int SUCCESS = 0;
    private final int FAIL = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home, container, false);
        // The Application subclass holds the login state, the API path map and the parsed replies
        // that later screens read.
        myApplication = (myApplication) getActivity().getApplication();
        nameEdit = (EditText) view.findViewById(R.id.home_name);
        sexGroup = (RadioGroup) view.findViewById(R.id.home_sex);
        birthdayEdit = (EditText) view.findViewById(R.id.home_birthday);
        birthplaceEdit = (EditText) view.findViewById(R.id.home_birthplace);
        view.findViewById(R.id.home_naming).setOnClickListener(this);
        view.findViewById(R.id.home_test).setOnClickListener(this);
        view.findViewById(R.id.home_orders).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Logged out, every button, the orders entry included, stops here.
        if (!myApplication.isIslogin()) {
            showlogindialog();
            return;
        }
        switch (v.getId()) {
            case R.id.home_naming:
                createOrder(1);
                break;
            case R.id.home_test:
                createOrder(2);
                break;
            case R.id.home_orders:
                // Set before posting, since the reply may arrive on the worker thread at any
                // moment after post returns.
                isorderlist = true;
                HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("orderList")),
                        HttpClientUtils.getParams(getOrdermessage()), this);
                break;
        }
    }

    /**
     * type is 1 to name a baby from the surname or 2 to test a full name; an empty field only
     * toasts and leaves the flags untouched, so no reply is expected.
     */
    private void createOrder(int type) {
        String name = nameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        ordertype = type;
        iscreateorder = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", myApplication.getUid());
            jsonObject.put("order_type", type);
            jsonObject.put("name", name);
            // Girl sends 2; boy or no choice sends 1.
            jsonObject.put("sex", sexGroup.getCheckedRadioButtonId() == R.id.home_girl ? 2 : 1);
            // Birth date and place are sent as typed, even when empty.
            jsonObject.put("date_birth", birthdayEdit.getText().toString().trim());
            jsonObject.put("birth_place", birthplaceEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("createOrder")),
                HttpClientUtils.getParams(jsonObject), this);
    }

    /**
     * Body for orderList: the user id with order_type 0, which differs from the 1 and 2 used for
     * new orders.
     */
    private JSONObject getOrdermessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", myApplication.getUid());
            jsonObject.put("order_type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onSuccess(String result) {
        if (iscreateorder) {    //创建订单回调
            iscreateorder = false;
            getorderIDmessageBran orderID = JSON.parseObject(result, getorderIDmessageBran.class, Feature.SupportNonPublicField);
            // Any code but 200 stops the chain and toasts the server's msg; getname is never sent.
            if (orderID.getCode() != 200) {
                handler.obtainMessage(FAIL, orderID.getMsg()).sendToTarget();
                return;
            }
            // String.valueOf turns the id into text however fastjson typed it, so an Integer 42
            // becomes "42" for the next form post.
            myApplication.setServerOrderID(String.valueOf(orderID.getData().get("order_id")));
            isgetname = true;
            // getname is sent with the saved id, and its reply comes back to this same method
            // under isgetname.
            HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("getname")),
                    HttpClientUtils.getParams("order_id", myApplication.getServerOrderID()), this);
        } else if (isgetname) {    //名字信息回调
            isgetname = false;
            Map<String, Object> resultMap = JSON.parseObject(result);
            myApplication.setNameAllDataInfo(new nameAllDataInfo((Map<String, Object>) resultMap.get("data")));
            // The ordertype saved when the order was made picks the result screen: 1 opens the
            // names list, 2 the test screen.
            handler.obtainMessage(SUCCESS, ordertype == 1 ? nameMessageActivity.class : testNameMessageActivity.class).sendToTarget();
        } else if (isorderlist) {    //订单列表回调
            isorderlist = false;
            Map<String, Object> resultMap = JSON.parseObject(result);
            // The data array becomes the order list that OrderActivity reads from myApplication.
            myApplication.setAllOrderInfo(new AllOrderInfo((List<Map<String, Object>>) resultMap.get("data")));
            handler.obtainMessage(SUCCESS, OrderActivity.class).sendToTarget();
        }
    }

    @Override
    public void onError(String result) {
        // A failure at any step clears every flag, so a later reply is not routed into a
        // half-finished chain.
        iscreateorder = isgetname = isorderlist = false;
        handler.obtainMessage(FAIL, "网络连接失败").sendToTarget();
    }

    /**
     * Opens the screen a reply leads to, or toasts why it failed, on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The fragment may be detached by the time the message runs; without an activity there
            // is nothing to start or toast on.
            if (getActivity() == null) return;
            if (msg.what == SUCCESS) {
                startActivity(new Intent(getActivity(), (Class<?>) msg.obj));
            } else {
                Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
