/*
 * Builds a two-button confirmation dialog whose message, button labels and click handling are
 * chosen by a numeric type code. newInstance stores that code in a static field, and createView
 * reads it when the view is inflated. Each code then gets either its own listener pair or the
 * shared default pair at the end of createView. Confirming reports ok("1") to callBack, except
 * type 6 with callBack2 set, which reports ok("") or cancel() to callBack2; otherwise cancelling
 * only dismisses.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.utils.DensityUtil;
import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.entity.IDialogCallBack;
import com.cynemex.ai37.entity.IDialogCallBack2;

/**
 * 公共Dialog
 */

public class PublicDialog extends AbsBaseCircleDialog {

    /**
     * Receives ok("1") on confirm for every type except type 6 with callBack2 set; it is called
     * without a null check, so it must be set before the user can confirm.
     */
    public IDialogCallBack callBack;
    /**
     * Only type 6 uses this, and only if it is non-null when createView runs; setting it after
     * inflation leaves the callBack listeners in place.
     */
    public IDialogCallBack2 callBack2;
    /**
     * Static, so every instance shares it: if another newInstance runs before this dialog's view
     * is inflated, this dialog shows the other type's content.
     */
    public static int type;
    /**
     * The dialog can be cancelled, but not by touching outside it; typemsg selects the content
     * built in createView.
     */
    public static PublicDialog newInstance(int typemsg) {
        type = typemsg;
        PublicDialog dialog = new PublicDialog();
        dialog.setCancelable(true);
        //点击外部可以 取消弹窗 消失
        dialog.setCanceledOnTouchOutside(false);
        //圆角弹出
        dialog.setRadius(10);
        //其他效果
        dialog.setBackgroundColor(Color.parseColor("#00000000"));
        return dialog;
    }


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {

        // The three views are looked up once and reused by every branch; each branch either
        // returns with its own listeners or falls through to the default listeners at the end.
        View dialogView = inflater.inflate(R.layout.dialog_public, container, false);
        TextView tvNoClick = dialogView.findViewById(R.id.tvnoclicks);
        TextView tvContext = dialogView.findViewById(R.id.tvContext);
        TextView tvClickYes = dialogView.findViewById(R.id.tvClickYes);
        // Types 1, 2, 3, 7, 9, 13, 15, 16, 17, 18, 23, 24, 91 and 92, and any unlisted code, set
        // only texts and then get the default listeners; types 2, 17 and 18 change just the
        // message and keep the layout's button labels.
        if(type == 1){
            tvContext.setText("是否删除收藏记录？");
            tvClickYes.setText("是");
            tvNoClick.setText("否 ");
        }else if(type == 2){
            tvContext.setText("是否确认退出应用？");
        }else if(type ==3){
            tvContext.setText("你还未同意并勾选用户协议 ！");
            tvClickYes.setText("知道了");
            // With the cancel button and viewPlace both gone, the confirm button is the only
            // choice; its click still goes through onDefaultConfirm and reports ok("1").
            tvNoClick.setVisibility(View.GONE);
            View viewPlace = dialogView.findViewById(R.id.viewPlace);
            viewPlace.setVisibility(View.GONE);

        }else if(type ==4){
            tvContext.setText("是否注销账号？注销后将\n会清除该账号所有数据！");
            tvClickYes.setText("注销");
            tvNoClick.setText("暂不");
            tvNoClick.setOnClickListener(view -> onCase4Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase4Confirm(view));
            return dialogView;
        }else if(type ==5){
            tvContext.setText("是否清空所有记录？");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
            tvNoClick.setOnClickListener(view -> onCase5Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase5Confirm(view));
            return dialogView;
        }else if(type ==6){
            tvContext.setText("是否确认退出本次操作？");
            tvClickYes.setText("是");
            tvNoClick.setText("否 ");
            // Decided once, at inflation: with callBack2 set, both buttons report to it; otherwise
            // cancel only dismisses and confirm reports ok("1") to callBack.
            if(callBack2 != null){
                tvClickYes.setOnClickListener(view -> onCase6Confirm(view));
                tvNoClick.setOnClickListener(view -> onCase6Cancel(view));
            }else{
                tvNoClick.setOnClickListener(view -> onCase6AltCancel(view));
                tvClickYes.setOnClickListener(view -> onCase6AltConfirm(view));
            }
            return dialogView;
        }else if(type ==7){
            tvContext.setText("还未登录，是否立即登录？");
            tvClickYes.setText("去登录");
            tvNoClick.setText("返回");
        }else if(type ==8){
            tvContext.setText("是否清空所有记录？");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
            tvNoClick.setOnClickListener(view -> onCase8Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase8Confirm(view));
            return dialogView;
        }else if(type ==9){
            tvContext.setText("是否删除该记录？");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
        }else if(type ==10){
            tvContext.setText("是否清空所有记录？");
            tvClickYes.setText("删除");
            tvNoClick.setText("暂不");
            tvNoClick.setOnClickListener(view -> onCase10Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase10Confirm(view));
            return dialogView;
        }else if(type ==11){
            tvContext.setText("是否清空所有记录");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
            tvNoClick.setOnClickListener(view -> onCase11Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase11Confirm(view));
            return dialogView;
        }else if(type ==12){
            tvContext.setText("是否退出账户？");
            tvClickYes.setText("退出账号");
            tvNoClick.setText("继续使用");
            tvNoClick.setOnClickListener(view -> onCase12Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase12Confirm(view));
            return dialogView;
        }else if(type ==13){
            tvContext.setText("保存和导出文件需要文件存储权限，是否现在去获取？");
            tvClickYes.setText("是");
            tvNoClick.setText("否 ");
        }else if(type ==14){
            tvContext.setText("是否删除上下文关联？");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
            tvNoClick.setOnClickListener(view -> onCase14Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase14Confirm(view));
            return dialogView;
        }else if(type ==15){
            tvContext.setText("获得文件存储权限才可以正常访问相册图片，请授予存储权限~");
            tvClickYes.setText("获取权限");
            tvNoClick.setText("取消");

        }else if(type ==16){
            tvContext.setText("退出结果页面后，请到文档生成\n记录中查看");
            tvClickYes.setText("知道了");
            tvNoClick.setVisibility(View.GONE);
            View viewPlace = dialogView.findViewById(R.id.viewPlace);
            viewPlace.setVisibility(View.GONE);

            // The cast requires the confirm button to sit in a LinearLayout; 190 dp is converted
            // to pixels for the device, about 570 px at a density of 3.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvClickYes.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(context, 190);
            tvClickYes.setLayoutParams(layoutParams);

        }else if(type ==17){
            tvContext.setText("未创建完成，是否放弃创建？");
        }else if(type ==18){
            tvContext.setText("是否放弃本次操作？");
        }else if(type ==19){
            tvContext.setText("此操作为VIP会员专享，请\n先解锁VIP会员！");
            tvClickYes.setText("解锁VIP");
            tvNoClick.setText("取消");
            tvNoClick.setOnClickListener(view -> onCase19Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase19Confirm(view));
            return dialogView;
        }else if(type ==20){
            tvContext.setText("确认删除该作品吗？");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
            tvNoClick.setOnClickListener(view -> onCase20Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase20Confirm(view));
            return dialogView;
        }else if(type ==21){
            tvContext.setText("确定下载此图片吗？");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
            tvNoClick.setOnClickListener(view -> onCase21Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase21Confirm(view));
            return dialogView;
        }else if(type ==22){
            tvContext.setText("是否确认删除记录？");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
            tvNoClick.setOnClickListener(view -> onCase22Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase22Confirm(view));
            return dialogView;
        }else if(type ==23){
            tvContext.setText("是否清空该记录？");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
        }else if(type ==24){
            tvContext.setText("导入文件需要文件存储权限，是否现在去获取？");
            tvClickYes.setText("是");
            tvNoClick.setText("否 ");
        }else if(type ==91){
            tvContext.setText("是否删除该内容？");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
        }else if(type ==92){
            // selectedChapterNumber is read once, when the view is built; later changes are not shown.
            tvContext.setText("是否删除章节"+MyApplication.getContext().selectedChapterNumber+"的全部内容?");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
        }else if(type ==102){
            tvContext.setText("是否删除该记录？");
            tvClickYes.setText("是");
            tvNoClick.setText("否");
            tvNoClick.setOnClickListener(view -> onCase102Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase102Confirm(view));
            return dialogView;
        }else if(type ==156){
            tvContext.setText("是否清除此应用历史记录？");
            tvClickYes.setText("删除");
            tvNoClick.setText("暂不");
            tvNoClick.setOnClickListener(view -> onCase156Cancel(view));
            tvClickYes.setOnClickListener(view -> onCase156Confirm(view));
            return dialogView;
        }
        // Default pair: confirm reports ok("1") and then dismisses, while cancel only dismisses
        // and notifies no callback.
        tvClickYes.setOnClickListener(view -> onDefaultConfirm(view));
        tvNoClick.setOnClickListener(view -> onDefaultCancel(view));
        return dialogView;
    }


