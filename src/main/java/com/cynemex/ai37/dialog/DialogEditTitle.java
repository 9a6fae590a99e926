/*
 * Edits a title in a single text field. The clear icon is shown or hidden depending on whether the
 * field holds text, and tapping it empties the field. The close icon hides the keyboard and
 * closes. The confirm button rejects an empty title with a toast before passing the text to the
 * callback. setTitleText only takes effect once createView has assigned titleInput.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import util.KeyboardUtils;
import utils.ToastUtils2;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.entity.IDialogCallBack;

/**
 * 编辑标题弹框
 */
public class DialogEditTitle extends AbsBaseCircleDialog {
   public IDialogCallBack callback;

 public   EditText titleInput;
    public static DialogEditTitle create() {
        DialogEditTitle  dialog = new  DialogEditTitle();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setWidth(0.8F);
        dialog.setRadius(10);
        dialog.setBackgroundColor(Color.parseColor("#ffffff"));
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_edit_title,container,false);
        // Held in a field so setTitleText can reach it after the view exists.
        titleInput= view.findViewById(R.id.password);
        //标题清空
        view.findViewById(R.id.imgClose).setOnClickListener(v -> titleInput.setText(""));
        //有内容时显示清空按钮
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows for any non-empty text. With empty text it is GONE, so it
                // takes no room in the layout.
                if (s.length()>0){
                    view.findViewById(R.id.imgClose).setVisibility(View.VISIBLE);
                }else {
                    view.findViewById(R.id.imgClose).setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        //关闭弹窗
        view.findViewById(R.id.closeImg).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(titleInput);
            dismiss();
        });
        //点击确定
        view.findViewById(R.id.tvClickYes).setOnClickListener(v -> {
            // An empty field shows a toast and keeps the dialog open. Text made only of spaces
            // still passes, because isEmpty checks length alone.
            if (TextUtils.isEmpty(titleInput.getText().toString())){
                ToastUtils2.show(context,"请输入标题");
                return;
            }
            KeyboardUtils.hideKeyboard(titleInput);
            callback.ok(titleInput.getText().toString());
            dismiss();
        });
        return view;
    }

    /**
     * If this is called before createView, titleInput is still null and the title is silently
     * dropped. It has to run after the view is created.
     */
    public void setTitleText(String title) {
        if (titleInput!=null){
            titleInput.setText(title);
        }
    }


    public void setDialog(IDialogCallBack callback2) {
        callback = callback2;
    }
}
