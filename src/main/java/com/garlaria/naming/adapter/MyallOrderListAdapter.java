/*
 * Shows a mixed list of orders in which each entry gets one of three row kinds: unpaid orders with
 * cancel and pay buttons, paid orders without them, and an empty view for a null entry.
 * getItemViewType sorts each position into a kind, so the list view recycles a row only within its
 * kind. This lets getView choose the layout and the fixed pay-state text only at inflation, and
 * afterwards rebind just the order fields. Cancel and pay taps reach onClick and are handed to the
 * listener set through setOnInnerItemOnClickListener, with the row position in the button's tag.
 */
package com.garlaria.naming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlaria.naming.R;
import com.garlaria.naming.jsonBean.AllOrderitemInfo;

import java.util.List;

/*
 * @describe:
 * 获取订单前台显示的adapter
 */
public class MyallOrderListAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Held by reference, not copied, and read on each getCount, getItemViewType and getView call.
     */
    private List<AllOrderitemInfo> myTestLists; //订单信息集
    private Context context;

    //定义接口
    private InnerItemOnclickListener mListener;

    public MyallOrderListAdapter(List<AllOrderitemInfo> myTestLists, Context context) {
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the range getItemViewType returns, 0 to 2, since the list view keeps one pool
        // of recycled rows per type.
        return 3;
    }

    /**
     * 0 unpaid, 1 paid, 2 no order data, so a recycled row only comes back for a row of its kind.
     */
    @Override
    public int getItemViewType(int position) {
        // The null check comes first, so getStatus is never called on a missing entry.
        if (myTestLists.get(position) == null) return 2;
        // Any status other than 0 counts as paid; for example, status 1 and status 2 both give
        // type 1.
        return myTestLists.get(position).getStatus() == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //创建缓存类对象
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The layout and the pay-state text are picked when a row is first inflated; a
            // recycled convertView has the same view type, so both still fit.
            if(myTestLists.get(position)!=null) {//订单数据存在
                if(myTestLists.get(position).getStatus()==0){//判断订单状体为0，表示未支付
                    // Only this layout's holder gets the button fields; for paid and empty rows
                    // they stay null, which is why the later button code runs only for status 0.
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_list_adapter, null);
                //实例化全部的控件，作为对应缓存类的对象值
                    viewHolder.ordertypr = (TextView) convertView.findViewById(R.id.order_type);
                    viewHolder.orderpaystate= (TextView) convertView.findViewById(R.id.order_pay_state);
                    viewHolder.ordername= (TextView) convertView.findViewById(R.id.order_name);
                    viewHolder.ordertime= (TextView) convertView.findViewById(R.id.order_time);
                    viewHolder.ordermoney= (TextView) convertView.findViewById(R.id.order_money);
                    viewHolder.orderstatebtnrela= (RelativeLayout) convertView.findViewById(R.id.order_state_btn_relat);
                    viewHolder.ordercacenl= (TextView) convertView.findViewById(R.id.cancel_order);
                    viewHolder.ordertopay= (TextView) convertView.findViewById(R.id.pay_order);
                    //赋值
                    viewHolder.orderpaystate.setText("未支付");
                    viewHolder.orderpaystate.setTextColor(context.getResources().getColor(R.color.order_money));
                    //绑定监听
                    viewHolder.ordercacenl.setOnClickListener(this);
                    viewHolder.ordertopay.setOnClickListener(this);
                }else{//订单状态不为0，表示已支付
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_list_pay_adapter, null);
                    viewHolder.ordertypr = (TextView) convertView.findViewById(R.id.order_type);
                    viewHolder.orderpaystate= (TextView) convertView.findViewById(R.id.order_pay_state);
                    viewHolder.ordername= (TextView) convertView.findViewById(R.id.order_name);
                    viewHolder.ordertime= (TextView) convertView.findViewById(R.id.order_time);
                    viewHolder.ordermoney= (TextView) convertView.findViewById(R.id.order_money);
                    //赋值
                    viewHolder.orderpaystate.setText("已完成");
                    viewHolder.orderpaystate.setTextColor(context.getResources().getColor( R.color.black));
                }
            } else {//订单数据不存在: an empty row
                // A bare View is enough because nothing is bound for a null entry; the tag stored
                // below is an empty holder.
                convertView = new View(context);
            }
            //把缓存类对象和这个view绑定起来
            convertView.setTag(viewHolder);
        } else {
            // Recycling keeps to one view type, so this holder has exactly the fields the current
            // entry's status needs.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //公共数据
        if (myTestLists.get(position) != null) {
            viewHolder.ordertypr.setText(myTestLists.get(position).getOrder_info());
            viewHolder.ordername.setText(myTestLists.get(position).getOrder_name());
            viewHolder.ordertime.setText(myTestLists.get(position).getCreate_time());
            // The amount follows the currency sign exactly as returned, e.g. 9.9 gives "￥9.9".
            viewHolder.ordermoney.setText("￥"+myTestLists.get(position).getPayment_amount());
            if (myTestLists.get(position).getStatus() == 0) {
                // Rewritten on every bind, as rows are recycled.
                viewHolder.ordercacenl.setTag(position);
                viewHolder.ordertopay.setTag(position);
            }
        }
        return convertView;
    }

    /**
     * One instance per inflated row, stored in the row's tag; the button fields are filled only
     * for unpaid rows.
     */
    public class ViewHolder {//建立缓存类
        TextView ordertypr;
        TextView orderpaystate;
        TextView ordername;
        TextView ordertime;
        TextView ordermoney;
        RelativeLayout orderstatebtnrela;
        TextView ordercacenl;
        TextView ordertopay;
    }
    //定义的设置触发的方法，外部调用的时候传入一个实现了ItemOnclickListener这个接口的对象
    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
        // The cancel and pay buttons of every unpaid row forward through this one listener via
        // onClick.
        this.mListener=listener;
    }
    //监听接口
    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }
    //listview绑定点击监听
    @Override
    public void onClick(View v) {
        // The receiver gets the button view. The view's id can tell cancel from pay, and its tag
        // holds the row position.
        mListener.itemClick(v);
    }


}
