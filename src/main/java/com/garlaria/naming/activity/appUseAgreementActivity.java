/*
 * Shows a fixed text page under a top bar whose back arrow finishes the screen; onCreate builds
 * the layout and then passes its title and body views to setText, which subclasses override to
 * show another document, as the privacy screen does.
 */
package com.garlaria.naming.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garlaria.naming.R;
import com.garlaria.naming.base.MainBaseActiviy;

/**
 * 用户协议: the agreement's text under the top bar.
 */
public class appUseAgreementActivity extends MainBaseActiviy implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_agreement);
        setTopTootl();
        findViewById(R.id.top_back).setOnClickListener(this);
        setText((TextView) findViewById(R.id.top_title), (TextView) findViewById(R.id.agreement_text));
    }

    /**
     * Called once the views exist; the default fills in the user agreement.
     */
    protected void setText(TextView title, TextView text) {
        title.setText("用户协议");
        text.setText(R.string.user_agreement);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.top_back) {
            finish();
        }
    }
}
