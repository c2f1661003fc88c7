package com.garlaria.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garlaria.naming.activity.OrderActivity;
import com.garlaria.naming.activity.nameAnalysisActivity;
import com.garlaria.naming.activity.nameMessageActivity;
import com.garlaria.naming.adapter.MyallOrderListAdapter;
import com.garlaria.naming.jsonBean.AllOrderInfo;
import com.garlaria.naming.jsonBean.AllOrderitemInfo;
import com.garlaria.naming.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The orders screen, and a pay result reaching it. */
public class OrderActivityTest extends ServerTestBase {

    private OrderActivity open(String uid) throws InterruptedException {
        app.setUid(uid);
        app.setAllOrderInfo(new AllOrderInfo((List<Map<String, Object>>) call("orderList", "uid=" + uid + "&order_type=0").get("data")));
        return Robolectric.buildActivity(OrderActivity.class).setup().get();
    }

    private static ListView list(OrderActivity activity) {
        return activity.findViewById(R.id.order_listview);
    }

    private static View row(OrderActivity activity, int position) {
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    private static void waitForRows(OrderActivity activity, int rows) throws InterruptedException {
        waitFor(() -> list(activity).getAdapter().getCount() == rows);
    }

    @Test
    public void tabsReloadAndCancelRemovesTheOrder() throws Exception {
        createOrder("u1", 1, "张");
        createOrder("u1", 2, "王子轩");
        createOrder("u2", 1, "李");
        OrderActivity activity = open("u1");
        assertEquals(2, list(activity).getAdapter().getCount());

        activity.findViewById(R.id.payment_order).performClick();
        waitForRows(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_order_layout).getVisibility());

        activity.findViewById(R.id.non_payment_order).performClick();
        waitForRows(activity, 2);
        row(activity, 0).findViewById(R.id.cancel_order).performClick();
        waitForRows(activity, 1);
        assertEquals("王子轩", ((AllOrderitemInfo) list(activity).getAdapter().getItem(0)).getOrder_name());
        assertEquals(View.VISIBLE, list(activity).getVisibility());
    }

    @Test
    public void payAsksWeChatAndItsResultReloadsAllOrders() throws Exception {
        int orderId = createOrder("u1", 2, "王子轩");
        OrderActivity activity = open("u1");
        row(activity, 0).findViewById(R.id.pay_order).performClick();
        waitFor(() -> app.getPaystatusInfo() != null);
        assertEquals("prepay" + orderId + "x4", app.getPaystatusInfo().getPrepayid());

        server.markPaid(orderId);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(new PayResp());
        waitFor(() -> ((AllOrderitemInfo) list(activity).getAdapter().getItem(0)).getStatus() == 1);
        assertEquals(1, list(activity).getAdapter().getCount());
    }

    @Test
    public void anOrderOpensItsNamesOrOncePaidItsAnalysis() throws Exception {
        int naming = createOrder("u1", 1, "张");
        createOrder("u1", 2, "王子轩");
        int paidTest = createOrder("u1", 2, "李思");
        server.markPaid(paidTest);
        OrderActivity activity = open("u1");
        ListView list = list(activity);

        list.performItemClick(row(activity, 0), 0, 0);
        assertEquals(nameMessageActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(String.valueOf(naming), app.getServerOrderID());

        list.performItemClick(row(activity, 2), 2, 2);
        Intent analysis = nextStarted(activity);
        assertEquals(nameAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("李", app.getNameAllDataInfo().getMingInfoList().get(0).getAllnameInfo().getName_jt().get(0));

        app.setNameAllDataInfo(null);
        list.performItemClick(row(activity, 1), 1, 1);
        waitFor(() -> app.getNameAllDataInfo() != null);
        assertNull("an unpaid test opens nothing", Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyListShowsTheEmptyViewAndAFailedDeleteKeepsTheList() throws Exception {
        OrderActivity empty = open("nobody");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_order_layout).getVisibility());
        assertEquals(View.INVISIBLE, list(empty).getVisibility());

        int orderId = createOrder("u1", 1, "张");
        createOrder("u1", 1, "陈");
        OrderActivity activity = open("u1");
        call("deleteOrder", "uid=u1&order_id=" + orderId);
        row(activity, 0).findViewById(R.id.cancel_order).performClick();
        Thread.sleep(500);
        waitForRows(activity, 2);
        assertEquals(1, ((List<?>) call("orderList", "uid=u1&order_type=0").get("data")).size());

        networkDown();
        row(activity, 0).findViewById(R.id.pay_order).performClick();
        networkUp();
        activity.findViewById(R.id.non_payment_order).performClick();
        waitForRows(activity, 1);
    }

    @Test
    public void scrolledRowsShowTheirOwnOrder() throws Exception {
        for (int i = 0; i < 20; i++) {
            int orderId = createOrder("u1", 1 + i % 2, "张" + i);
            if (i % 3 == 0) server.markPaid(orderId);
        }
        OrderActivity activity = open("u1");
        ListView list = list(activity);
        for (int first = 1; first < 20; first++) {
            list.setSelection(first);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getFirstVisiblePosition() + i;
                AllOrderitemInfo order = (AllOrderitemInfo) list.getAdapter().getItem(position);
                View row = list.getChildAt(i);
                assertEquals(order.getOrder_info(), ((TextView) row.findViewById(R.id.order_type)).getText().toString());
                assertEquals(order.getStatus() == 0 ? "未支付" : "已完成", ((TextView) row.findViewById(R.id.order_pay_state)).getText().toString());
                if (order.getStatus() == 0) assertEquals(position, row.findViewById(R.id.pay_order).getTag());
            }
        }
        assertNotNull(new MyallOrderListAdapter(Collections.singletonList(null), activity).getView(0, null, list));
    }
}
