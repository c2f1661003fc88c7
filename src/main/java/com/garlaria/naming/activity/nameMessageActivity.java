/*
 * Shows the generated-name result held in the application object: surname, gender, birth date,
 * birth place and a list of name entries. Tapping the surname text or the pay button posts a
 * request, and replyOf marks which request each reply answers before onSuccess handles it. The
 * surname reply opens xingAnalysisActivity, and the package-list reply opens payChooseActivity and
 * arms istopay. The next onpaystatus call then re-fetches the names for the server order id. That
 * reply replaces the application's nameAllDataInfo and is routed through handler so that setUIdata
 * redraws the screen on the main thread.
 */
package com.garlaria.naming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlaria.naming.R;
import com.garlaria.naming.adapter.MyListApater;
import com.garlaria.naming.base.MainBaseActiviy;
import com.garlaria.naming.jsonBean.HttpClientUtils;
import com.garlaria.naming.jsonBean.myApplication;
import com.garlaria.naming.jsonBean.nameAllDataInfo;
import com.garlaria.naming.jsonBean.payPackageInfo;
import com.garlaria.naming.jsonBean.xingInfo;
import com.garlaria.naming.wxapi.WXPayEntryActivity;

import java.util.List;
import java.util.Map;

/**
 * Any response from HttpClientUtils comes back through the single onSuccess, so the boolean flags
 * tell which request it answers; each request's callback (replyOf) sets them for its own reply. A
 * payment result also arrives here through onpaystatus.
 */
public class nameMessageActivity extends MainBaseActiviy implements View.OnClickListener, MyListApater.InnerItemOnclickListener, HttpClientUtils.OnRequestCallBack, WXPayEntryActivity.OnRequestStasusCallBack {

    private TextView toptitle;
    private ImageView topimageview;
    private TextView surnamestextview;//姓名

    private ListView namemessageList;

    private TextView namemessage;
    private MyListApater myListApater;
    private myApplication myApplication;
    /**
     * Set for the surname-analysis reply and cleared when it is handled.
     */
    private boolean isnamemessage = false;
    private nameAllDataInfo allDataInfo;

    /**
     * Set for the package-list reply. On success it hands over to istopay, which arms the name
     * re-fetch after payment.
     */
    private boolean ispay = false;
    private boolean istopay = false;
    /**
     * Set for the name re-fetch reply, which stores fresh nameAllDataInfo and posts SUCCESS to
     * handler.
     */
    private boolean isrestart = false;
    private TextView gendermessage;
    private TextView birthdaymessage;
    private TextView birthplacemessage;

    private Button topayButton;

    private TextView namehint;

    /**
     * The what code that handler answers by reloading the screen from the application's data.
     */
    private final int SUCCESS = 0;
    private final int FAIL = 1;

