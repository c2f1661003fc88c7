/*
 * Receives WeChat's login callback through the SDK handle, sends the auth code to the server's
 * getuid path and, on a 200 reply, stores the uid, the profile and the logged-in flag on
 * myApplication.
 */
package com.garlaria.naming.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlaria.naming.data.loginMessage;
import com.garlaria.naming.jsonBean.HttpClientUtils;
import com.garlaria.naming.jsonBean.myApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat opens this screen with its login reply; the code goes to the server ("getuid"), whose
 * user fields log the user in on myApplication.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, HttpClientUtils.OnRequestCallBack {
    private myApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (myApplication) getApplication();
        myApplication.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the screen is reused for a later callback.
        setIntent(intent);
        myApplication.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth reply posts the code; cancels, denials and other response types
        // just close the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HttpClientUtils.post(HttpClientUtils.getURL(myApplication.getapiAdress().get("getuid")),
                    HttpClientUtils.getParams("code", ((SendAuth.Resp) resp).code), this);
        }
        // The screen closes right away; the post keeps running on its own thread and still calls
        // onSuccess on this object afterwards.
        finish();
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject reply = new JSONObject(result);
            // Any code but 200 leaves the user logged out.
            if (reply.getInt("code") != 200) return;
            JSONObject user = reply.getJSONObject("data");
            loginMessage profile = new loginMessage(user);
            myApplication.setUid(user.getString("uid"));
            myApplication.setLoginMessage(profile);
            // The flag is set last, so a JSONException from the profile or the uid leaves
            // isIslogin false and the UI still asks the user to log in.
            myApplication.setIslogin(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String result) {
    }
}
