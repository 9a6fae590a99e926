/*
 * Shows an image decoded from the file at imagePath and closes when the relClick area is tapped.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;

/**
 * 图片弹框
 */
public class DialogImg extends AbsBaseCircleDialog {
 /**
  * Must be set before the view is created, because it is read only once, in createView.
  */
 public String imagePath;
 public ImageView imageView;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_img,container,false);
         imageView = view.findViewById(R.id.imgSet);
        //取消
        view.findViewById(R.id.relClick).setOnClickListener(this::onCloseClick);
        // With no path, the image view keeps its layout default. If decodeFile cannot read the
        // file it returns null, which leaves the image view empty.
        if (!TextUtils.isEmpty(imagePath)&&imageView!=null){
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        return view;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

}
