/*
 * Resets a password from an order number. The confirm button checks the three fields in order,
 * shows a loading overlay, and sends the order number and new password through HttpManager. Both
 * the success and error callbacks post back through the view to hide the overlay and show a toast,
 * and only success closes the dialog. A help link closes the dialog and opens
 * PasswordHelpActivity.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import utils.ToastUtils2;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.net.HttpManager;
import com.cynemex.ai37.net.common.vo.FindUserPasswordByOrderVO;
import com.cynemex.ai37.ui.PasswordHelpActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码找回弹框
 */
public class DialogPassWord extends AbsBaseCircleDialog {


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_password,container,false);
        //找回流程
        view.findViewById(R.id.linClickHelp).setOnClickListener(v -> {
            dismiss();
            startActivity(new Intent(context, PasswordHelpActivity.class));

        });

        //关闭弹窗
        view.findViewById(R.id.imgClose).setOnClickListener(v -> dismiss());
        EditText orderNumber = view.findViewById(R.id.name);
        EditText password = view.findViewById(R.id.pass);
        EditText passwordAgain = view.findViewById(R.id.pass2);
        view.findViewById(R.id.tvClickYes).setOnClickListener(v -> resetPassword(orderNumber, context, password, passwordAgain, view, v));
        return view;
    }

    /**
     * The checks stop at the first failure, each with its own toast: an empty order number, then a
     * length outside 6 to 16, then any listed symbol, then a mismatch with the repeated password.
     * For example, "abc12" fails on length and "abc12!" fails on the symbol check.
     */
    private void resetPassword(EditText orderNumber, Context context, EditText password, EditText passwordAgain, View view, View v) {
        if (TextUtils.isEmpty(orderNumber.getText().toString())) {
            ToastUtils2.show(context,"请输入商户单号");
            return;
        }
        if (password.getText().toString().length()<6||password.getText().toString().length()>16) {
            ToastUtils2.show(context,"请输入6-16位的密码");
            return;
        }
        if (hasSpecialChar(password.getText().toString())){
            ToastUtils2.show(context,"密码只能输入字母和数字");
            return;
        }

        if (!password.getText().toString().equals(passwordAgain.getText().toString())){
            ToastUtils2.show(context,"两次密码输入不一致");
            return;
        }

        // The overlay stays visible until one of the two callbacks hides it.
        view.findViewById(R.id.rootVisiblePassword).setVisibility(View.VISIBLE);

        HttpManager.findUserPasswordByOrder(orderNumber.getText().toString(), password.getText().toString(), new HttpManager.IFindUserPasswordByOrderVO() {
            @Override
            public void callbackIFindUserPasswordByOrderVO(FindUserPasswordByOrderVO result) {
                // Posting through the view moves the overlay change, dismiss and toast onto the
                // main thread, whichever thread delivers the result.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.findViewById(R.id.rootVisiblePassword).setVisibility(View.GONE);
                        dismiss();
                        ToastUtils2.show(context,"重置成功");
                    }
                });
            }

            @Override
            public void error(String e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.findViewById(R.id.rootVisiblePassword).setVisibility(View.GONE);
                        // The server's error text is shown as it is, and the dialog stays open for
                        // another try.
                        ToastUtils2.show(context,e);
                    }
                });
            }
        });
    }

    /**
     * Matches a single character from the listed ASCII and full-width punctuation. find succeeds
     * on any occurrence anywhere in s, so one such symbol is enough to return true.
     */
    public final boolean hasSpecialChar(String s) {
        String regExp = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(s);

         return m.find();
    }
}
