package com.garlaria.naming.activity;

import android.widget.TextView;

import com.garlaria.naming.R;

/**
 * 隐私政策: the policy's text under the top bar.
 */
public class appPrivacyAgreementActivity extends appUseAgreementActivity {

    @Override
    protected void setText(TextView title, TextView text) {
        title.setText("隐私政策");
        text.setText(R.string.privacy_policy);
    }
}
