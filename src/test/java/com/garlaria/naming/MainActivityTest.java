/*
 * Drives the launcher with Robolectric through the launch intent and app setup, the login dialog
 * and its agreement links, WeChat login through WXEntryActivity, and the naming, testing and
 * payment flows up to the screen each reply should open. Requests run on HttpClientUtils' worker
 * threads, so checks on their effects wait with waitFor.
 */
package com.garlaria.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.garlaria.naming.activity.MainActivity;
import com.garlaria.naming.activity.appPrivacyAgreementActivity;
import com.garlaria.naming.activity.appUseAgreementActivity;
import com.garlaria.naming.activity.nameAnalysisActivity;
import com.garlaria.naming.activity.nameMessageActivity;
import com.garlaria.naming.activity.testNameMessageActivity;
import com.garlaria.naming.jsonBean.payPackageInfo;
import com.garlaria.naming.view.MyImageView;
import com.garlaria.naming.wxapi.WXEntryActivity;
import com.garlaria.naming.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Login, naming, name tests and the orders entry, from the launcher. */
public class MainActivityTest extends ServerTestBase {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Simulates WeChat handing back an auth code: onResp posts it to getuid, and the test waits
     * until the reply has set the login flag.
     */
    private void login() throws InterruptedException {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wechat-code";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        waitFor(() -> app.isIslogin());
    }