    private LinearLayout name_message_bottom_linear;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_baby_naming);
        setTopTootl();
        initUI();
    }

    private void initUI() {
        // Hands this activity to WXPayEntryActivity as its OnRequestStasusCallBack, the interface
        // through which onpaystatus is called.
        WXPayEntryActivity.intiRequestStasus(this);
        toptitle = (TextView)findViewById(R.id.top_title);
        namemessage = (TextView)findViewById(R.id.name_massage_text);
        topimageview = (ImageView)findViewById(R.id.top_back);
        toptitle.setText("宝宝取名");
        name_message_bottom_linear = (LinearLayout)findViewById(R.id.name_message_bottom_linear);
        surnamestextview = (TextView)findViewById(R.id.surnames_text);
        gendermessage = (TextView)findViewById(R.id.name_massage_gender);
        birthdaymessage = (TextView)findViewById(R.id.name_massage_birthday);
        birthplacemessage = (TextView)findViewById(R.id.name_massage_birthplace);
        namehint = (TextView)findViewById(R.id.name_hint);

        topayButton = (Button)findViewById(R.id.name_to_pay);
        namemessageList = (ListView)findViewById(R.id.name_massage_list);
        topimageview.setOnClickListener(this);
        namemessage.setOnClickListener(this);
        topayButton.setOnClickListener(this);

        // Runs only after every view above is bound, since it writes into them.
        setUIdata();


    }

    /**
     * Reads the data from the application on each call, so the same method serves first display
     * and the refresh after payment; with null data it leaves the views as they are.
     */
    private void setUIdata(){
        myApplication = (myApplication)getApplication();
        allDataInfo = myApplication.getNameAllDataInfo();
        //排版1.姓 2.性别 3.出生年月 4.出生地点
        if(allDataInfo!=null) {
            // Shows the first name_jt element of the first name entry as the surname, so both
            // lists must be non-empty or get(0) throws IndexOutOfBoundsException.
            surnamestextview.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(0));
            // getsex turns the numeric sex code into its label: 1 gives 男, 2 gives 女, and any
            // other value gives an empty string.
            gendermessage.setText(getsex(allDataInfo.getOrderInfo().getSex()));

            birthdaymessage.setText(allDataInfo.getOrderInfo().getDate_birth());
            birthplacemessage.setText(allDataInfo.getOrderInfo().getBirth_place());
            // A new adapter is built on each call, so a refresh replaces the whole list with the
            // re-fetched entries.
            myListApater = new MyListApater(allDataInfo.getMingInfoList(), this);
            myListApater.setOnInnerItemOnClickListener(this);
            namemessageList.setAdapter(myListApater);

            //设置是否显示姓名结果
            if(allDataInfo.getOrderInfo().getStatus() != 0){
                name_message_bottom_linear.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The back key closes this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.name_massage_text:
                // Sends the shown surname as the xing form field, and the reply arrives in
                // onSuccess with only isnamemessage set.
                HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("getXingInfo")),
                        "xing="+surnamestextview.getText().toString(),replyOf(true, false, false));

                break;
            case R.id.name_to_pay:
                // The reply arrives with only ispay set and leads to the package screen.
                HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("getPackageList")),
                        "package_type=1",replyOf(false, true, false));
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void itemClick(View view) {
        // The row's tag is unboxed as an Integer position and passed on as the "position" extra.
        int position = (int)view.getTag();
        Intent intent = new Intent(this,nameAnalysisActivity.class);
        intent.putExtra("position",position);
        startActivity(intent);

    }

    @Override
    public void onSuccess(String responseBody) {

        // The branches are independent ifs; replyOf sets only the flag of the request answered.
        if(isnamemessage){
            isnamemessage = false;
            Map<String,Object> resultMap = JSON.parseObject(responseBody);
            // The data field must be a String, or the cast throws ClassCastException.
            myApplication.setMyxingInfo(new xingInfo((String)(resultMap.get("data"))));
            Intent intent = new Intent(this,xingAnalysisActivity.class);
            startActivity(intent);
        }
        if(ispay){
            ispay = false;
            // Armed before the package screen opens, so a payment status reported from there
            // triggers the name re-fetch.
            istopay = true;
            Map<String,Object> resultMap = JSON.parseObject(responseBody);
            // The data field is taken as the package list and shared with payChooseActivity
            // through the application object.
            myApplication.setPayPackageInfo(new payPackageInfo((List<Object>)(resultMap.get("data"))));
            Intent intent = new Intent(this,payChooseActivity.class);
            startActivity(intent);
        }
        if(isrestart){
            isrestart = false;
            Map<String,Object> resultMap = JSON.parseObject(responseBody);
            nameAllDataInfo allDataInfo = new nameAllDataInfo((Map<String,Object>)(resultMap.get("data")));
            myApplication.setNameAllDataInfo(allDataInfo);
            // setUIdata touches views, so the refresh goes through handler rather than running in
            // this callback.
            Message message = new Message();
            message.what = SUCCESS;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onError(String errormessage) {

    }

    /**
     * The callback of one request: its reply reaches onSuccess with this request's flag set and the
     * others cleared, one reply at a time, whatever other request is still pending or has failed.
     */
    private HttpClientUtils.OnRequestCallBack replyOf(final boolean namemessage, final boolean pay, final boolean restart) {
        return new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Locking the activity makes setting the three flags and handling the reply one
                // step, so two replies never mix their flags.
                synchronized (nameMessageActivity.this) {
                    isnamemessage = namemessage;
                    ispay = pay;
                    isrestart = restart;
                    nameMessageActivity.this.onSuccess(responseBody);
                }
            }

            @Override
            public void onError(String errormessage) {
                nameMessageActivity.this.onError(errormessage);
            }
        };
    }

    private String getsex(int size){
         switch (size){
             case 1:
                 return "男";
             case 2:
                 return "女";
         }
         return "";
     }


    @Override
    public void onpaystatus(int status) {
        // Only the first status after the package list was loaded acts; the status value itself is
        // not checked.
        if(istopay){
            istopay = false;
            HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("getname")),
                    HttpClientUtils.getParams("order_id",myApplication.getServerOrderID()),replyOf(false, false, true));
        }
    }
    /**
     * Created as a field, so it binds to the main thread's looper and handleMessage runs there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == SUCCESS){
                setUIdata();
            }
        }
    };
}
