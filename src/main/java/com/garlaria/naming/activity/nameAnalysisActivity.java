/*
 * Shows the detail screen for one candidate name taken from data held on the application object.
 * onCreate reads the shared nameAllDataInfo and picks the mingInfo at the index given by the
 * "position" intent extra. initUI then binds every view, registers this activity as the click
 * listener, and finally calls setdata to fill the views. The selected entry must be set before
 * initUI runs, because setdata reads it at the end of initUI. The three header rows work as tabs:
 * onClick makes one of three ScrollViews and its marker image visible and hides the other two.
 */
package com.garlaria.naming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlaria.naming.R;
import com.garlaria.naming.base.MainBaseActiviy;
import com.garlaria.naming.jsonBean.mingInfo;
import com.garlaria.naming.jsonBean.mingziInfo;
import com.garlaria.naming.jsonBean.myApplication;
import com.garlaria.naming.jsonBean.nameAllDataInfo;

import java.text.DecimalFormat;
import java.util.List;

public class nameAnalysisActivity extends MainBaseActiviy implements View.OnClickListener{
    
    /**
     * Application object cast from getApplication(); it only supplies the data set, which is built
     * outside this screen.
     */
    private myApplication myApplication;
    /**
     * May be null, in which case mymingInfo stays null and setdata leaves every view with its
     * layout text.
     */
    private nameAllDataInfo allDataInfo;
    /**
     * Index into getMingInfoList() of the name to show; it is 0 when the intent carries no
     * "position" extra.
     */
    private int position;
    /**
     * The single name entry this screen describes; every per-name view is filled from it.
     */
    private mingInfo mymingInfo;
    private TextView toptitle;
    private ImageView topimageview;
    private TextView namepytext;
    private TextView nametxttext;
    private TextView namefttext;
    private TextView namepftext;
    private TextView yinyixingpf;
    private TextView yinyixingming1;
    private TextView yinyixingming2;
    private TextView yinyixingming1py;
    private TextView yinyixingming1ft;
    private TextView yinyixingming1wx;
    private TextView yinyixingming1yongdian;
    private TextView yinyixingming1yongzi;
    private TextView yinyixingming1ziyi;
    private TextView yinyixingming2py;
    private TextView yinyixingming2ft;
    private TextView yinyixingming2wx;
    private TextView yinyixingming2yongdian;
    private TextView yinyixingming2yongzi;
    private TextView yinyixingming2ziyi;
    private TextView guoxuepf;
    private TextView guoxuegongliyear;
    private TextView guoxuegonglimonth;
    private TextView guoxuegongliday;
    private TextView guoxuegonglihour;
    private TextView guoxuenongliyear;
    private TextView guoxuenonglimonth;
    private TextView guoxuenongliday;
    private TextView guoxuenonglihour;
    private TextView guoxuebaziyear;
    private TextView guoxuebazimonth;
    private TextView guoxuebaziday;
    private TextView guoxuebazihour;
    private TextView guoxuenayinyear;
    private TextView guoxuenayinmonth;
    private TextView guoxuenayinday;
    private TextView guoxuenayinhour;
    private TextView guoxuemingjufenxi;
    private TextView guoxuegongmingfugui;
    private TextView scwxpf;
    private TextView scwxtiangexj;
    private TextView scwxtiangemessage;
    private TextView scwxdigexj;
    private TextView scwxdigemessage;
    private TextView scwxrengexj;
    private TextView scwxrengemessage;
    private TextView scwxwaigexj;
    private TextView scwxwaigemessage;
    private TextView scwxjiexi;
    private TextView scwxjieximessage;
    private TextView scwxjiexixj;
    private TextView scwxzonglun;
    private ImageView yingyixingimage;
    private ImageView guoxueimage;
    private ImageView scwdimage;
    private RelativeLayout yingyixingrelat;
    private RelativeLayout guoxuerelat;
    private RelativeLayout scwdrelat;
    /**
     * Row for the second name character; setdata makes it visible only when a second character
     * entry exists, otherwise it keeps the visibility set in the layout.
     */
    private RelativeLayout yingyixingming2relat;
    /**
     * The three tab panes; after any header click exactly one of them is VISIBLE.
     */
    private ScrollView yinyixingLine;
    private ScrollView guoxueLine;
    private ScrollView scwdLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_name_analysis);
        // The cast throws ClassCastException unless the manifest's application class is
        // myApplication.
        myApplication = (myApplication) getApplication();
        allDataInfo = myApplication.getNameAllDataInfo();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 0, so the first entry is shown.
            position = intent.getIntExtra("position", 0);
        }
        if (allDataInfo != null){
            // get throws IndexOutOfBoundsException if position is not a valid index of the list.
            mymingInfo = allDataInfo.getMingInfoList().get(position);
        }
        setTopTootl();
        // Must come after mymingInfo is chosen, since initUI ends by calling setdata, which reads
        // it.
        initUI();
    }
    /**
     * The back key closes the screen; every key is still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initUI() {
        // Each lookup relies on layout_name_analysis containing a view with that id and of that
        // type; a missing id gives null and a later NullPointerException.
        toptitle = (TextView)findViewById(R.id.top_title);
        topimageview = (ImageView)findViewById(R.id.top_back);
        toptitle.setText("姓名详情");
        namepytext = (TextView)findViewById(R.id.name_py_text);
        nametxttext = (TextView)findViewById(R.id.name_txt_text);
        namefttext = (TextView)findViewById(R.id.name_ft_text);
        namepftext = (TextView)findViewById(R.id.name_pingfen);
        yinyixingpf = (TextView)findViewById(R.id.pinfen_yinxingyi);
        yinyixingming1 = (TextView)findViewById(R.id.yinyixing_ming1);
        yinyixingming2 = (TextView)findViewById(R.id.yinyixing_ming2);
        yinyixingming1py = (TextView)findViewById(R.id.yinyixing_ming1_pinyin);
        yinyixingming1ft = (TextView)findViewById(R.id.yinyixing_ming1_fanti);
        yinyixingming1wx = (TextView)findViewById(R.id.yinyixing_ming1_wuxing);
        yinyixingming1yongdian = (TextView)findViewById(R.id.yinyixing_ming1_yongdian);
        yinyixingming1yongzi = (TextView)findViewById(R.id.yinyixing_ming1_yongzi);
        yinyixingming1ziyi = (TextView)findViewById(R.id.yinyixing_ming1_ziyi);
        yinyixingming2py = (TextView)findViewById(R.id.yinyixing_ming2_pinyin);
        yinyixingming2ft = (TextView)findViewById(R.id.yinyixing_ming2_fanti);
        yinyixingming2wx = (TextView)findViewById(R.id.yinyixing_ming2_wuxing);
        yinyixingming2yongdian = (TextView)findViewById(R.id.yinyixing_ming2_yongdian);
        yinyixingming2yongzi = (TextView)findViewById(R.id.yinyixing_ming2_yongzi);
        yinyixingming2ziyi = (TextView)findViewById(R.id.yinyixing_ming2_ziyi);
        guoxuepf = (TextView)findViewById(R.id.pinfen_guoxue);
        guoxuegongliyear = (TextView)findViewById(R.id.guoxue_years);
        guoxuegonglimonth = (TextView)findViewById(R.id.guoxue_month);
        guoxuegongliday = (TextView)findViewById(R.id.guoxue_days);
        guoxuegonglihour = (TextView)findViewById(R.id.guoxue_hour);
        guoxuenongliyear = (TextView)findViewById(R.id.guoxue_nognli_years);
        guoxuenonglimonth = (TextView)findViewById(R.id.guoxue_nognli_month);
        guoxuenongliday = (TextView)findViewById(R.id.guoxue_nognli_days);
        guoxuenonglihour = (TextView)findViewById(R.id.guoxue_nognli_hour);
        guoxuebaziyear = (TextView)findViewById(R.id.guoxue_bazi_years);
        guoxuebazimonth = (TextView)findViewById(R.id.guoxue_bazi_month);
        guoxuebaziday = (TextView)findViewById(R.id.guoxue_bazi_days);
        guoxuebazihour = (TextView)findViewById(R.id.guoxue_bazi_hour);
        guoxuenayinyear = (TextView)findViewById(R.id.guoxue_nayin_years);
        guoxuenayinmonth = (TextView)findViewById(R.id.guoxue_nayin_month);
        guoxuenayinday = (TextView)findViewById(R.id.guoxue_nayin_days);
        guoxuenayinhour = (TextView)findViewById(R.id.guoxue_nayin_hour);
        guoxuemingjufenxi = (TextView)findViewById(R.id.guoxue_mingjufenxi_text);
        guoxuegongmingfugui = (TextView)findViewById(R.id.guoxue_gongmingfugui_text);
        scwxpf = (TextView)findViewById(R.id.pinfen_scwg);
        scwxtiangexj = (TextView)findViewById(R.id.scwg_tiange_xj);
        scwxtiangemessage = (TextView)findViewById(R.id.scwg_tiange_xj_message);
        scwxdigexj = (TextView)findViewById(R.id.scwg_dige_xj);
        scwxdigemessage = (TextView)findViewById(R.id.scwg_digexj_message);
        scwxrengexj = (TextView)findViewById(R.id.scwg_renge_xj);
        scwxrengemessage = (TextView)findViewById(R.id.scwg_renge_xj_message);
        scwxwaigexj = (TextView)findViewById(R.id.scwg_waige_xj);
        scwxwaigemessage = (TextView)findViewById(R.id.scwg_waige_xj_message);
        scwxjiexi = (TextView)findViewById(R.id.scwg_jiexi );
        scwxjiexixj = (TextView)findViewById(R.id.scwg_jiexi_xj );
        scwxjieximessage = (TextView)findViewById(R.id.scwg_jiexi_xj_message );
        scwxzonglun = (TextView)findViewById(R.id.scwg_zonglun);
        yingyixingimage = (ImageView)findViewById(R.id.yinyixing_image);
        guoxueimage = (ImageView)findViewById(R.id.guoxueqiming_image);
        scwdimage = (ImageView)findViewById(R.id.sancaiwuge_image);
        yingyixingrelat = (RelativeLayout) findViewById(R.id.yinyixing_relat);
        guoxuerelat = (RelativeLayout)findViewById(R.id.guoxueqiming_relat);
        scwdrelat = (RelativeLayout)findViewById(R.id.sancaiwuge_relat);
        yingyixingming2relat = (RelativeLayout)findViewById(R.id.yingyixing_ming2_relat);
        yinyixingLine = (ScrollView)findViewById(R.id.yinyixing_linear);
        guoxueLine = (ScrollView)findViewById(R.id.guoxueqiming_linear);
        scwdLine = (ScrollView)findViewById(R.id.sancaiwuge_linear);
        // The activity is the single listener for the back icon and the three tab headers; onClick
        // tells them apart by view id.
        topimageview.setOnClickListener(this);
        yingyixingrelat.setOnClickListener(this);
        guoxuerelat.setOnClickListener(this);
        scwdrelat.setOnClickListener(this);
        // Runs last so that every field it writes to is already bound.
        setdata();
    }

    /**
     * Joins the entries in list order with no separator, so ["li", "ming"] gives "liming"; an
     * empty list gives "".
     */
    private String getliststring(List<String> list){
        String returndata = "";
        for (String s:list){
            returndata += s;
        }
        return returndata;
    }
    private void setdata() {
        // Nothing is filled when no entry was selected, for example when the application held no
        // data.
        if (mymingInfo != null){
            namepytext.setText(getliststring(mymingInfo.getAllnameInfo().getName_py()));
            nametxttext.setText(getliststring(mymingInfo.getAllnameInfo().getName_jt()));
            namefttext.setText(getliststring(mymingInfo.getAllnameInfo().getName_ft()));
            // The score is held as text, so the suffix is appended directly without number
            // formatting.
            namepftext.setText(mymingInfo.getAllnameInfo().getScore()+"分");
            // The score must be integer text here; a value such as "95.5" makes parseInt throw
            // NumberFormatException. At exactly 100 the raw score is shown on all three tabs,
            // which skips the scaled form and its decimal.
            if (Integer.parseInt(mymingInfo.getAllnameInfo().getScore()) == 100){
                yinyixingpf.setText(mymingInfo.getAllnameInfo().getScore()+"分");
                guoxuepf.setText(mymingInfo.getAllnameInfo().getScore()+"分");
                scwxpf.setText(mymingInfo.getAllnameInfo().getScore()+"分");
            }else {
                // Each tab shows the overall score scaled by a fixed factor through getfen; for
                // "90" the tabs read 88.2, 90.0 and 90.9.
                yinyixingpf.setText(getfen(mymingInfo.getAllnameInfo().getScore(),0.98f)+"分");
                guoxuepf.setText(getfen(mymingInfo.getAllnameInfo().getScore(),1.0f)+"分");
                scwxpf.setText(getfen(mymingInfo.getAllnameInfo().getScore(),1.01f)+"分");
            }
            // Assumes at least one character entry; an empty list makes get(0) throw.
            yinyixingming1.setText(mymingInfo.getMingziInfoList().get(0).getWord());
            yinyixingming1py.setText(mymingInfo.getMingziInfoList().get(0).getName_py());
            yinyixingming1ft.setText(mymingInfo.getMingziInfoList().get(0).getName_ft());
            yinyixingming1wx.setText(mymingInfo.getMingziInfoList().get(0).getNamewuxinghz());
            yinyixingming1yongzi.setText(mymingInfo.getMingziInfoList().get(0).getUse_word());
            yinyixingming1yongdian.setText(mymingInfo.getMingziInfoList().get(0).getMean_text());
            yinyixingming1ziyi.setText(mymingInfo.getMingziInfoList().get(0).getWord_text());
            // Only the first two character entries are shown; any further entries are ignored.
            if (mymingInfo.getMingziInfoList().size()>1){
                yingyixingming2relat.setVisibility(View.VISIBLE);
                yinyixingming2.setText(mymingInfo.getMingziInfoList().get(1).getWord());
                yinyixingming2py.setText(mymingInfo.getMingziInfoList().get(1).getName_py());
                yinyixingming2ft.setText(mymingInfo.getMingziInfoList().get(1).getName_ft());
                yinyixingming2wx.setText(mymingInfo.getMingziInfoList().get(1).getNamewuxinghz());
                yinyixingming2yongzi.setText(mymingInfo.getMingziInfoList().get(1).getUse_word());
                yinyixingming2yongdian.setText(mymingInfo.getMingziInfoList().get(1).getMean_text());
                yinyixingming2ziyi.setText(mymingInfo.getMingziInfoList().get(1).getWord_text());

            }
            // These values come from allDataInfo, not from the selected name, so this tab is the
            // same for every position. Each list is read at indices 0 to 3, which the view ids tie
            // to year, month, day and hour, and it must hold at least four entries.
            guoxuegongliyear.setText(allDataInfo.getGuoxueInfo().getGongli().get(0));
            guoxuegonglimonth.setText(allDataInfo.getGuoxueInfo().getGongli().get(1));
            guoxuegongliday.setText(allDataInfo.getGuoxueInfo().getGongli().get(2));
            guoxuegonglihour.setText(allDataInfo.getGuoxueInfo().getGongli().get(3));
            guoxuenongliyear.setText(allDataInfo.getGuoxueInfo().getNongli().get(0));
            guoxuenonglimonth.setText(allDataInfo.getGuoxueInfo().getNongli().get(1));
            guoxuenongliday.setText(allDataInfo.getGuoxueInfo().getNongli().get(2));
            guoxuenonglihour.setText(allDataInfo.getGuoxueInfo().getNongli().get(3));
            guoxuebaziyear.setText(allDataInfo.getGuoxueInfo().getBazi().get(0));
            guoxuebazimonth.setText(allDataInfo.getGuoxueInfo().getBazi().get(1));
            guoxuebaziday.setText(allDataInfo.getGuoxueInfo().getBazi().get(2));
            guoxuebazihour.setText(allDataInfo.getGuoxueInfo().getBazi().get(3));
            guoxuenayinyear.setText(allDataInfo.getGuoxueInfo().getNayin().get(0));
            guoxuenayinmonth.setText(allDataInfo.getGuoxueInfo().getNayin().get(1));
            guoxuenayinday.setText(allDataInfo.getGuoxueInfo().getNayin().get(2));
            guoxuenayinhour.setText(allDataInfo.getGuoxueInfo().getNayin().get(3));
            // The analysis text carries HTML markup, which fromHtml turns into styled text instead
            // of showing the tags.
            guoxuemingjufenxi.setText(Html.fromHtml(allDataInfo.getGuoxueInfo().getMgfx()));
            guoxuegongmingfugui.setText(Html.fromHtml(allDataInfo.getGuoxueInfo().getGmfg()));
            // Each of the four grids gives a pair of values: getXj goes to the short label view
            // and getSl to its message view.
            scwxtiangexj.setText(mymingInfo.getScwgInfo().getTian().getXj());
            scwxtiangemessage.setText(mymingInfo.getScwgInfo().getTian().getSl());
            scwxdigexj.setText(mymingInfo.getScwgInfo().getDi().getXj());
            scwxdigemessage.setText(mymingInfo.getScwgInfo().getDi().getSl());
            scwxrengexj.setText(mymingInfo.getScwgInfo().getRen().getXj());
            scwxrengemessage.setText(mymingInfo.getScwgInfo().getRen().getSl());
            scwxwaigexj.setText(mymingInfo.getScwgInfo().getWai().getXj());
            scwxwaigemessage.setText(mymingInfo.getScwgInfo().getWai().getSl());
            // The summary block uses three plain fields and one HTML field, the last of which is
            // rendered through fromHtml like the other markup text.
            scwxjiexi.setText(mymingInfo.getScwgInfo().getScarr().getScarrwx());
            scwxjieximessage.setText(mymingInfo.getScwgInfo().getScarr().getScarrjielun());
            scwxjiexixj.setText(mymingInfo.getScwgInfo().getScarr().getScarrxj());
            scwxzonglun.setText(Html.fromHtml(mymingInfo.getScwgInfo().getScarr().getScarrzonglun()));
        }

    }
    /**
     * Parses the score as a float, multiplies it by num, caps the result at 100 and formats it
     * with one decimal place. For "90" and 0.98 the product is 88.2, giving "88.2"; any product at
     * or above 100 becomes "100.0". Text that is not a number makes parseFloat throw
     * NumberFormatException.
     */
    private String getfen(String outfen,float num){
        float returnfen ;
        returnfen = Float.parseFloat(outfen);
        returnfen *=num;
        if (returnfen>=100){
            returnfen = 100;
        }
        // The pattern ".0" forces exactly one fraction digit and no required integer digit, so a
        // value below 1 such as 0.5 prints as ".5". The decimal separator follows the default
        // locale.
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        String strfen = decimalFormat.format(returnfen);
        return strfen;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each tab branch shows its own marker image and pane and sets the other two to
            // INVISIBLE, which hides them but keeps their layout space.
            case R.id.yinyixing_relat:
                yingyixingimage.setVisibility(View.VISIBLE);
                guoxueimage.setVisibility(View.INVISIBLE);
                scwdimage.setVisibility(View.INVISIBLE);
                yinyixingLine.setVisibility(View.VISIBLE);
                guoxueLine.setVisibility(View.INVISIBLE);
                scwdLine.setVisibility(View.INVISIBLE);
                break;
            // Same pattern as above, selecting the second tab.
            case R.id.guoxueqiming_relat:
                yingyixingimage.setVisibility(View.INVISIBLE);
                guoxueimage.setVisibility(View.VISIBLE);
                scwdimage.setVisibility(View.INVISIBLE);
                yinyixingLine.setVisibility(View.INVISIBLE);
                guoxueLine.setVisibility(View.VISIBLE);
                scwdLine.setVisibility(View.INVISIBLE);
                break;
            // Same pattern as above, selecting the third tab.
            case R.id.sancaiwuge_relat:
                yingyixingimage.setVisibility(View.INVISIBLE);
                guoxueimage.setVisibility(View.INVISIBLE);
                scwdimage.setVisibility(View.VISIBLE);
                yinyixingLine.setVisibility(View.INVISIBLE);
                guoxueLine.setVisibility(View.INVISIBLE);
                scwdLine.setVisibility(View.VISIBLE);
                break;
            // The top back icon closes the screen the same way the back key does in onKeyDown.
            case R.id.top_back:
                finish();
                break;
            default:
                break;
        }
    }
}
