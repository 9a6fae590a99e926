package com.cynemex.ai37.ext

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cynemex.ai37.dialog.PublicDialog
import com.cynemex.ai37.util.PermissionUtils
import permission.PermissionUtils.hasPermission
import utils.ToastUtils2

/**
 * Runs block once the app may write and read the files it saves and shares: at once from Android
 * 10 on (its own storage needs no permission) or when granted; otherwise asks (PublicDialog 13,
 * then the system) and runs block only when the user grants it.
 */
fun FragmentActivity.ensureWriteAndReadPermission(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtils.STORAGE.all { hasPermission(this, it) }) {
        block()
        return
    }
    PublicDialog.newInstance(13).setCallBack {
        PermissionUtils.requestPermission(this, "存储权限，用于保存和分享PPT文件", PermissionUtils.STORAGE,
            object : PermissionUtils.PermissionCallback {
                override fun onConsent() = block()
                override fun onReject() = ToastUtils2.show(this@ensureWriteAndReadPermission, "未获得存储权限，无法保存文件")
            })
    }.show(supportFragmentManager, "PublicDialog13")
}

fun Fragment.ensureWriteAndReadPermission(block: () -> Unit) = requireActivity().ensureWriteAndReadPermission(block)
