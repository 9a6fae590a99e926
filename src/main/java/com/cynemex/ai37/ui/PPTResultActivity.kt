/*
 * Shows a generated PPT in an embedded web view, either by polling a generation job until it
 * finishes or by opening a history entry whose URL arrives as the "type" extra. With an empty
 * type, init calls net, which polls progress on a network thread and then, on the main thread,
 * adds a PPTBean to the saved history and loads the preview through initWebview. With a type set,
 * the matching history entry is previewed directly. Saving goes through export, which reuses a
 * file already recorded in history or starts a download whose outcome returns as an EventBus event
 * to onRefreshEvent, which records the path and calls oversShared. The mOndestory flag is shared
 * by the worker thread, web callbacks and event handler, and stops each of them once onDestroy has
 * run.
 */
package com.cynemex.ai37.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import api.ppt.PptApiClient
import api.ppt.RequestSigner
import tools.FileOpener
import tools.PptDownloadTask
import utils.ToastUtils2
import com.alibaba.fastjson.JSON
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.xinguakeji.wendangzhizu.R
import com.cynemex.ai37.MyApplication
import com.cynemex.ai37.databinding.ActivityPptResultBinding
import com.cynemex.ai37.dialog.DialogPPTSave
import com.cynemex.ai37.dialog.PublicDialog
import com.cynemex.ai37.entity.EventRefresh
import com.cynemex.ai37.entity.PPTBean
import com.cynemex.ai37.entity.ProgressResponse
import com.cynemex.ai37.ext.ensureWriteAndReadPermission
import com.cynemex.ai37.net.AppExecutors
import com.cynemex.ai37.net.CacheUtils
import com.cynemex.ai37.net.constants.SysConfigEnum
import com.cynemex.ai37.util.NetworkUtils
import java.io.File
import java.net.URLEncoder
import java.util.LinkedList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PPTResultActivity : BaseActivity<ActivityPptResultBinding>() {
    /**
     * Last process value read from the progress answer; null until net sets it to 0 before its
     * polling loop.
     */
    private var progress: Int? = null
    /**
     * Kept in a field so onDestroy can cancel the request that is in flight on the network thread.
     */
    private var client: PptApiClient? = null
    /**
     * Stays true until the web page reports 100; onBackPressed uses it to pick dialog 6 or 16 and
     * to decide whether to post EVENTREFRESH29FINISH.
     */
    private var mLoading: Boolean? = true
    /**
     * Set only in onDestroy and read from the network thread, web callbacks, the main-thread
     * handler and the event handler, each of which stops touching views once it is true.
     */
    internal var mOndestory = false
    private var mAgentWeb: AgentWeb? = null
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_ppt_result
    }

    override fun isUserEvent(): Boolean {
        return true
    }

    /**
     * Null or empty selects generate mode; otherwise it is the pptUrl of a history entry and is
     * compared against PPTBean.pptUrl everywhere.
     */
    var type: String? = null//PPT文件地址
    /**
     * Loaded in init in history mode and filled by the result handler in generate mode; export and
     * onRefreshEvent dereference it with !!, so it must be set before a save is started.
     */
    var historyList: LinkedList<PPTBean>? = null
    /**
     * Download target: a fresh file from the save dialog in generate mode, or the entry's
     * downFilePath in history mode.
     */
    var file: File? = null
    /**
     * Set by the save dialog; "1" makes oversShared open the file with FileOpener, any other value
     * shows the saved path instead.
     */
    var saveMode: String? = null
    /**
     * True only between onResume and onPause. It lets onRefreshEvent tell whether this screen is in
     * the foreground.
     */
    private var flagOnResume = false
    override fun init() {
        if (intent != null) {
            type = intent.getStringExtra("type")
        }
        // An empty listener makes the loading overlay consume taps so they do not reach the views
        // under it.
        viewBinding.loadingLayout.setOnClickListener {}
        viewBinding.finishButton.setOnClickListener {
            EventBus.getDefault().post(EventRefresh(EventRefresh.EVENTREFRESH29FINISH))
            finish()
        }
        viewBinding.saveButton.setOnClickListener {
            DialogPPTSave.create().also {
                it.setDialog { mode ->
                    saveMode = mode
                    // In generate mode every save creates a new target file before export; in
                    // history mode export creates one only when no existing file is found.
                    ensureWriteAndReadPermission {
                        if (TextUtils.isEmpty(type)) {
                            file = NetworkUtils.createFile(this, ".ppt", "PPT__")
                        }
                        export()
                    }
                }

            }.show(supportFragmentManager, "DialogPPTSave")
        }
        if (TextUtils.isEmpty(type)) {
            this.getCustomTitle("")
            viewBinding.progressLayout.visibility = View.VISIBLE
            net()

        } else {
            viewBinding.saveText.text = "导出"
            viewBinding.deleteButton.visibility = View.VISIBLE
            viewBinding.actionLayout.visibility = View.VISIBLE
            this.getCustomTitle("PPT创作记录详情")
            historyList = NetworkUtils.loadHistory()//获取历史
            viewBinding.deleteButton.setOnClickListener { _ ->
                PublicDialog.newInstance(9).also {
                    it.setCallBack { _ ->
                        historyList?.forEach { history ->
                            if (history.pptUrl == type) {
                                historyList!!.remove(history)
                                NetworkUtils.saveHistory(historyList)
                                finish()
                                //已删除，结束遍历
                                return@setCallBack
                            }

                        }

                    }
                }.show(supportFragmentManager, "publicDialog9")
            }
            // If several entries share this URL, the last one processed wins for the title, and
            // file keeps the last non-empty downFilePath; title2 takes priority over title, and
            // the title is hidden when both are empty.
            historyList?.forEach {
                if (it.pptUrl == type) {
                    if (!TextUtils.isEmpty(it.downFilePath)) {
                        file = File(it.downFilePath)
                    }
                    if (!TextUtils.isEmpty(it.title2)) {
                        viewBinding.titleText.text = it.title2
                        viewBinding.titleText.visibility = View.VISIBLE
                    } else if (!TextUtils.isEmpty(it.title)) {
                        viewBinding.titleText.text = it.title
                        viewBinding.titleText.visibility = View.VISIBLE
                    } else {
                        viewBinding.titleText.visibility = View.GONE
                    }
                }
            }
            viewBinding.saveButton.visibility = View.VISIBLE//保存


            // type is non-empty in this branch, so the !! cannot fail here.
            initWebview(type!!)
        }
        findViewById<ImageView>(R.id.imgClickFinish)
            .setOnClickListener {
                onBackPressed()
            }
    }

    /**
     * An empty URL returns without creating a web view, leaving the loading layout in place.
     * Otherwise the PPT URL is URL-encoded into the query of a conversion service that renders it
     * as HTML, and mAgentWeb is replaced by the new instance.
     */
    internal fun initWebview(pptUrl: String) {
        if (TextUtils.isEmpty(pptUrl)) return
        val xurl = "https://www.xdocin.com/xdoc?_func=to&_format=html&_cache=true&_xdoc=" +
            URLEncoder.encode(pptUrl, "UTF-8")
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(viewBinding.webContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(-1, 0)
            .setWebChromeClient(mWebChromeClient)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .createAgentWeb()
            .ready()
            .go(xurl)

    }

    /**
     * Created with the activity, so it already exists when init or the result handler calls
     * initWebview.
     */
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Web callbacks may still arrive after onDestroy, and the view updates below must not
            // run then.
            if (mOndestory) return
            if (newProgress == 100) {
                if (mOndestory) return
                viewBinding.loadingLayout.visibility = View.GONE
                viewBinding.resultLayout.visibility = View.VISIBLE
                viewBinding.webContainer.visibility = View.VISIBLE
                mLoading = false
                // Only generate mode shows these here; history mode made the save button visible
                // in init already, and there the finish button stays hidden.
                if (TextUtils.isEmpty(type)) {
                    viewBinding.saveButton.visibility = View.VISIBLE
                    viewBinding.finishButton.visibility = View.VISIBLE
                }
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        // A custom view such as full-screen video hides the title bar; onHideCustomView restores
        // it.
        override fun onShowCustomView(
            view: View,
            callback: CustomViewCallback
        ) {
            viewBinding.titleLayout.visibility = View.GONE
            super.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            viewBinding.titleLayout.visibility = View.VISIBLE
            super.onHideCustomView()
        }
    }
    private fun net() {

        AppExecutors.runNetworkIO {
            // The timestamp is in seconds and the signature is computed once, so every poll in the
            // loop sends the same timestamp and signature.
            val timestamp = System.currentTimeMillis() / 1000
            val timestampStr = timestamp.toString()
            val signature = RequestSigner().sign(CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.keyName, ""),CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.keyName, ""), timestamp)
            client = PptApiClient("https://zwapi.xfyun.cn")
            try {
                progress = 0
                // Polls every 2 seconds until the reported process reaches 100 or the screen is
                // destroyed. An answer without data (a failure code) ends the loop for the handler
                // below; a request failure leaves it through the outer catch, which reports it.
                while (progress!! < 100 && !mOndestory) {//循环查询进度，直到达到100或页面销毁
                    // The create response's sid identifies the job; MyApplication's createResponse
                    // must be filled before this screen starts in generate mode.
                    val progressResult = client!!.getProgress(
                        CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.keyName, ""),
                        timestampStr,
                        signature,
                        MyApplication.getContext().createResponse.data.sid
                    )
                    val progressResponse: ProgressResponse? = JSON.parseObject(
                        progressResult,
                        ProgressResponse::class.java
                    )
                    this.progressResponse = progressResponse
                    // A missing response, data or process leaves the loop with progress unchanged,
                    // and the handler then reports the failure from progressResponse.
                    progress = progressResponse?.data?.process ?: break
                    runOnUiThread {
                        viewBinding.progressText.text = "$progress%"
                        Log.e("url", "$progressResult=progressResult")
                    }
                    if (progress!! < 100) {
                        Thread.sleep(2000L)
                    } else {
                        break
                    }
                }
                // Leaving here skips both the finish broadcast and the result handler when the
                // screen closed during polling.
                if (mOndestory) return@runNetworkIO
                // Every subscriber receives this, this activity included. onRefreshEvent finishes
                // this screen if it is not resumed at that moment.
                EventBus.getDefault().post(EventRefresh(EventRefresh.EVENTREFRESH15_FINISH2))
                // A Handler on the main looper moves the result work onto the UI thread; the
                // message code 1 is never read, since handleMessage ignores msg.
                object : Handler(
                    Looper.getMainLooper()
                ) {
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        try {
                            // A null answer or any non-zero code counts as failure; the toast
                            // shows the code when there is one, and the save and finish buttons
                            // are hidden.
                            if (progressResponse == null || progressResponse?.code != 0) {
                                if (progressResponse != null) {
                                    ToastUtils2.show(
                                        this@PPTResultActivity,
                                        "PPT生成失败 code=" + progressResponse?.code
                                    )
                                } else {
                                    ToastUtils2.show(this@PPTResultActivity, "PPT生成失败")
                                }
                                viewBinding.saveButton.visibility = View.GONE
                                viewBinding.finishButton.visibility = View.GONE
                                return
                            }
                            // With no URL there is nothing to preview, so the progress layout
                            // simply stays visible.
                            if (TextUtils.isEmpty(progressResponse!!.data.pptUrl)) {
                                return
                            }
                            // loadHistory can return null, in which case a new list is started so
                            // this first entry can still be saved.
                            var history = NetworkUtils.loadHistory()//获取历史
                            if (history == null) {
                                history = LinkedList()
                            }
                            val pptBean = PPTBean()
                            pptBean.pptUrl = progressResponse!!.data.pptUrl
                            // Cover preference is the create response's cover first. The outline
                            // cover is used only when generateMode is 0.
                            if (MyApplication.getContext().createResponse != null && MyApplication.getContext().createResponse.data != null && !TextUtils.isEmpty(MyApplication.getContext().createResponse.data.coverImgSrc)) {
                                pptBean.coverUrl = MyApplication.getContext().createResponse.data.coverImgSrc
                            } else if (MyApplication.getContext().outlineResponse != null && MyApplication.getContext().outlineResponse.data != null && !TextUtils.isEmpty(
                                    MyApplication.getContext().outlineResponse.data.coverImgSrc
                                ) && MyApplication.getContext().generateMode == 0
                            ) {
                                pptBean.coverUrl = MyApplication.getContext().outlineResponse.data.coverImgSrc
                            }
                            if (mOndestory) return
                            // Missing outline or mode data is swallowed here, leaving title2 and
                            // sid unset while the entry is still saved.
                            try {
                                if (MyApplication.getContext().generateMode == 0) {
                                    pptBean.title2 = MyApplication.getContext().outlineResponse.data.outlineFormat.title
                                    pptBean.sid = MyApplication.getContext().outlineResponse.data.sid
                                } else {
                                    pptBean.sid = MyApplication.getContext().sid
                                    pptBean.title2 = MyApplication.getContext().pptTitle
                                }
                            } catch (e: Exception) {
                            }

                            // title is always the app's pptTitle, while title2 depends on the
                            // mode; the header below shows title2 when it is not empty.
                            pptBean.title = MyApplication.getContext().pptTitle
                            pptBean.time = System.currentTimeMillis()
                            history.add(pptBean)
                            // Keeps a copy in the field so export and onRefreshEvent can later find
                            // this entry by `pptUrl`.
                            historyList = LinkedList(history)
                            NetworkUtils.saveHistory(historyList)

                            getCustomTitle("已生成PPT")
                            val imgClickFinish = findViewById<ImageView>(R.id.imgClickFinish)
                            imgClickFinish.setOnClickListener { onBackPressed() }
                            //这里用的是url
                            viewBinding.titleText.text = if (TextUtils.isEmpty(pptBean.title2)) pptBean.title else pptBean.title2
                            viewBinding.titleText.visibility = if (TextUtils.isEmpty(viewBinding.titleText.text)) View.GONE else View.VISIBLE
                            viewBinding.progressLayout.visibility = View.GONE
                            viewBinding.actionLayout.visibility = View.VISIBLE
                            // The preview loads only after the history entry exists, so export can
                            // later find it by URL.
                            initWebview(pptBean.pptUrl)

                        } catch (e: Exception) {
                            return
                        }
                    }
                }.sendEmptyMessage(1)
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    if (!mOndestory) ToastUtils2.show(this@PPTResultActivity, "PPT生成失败")
                }
            }
        }
    }

    /**
     * Written by the network thread on each poll and read on the main thread by the handler,
     * export, oversShared and onRefreshEvent.
     */
    var progressResponse: ProgressResponse? = null

    /**
     * The loading dialog stays up until onRefreshEvent receives EVENTREFRESH26 or EVENTREFRESH25.
     */
    private fun downFile(xurl: String, savePath: String) {
        // The task reports success or failure only through EVENTREFRESH26 or EVENTREFRESH25, which
        // onRefreshEvent handles.
        PptDownloadTask(this).execute(xurl, savePath)

        if (!TextUtils.isEmpty(saveMode) && saveMode == "1") {
            showLoadDialog(false, "正在分享...")
        } else {
            showLoadDialog(false, "正在保存文件...")
        }
    }

    //点击保存
    internal fun export() {
        // In generate mode a history entry for the current URL that already has downFilePath skips
        // the download and goes straight to oversShared; otherwise the PPT is downloaded into
        // file, which the save dialog has just created.
        if (mOndestory) return
        if (TextUtils.isEmpty(type)) {
            //这里用的是url
            historyList!!.forEach {
                if (it.pptUrl == progressResponse!!.data.pptUrl) {
                    if (!TextUtils.isEmpty(it.downFilePath)) {
                        oversShared()
                        return
                    }
                }
            }
            downFile(progressResponse!!.data.pptUrl, file!!.absolutePath)
        } else {
            // In history mode, an existing `file` means the PPT was downloaded before, so it is
            // shared or reported without downloading again.
            if (file != null && file!!.exists()) {
                oversShared()
            } else {
                file = NetworkUtils.createFile(this, ".ppt", "PPT__")
                downFile(type!!, file!!.absolutePath)
            }
        }
    }

    private fun oversShared() {

        // Mode "1" opens the file through FileOpener after the install check from NetworkUtils;
        // other modes only report where the file was saved.
        if (saveMode == "1") {
            if (!NetworkUtils.isWeChatInstalled(this)) {
                ToastUtils2.show(this, "未安装微信")
                return
            }
            // Generate mode prefers the path recorded in history for the current URL and falls
            // back to file when none is found or the lookup throws.
            if (TextUtils.isEmpty(type)) {
                try {
                    historyList!!.forEach {
                        if (it.pptUrl == progressResponse!!.data.pptUrl) {
                            if (!TextUtils.isEmpty(it.downFilePath)) {
                                FileOpener.open(this, File(it.downFilePath), "application/vnd.ms-powerpoint")
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                FileOpener.open(this, file, "application/vnd.ms-powerpoint")
            } else {
                FileOpener.open(this, file, "application/vnd.ms-powerpoint")
            }
        } else {
            ToastUtils2.show(this, "保存成功,位置：${file!!.absolutePath}")
        }
    }

    /**
     * Runs on the main thread. Download success records the file path on every history entry
     * matching the current URL (generate mode) or type (history mode), saving the list after each
     * match, and then calls oversShared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EventRefresh?) {
        try {
            if (mOndestory) return
            if (event!!.path == EventRefresh.EVENTREFRESH26) {
                hideLoadDialog()
                if (TextUtils.isEmpty(type)) {
                    //这里用的是url
                    historyList!!.forEach {
                        if (it.pptUrl == progressResponse!!.data.pptUrl) {
                            it.downFilePath = file!!.absolutePath
                            NetworkUtils.saveHistory(historyList)
                        }
                    }
                } else {
                    historyList!!.forEach {
                        if (it.pptUrl == type) {
                            it.downFilePath = file!!.absolutePath
                            NetworkUtils.saveHistory(historyList)
                        }
                    }
                }
                oversShared()
            } else if (EventRefresh.EVENTREFRESH25 == event.path) {
                ToastUtils2.show(this, "下载PPT失败")
                hideLoadDialog()
            } else if (event.path == EventRefresh.EVENTREFRESH15_FINISH2) {
                    if (!flagOnResume) {
                        finish()
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, for example a null historyList or file behind the !!, still closes
            // the loading dialog so the screen is not left blocked.
            hideLoadDialog()
        }
    }

    override fun onBackPressed() {
        if (TextUtils.isEmpty(type)) {
            // In generate mode leaving always asks for confirmation: dialog 6 while the preview is
            // loading and 16 afterwards. Confirming after load posts the same finish event as the
            // finish button.
            PublicDialog.newInstance(if (mLoading == true) 6 else 16).also {
                it.setCallBack { _ ->
                    if (mLoading == false) {
                        EventBus.getDefault().post(EventRefresh(EventRefresh.EVENTREFRESH29FINISH))
                    }
                    finish()
                }
            }.show(supportFragmentManager, "PublicDialog8");
        } else {
            super.onBackPressed()
        }
    }

    public override fun onDestroy() {
        // Cancelling first makes the polling thread's blocked request fail quickly. Its catch
        // posts a toast that runs on the main thread only after this method has set mOndestory, so
        // the toast is skipped.
        client?.currentCall?.cancel()
        mAgentWeb?.webLifeCycle?.onDestroy()
        mOndestory = true
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that EVENTREFRESH15_FINISH2 closes this screen while another screen is in
        // front.
        flagOnResume  = false
    }

    override fun onResume() {
        super.onResume()
        flagOnResume  = true
    }

    companion object {
        @JvmStatic
        fun startIntent(context: Context, type: String) {
            val intent = Intent(
                context,
                PPTResultActivity::class.java
            )
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun isUserADControl(): Boolean {
        return true
    }
}
