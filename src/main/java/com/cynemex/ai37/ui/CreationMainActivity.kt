/*
 * Runs the screen where a presentation is created from a topic, free text, an uploaded document or
 * an outline, with a template picked from a grid loaded from a remote service. Settings are not
 * passed between screens as extras but stored in fields of the shared MyApplication context, which
 * later screens read. init resets those fields, applies the start mode with setTag and builds the
 * template grid, whose list net loads on a network thread. The create button checks login and
 * input, then reaches toLineOut, where a dialog picks either outline editing or direct creation.
 * Background blocks check mFlagTagOndestory, set in onDestroy, before touching views.
 */
package com.cynemex.ai37.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import tools.LayoutUtils
import utils.ToastUtils2

import api.ppt.PptApiClient
import api.ppt.RequestSigner

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xinguakeji.wendangzhizu.R
import com.cynemex.ai37.MyApplication
import com.cynemex.ai37.databinding.ActivityCreationMainBinding
import com.cynemex.ai37.dialog.DialogCreateStyle
import com.cynemex.ai37.dialog.DialogNetAffirm
import com.cynemex.ai37.dialog.PublicDialog
import com.cynemex.ai37.entity.CreateResponse
import com.cynemex.ai37.entity.EventRefresh
import com.cynemex.ai37.entity.IDialogCallBack
import com.cynemex.ai37.ext.ensureUsePay
import com.cynemex.ai37.ext.getAiUseCount
import com.cynemex.ai37.net.AppExecutors
import com.cynemex.ai37.net.CacheUtils
import com.cynemex.ai37.net.ai.AiInterface
import com.cynemex.ai37.net.common.dto.ThemeDto
import com.cynemex.ai37.net.constants.SysConfigEnum
import com.cynemex.ai37.ui.adapter.DataListAdapter
import com.cynemex.ai37.util.NetworkUtils
import com.cynemex.ai37.util.PermissionUtils
import com.cynemex.ai37.util.pickvideo.beans.NormalFile

