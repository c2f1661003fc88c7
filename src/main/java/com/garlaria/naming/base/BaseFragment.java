/*
 * Provides a fragment base that caches the hosting app's myApplication object when created and
 * lets subclasses open a modal login dialog. The dialog joins a "user agreement" link and a
 * "privacy policy" link into one line of text, shows a checkbox that starts checked, and shows a
 * login button. The login button is the only path to login(), and it works only while the checkbox
 * is selected.
 */
package com.garlaria.naming.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garlaria.naming.R;
import com.garlaria.naming.activity.appPrivacyAgreementActivity;
import com.garlaria.naming.activity.appUseAgreementActivity;
import com.garlaria.naming.jsonBean.myApplication;

public class BaseFragment extends Fragment {

    protected Dialog dialog;
    private myApplication myApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the hosting activity's Application is a myApplication, and it throws
        // ClassCastException otherwise; getActivity() is non-null here because onCreate runs after
        // the fragment is attached.
        myApplication = (myApplication) getActivity().getApplication();
    }

    private void login(){
        // Hands the application's own api object back into its code-request method, so login needs
        // onCreate to have run first.
        myApplication.getWeChatCode(myApplication.getApi());
    }
    /*
    弹出窗登录
     */
    protected void showlogindialog(){
        // Each call builds a new Dialog and overwrites the protected field, so the listeners below
        // and any subclass dismiss the most recent dialog.
        dialog = new Dialog(getActivity(),R.style.NormalDialogStyle);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.show_sign_dialog, null, false);
        dialog.addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        double width = getResources().getDisplayMetrics().widthPixels;
        // The dialog is 68% of the screen width, truncated to an int: a 1080px-wide screen gives
        // 0.68 * 1080 = 734.4, stored as 734.
        lp.width = (int)(0.68 * width);
        lp.gravity= Gravity.CENTER;
        dialog.setContentView(view,lp);
        // Touching outside does not close the dialog, so it closes only through the back image or
        // the accepted login tap.
        dialog.setCanceledOnTouchOutside(false);

        //初始化组件
        ImageView backButton = (ImageView)view.findViewById(R.id.login_back);
        LinearLayout loginWxButton = (LinearLayout)view.findViewById(R.id.login_wx_btn);
        TextView loginText = (TextView)view.findViewById(R.id.login_text);
        final ImageView logincheckbox = (ImageView)view.findViewById(R.id.login_checkbox);
        // Starting selected means the login button works without an extra tap on the checkbox.
        logincheckbox.setSelected(true);
        SpannableString msp1 = new SpannableString("《用户协议》");
        SpannableString msp2 = new SpannableString("《隐私政策》");
        // The range 0 to 6 covers all six characters of the bracketed title, so the whole text is
        // tappable; EXCLUSIVE_EXCLUSIVE keeps text appended after it from joining the span.
        msp2.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getActivity(), appPrivacyAgreementActivity.class));
            }
        },0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp1.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getActivity(), appUseAgreementActivity.class));
            }
        },0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginText.setText("登录即表示同意");
        loginText.append(msp1);
        loginText.append("及");
        loginText.append(msp2);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans, so the
        // two agreement screens would not open.
        loginText.setMovementMethod(LinkMovementMethod.getInstance());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        loginWxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the checkbox is cleared, the tap does nothing and gives no feedback; the
                // dialog stays open.
                if (logincheckbox.isSelected()){
                    dialog.dismiss();
                    login();
                }
            }
        });
        logincheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the selection state, which serves as the only record of whether the user
                // agreed.
                if (logincheckbox.isSelected()){
                    logincheckbox.setSelected(false);
                }else{
                    logincheckbox.setSelected(true);
                }
            }
        });
        // Shown last, after every listener is attached, so no tap can reach a view before its
        // handler exists.
        dialog.show();
    }
}
