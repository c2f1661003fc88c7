/*
 * Adapts a list of naming results to a list view, filling one row per entry with the pinyin,
 * traditional and simplified name text and up to two analysis lines. Rows are reused through a
 * ViewHolder kept in each row view's tag, so the findViewById lookups run only when a row is first
 * inflated. A tap on a row's detail area reaches this adapter's own onClick. That method passes
 * the tapped view to the listener given through setOnInnerItemOnClickListener, and the row
 * position travels in that view's tag.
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
import com.garlaria.naming.jsonBean.mingInfo;

import java.util.List;

/*
 * @describe:
 * 取名列表adapter
 */
public class MyListApater extends BaseAdapter implements View.OnClickListener{

    /**
     * Held by reference, not copied. getCount, getItem and getView all read it, so after a caller
     * changes it the list view shows the change only once it asks the adapter again.
     */
    private List<mingInfo> myTestLists; //取名信息集
    private Context context;

    //定义接口
    private MyListApater.InnerItemOnclickListener mListener;

    public MyListApater(List<mingInfo> myTestLists, Context context) {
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
        // The row index doubles as the id, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //创建缓存类对象
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_adapter,null);
            //实例化全部的控件，作为对应缓存类的对象值
            viewHolder.namejt= (TextView) convertView.findViewById(R.id.name_txt_text);
            viewHolder.nameft= (TextView) convertView.findViewById(R.id.name_ft_text);
            viewHolder.namepy= (TextView) convertView.findViewById(R.id.name_py_text);
            viewHolder.namemessage1= (TextView) convertView.findViewById(R.id.name_analysis_text1);
            viewHolder.namemessage2= (TextView) convertView.findViewById(R.id.name_analysis_text2);
            viewHolder.go_relative= (RelativeLayout) convertView.findViewById(R.id.details_go_relative);
            //把缓存类对象和这个view绑定起来
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder stored when it was inflated, so its child views
            // are reached without searching the layout again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With two or more entries, the first two are joined (pinyin, traditional and simplified
        // forms; entries A and B give "AB") and each fills one analysis line. Otherwise only entry
        // 0 is used and the second line is cleared, so every item must hold at least one entry.
        if(myTestLists.get(position).getMingziInfoList().size()>1){
            viewHolder.namepy.setText(myTestLists.get(position).getMingziInfoList().get(0).getName_py()+myTestLists.get(position).getMingziInfoList().get(1).getName_py());
            viewHolder.nameft.setText(myTestLists.get(position).getMingziInfoList().get(0).getName_ft()+myTestLists.get(position).getMingziInfoList().get(1).getName_ft());
            viewHolder.namejt.setText(myTestLists.get(position).getMingziInfoList().get(0).getWord()+ myTestLists.get(position).getMingziInfoList().get(1).getWord());
            viewHolder.namemessage1.setText(myTestLists.get(position).getMingziInfoList().get(0).getUse_word());
            viewHolder.namemessage2.setText(myTestLists.get(position).getMingziInfoList().get(1).getUse_word());
        }else{
            viewHolder.namepy.setText(myTestLists.get(position).getMingziInfoList().get(0).getName_py());
            viewHolder.nameft.setText(myTestLists.get(position).getMingziInfoList().get(0).getName_ft());
            viewHolder.namejt.setText(myTestLists.get(position).getMingziInfoList().get(0).getWord());
            viewHolder.namemessage1.setText(myTestLists.get(position).getMingziInfoList().get(0).getUse_word());
            viewHolder.namemessage2.setText("");
        }
        // The listener and tag are set on every bind because a recycled row may last have shown
        // another position. The receiver reads the Integer tag back to find which entry was
        // tapped.
        viewHolder.go_relative.setOnClickListener(this);
        viewHolder.go_relative.setTag(position);
        return convertView;
    }

    /**
     * Holds the row's child views found at inflation; one instance lives in each row's tag for as
     * long as the row is reused.
     */
    public class ViewHolder {//建立缓存类
        TextView namejt;
        TextView nameft;
        TextView namepy;
        TextView namemessage1;
        TextView namemessage2;
        RelativeLayout go_relative;
        
    }

    /**
     * onClick forwards straight to the listener stored here, so it needs to be set before a detail
     * area can be tapped.
     */
    public void setOnInnerItemOnClickListener(MyListApater.InnerItemOnclickListener listener){
        this.mListener=listener;
    }
    //监听接口
    public interface InnerItemOnclickListener {
        public void itemClick(View v);
    }
    //listview绑定点击监听
    @Override
    public void onClick(View v) {
        // The tapped detail view itself is passed on. Its tag holds the row position, e.g. a tap
        // on the third row gives tag 2.
        mListener.itemClick(v);
    }


}
