/*
 * Receives WeChat's pay result through the SDK, forwards its errCode to whichever screen last
 * registered with intiRequestStasus, then closes.
 */
package com.garlaria.naming.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlaria.naming.jsonBean.myApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this screen with its pay result; the errCode goes to the screen that registered
 * through intiRequestStasus.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so it outlives each screen; it holds one listener at a time, and each registration
     * replaces the previous one.
     */
    private static OnRequestStasusCallBack onRequestStasusCallBack;

    public interface OnRequestStasusCallBack {
        void onpaystatus(int status);
    }

    public static void intiRequestStasus(OnRequestStasusCallBack callBack) {
        onRequestStasusCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((myApplication) getApplication()).getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ((myApplication) getApplication()).getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are passed on, and only when a listener exists; in the SDK, 0 means
        // success and -2 a cancel by the user. Either way the screen finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && onRequestStasusCallBack != null) {
            onRequestStasusCallBack.onpaystatus(resp.errCode);
        }
        finish();
    }
}