    /**
     * Fills the name and the fixed birth date and place that later checks expect; gender stays at
     * its default.
     */
    private static void fill(MainActivity activity, String name) {
        ((TextView) activity.findViewById(R.id.home_name)).setText(name);
        ((TextView) activity.findViewById(R.id.home_birthday)).setText("2024-05-01 08");
        ((TextView) activity.findViewById(R.id.home_birthplace)).setText("北京");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theLauncherOpensTheHomeFormWithTheAppReady() {
        // The manifest's launcher must be MainActivity, and the application must have its API map
        // and WeChat API ready before any screen runs.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.home_name));
        assertEquals("api/order/createOrder", app.getapiAdress().get("createOrder"));
        assertNotNull(app.getApi());
    }

    @Test
    public void anActionWithNobodyLoggedInOpensTheLoginDialog() throws Exception {
        MainActivity activity = start();
        // A filled form is not enough: while logged out, the naming button must open the login
        // dialog instead of posting.
        fill(activity, "张");
        activity.findViewById(R.id.home_naming).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView links = dialog.findViewById(R.id.login_text);
        // The dialog text carries two clickable spans, the first opening the user agreement and
        // the second the privacy policy.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        Intent use = nextStarted(activity);
        assertEquals(appUseAgreementActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("用户协议", text(Robolectric.buildActivity(appUseAgreementActivity.class, use).setup().get(), R.id.top_title));
        spans[1].onClick(links);
        Intent privacy = nextStarted(activity);
        assertTrue(text(Robolectric.buildActivity(appPrivacyAgreementActivity.class, privacy).setup().get(), R.id.agreement_text).contains("隐私"));

        // The first click clears the agreement box, so the WeChat button is refused; the second
        // click ticks it again.
        dialog.findViewById(R.id.login_checkbox).performClick();
        dialog.findViewById(R.id.login_wx_btn).performClick();
        assertTrue("unchecked, the WeChat button does nothing", dialog.isShowing());
        dialog.findViewById(R.id.login_checkbox).performClick();
        dialog.findViewById(R.id.login_wx_btn).performClick();
        assertFalse(dialog.isShowing());
        // Once accepted, the button closes the dialog and, with no WeChat client to open, toasts
        // the install prompt.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.home_orders).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.login_back).performClick();
        assertFalse(again.isShowing());

        // A code 200 profile sent straight to onSuccess must leave nobody logged in, since
        // onSuccess sets the flag only after building the profile and reading uid.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onSuccess("{\"code\":200,\"data\":{\"uid\":\"7\",\"openid\":\"o7\","
                + "\"nickname\":\"n\",\"headimgurl\":\"\",\"language\":\"zh_CN\",\"city\":\"\",\"province\":\"\",\"country\":\"CN\",\"sex\":1}}");
        assertFalse("a profile without unionid logs nobody in", app.isIslogin());
        login();
        // These values come from the server's reply to the code sent by login().
        assertEquals("1000", app.getUid());
        assertEquals("微信用户1000", app.getLoginMessage().getName());
    }

    @Test
    public void namingABabyListsItsNames() throws Exception {
        login();
        MainActivity activity = start();
        activity.findViewById(R.id.home_naming).performClick();
        // An empty name only toasts; no order is created and nothing starts.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());

        fill(activity, "张");
        activity.findViewById(R.id.home_naming).performClick();
        Intent names = nextStarted(activity);
        assertEquals(nameMessageActivity.class.getName(), names.getComponent().getClassName());
        nameMessageActivity list = Robolectric.buildActivity(nameMessageActivity.class, names).setup().get();
        // The intent carries no extras, so the list's rows and surname come from what the getname
        // reply stored on myApplication.
        assertTrue(((ListView) list.findViewById(R.id.name_massage_list)).getAdapter().getCount() >= 2);
        assertEquals("张", text(list, R.id.surnames_text));
    }

    @Test
    public void testingANameShowsItsScoresAndOncePaidItsAnalysis() throws Exception {
        login();
        MainActivity activity = start();
        fill(activity, "王子轩");
        activity.findViewById(R.id.home_test).performClick();
        Intent tested = nextStarted(activity);
        assertEquals(testNameMessageActivity.class.getName(), tested.getComponent().getClassName());
        testNameMessageActivity test = Robolectric.buildActivity(testNameMessageActivity.class, tested).setup().get();
        // The test screen splits the full name: the surname goes in the first box and the last
        // given character in the third.
        assertEquals("王", text(test, R.id.test_surnames_text1));
        assertEquals("轩", text(test, R.id.test_surnames_text3));
        String score = app.getNameAllDataInfo().getMingInfoList().get(0).getAllnameInfo().getScore();
        // The score text is the stored score with .0 and 分 appended, so a score of 85 reads 85.0分.
        assertEquals(score + ".0分", text(test, R.id.test_message_guoxueqiming));
        MyImageView banner = test.findViewById(R.id.test_package_image);
        // The package banner loads on MyImageView's own thread, so the test waits for a drawable.
        waitFor(() -> banner.getDrawable() != null);

        test.findViewById(R.id.test_pay_weixin_btn).performClick();
        // The pay button's request returns the prepay fields; once they are stored, the order is
        // marked paid on the server.
        waitFor(() -> app.getPaystatusInfo() != null);
        server.markPaid(Integer.parseInt(app.getServerOrderID()));
        // A bare PayResp reports COMMAND_PAY_BY_WX with errCode 0, which WXPayEntryActivity
        // forwards to the screen registered for pay results; that screen must then open the
        // analysis.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(new PayResp());
        assertEquals(nameAnalysisActivity.class.getName(), nextStarted(test).getComponent().getClassName());
    }

    @Test
    public void aFailedPackageListLeavesThePayReplyToPay() throws Exception {
        // Builds a test-name order and its pay packages directly, then creates the test screen
        // while the network is down, so its own package-list request fails.
        loadNames(createOrder("u1", 2, "王子轩"));
        app.setPayPackageInfo(new payPackageInfo((List<Object>) call("getPackageList", "package_type=2").get("data")));
        networkDown();
        testNameMessageActivity test = Robolectric.buildActivity(testNameMessageActivity.class).setup().get();
        networkUp();
        // With the network back, the pay button must still reach the prepay reply and not be
        // swallowed by the earlier failure.
        test.findViewById(R.id.test_pay_weixin_btn).performClick();
        waitFor(() -> app.getPaystatusInfo() != null);
    }
}
