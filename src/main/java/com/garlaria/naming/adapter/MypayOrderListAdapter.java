/*
 * Fills a list of orders from one row layout that has cancel and pay buttons, and decides on each
 * bind whether a row looks unpaid or completed. getView reuses rows through a ViewHolder kept in
 * the row's tag and writes the order type, name, time and amount. It then sets the state text, its
 * colour and the button panel's visibility from the status. Taps on the buttons reach onClick,
 * which hands the view to the listener registered with setOnInnerItemOnClickListener.
 */
package com.garlaria.naming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlaria.naming.R;
import com.garlaria.naming.jsonBean.AllOrderitemInfo;

import java.util.List;

/*
 * @describe:
 * 获取订单前台显示的adapter
 */
public class MypayOrderListAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Kept by reference, so changes to it show only after the list view asks the adapter again.
     */
    private List<AllOrderitemInfo> myTestLists; //订单信息集
    private Context context;

    //定义接口
    private MyallOrderListAdapter.InnerItemOnclickListener mListener;

    public MypayOrderListAdapter(List<AllOrderitemInfo> myTestLists, Context context) {
        this.myTestLists = myTestLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return myTestLists.size();
    }

    @Override
    public Object getItem(int position) {
        return myTestLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when earlier entries are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //创建缓存类对象
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // All rows share this layout whatever their status, so any recycled row can be rebound
            // to any entry.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_list_adapter, null);
            //实例化全部的控件，作为对应缓存类的对象值
            viewHolder.ordertypr = (TextView) convertView.findViewById(R.id.order_type);
            viewHolder.orderpaystate= (TextView) convertView.findViewById(R.id.order_pay_state);
            viewHolder.ordername= (TextView) convertView.findViewById(R.id.order_name);
            viewHolder.ordertime= (TextView) convertView.findViewById(R.id.order_time);
            viewHolder.ordermoney= (TextView) convertView.findViewById(R.id.order_money);
            viewHolder.orderstatebtnrela= (RelativeLayout) convertView.findViewById(R.id.order_state_btn_relat);
            viewHolder.ordercacenl= (Button) convertView.findViewById(R.id.cancel_order);
            viewHolder.ordertopay= (Button) convertView.findViewById(R.id.pay_order);

            //把缓存类对象和这个view绑定起来
            convertView.setTag(viewHolder);
        } else {
            // The stored holder saves the lookups; the fields below are rewritten because the row
            // may last have held another order.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(myTestLists.get(position)!=null) {//订单数据存在
            viewHolder.ordertypr.setText(myTestLists.get(position).getOrder_info());
            viewHolder.ordername.setText(myTestLists.get(position).getOrder_name());
            viewHolder.ordertime.setText(myTestLists.get(position).getCreate_time());
            // For example, an amount of 30 is shown as "￥30".
            viewHolder.ordermoney.setText("￥" + myTestLists.get(position).getPayment_amount());
            // Status 0 shows the button panel; the state text and colour follow the status.
            if (myTestLists.get(position).getStatus() == 0) {
                viewHolder.orderpaystate.setText("未支付");
                viewHolder.orderpaystate.setTextColor(context.getResources().getColor(R.color.order_money));
                viewHolder.orderstatebtnrela.setVisibility(View.VISIBLE);
                // Each button is tagged with its row position, which the receiver reads back.
                viewHolder.ordercacenl.setTag(position);
                // Set on each bind; this one adapter instance serves both buttons of every row.
                viewHolder.ordercacenl.setOnClickListener(this);
                viewHolder.ordertopay.setTag(position);
                viewHolder.ordertopay.setOnClickListener(this);
            } else {
                viewHolder.orderpaystate.setText("已完成");
                viewHolder.orderpaystate.setTextColor(context.getResources().getColor(R.color.black));
                // INVISIBLE keeps the panel's space, so completed rows keep the same layout as
                // unpaid ones.
                viewHolder.orderstatebtnrela.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;

    }

    /**
     * One instance per inflated row, filled once and then read back from the row's tag.
     */
    public class ViewHolder {//建立缓存类
        TextView ordertypr;
        TextView orderpaystate;
        TextView ordername;
        TextView ordertime;
        TextView ordermoney;
        RelativeLayout orderstatebtnrela;
        Button ordercacenl;
        Button ordertopay;
    }
    //定义的设置触发的方法，外部调用的时候传入一个实现了ItemOnclickListener这个接口的对象
    public void setOnInnerItemOnClickListener(MyallOrderListAdapter.InnerItemOnclickListener listener){
        // Uses MyallOrderListAdapter's listener type; onClick forwards every button tap to the
        // listener stored here.
        this.mListener=listener;
    }
    //监听接口
    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }
    //listview绑定点击监听
    @Override
    public void onClick(View v) {
        // The button view is passed on; its tag gives the row position, e.g. 0 for the first
        // order.
        mListener.itemClick(v);
    }


}
