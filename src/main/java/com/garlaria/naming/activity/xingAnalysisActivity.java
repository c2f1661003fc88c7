/*
 * Shows the surname guidance screen for the current order. onCreate reads the shared name data and
 * surname info from the application object, and initUI binds the views and fills them once through
 * setdata. The back button and the back key both finish the screen.
 */
package com.garlaria.naming.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlaria.naming.R;
import com.garlaria.naming.base.MainBaseActiviy;
import com.garlaria.naming.jsonBean.myApplication;
import com.garlaria.naming.jsonBean.nameAllDataInfo;
import com.garlaria.naming.jsonBean.xingInfo;

public class xingAnalysisActivity extends MainBaseActiviy implements
        View.OnClickListener {
    private myApplication myApplication;
    private nameAllDataInfo allDataInfo;
    private xingInfo xingInfo;
    private TextView toptitle;
    private TextView xingtxt;
    private TextView xingbietxt;
    private TextView birthdaytxt;
    private TextView birthplacetxt;
    private TextView xingmessage;

    private ImageView topback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xing_analysis);
        // Both data objects are read before initUI because setdata, called from it, dereferences
        // them without a null check; they must already be stored on the application.
        myApplication = (myApplication) getApplication();
        if (myApplication != null) {
            allDataInfo = myApplication.getNameAllDataInfo();
            xingInfo = myApplication.getMyxingInfo();
        }
        setTopTootl();
        initUI();
    }

    private void initUI() {
        toptitle = (TextView) findViewById(R.id.top_title);
        topback = (ImageView) findViewById(R.id.top_back);

        toptitle.setText("宝宝取名指导");
        topback.setOnClickListener(this);
        xingtxt = (TextView) findViewById(R.id.xing_surnames_text);
        xingbietxt = (TextView) findViewById(R.id.xing_name_massage_gender);
        birthdaytxt = (TextView) findViewById(R.id.xing_name_massage_birthday);
        birthplacetxt = (TextView) findViewById(R.id.xing_name_massage_birthplace);
        xingmessage = (TextView) findViewById(R.id.xing_message);
        setdata();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setdata() {
        // The first entry of the first name's Name_jt list is shown as the surname.
        xingtxt.setText(allDataInfo.getMingInfoList().get(0).getAllnameInfo().getName_jt().get(0));
        xingbietxt.setText(getsex(allDataInfo.getOrderInfo().getSex()));
        birthdaytxt.setText(allDataInfo.getOrderInfo().getDate_birth());
        birthplacetxt.setText(allDataInfo.getOrderInfo().getBirth_place());
        // The surname text is stored as HTML and rendered with its markup.
        xingmessage.setText(Html.fromHtml(xingInfo.getXingmassage()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Same sex-code mapping as the test screen: 1 gives 男, 2 gives 女, and any other code an empty
     * string.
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