    /**
     * Returns this so it can be chained onto newInstance, e.g.
     * PublicDialog.newInstance(2).setCallBack(cb).
     */
    public PublicDialog setCallBack(IDialogCallBack callBack){

        this.callBack = callBack;

        return this;
    }

    /**
     * Must be called before the view is inflated to affect type 6; it returns nothing, so it
     * cannot be chained like setCallBack.
     */
    public void setCallBack2(IDialogCallBack2 callBack2) {
        this.callBack2 = callBack2;
    }




    /**
     * Calls back before dismissing; most per-type confirm handlers dismiss first, and only type 12
     * keeps this order.
     */
    private void onDefaultConfirm(View view) {
        callBack.ok("1");
        dismiss();
    }

    private void onDefaultCancel(View view) {
        dismiss();
    }

    /**
     * Per-type cancel handlers only dismiss, so the caller learns of a cancel only through
     * callBack2 in type 6.
     */
    private void onCase4Cancel(View view) {
        dismiss();
    }

    private void onCase4Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase5Cancel(View view) {
        dismiss();
    }

    private void onCase5Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    /**
     * Passes an empty string rather than "1", so a callBack2 implementation cannot rely on the
     * value callBack receives.
     */
    private void onCase6Confirm(View view) {
        dismiss();
        callBack2.ok("");
    }

