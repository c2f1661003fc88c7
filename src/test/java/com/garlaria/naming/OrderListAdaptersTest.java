package com.garlaria.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlaria.naming.adapter.MynopayOrderListAdapter;
import com.garlaria.naming.adapter.MypayOrderListAdapter;
import com.garlaria.naming.jsonBean.AllOrderInfo;
import com.garlaria.naming.jsonBean.AllOrderitemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The unpaid-only and paid-only adapters bind rows of both statuses. */
@RunWith(RobolectricTestRunner.class)
public class OrderListAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<AllOrderitemInfo> orders() {
        List<Map<String, Object>> maps = new ArrayList<>();
        for (int status = 0; status < 2; status++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", 10 + status);
            map.put("order_type", 1);
            map.put("payment_amount", "9.9");
            map.put("status", status);
            map.put("order_sn", "SN" + status);
            map.put("create_time", "2026-12-17");
            map.put("order_info", "宝宝取名");
            map.put("order_name", "张" + status);
            map.put("package_id", 1);
            maps.add(map);
        }
        return new AllOrderInfo(maps).getMyorderlist();
    }

    private View row(BaseAdapter adapter, int position) {
        return adapter.getView(position, null, new FrameLayout(context));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidAdapterShowsButtonsOnlyForUnpaidRows() {
        final View[] clicked = new View[1];
        MynopayOrderListAdapter adapter = new MynopayOrderListAdapter(orders(), context);
        adapter.setOnInnerItemOnClickListener(v -> clicked[0] = v);
        View unpaid = row(adapter, 0);
        View paid = row(adapter, 1);
        assertEquals("未支付", text(unpaid, R.id.order_pay_state));
        assertEquals("张0", text(unpaid, R.id.order_name));
        assertEquals("￥9.9", text(unpaid, R.id.order_money));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.order_state_btn_relat).getVisibility());
        assertEquals("已完成", text(paid, R.id.order_pay_state));
        assertEquals("张1", text(paid, R.id.order_name));
        assertEquals(View.INVISIBLE, paid.findViewById(R.id.order_state_btn_relat).getVisibility());
        unpaid.findViewById(R.id.cancel_order).performClick();
        assertSame(unpaid.findViewById(R.id.cancel_order), clicked[0]);
        assertEquals(0, clicked[0].getTag());
    }

    @Test
    public void paidAdapterShowsEveryRowsDetails() {
        MypayOrderListAdapter adapter = new MypayOrderListAdapter(orders(), context);
        View unpaid = row(adapter, 0);
        View paid = row(adapter, 1);
        assertEquals("未支付", text(unpaid, R.id.order_pay_state));
        assertEquals("张0", text(unpaid, R.id.order_name));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.order_state_btn_relat).getVisibility());
        assertEquals("已完成", text(paid, R.id.order_pay_state));
        assertEquals("张1", text(paid, R.id.order_name));
        assertEquals("2026-12-17", text(paid, R.id.order_time));
        assertEquals(View.INVISIBLE, paid.findViewById(R.id.order_state_btn_relat).getVisibility());
    }
}
