package com.cynemex.ai37.ext

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cynemex.ai37.dialog.PublicDialog
import com.cynemex.ai37.net.BaseDto
import com.cynemex.ai37.net.CacheUtils
import com.cynemex.ai37.net.HttpUtils
import com.cynemex.ai37.net.constants.FeatureEnum
import com.cynemex.ai37.ui.BaseActivity
import com.cynemex.ai37.ui.PayActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pay.PayStatus
import utils.ToastUtils2

/**
 * Fetches the signed-in user's use count of every key that counts towards the same feature as key
 * from the app's server into CacheUtils, then runs block; a failed fetch shows its message and
 * runs nothing.
 */
fun FragmentActivity.getAiUseCount(key: String, block: () -> Unit) {
    val base = this as? BaseActivity<*>
    base?.showLoadDialog(false)
    lifecycleScope.launch {
        val responses = withContext(Dispatchers.IO) {
            FeatureEnum.ofUseKey(key).useKeys.associateWith {
                HttpUtils.getInstance().post("getUseCount", UseCountDto(it), UseCountVO::class.java)
            }
        }
        base?.hideLoadDialog()
        val failed = responses.values.firstOrNull { !it.success() || it.data == null }
        if (failed == null) {
            responses.forEach { (useKey, response) -> CacheUtils.setUseCount(useKey, response.data!!.count) }
            block()
        } else {
            ToastUtils2.show(this@getAiUseCount, failed.msg ?: "获取使用次数失败，请重试")
        }
    }
}

/**
 * Runs block when no pay applies or the feature still has free uses; otherwise asks to unlock VIP
 * (PublicDialog 19), whose button opens PayActivity.
 */
fun FragmentActivity.ensureUsePay(key: String, block: () -> Unit) {
    if (!(PayStatus.isPayRequired() || CacheUtils.isNeedPay()) || CacheUtils.canUse(FeatureEnum.ofUseKey(key))) {
        block()
        return
    }
    PublicDialog.newInstance(19)
        .setCallBack { startActivity(Intent(this, PayActivity::class.java)) }
        .show(supportFragmentManager, "PublicDialog19")
}

private class UseCountDto(val key: String) : BaseDto()

private class UseCountVO(val count: Int)