    /**
     * The only handler that reports a cancel to a callback.
     */
    private void onCase6Cancel(View view) {
        dismiss();
        callBack2.cancel();
    }

    /**
     * Used for type 6 when callBack2 was null at inflation; this pair behaves like the other
     * types' pairs.
     */
    private void onCase6AltCancel(View view) {
        dismiss();
    }

    private void onCase6AltConfirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase8Cancel(View view) {
        dismiss();
    }

    private void onCase8Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase10Cancel(View view) {
        dismiss();
    }

    private void onCase10Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase11Cancel(View view) {
        dismiss();
    }

    private void onCase11Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase12Cancel(View view) {
        dismiss();
    }

    /**
     * Calls back before dismissing, the same order as onDefaultConfirm.
     */
    private void onCase12Confirm(View view) {
        callBack.ok("1");
        dismiss();
    }

    private void onCase14Cancel(View view) {
        dismiss();
    }

    private void onCase14Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase19Cancel(View view) {
        dismiss();
    }

    private void onCase19Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase20Cancel(View view) {
        dismiss();
    }

    private void onCase20Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase21Cancel(View view) {
        dismiss();
    }

    private void onCase21Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase22Cancel(View view) {
        dismiss();
    }

    private void onCase22Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase102Cancel(View view) {
        dismiss();
    }

    private void onCase102Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

    private void onCase156Cancel(View view) {
        dismiss();
    }

    /**
     * A new type with its own buttons needs a branch in createView that sets both listeners and
     * returns, or it falls through to the default pair.
     */
    private void onCase156Confirm(View view) {
        dismiss();
        callBack.ok("1");
    }

}