import java.io.File
import java.io.IOException

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CreationMainActivity : BaseActivity<ActivityCreationMainBinding>() {


    /**
     * Start mode read from the "type" extra in init and handed to setTag; stays 0 (topic) when the
     * extra is absent.
     */
    private var type = 0
    /**
     * Parsed template list, null until net gets a non-empty records string; adapter positions
     * match its indexes because the adapter is filled from this same list.
     */
    private var templates: List<ThemeDto>? = null
    private var dataListAdapter: DataListAdapter? = null
    /**
     * Replaced by a new client on every net or toLineOut request, so onDestroy can reach and
     * cancel only the most recent one.
     */
    private var client: PptApiClient? = null
    /**
     * Set to true in onDestroy; each background branch and each main-thread handler checks it
     * before showing toasts, dialogs or views.
     */
    var mFlagTagOndestory = false
    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires; returns from the all-files
     * settings screen land here.
     */
    private val mySaveActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code is ignored; access is checked again, and the picker opens only if the
        // user actually granted it, with the same 512 request code onActivityResult expects.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                startActivityForResult(Intent(this, PictureAllActivity::class.java), 512)
            }
        }
    }

    companion object {
        @JvmStatic
        fun startIntent(context: Context, type: Int) {
            val intent = Intent(context, CreationMainActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_creation_main
    }

    override fun isUserEvent(): Boolean {
        return true
    }

    /**
     * Order matters: listeners first, then the shared fields are reset, then setTag applies the
     * mode, and only then does adapterTheme start the template request.
     */
    override fun init() {
        if (intent != null) {
            type = intent.getIntExtra("type", 0)
        }
        viewBinding.ivBack.setOnClickListener { v -> finish() }
        viewBinding.tvSwitchMode.setOnClickListener { v ->
            val create = DialogCreateStyle.create()
            // The dialog passes the mode back as a string; toInt throws NumberFormatException on
            // anything non-numeric.
            create.setDialog { s -> setTag(s.toInt()) }
            create.show(supportFragmentManager, "dialogcreate")
        }

        // Layout is re-adjusted on every scroll step, not just when scrolling ends.
        viewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            LayoutUtils.adjustLayout(
                this@CreationMainActivity
            )
        })
        // Clearing the file nulls selectedFile, so document-mode creation toasts again, and shows
        // ivUpload, which the panelDocument click needs before it opens the picker again.
        viewBinding.ivFileClear.setOnClickListener { v ->
            MyApplication.getContext().selectedFile = null
            viewBinding.ivUpload.visibility = View.VISIBLE
            viewBinding.tvUploadHint.visibility = View.VISIBLE
            viewBinding.ivFileIcon.visibility = View.GONE
            viewBinding.ivFileClear.visibility = View.GONE
            viewBinding.tvFileName.visibility = View.GONE
        }
        // A blank cached user name counts as logged out: dialog type 7 appears, and its ok opens
        // LoginActivity without going on to creation.
        viewBinding.tvCreate.setOnClickListener { v ->
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                val dialog = PublicDialog.newInstance(7)
                dialog.setCallBack(object : IDialogCallBack {
                    override fun ok(tag: String) {
                        startActivity(Intent(this@CreationMainActivity, LoginActivity::class.java))
                    }
                })
                dialog.show(supportFragmentManager, "PublicDialog")
                return@setOnClickListener
            }

            // Topic mode needs text in etTopic and text mode needs text in etText; both checks trim,
            // but the untrimmed text is what gets sent.
            if (MyApplication.getContext().tagType == 0 && TextUtils.isEmpty(
                    viewBinding.etTopic.getText().toString().trim()
                )
            ) {
                ToastUtils2.show(this@CreationMainActivity, "请输入正确的文本")
            } else if (MyApplication.getContext().tagType == 0) {
                // toLineOut runs only if both getAiUseCount and ensureUsePay call their lambdas,
                // always with the same usage key.
                getAiUseCount("USE_NUMBERMY_PPT") {
                    ensureUsePay("USE_NUMBERMY_PPT") {
                        MyApplication.getContext().inputText = viewBinding.etTopic.getText().toString()
                        toLineOut()
                    }
                }
            } else if (MyApplication.getContext().tagType == 1 && TextUtils.isEmpty(
                    viewBinding.etText.getText().toString().trim()
                )
            ) {
                ToastUtils2.show(this@CreationMainActivity, "请输入正确的文本")
            } else {
                getAiUseCount("USE_NUMBERMY_PPT") {
                    ensureUsePay("USE_NUMBERMY_PPT") {

                        // isOutlineMode is checked before isDocumentMode; setTag never sets both,
                        // so only one branch applies.
                        if (MyApplication.getContext().isOutlineMode) {
                            if (TextUtils.isEmpty(viewBinding.etOutline.getText().toString().trim())) {
                                ToastUtils2.show(this@CreationMainActivity, "请输入正确的文本")
                            } else {
                                MyApplication.getContext().inputText = viewBinding.etOutline.getText().toString()
                                toLineOut()
                            }

                        } else if (MyApplication.getContext().isDocumentMode) {
                            if (MyApplication.getContext().selectedFile == null) {
                                ToastUtils2.show(this@CreationMainActivity, "请上传文档")
                            } else {
                                // Document mode sends the file, not text, so inputText is emptied
                                // and toLineOut takes the createPptByFile path.
                                MyApplication.getContext().inputText = ""
                                toLineOut()
                            }

                        } else {
                            // Any other tagType also reaches here and sends empty text.
                            MyApplication.getContext().inputText =
                                if (MyApplication.getContext().tagType == 1) viewBinding.etText.getText()
                                    .toString() else ""
                            toLineOut()
                        }

                    }
                }
            }
        }
        // watcher is a property initializer, so it is already built when init runs even though it
        // is declared further down.
        viewBinding.etText.addTextChangedListener(watcher)
        viewBinding.tvTextClearOff.setOnClickListener { v -> viewBinding.etText.setText("") }
        viewBinding.tvTextClear.setOnClickListener { v -> viewBinding.etText.setText("") }
        viewBinding.tvOutlineClearOff.setOnClickListener { v -> viewBinding.etOutline.setText("") }
        viewBinding.tvOutlineClear.setOnClickListener { v -> viewBinding.etOutline.setText("") }
        viewBinding.tvHowToUse.setOnClickListener { v -> HowToUseActivity.startIntent(this@CreationMainActivity) }
        // Setting the sample text fires the outline watcher, which updates the counter and swaps
        // the clear buttons.
        viewBinding.tvOutlineSample.setOnClickListener { v ->
            viewBinding.etOutline.setText(getString(R.string.dgsl))
            LayoutUtils.adjustLayout(this@CreationMainActivity)
        }
        viewBinding.etOutline.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Two clear controls swap visibility: tvOutlineClear while text exists,
            // tvOutlineClearOff while the field is empty; both clear the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.length > 0) {
                    viewBinding.tvOutlineClear.visibility = View.VISIBLE
                    viewBinding.tvOutlineClearOff.visibility = View.GONE
                } else {
                    viewBinding.tvOutlineClear.visibility = View.GONE
                    viewBinding.tvOutlineClearOff.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Editing the Editable inside afterTextChanged calls the watcher again. Example:
                // pasting 5200 characters deletes 5000..5200, the second call sees exactly 5000,
                // and the counter shows 5000/5000.
                if (s!!.length > 5000) {
                    s.delete(5000, s.length)
                }
                viewBinding.tvOutlineCount.text = "${s.length}/5000"
            }
        })

        // On DOWN and MOVE the parent is told not to intercept, so a drag scrolls the field
        // instead of the NestedScrollView; UP lets it intercept again.
        viewBinding.etOutline.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // 通知父控件暂时不要干扰
                view.parent.requestDisallowInterceptTouchEvent(true)
            }

            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                // 通知父控件暂时不要干扰
                view.parent.requestDisallowInterceptTouchEvent(true)
            }

            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // 通知父控件恢复拦截
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the event to the EditText, so cursor placement and focus
            // still work.
            false
        }

        viewBinding.etText.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // 通知父控件暂时不要干扰
                view.parent.requestDisallowInterceptTouchEvent(true)
            }

            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                // 通知父控件暂时不要干扰
                view.parent.requestDisallowInterceptTouchEvent(true)
            }


            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // 通知父控件恢复拦截
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }


        // Acts only while ivUpload is visible, meaning no file is selected; once a file is chosen,
        // taps do nothing until ivFileClear is used.
        viewBinding.panelDocument.setOnClickListener { v ->
            if (viewBinding.ivUpload.visibility == View.VISIBLE) {
                // >=11
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On Android 11 and later, all-files access is required before the picker
                    // opens; 512 is the request code onActivityResult matches.
                    if (Environment.isExternalStorageManager()) {
                        startActivityForResult(
                            Intent(this@CreationMainActivity, PictureAllActivity::class.java),
                            512
                        )
                    } else {
                        // Dialog 24 explains the request, and its ok opens this app's all-files
                        // access page through mySaveActivityLauncher.
                        try {
                            val dialog = PublicDialog.newInstance(24)
                            dialog.setCallBack(object : IDialogCallBack {
                                override fun ok(tag: String) {

                                    val intent =
                                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                                    intent.data = Uri.parse("package:$packageName")
                                    mySaveActivityLauncher.launch(intent)
                                }
                            })
                            dialog.show(supportFragmentManager, "dialog13")
                        } catch (e: Exception) {
                            // If showing the dialog throws, the general all-files access settings
                            // page opens instead, with no package, and its result is not watched.
                            val intent = Intent()
                            intent.action =
                                Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                            startActivity(intent)
                        }
                    }
                } else {
                    // Below Android 11 the runtime storage permission is requested; a refusal does
                    // nothing.
                    PermissionUtils.requestPermission(
                        this@CreationMainActivity,
                        "存储权限，用于浏览本地图片", PermissionUtils.STORAGE,
                        object : PermissionUtils.PermissionCallback {
                            override fun onConsent() {
                                startActivityForResult(
                                    Intent(this@CreationMainActivity, PictureAllActivity::class.java),
                                    512
                                )
                            }

                            override fun onReject() {}
                        })
                }
            }
        }
        //初始化参数配置
        MyApplication.getContext().isOutlineMode = false
        // These fields live on the shared application object and keep values from earlier visits,
        // so they are cleared before setTag and the template load run.
        MyApplication.getContext().isDocumentMode = false
        MyApplication.getContext().selectedFile = null
        MyApplication.getContext().tagType = 0
        MyApplication.getContext().sliderIndex = 0
        MyApplication.getContext().spinnerIndex = 0
        MyApplication.getContext().tabIndex = 0
        MyApplication.getContext().scrollIndex = 0
        setTag(type)

        adapterTheme()
    }

    /**
     * Does for etText what the outline watcher does, with the same 5000-character cap and
     * recursion, but counting and swapping the clear buttons in afterTextChanged.
     */
    var watcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            if (editable.length > 5000) {
                editable.delete(5000, editable.length)
            }
            viewBinding.tvTextCount.setText("${editable.length}/5000")

            if (editable.length > 0) {
                viewBinding.tvTextClearOff.visibility = View.GONE
                viewBinding.tvTextClear.visibility = View.VISIBLE
            } else {
                viewBinding.tvTextClearOff.visibility = View.VISIBLE
                viewBinding.tvTextClear.visibility = View.GONE
            }
        }
    }


    /**
     * Filled from the picker result in onActivityResult; only the first entry's path is used.
     */
    private var mList = ArrayList<NormalFile>()
    private var imagePath: String? = null

    /**
     * A tap on a template highlights it through the adapter and stores its templateIndexId in
     * shared state, replacing the default net sets to the first template.
     */
    private fun adapterTheme() {
        viewBinding.tvTemplatesRetry.setOnClickListener { v -> net() }
        dataListAdapter = DataListAdapter { position, itemView, theme ->
            dataListAdapter!!.selectItem(position, itemView)
            MyApplication.getContext().templateIndexId = theme.templateIndexId
            LayoutUtils.adjustLayout(
                this@CreationMainActivity
            )
        }
        // Change animations are turned off and then the animator is removed, so selection changes
        // redraw without any item animation.
        dataListAdapter!!.setHasStableIds(true)
        val itemAnimator = viewBinding.rvTemplates.getItemAnimator() as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        viewBinding.rvTemplates.setItemAnimator(null)
        viewBinding.rvTemplates.setAdapter(dataListAdapter)
        // Two-column grid; tvTemplatesRetry reruns net, which resets the progress and retry views
        // before each try.
        viewBinding.rvTemplates.setLayoutManager(
            GridLayoutManager(
                this@CreationMainActivity,
                2
            )
        )
        net()
    }

    private fun net() {
        viewBinding.pbTemplates.visibility = View.VISIBLE
        viewBinding.tvTemplatesRetry.visibility = View.GONE
        // Runs off the main thread; every view change below goes through runOnUiThread.
        AppExecutors.runNetworkIO {
            // The signature is built from the app id, the secret and the Unix time in seconds, and
            // the same seconds value is sent as a string so both sides use one timestamp. A
            // missing config key gives "".
            val timestamp: Long = System.currentTimeMillis() / 1000L
            val timestampStr = timestamp.toString()
            val securitySignature =
                RequestSigner().sign(
                    (CacheUtils.getConfig(
                        SysConfigEnum.AITOOL_PPT_APPID.keyName,
                        ""
                    )), (CacheUtils.getConfig(
                        SysConfigEnum.AITOOL_PPT_SECRET.keyName,
                        ""
                    )), timestamp
                )
            client = PptApiClient("https://zwapi.xfyun.cn")
            var getResponse: String? = null
            // An IOException leaves getResponse null, so the empty-response branch shows the retry
            // view.
            try {
                getResponse = client!!.getTemplateList(
                    CacheUtils.getConfig(
                        SysConfigEnum.AITOOL_PPT_APPID.keyName,
                        ""
                    ), timestampStr, (securitySignature)
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                if (mFlagTagOndestory) {
                    return@runNetworkIO
                }

                // Expected shape: a top-level "data" object holding a "records" array, which Gson
                // turns into the ThemeDto list.
                if (!TextUtils.isEmpty(getResponse)) {
                    val jsonObject = JSONObject(getResponse)
                    val dataStr = jsonObject.getString("data")
                    if (!TextUtils.isEmpty(dataStr)) {
                        val dataJson = JSONObject(dataStr)
                        val recordsStr = dataJson.getString("records")
                        if (TextUtils.isEmpty(recordsStr)) {
                            return@runNetworkIO
                        }
                        if (mFlagTagOndestory) {
                            return@runNetworkIO
                        }
                        // templates is assigned on the network thread and read in the
                        // runOnUiThread block that follows.
                        templates = Gson().fromJson(
                            recordsStr,
                            object : TypeToken<List<ThemeDto?>?>() {}.type
                        )
                        runOnUiThread {
                            try {
                                if (templates != null) {
                                    if (!templates!!.isEmpty()) {

                                        // The first template becomes the default choice, and
                                        // tvCreate is shown only after a non-empty list arrives.
                                        MyApplication.getContext().templateIndexId =
                                            templates!![0].templateIndexId
                                        dataListAdapter!!.setItems(templates!!)
                                        viewBinding.tvTemplatesRetry.visibility = View.GONE
                                        viewBinding.tvCreate.visibility = View.VISIBLE

                                    } else {
                                        // An empty records array counts as failure, and the user
                                        // gets the retry view.
                                        viewBinding.tvTemplatesRetry.visibility = View.VISIBLE

                                    }
                                } else {
                                    viewBinding.tvTemplatesRetry.visibility = View.VISIBLE
                                }
                                viewBinding.pbTemplates.visibility = View.GONE


                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        runOnUiThread {
                            viewBinding.tvTemplatesRetry.visibility = View.VISIBLE
                            viewBinding.pbTemplates.visibility = View.GONE
                        }
                    }
                } else {
                    runOnUiThread {
                        viewBinding.tvTemplatesRetry.visibility = View.VISIBLE
                        viewBinding.pbTemplates.visibility = View.GONE

                    }
                }
            } catch (e: JSONException) {
                // A refusal from the service carries no "data" object: the retry view shows.
                e.printStackTrace()
                runOnUiThread {
                    viewBinding.tvTemplatesRetry.visibility = View.VISIBLE
                    viewBinding.pbTemplates.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Stores the mode in tagType, sets the title, shows exactly one input panel for 0 to 3, and
     * sets the inputType and mode flags toLineOut reads.
     */
    private fun setTag(p: Int) {

        MyApplication.getContext().tagType = p


        when (p) {
            0 -> {
                viewBinding.tvModeTitle.setText("输入主题创建")
            }

            1 -> {
                viewBinding.tvModeTitle.setText("输入文本创建")
            }

            2 -> {
                viewBinding.tvModeTitle.setText("导入文档创建")
            }

            3 -> {
                viewBinding.tvModeTitle.setText("输入大纲创建")
            }

        }

        viewBinding.panelTopic.visibility = if (p == 0) View.VISIBLE else View.GONE
        viewBinding.panelText.visibility = if (p == 1) View.VISIBLE else View.GONE
        viewBinding.panelDocument.visibility = if (p == 2) View.VISIBLE else View.GONE
        viewBinding.panelOutline.visibility = if (p == 3) View.VISIBLE else View.GONE

        // The how-to link is offered only in outline mode.
        viewBinding.tvHowToUse.visibility = if (p == 3) View.VISIBLE else View.GONE

        when (p) {
            0 -> {
                MyApplication.getContext().inputType = "topic"
                MyApplication.getContext().isOutlineMode = false
                MyApplication.getContext().isDocumentMode = false
            }

            1 -> {
                MyApplication.getContext().inputType = "text"
                MyApplication.getContext().isOutlineMode = false
                MyApplication.getContext().isDocumentMode = false

            }

            // Document mode leaves inputType as it was. Example: switching from text to document
            // keeps "text".
            2 -> {
                MyApplication.getContext().isOutlineMode = false
                MyApplication.getContext().isDocumentMode = true

            }

            3 -> {
                MyApplication.getContext().inputType = "text"
                MyApplication.getContext().isOutlineMode = true
                MyApplication.getContext().isDocumentMode = false

            }

            else -> {
                MyApplication.getContext().isOutlineMode = false
                MyApplication.getContext().isDocumentMode = false
            }
        }
    }

    /**
     * EventBus delivers this on the main thread; only the EVENTREFRESH29FINISH path closes the
     * screen, and other paths are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(messageEvent: EventRefresh) {

        if (messageEvent.path.equals(EventRefresh.EVENTREFRESH29FINISH)) {
            finish()
        }
    }

    /**
     * templateIndexId is shared app-wide, so the grid highlight is re-synced on every return; list
     * positions match templates because the adapter was filled from it.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (dataListAdapter != null) {
                val list = dataListAdapter!!.list
                if (!list.isEmpty() && !TextUtils.isEmpty(MyApplication.getContext().templateIndexId)) {
                    // Linear scan for the stored id: the first match is highlighted and the loop
                    // stops. Example: ids [a, b, c] with b stored highlights index 1; no match
                    // leaves the grid unchanged. Any exception is swallowed.
                    for (i in 0 until templates!!.size) {
                        if (MyApplication.getContext().templateIndexId.equals(templates!![i].templateIndexId)) {
                            dataListAdapter!!.highlightItem(i)
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 512 is the request code used for the picker in panelDocument and in
        // mySaveActivityLauncher; cancelled or failed results change nothing.
        if (requestCode == 512) {
            if (resultCode == RESULT_OK) {
                // The picker returns its selection under RESULT_PICK; only the first entry is used,
                // and a missing list throws.
                mList = data!!.getParcelableArrayListExtra(PictureAllActivity.RESULT_PICK)!!
                imagePath = mList[0].path
                // The picked path becomes the shared selectedFile that toLineOut uploads in
                // document mode; the upload prompt is then hidden and the file row shown.
                MyApplication.getContext().selectedFile = File(imagePath)
                viewBinding.ivUpload.visibility = View.GONE
                viewBinding.tvUploadHint.visibility = View.GONE
                viewBinding.ivFileIcon.visibility = View.VISIBLE
                viewBinding.ivFileClear.visibility = View.VISIBLE
                viewBinding.tvFileName.visibility = View.VISIBLE
                viewBinding.tvFileName.text = (MyApplication.getContext().selectedFile!!.name)
                // A 0 from getFileIconRes means no icon is known for that name, and ivFileIcon
                // keeps its current image.
                val fileRes: Int =
                    NetworkUtils.getFileIconRes(MyApplication.getContext().selectedFile!!.name)
                if (fileRes != 0) {
                    viewBinding.ivFileIcon.setImageResource(fileRes)
                }
                Log.e(
                    "url",
                    "filename= " + MyApplication.getContext().selectedFile!!.absolutePath + "    " + MyApplication.getContext().selectedFile!!.name
                )
            }
        }
    }

    /**
     * Shows the confirm dialog; its answer picks outline editing or direct creation, and only
     * direct creation starts a request from here.
     */
    fun toLineOut() {
        val affirmDialog = DialogNetAffirm.create()
        affirmDialog.setDialog { s ->
            if (s.equals("1")) {
                MyApplication.getContext().generateMode = 0
                MyApplication.getContext().pptTitle = null
                EditOutlineActivity.startIntent(this@CreationMainActivity)
            } else {
                // Any other answer starts direct creation (generateMode 1); sendCounts runs before
                // the request is sent, whatever the outcome.
                showLoadDialog(false)
                MyApplication.getContext().generateMode = 1

                AiInterface.sendCounts("USE_NUMBERMY_PPT")
                // Signs the request the same way net does; document mode uploads selectedFile, and
                // other modes send inputText.
                AppExecutors.runNetworkIO {
                    val timestamp: Long = System.currentTimeMillis() / 1000L
                    val timestampStr = timestamp.toString()
                    val securitySignature =
                        RequestSigner().sign(
                            (CacheUtils.getConfig(
                                SysConfigEnum.AITOOL_PPT_APPID.keyName,
                                ""
                            )), (CacheUtils.getConfig(
                                SysConfigEnum.AITOOL_PPT_SECRET.keyName,
                                ""
                            )), timestamp
                        )
                    client = PptApiClient("https://zwapi.xfyun.cn")
                    var getResponse: String? = null
                    try {
                        if (MyApplication.getContext().isDocumentMode) {
                            getResponse = client!!.createPptByFile(
                                CacheUtils.getConfig(
                                    SysConfigEnum.AITOOL_PPT_APPID.keyName,
                                    ""
                                ), timestampStr, (securitySignature), MyApplication.getContext().selectedFile
                            )

                            // A null parse or any non-zero code counts as failure. On success this
                            // block falls through and the same response is parsed again below into
                            // the shared createResponse.
                            val createResponse = JSON.parseObject(getResponse, CreateResponse::class.java)
                            if (createResponse == null || createResponse.code != 0) {
                                if (createResponse != null) {

                                    if (mFlagTagOndestory) {
                                        return@runNetworkIO
                                    }
                                    // A Handler bound to the main looper runs handleMessage on the
                                    // main thread; the what value of 1 is not read.
                                    object : Handler(Looper.getMainLooper()) {
                                        override fun handleMessage(msg: Message) {
                                            super.handleMessage(msg)
                                            if (mFlagTagOndestory) {
                                                return
                                            }

                                            // The service's desc is shown when present, otherwise
                                            // the generic failure toast.
                                            if (!TextUtils.isEmpty(createResponse.desc)) {
                                                ToastUtils2.show(
                                                    this@CreationMainActivity,
                                                    createResponse.desc
                                                )
                                            } else {
                                                ToastUtils2.show(
                                                    this@CreationMainActivity,
                                                    "生成失败，请重试"
                                                )
                                            }

                                            hideLoadDialog()
                                        }
                                    }.sendEmptyMessage(1)
                                } else {


                                    if (mFlagTagOndestory) {
                                        return@runNetworkIO
                                    }
                                    object : Handler(Looper.getMainLooper()) {
                                        override fun handleMessage(msg: Message) {
                                            super.handleMessage(msg)
                                            if (mFlagTagOndestory) {
                                                return
                                            }
                                            ToastUtils2.show(
                                                this@CreationMainActivity,
                                                "生成失败，请重试"
                                            )
                                            hideLoadDialog()
                                        }
                                    }.sendEmptyMessage(1)
                                }
                                // Shown once: the failure is not handled again below.
                                return@runNetworkIO
                            }
                        } else {
                            getResponse = client!!.createPpt(
                                CacheUtils.getConfig(
                                    SysConfigEnum.AITOOL_PPT_APPID.keyName,
                                    ""
                                ), timestampStr, (securitySignature), MyApplication.getContext().inputText
                            )
                        }
                    } catch (e: IOException) {
                        // The exception message goes into the toast after the shared prefix, and
                        // the loading dialog is closed.
                        e.printStackTrace()

                        if (mFlagTagOndestory) {
                            return@runNetworkIO
                        }

                        runOnUiThread {
                            if (!TextUtils.isEmpty(e.message)) {
                                ToastUtils2.show(this@CreationMainActivity, "异常：" + e.message)
                            } else {
                                ToastUtils2.show(this@CreationMainActivity, "异常：")
                            }

                            hideLoadDialog()
                        }
                        // An earlier creation's response must not be taken for this one.
                        return@runNetworkIO
                    }

                    if (mFlagTagOndestory) {
                        return@runNetworkIO
                    }
                    // The parsed response is kept on the application object; sid and the outline
                    // title are read from it below.
                    if (getResponse != null) {
                        MyApplication.getContext().createResponse =
                            JSON.parseObject(getResponse, CreateResponse::class.java)

                    }
                    // Success needs a non-null data object: sid and the outline title are stored,
                    // and PPTResultActivity opens with an empty argument.
                    if (MyApplication.getContext().createResponse != null && MyApplication.getContext().createResponse!!.data != null) {

                        object : Handler(Looper.getMainLooper()) {
                            override fun handleMessage(msg: Message) {
                                super.handleMessage(msg)
                                if (mFlagTagOndestory) {
                                    return
                                }
                                hideLoadDialog()
                                MyApplication.getContext().sid = MyApplication.getContext().createResponse!!.data!!.sid
                                MyApplication.getContext().pptTitle = MyApplication.getContext().createResponse!!.data!!.outlineFormat?.title
                                PPTResultActivity.startIntent(
                                    this@CreationMainActivity,
                                    ""
                                )
                            }
                        }.sendEmptyMessage(1)
                    } else {
                        object : Handler(Looper.getMainLooper()) {
                            override fun handleMessage(msg: Message) {
                                super.handleMessage(msg)
                                if (mFlagTagOndestory) {
                                    return
                                }
                                hideLoadDialog()
                                // Without data, desc is shown when the response has one, otherwise
                                // the generic failure toast; either way the loading dialog closes
                                // first.
                                val desc = MyApplication.getContext().createResponse?.desc
                                if (MyApplication.getContext().createResponse != null && !TextUtils.isEmpty(
                                        desc
                                    )
                                ) {
                                    ToastUtils2.show(this@CreationMainActivity, desc)
                                } else {
                                    ToastUtils2.show(this@CreationMainActivity, "生成失败，请重试")
                                }

                            }
                        }.sendEmptyMessage(1)
                    }
                }
            }
        }

        affirmDialog.show(
            supportFragmentManager,
            "DialogNetAffirm"
        )
    }

    /**
     * The flag is set first, so background blocks that are still running find it, then the latest
     * client's current call, if any, is cancelled.
     */
    override fun onDestroy() {
        mFlagTagOndestory = true
        client?.currentCall?.cancel()
        super.onDestroy()
    }
}
