package tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import utils.ToastUtils2;

/**
 * Hands a downloaded file to other apps (WeChat among them) through the app's FileProvider: the
 * share sheet with the file attached and read access granted.
 */
public class FileOpener {
    public static void open(Context context, File file, String mimeType) {
        if (file == null || !file.exists()) {
            ToastUtils2.show(context, "文件不存在");
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeType);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, "分享PPT");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
