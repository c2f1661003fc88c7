/*
 * Shows a list of payment packages, each row holding a banner image and payment buttons, and
 * reuses rows through a ViewHolder kept in the row's tag. getView passes each package's banner URL
 * to the image view, then binds the weixin button to this adapter's onClick and tags it with the
 * row position. onClick forwards the tapped view to the listener set through
 * setOnInnerItemOnClickListener.
 */
package com.garlaria.naming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.garlaria.naming.R;
import com.garlaria.naming.jsonBean.payPackageItemInfo;
import com.garlaria.naming.view.MyImageView;

import java.util.List;

/*
 * @describe:
 * 获取套餐列表前台显示的adapter
 */
public class PayPackageListAdapter extends BaseAdapter implements View.OnClickListener{
    private final  int SUCCESS=0;
    private final int FAIL=1;

    /**
     * Held by reference and read on every getCount and getView call.
     */
    private List<payPackageItemInfo> myTestLists; //套餐信息集
    private Context context;

    //定义接口
    private MyallOrderListAdapter.InnerItemOnclickListener mListener;

    public PayPackageListAdapter(List<payPackageItemInfo> myTestLists, Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        //创建缓存类对象
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_pay_item_adapter, null);
            //实例化全部的控件，作为对应缓存类的对象值
            viewHolder.imageView=(MyImageView)convertView.findViewById(R.id.package_image);
            viewHolder.linearLayoutzhifubao=(LinearLayout)convertView.findViewById(R.id.pay_zhifubao_btn);
            viewHolder.linearLayoutweixin=(LinearLayout)convertView.findViewById(R.id.pay_weixin_btn);

            //把缓存类对象和这个view绑定起来
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its holder, so the image view and buttons are reached without
            // new lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //套餐数据实体不为空，设置图片网络地址url
        if(myTestLists.get(position)!=null) {
            // Passes the URL to MyImageView.setImageURL; a null entry skips this step, but its
            // button is still bound below.
            viewHolder.imageView.setImageURL(myTestLists.get(position).getPackage_banner());
        }
        // Set on each bind, so a recycled row's button carries its new position; the first
        // package's button gets tag 0.
        viewHolder.linearLayoutweixin.setOnClickListener(this);
        viewHolder.linearLayoutweixin.setTag(position);
        return convertView;

    }

    public class ViewHolder {//建立缓存类
        MyImageView imageView;
        LinearLayout linearLayoutzhifubao;
        LinearLayout linearLayoutweixin;
    }
    //定义的设置触发的方法，外部调用的时候传入一个实现了ItemOnclickListener这个接口的对象
    public void setOnInnerItemOnClickListener(MyallOrderListAdapter.InnerItemOnclickListener listener){
        // Takes MyallOrderListAdapter's listener type; onClick forwards to the listener stored
        // here.
        this.mListener=listener;
    }
    //监听接口
    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }
    //listview绑定点击监听
    @Override
    public void onClick(View v) {
        // The tapped button view is passed on, and its tag tells the receiver which package was
        // chosen.
        mListener.itemClick(v);
    }


}
