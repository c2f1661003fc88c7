/*
 * Builds each name screen straight from data loaded onto the app, without going through the home
 * form: the names list and its row recycling, the analysis tabs and score scaling, the surname
 * guide, the package list, and the payment that unlocks the list. Orders and names are loaded
 * before each screen is built, and waitFor covers results that arrive on worker threads.
 */
package com.garlaria.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garlaria.naming.activity.nameAnalysisActivity;
import com.garlaria.naming.activity.nameMessageActivity;
import com.garlaria.naming.activity.payChooseActivity;
import com.garlaria.naming.activity.xingAnalysisActivity;
import com.garlaria.naming.jsonBean.nameAllDataInfo;
import com.garlaria.naming.jsonBean.payPackageInfo;
import com.garlaria.naming.jsonBean.xingInfo;
import com.garlaria.naming.view.MyImageView;
import com.garlaria.naming.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The names list, a name's analysis, the surname guide and the packages. */
public class NameScreensTest extends ServerTestBase {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the analysis for one row of the loaded names, chosen by the position extra.
     */
    private nameAnalysisActivity analysis(int position) {
        Intent intent = new Intent().putExtra("position", position);
        return Robolectric.buildActivity(nameAnalysisActivity.class, intent).setup().get();
    }

    @Test
    public void namesListOpensAnalysisGuideAndPackagesAndAPaymentRevealsAll() throws Exception {
        int orderId = createOrder("u1", 1, "张");
        loadNames(orderId);
        nameMessageActivity activity = Robolectric.buildActivity(nameMessageActivity.class).setup().get();
        assertEquals("张", text(activity, R.id.surnames_text));
        assertEquals("男", text(activity, R.id.name_massage_gender));
        assertEquals("北京", text(activity, R.id.name_massage_birthplace));
        ListView names = activity.findViewById(R.id.name_massage_list);
        // The names data for this order holds four names.
        assertEquals(4, names.getAdapter().getCount());
        // Row 0's view is recycled for row 3, whose given name has one character, so the adapter
        // must clear the second line left over from row 0.
        View recycled = names.getAdapter().getView(0, null, names);
        names.getAdapter().getView(3, recycled, names);
        assertEquals("a one-character given name has one line", "", ((TextView) recycled.findViewById(R.id.name_analysis_text2)).getText().toString());

        // Tapping a row's details opens the analysis with that row's index as the position extra.
        names.getAdapter().getView(2, null, names).findViewById(R.id.details_go_relative).performClick();
        Intent name = nextStarted(activity);
        assertEquals(nameAnalysisActivity.class.getName(), name.getComponent().getClassName());
        assertEquals(2, name.getIntExtra("position", -1));

        // The surname text opens the guide and stores its HTML on the app before the screen
        // starts.
        activity.findViewById(R.id.name_massage_text).performClick();
        assertEquals(xingAnalysisActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(app.getMyxingInfo().getXingmassage().contains("张姓"));

        // The pay entry fetches the three packages and opens the package chooser.
        activity.findViewById(R.id.name_to_pay).performClick();
        assertEquals(payChooseActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(3, app.getPayPackageInfo().getPayPackageItemInfoList().size());

        // The bottom bar shows while the order is unpaid; after the order is marked paid and a pay
        // result arrives, the list must hide it once its recheck returns from the worker thread.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.name_message_bottom_linear).getVisibility());
        server.markPaid(orderId);
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(new PayResp());
        waitFor(() -> activity.findViewById(R.id.name_message_bottom_linear).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void eachReplyOpensTheScreenOfItsOwnRequest() throws Exception {
        loadNames(createOrder("u1", 1, "张"));
        nameMessageActivity activity = Robolectric.buildActivity(nameMessageActivity.class).setup().get();
        // The guide request fails while the network is down; the pay reply that follows must still
        // open the package chooser, not the guide.
        networkDown();
        activity.findViewById(R.id.name_massage_text).performClick();
        networkUp();
        activity.findViewById(R.id.name_to_pay).performClick();
        assertEquals(payChooseActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Two requests in flight at once must each open their own screen; the start order is not
        // fixed, so the check compares sets.
        activity.findViewById(R.id.name_massage_text).performClick();
        activity.findViewById(R.id.name_to_pay).performClick();
        Set<String> started = new HashSet<>();
        started.add(nextStarted(activity).getComponent().getClassName());
        started.add(nextStarted(activity).getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList(xingAnalysisActivity.class.getName(), payChooseActivity.class.getName())), started);
    }

    @Test
    public void analysisShowsTheNameAndSwitchesTabs() throws Exception {
        loadNames(createOrder("u1", 2, "王子轩"));
        nameAnalysisActivity activity = analysis(0);
        assertEquals("王子轩", text(activity, R.id.name_txt_text));
        // Traditional form, pinyin with tone marks, and the score with 分 appended, as shown for
        // the order's first name.
        assertEquals("王子軒", text(activity, R.id.name_ft_text));
        assertEquals("wángzǐxuān", text(activity, R.id.name_py_text));
        assertEquals(app.getNameAllDataInfo().getMingInfoList().get(0).getAllnameInfo().getScore() + "分", text(activity, R.id.name_pingfen));
        // Year pillar for the order's birth date.
        assertEquals("甲辰", text(activity, R.id.guoxue_bazi_years));

        int[] tabs = {R.id.yinyixing_relat, R.id.guoxueqiming_relat, R.id.sancaiwuge_relat};
        int[] pages = {R.id.yinyixing_linear, R.id.guoxueqiming_linear, R.id.sancaiwuge_linear};
        // Tabs are clicked in the order 1, 2, 0, so each click moves away from a different page;
        // after each click only the clicked tab's page is VISIBLE and the other two are INVISIBLE.
        for (int tab : new int[]{1, 2, 0}) {
            activity.findViewById(tabs[tab]).performClick();
            for (int page = 0; page < 3; page++) {
                assertEquals(page == tab ? View.VISIBLE : View.INVISIBLE, activity.findViewById(pages[page]).getVisibility());
            }
        }
    }

    @Test
    public void aFullScoreStaysAndOthersAreScaled() throws Exception {
        Map<String, Object> data = loadNames(createOrder("u1", 2, "王子轩"));
        Map<String, Object> nameInfo = (Map<String, Object>) ((Map<String, Object>) ((List<?>) data.get("name_list")).get(0)).get("name_info");
        // The parsed map is edited in place and wrapped again, so the screen reads the new score.
        nameInfo.put("score", "100");
        app.setNameAllDataInfo(new nameAllDataInfo(data));
        nameAnalysisActivity full = analysis(0);
        // A score of 100 is shown as 100分, without a decimal.
        assertEquals("100分", text(full, R.id.pinfen_yinxingyi));
        assertEquals("100分", text(full, R.id.pinfen_scwg));

        nameInfo.put("score", "98");
        app.setNameAllDataInfo(new nameAllDataInfo(data));
        nameAnalysisActivity scaled = analysis(0);
        // A score of 98 is shown per tab as 96.0分, 98.0分 and 99.0分; only the guoxue tab keeps the
        // stored value.
        assertEquals("96.0分", text(scaled, R.id.pinfen_yinxingyi));
        assertEquals("98.0分", text(scaled, R.id.pinfen_guoxue));
        assertEquals("99.0分", text(scaled, R.id.pinfen_scwg));
    }

    @Test
    public void theSecondCharacterShowsOnlyForATwoCharacterGivenName() throws Exception {
        // For 李思 the given name has one character, so the second character's row is GONE; for 王子轩
        // the row shows 轩.
        loadNames(createOrder("u1", 2, "李思"));
        nameAnalysisActivity one = analysis(0);
        assertEquals("思", text(one, R.id.yinyixing_ming1));
        assertEquals(View.GONE, one.findViewById(R.id.yingyixing_ming2_relat).getVisibility());

        loadNames(createOrder("u1", 2, "王子轩"));
        nameAnalysisActivity two = analysis(0);
        assertEquals("轩", text(two, R.id.yinyixing_ming2));
        assertEquals(View.VISIBLE, two.findViewById(R.id.yingyixing_ming2_relat).getVisibility());
    }

    @Test
    public void surnameGuideShowsTheOrderAndTheText() throws Exception {
        loadNames(createOrder("u1", 1, "张"));
        // The guide's HTML text is fetched for 张 and set directly instead of through the names
        // list.
        app.setMyxingInfo(new xingInfo((String) call("getXingInfo", "xing=张").get("data")));
        xingAnalysisActivity activity = Robolectric.buildActivity(xingAnalysisActivity.class).setup().get();
        assertEquals("张", text(activity, R.id.xing_surnames_text));
        // The guide repeats the order's surname and birth date above the text.
        assertEquals("2024-05-01 08", text(activity, R.id.xing_name_massage_birthday));
        assertTrue(text(activity, R.id.xing_message).startsWith("张姓"));
    }

    @Test
    public void packagesShowTheirBannersAndPayWithTheChosenOne() throws Exception {
        int orderId = createOrder("u1", 1, "张");
        // The chooser pays for the order id set here.
        app.setServerOrderID(String.valueOf(orderId));
        app.setPayPackageInfo(new payPackageInfo((List<Object>) call("getPackageList", "package_type=1").get("data")));
        payChooseActivity activity = Robolectric.buildActivity(payChooseActivity.class).setup().get();
        ListView packages = activity.findViewById(R.id.pay_message_list);
        assertEquals(3, packages.getAdapter().getCount());
        View row = packages.getAdapter().getView(1, null, packages);
        MyImageView banner = row.findViewById(R.id.package_image);
        // Each row's banner loads from its package_banner address on MyImageView's own thread.
        waitFor(() -> banner.getDrawable() != null);

        row.findViewById(R.id.pay_weixin_btn).performClick();
        waitFor(() -> app.getPaystatusInfo() != null);
        // The prepay id carries the order id and ends in x2 for the row at index 1.
        assertEquals("prepay" + orderId + "x2", app.getPaystatusInfo().getPrepayid());
    }
}
