/*
 * Lists the purchasable packages that the previous screen stored in the application object.
 * Tapping a row posts a Pay request built from the row position and the server order id. The
 * reply's data becomes paystatusInfo, and zhifu sends it to the imported payment SDK as a PayReq.
 * A background loader, getimage with getImageFromNet, can fetch a bitmap per package index and
 * hand it to handler, which stores it on that item.
 */
package com.garlaria.naming.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlaria.naming.R;
import com.garlaria.naming.adapter.MyallOrderListAdapter;
import com.garlaria.naming.adapter.PayPackageListAdapter;
import com.garlaria.naming.base.MainBaseActiviy;
import com.garlaria.naming.jsonBean.HttpClientUtils;
import com.garlaria.naming.jsonBean.myApplication;
import com.garlaria.naming.jsonBean.paystatusInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class payChooseActivity extends MainBaseActiviy implements View.OnClickListener, MyallOrderListAdapter.InnerItemOnclickListener, HttpClientUtils.OnRequestCallBack {
    private ImageView backimage;
    private TextView toptitle;

    private myApplication myApplication;
    private ListView paymessageList;
    private PayPackageListAdapter payPackageListAdapter;

    /**
     * The what code for a downloaded bitmap, whose index travels in arg1 and whose bitmap travels
     * in obj.
     */
    private final int SUCCESS = 0;
    private final int FAIL = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_activity);
        setTopTootl();
        myApplication = (myApplication)getApplication();
        backimage = (ImageView)findViewById(R.id.top_back);
        backimage.setOnClickListener(this);
        toptitle = (TextView)findViewById(R.id.top_title);
        toptitle.setText("AI套餐取名");
        paymessageList = (ListView)findViewById(R.id.pay_message_list);
        listui();
    }

    /**
     * Builds a new adapter over the current item list; called from onCreate and again after the
     * last bitmap is stored.
     */
    private void listui(){
        payPackageListAdapter = new PayPackageListAdapter(myApplication.getPayPackageInfo().getPayPackageItemInfoList(),this);
        paymessageList.setAdapter(payPackageListAdapter);
        payPackageListAdapter.setOnInnerItemOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == SUCCESS){
                // Stores the bitmap on the item at index arg1 of the shared package list.
                myApplication.getPayPackageInfo().getPayPackageItemInfoList().get(msg.arg1).setPackage_bitmap((Bitmap)(msg.obj));
                // Rebuilds the list only when the message for the last index arrives; with 3
                // packages, arg1 == 2 triggers listui.
                if(msg.arg1 == myApplication.getPayPackageInfo().getPayPackageItemInfoList().size()-1){
                    listui();
                }
                Log.d("lyf--","接受成功"+"===responseCode："+"");
            }
        }
    };
    /**
     * Downloads on a new thread because Android forbids network calls on the main thread, then
     * reports back to handler.
     */
    private void getimage(final String url , final int index){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getImageFromNet(url);
                if(bitmap != null){

                    Message message = new Message();
                    message.what = SUCCESS;
                    message.obj = bitmap;
                    message.arg1 = index;
                    handler.sendMessage(message);
                    Log.d("lyf--","fasong"+"成功"+"===responseCode："+"");
                }else{
                    Message message = new Message();
                    message.what = FAIL;
                    handler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Returns the decoded bitmap for an HTTP 200 reply, and null for any other code or any
     * exception; decodeStream itself can also yield null for data it cannot decode.
     */
    private Bitmap getImageFromNet(String urlPath) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            //new一个URL对象
            URL url = new URL(urlPath);
            //打开链接
            conn = (HttpURLConnection)url.openConnection();
            //设置请求方式为GET
            conn.setRequestMethod("GET");
            //读取超时时间为2秒
            conn.setReadTimeout(2 * 1000);
            conn.connect();
            //得到响应码
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                //得到输入流
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                Log.d("lyf--","访问成功"+"===responseCode："+"");
            }else {
                Log.d("lyf--","访问失败"+"===responseCode："+responseCode);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }finally {
            // Runs on every path, including the early returns, so the connection is always
            // released.
            if (conn!=null) {
                conn.disconnect();
            }


        }
        return bitmap;
    }
    private void zhifu(paystatusInfo paystatusInfos)
    {
        //发送支付
        IWXAPI api = WXAPIFactory.createWXAPI(this, paystatusInfos.getAppid(), false); //新建api

        PayReq request = new PayReq();

        request.appId = paystatusInfos.getAppid();

        request.partnerId = paystatusInfos.getPartnerid();

        request.prepayId= paystatusInfos.getPrepayid();

        request.nonceStr= paystatusInfos.getNoncestr();

        request.timeStamp= paystatusInfos.getTimestamp();

        // A fixed package value, unlike the other fields, which all come from the server's prepay
        // reply.
        request.packageValue = "Sign=WXPay";

        request.sign= paystatusInfos.getSign();

        api.sendReq(request);
    }

    @Override
    public void itemClick(View view) {
        // The row position comes from the view's tag.
        int positiion = (int)view.getTag();
        // The package id is the position plus one, so the first row sends package_id 1.
        HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("Pay")),
                HttpClientUtils.getParams(getOrdermessage(positiion+1,myApplication.getServerOrderID())),this);
    }

    /**
     * Builds the Pay parameters with pay_type fixed at 2; if a put throws, the object is returned
     * with only the fields set before it.
     */
    private JSONObject getOrdermessage(int positiion,String orderId){
        JSONObject ordermessage = new JSONObject();
        try {
            ordermessage.put("package_id",positiion);
            ordermessage.put("pay_type",2);
            ordermessage.put("order_id",orderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ordermessage;
    }

    @Override
    public void onSuccess(String responseBody) {
        // The reply's data field must be a map, or the cast throws ClassCastException.
        Map<String,Object> resultMap = JSON.parseObject(responseBody);
        myApplication.setPaystatusInfo(new paystatusInfo((Map<String,Object>)(resultMap.get("data"))));
        zhifu(myApplication.getPaystatusInfo());
    }

    @Override
    public void onError(String errormessage) {

    }
}
