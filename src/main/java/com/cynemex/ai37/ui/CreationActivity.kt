/*
 * Builds a form from the fields of the CreationListInfo passed in the intent, joins the filled
 * values into one text prompt, and sends it through AiInterface; on success it saves the answer
 * and opens CreationResultActivity. Field values are not kept in the rows: text rows write each
 * edit into the application-wide sendRecordData map under the key itemType string plus title, and
 * choice rows read their selected index from the same map. The send handler reads those same keys
 * back. init must run first, because it clears that map, seeds every choice field with index "0"
 * and binds the RecyclerAdapter. A send checks required fields, then word count, then login and
 * the usage checks, and only then shows the progress dialog and starts the request, whose Call is
 * kept in mCall so onDestroy can cancel it.
 */
package com.cynemex.ai37.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import utils.StatusBarUtil

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xinguakeji.wendangzhizu.R
import com.cynemex.ai37.MyApplication
import com.cynemex.ai37.database.DatabaseSingle
import com.cynemex.ai37.database.entity.CreationListInfo
import com.cynemex.ai37.database.entity.CreationRecordInfo
import com.cynemex.ai37.databinding.ActivityCreationBinding
import com.cynemex.ai37.dialog.DialogActivityMethodKotlin
import com.cynemex.ai37.dialog.DialogCreation
import com.cynemex.ai37.dialog.PublicDialog
import com.cynemex.ai37.entity.CreationContentInfo
import com.cynemex.ai37.entity.EventRefresh
import com.cynemex.ai37.entity.IDialogCallBack
import com.cynemex.ai37.entity.IDialogCallBack2
import com.cynemex.ai37.entity.RefreshHistoryEventBus
import com.cynemex.ai37.ext.ensureUsePay
import com.cynemex.ai37.ext.getAiUseCount
import com.cynemex.ai37.net.CacheUtils
import com.cynemex.ai37.net.ai.AiInterface
import com.cynemex.ai37.net.util.SharePreferenceUtils

import kotlinx.coroutines.launch

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreationActivity : BaseActivity<ActivityCreationBinding>() {
    /**
     * Starts empty; init fills it with a mutable copy of info.content.
     */
    private val adapter = RecyclerAdapter(ArrayList())
    /**
     * Set in init from the intent extra. It is changed and written back to the database after a
     * successful request.
     */
    lateinit var info: CreationListInfo
    /**
     * Marker that can sit inside field titles. Choice rows show it as a line break, and it is
     * removed from the prompt before sending.
     */
    val replaceStr = "!!!!!"
    /**
     * A single instance is reused for the whole activity. It is shown when a request starts, and
     * shown again if the user declines to leave.
     */
    var dialogCreation = DialogCreation.create()
    override fun init() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        StatusBarUtil.setStatusBar(this)
        // The map lives on the application, so values typed on an earlier form would otherwise
        // still be found under the same keys here.
        MyApplication.getContext().sendRecordData.clear()
        // The activity cannot start without this extra; startActivity in the companion puts it
        // under EXTRA_DATA.
        info = intent.getParcelableExtra(EXTRA_DATA)!!

        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.tvTitle.text = info.title


        val dataList = info.content.filter { it.itemType == 1 }
        dataList.forEach {
            MyApplication.getContext().sendRecordData[it.itemType.toString() + it.title] = "0"
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        adapter.setNewData(info.content.toMutableList())
        viewBinding.btnCreate.setOnClickListener {
            var sendData = "请帮我生成一个${info.title}，"
            // Only the first non-choice, required field whose title contains "字数" is
            // range-checked. Optional or differently named count fields are sent unchecked.
            val wordCountFields = info.content.filter { it.itemType != 1 && it.title.contains("字数") && it.notNull }
            val wordCountField = if (wordCountFields.isNotEmpty()) wordCountFields.first() else null
            //字数大于1000就不发送了
            if (!isInputComplete()) {
                return@setOnClickListener
            }
            if (wordCountField != null) {
                if (MyApplication.getContext().sendRecordData[wordCountField.itemType.toString()+wordCountField.title] != null) {
                    val wordCount = MyApplication.getContext().sendRecordData[wordCountField.itemType.toString()+wordCountField.title]!!
                    val number = wordCount.toDoubleOrNull()
                    // The limit is inclusive: 1000 passes, 1001 is rejected. Text that is not a
                    // number is sent as it is.
                    if (number != null && number > 1000) {
                        ToastUtils.showShort("要求字数不能大于1000！")
                        return@setOnClickListener
                    }
                }
            }

            // Example: title X, choice field A with data ["p","q"] and stored index "1", text
            // field B holding "800", and text field C left empty. The loop yields
            // "请帮我生成一个X，A为q，B为800，". C is skipped because empty text fields add nothing, while
            // choice fields are always added.
            info.content.forEach {
                if (it.itemType == 1) {
                    val selectedIndex = MyApplication.getContext().sendRecordData[it.itemType.toString()+it.title]
                    val selectedOption = if (selectedIndex != null) it.data?.get(selectedIndex.toInt()) else null
                    sendData += "${it.title}为${selectedOption}，"
                } else {
                    if (!TextUtils.isEmpty(MyApplication.getContext().sendRecordData[it.itemType.toString()+it.title])) {
                        sendData += "${it.title}为${MyApplication.getContext().sendRecordData[it.itemType.toString()+it.title]}，"
                    }
                }
            }
            // Removes the trailing "，" added by the prefix or the last field, so the example above
            // ends in "B为800".
            sendData = sendData.substring(0, sendData.length - 1)

            // A user who is not logged in gets the login prompt dialog instead of a request.
            if (CacheUtils.isLogin()) {
                // The request is built only inside the block given to ensureUsePay, which itself
                // runs inside the block given to getAiUseCount, both with the same key.
                this@CreationActivity.getAiUseCount("CHAT_CONSTANTUIL") {
                    this@CreationActivity.ensureUsePay("CHAT_CONSTANTUIL") {
                        // Cancelling the progress dialog asks for confirmation. Confirming
                        // finishes the activity, and onDestroy then cancels the pending call.
                        // Declining shows the progress dialog again while the request runs.
                        dialogCreation.setCallback(object : IDialogCallBack2 {
                            override fun ok(s: String?) {

                            }

                            override fun cancel() {
                                //弹框提示是否取消，进行其他操作
                                val dialog1 = PublicDialog.newInstance(6)
                                dialog1.setCallBack2(object : IDialogCallBack2 {
                                    override fun ok(txt: String) {
                                        this@CreationActivity.finish()
                                    }

                                    override fun cancel() {
                                        // mCall is null once onComplete has run, so a request that
                                        // finished while the confirm dialog was open does not
                                        // bring the progress dialog back.
                                        if (mCall != null) dialogCreation.show(supportFragmentManager,"dialogCreation")
                                    }
                                })
                                dialog1.show(supportFragmentManager, "PublicDialog6")
                            }
                        })
                        // Stripping the marker here, after the fields were joined, also removes it
                        // from titles copied into the prompt.
                        sendData = sendData.replace(replaceStr,"")
                        dialogCreation.show(supportFragmentManager,"dialogCreation")
                        // The prompt goes as the first string and an empty string as the second.
                        // The listener below drives the dialog and mCall.
                        AiInterface.requestResponse(
                            this@CreationActivity,
                            sendData, "", object : AiInterface.Listener {
                                override fun onSucceed(data: String) {
                                    // The database writes run in a coroutine tied to this
                                    // activity's lifecycle, then the result screen is opened from
                                    // the same block.
                                    lifecycleScope.launch {
                                        // The saved record holds the prompt as sent (without the
                                        // marker) next to the returned text, plus display fields
                                        // copied from info.
                                        val creationRecordInfo = CreationRecordInfo(
                                            info.id,
                                            info.title,
                                            sendData, data, System.currentTimeMillis(),
                                            CacheUtils.getUserPassword().userName,
                                            info.image,
                                            info.introduction,
                                            info.backImage
                                        )
                                        DatabaseSingle.getInstance().db.creationRecordInfoDao()
                                            .insert(creationRecordInfo)
                                        // The list entry is marked as having history with the same
                                        // prompt, and then saved through update. The history
                                        // screen is told to refresh only after both writes.
                                        info.history = true
                                        info.messageContent = sendData
                                        info.historyTime = System.currentTimeMillis()
                                        DatabaseSingle.getInstance().db.creationListInfoDao()
                                            .update(info)
                                        //这里去刷新历史界面
                                        EventBus.getDefault().post(RefreshHistoryEventBus())
                                        SharePreferenceUtils.put("SHOW_CREATION3",true)
                                        // Receives the same record object that was just inserted.
                                        CreationResultActivity.startActivity(
                                            this@CreationActivity, creationRecordInfo
                                        )
                                    }
                                }

                                override fun onError(data: String) {
                                    dialogCreation.dismiss()
                                    // An error whose text is exactly "Canceled" closes the dialog
                                    // silently; any other error text is shown as a toast.
                                    if ("Canceled" != data) {
                                        ToastUtils.showShort(data)
                                    }
                                }

                                // Clearing mCall here is what stops onDestroy and the decline path
                                // from acting on a finished request.
                                override fun onComplete() {
                                    dialogCreation.dismiss()
                                    mCall = null
                                }

                                override fun onToLongError() {

                                }

                                // AiInterface hands over the running Call through this callback;
                                // it is the only place mCall is set.
                                override fun onCancel(call: Call?) {
                                    mCall = call
                                }
                            })

                    }
                }
            } else {
                // The OK button opens LoginActivity. If loginEvent later receives EVENTREFRESH1,
                // this activity finishes.
                val dialog = PublicDialog.newInstance(7)
                dialog.setCallBack(object : IDialogCallBack {
                    override fun ok(txt: String) {
                        //跳转登录页面
                        val intent = Intent(this@CreationActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                })
                dialog.show(supportFragmentManager, "PublicDialog")
            }
        }
        // The banner goes into adContainer of this layout.
        adControl.showAd(viewBinding.adContainer, this)
        SharePreferenceUtils.get("SHOW_CREATION3", false) as Boolean
        // The tips block appears only for these four exact titles; all other titles hide it with
        // GONE, so it takes no space.
        viewBinding.llTips.visibility =
                if (info.title == "论文扩写" || info.title == "开题报告" || info.title == "论文大纲" || info.title == "毕业论文") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
    }

    /**
     * Returns false and shows a toast naming the first required non-choice field whose stored text
     * is null or empty. It stops at that field, so only one missing field is reported per tap.
     * Optional fields and choice fields are not checked.
     */
    private fun isInputComplete(): Boolean {
        val requiredTextFields =
            info.content.filter { it.itemType != 1 && it.notNull }
        for (item in requiredTextFields) {
            val message = MyApplication.getContext().sendRecordData[item.itemType.toString()+item.title]
            if (message.isNullOrEmpty()) {
                ToastUtils.showShort("请填写${item.title}")
                return false
            }
        }
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(refreshEvent: EventRefresh?) {
        // EVENTREFRESH1 closes this screen. EVENTREFRESH27 only redraws the rows, which re-read
        // their values from sendRecordData.
        if (refreshEvent != null && refreshEvent.path == EventRefresh.EVENTREFRESH1) {
            finish()
        } else if (refreshEvent != null && refreshEvent.path == EventRefresh.EVENTREFRESH27) {
            adapter.notifyDataSetChanged()
        }
    }

    /** The running request's call; null once it has completed. */
    var mCall : Call? = null
    /**
     * Cancels a request still running when the screen goes away; onComplete would otherwise have
     * cleared mCall.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != mCall) {
            if (mCall != null) {
                mCall!!.cancel()
            }
        }
    }


    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_creation

    /**
     * Inner so it can use replaceStr and supportFragmentManager. Each of the three item types maps
     * to its own row layout.
     */
    inner class RecyclerAdapter(data: MutableList<CreationContentInfo>) :
        BaseMultiItemQuickAdapter<CreationContentInfo, BaseViewHolder>(data) {
        init {
            addItemType(1, R.layout.item_creation1_new)
            addItemType(2, R.layout.item_creation2)
            addItemType(3, R.layout.item_creation3)
        }

        /**
         * A recycled row drops the watcher of the item it showed before and shows this item's
         * stored text; the watcher added after this writes only this item.
         */
        private fun showStoredText(edittext: EditText, item: CreationContentInfo) {
            (edittext.tag as? TextWatcher)?.let { edittext.removeTextChangedListener(it) }
            edittext.setText(MyApplication.getContext().sendRecordData[item.itemType.toString() + item.title])
        }

        /**
         * Each row's value comes from sendRecordData, not from the view, so rebinding a recycled
         * view restores the right text for its item.
         */
        override fun convert(helper: BaseViewHolder, item: CreationContentInfo) {
            when (helper.itemViewType) {
                1 -> {
                    // The key "1" + title is the same key init seeded, because the itemType of
                    // this branch is 1.
                    helper.setText(R.id.tvTitle, item.title.replace(replaceStr,"\n"))
                    helper.setText(R.id.tvResult, item.data!![MyApplication.getContext().sendRecordData["1" + item.title]!!.toInt()])
                    val root = helper.getView<LinearLayout>(R.id.llRootLayout)
                    root.setOnClickListener {
                        // The picker dialog reads its title and options from these
                        // application-wide fields. They are reset on every tap so options from
                        // another field do not remain.
                        MyApplication.getContext().dialogDataList.clear()
                        MyApplication.getContext().dialogTitle = item.title
                        MyApplication.getContext().dialogDataList.addAll(item.data!!)
                        val dialog = DialogActivityMethodKotlin.newInstance()!!
                        // The arrow switches to its _nor image when the picker opens and back when
                        // the dialog's callback fires.
                        dialog.setDialog { s ->
                            helper.getView<ImageView>(R.id.imgArrow).setImageResource(R.mipmap.arrowrighicons5)
                        }
                        dialog.show(
                            supportFragmentManager,
                            "DialogActivityMethodKotlin"
                        )
                        helper.getView<ImageView>(R.id.imgArrow)
                            .setImageResource(R.mipmap.arrowrighicons5_nor)
                    }

                }

                2 -> {
                    val root = helper.getView<View>(R.id.llClear)
                    // The clear button and the counter appear only when the item asks for them,
                    // and the required marker only when notNull is set.
                    helper.setGone(R.id.llClear,!item.showClearTextType2)
                    helper.setGone(R.id.tvNum,!item.showNumType2)
                    helper.setText(R.id.tvTitle, item.title)
                    helper.setGone(R.id.tvNotNull,!item.notNull)
                    val edittext = helper.getView<EditText>(R.id.edittext)
                    // Called before this item's watcher is added, so its setText triggers no
                    // watcher and stores nothing.
                    showStoredText(edittext, item)
                    edittext.hint = item.inputPrompt
                    root.setOnClickListener {
                        // Setting empty text goes through the watcher below, which stores "" for
                        // this field.
                        edittext.setText("")
                    }
                    // Keeps the text within maxType2 and stores every result. Example with
                    // maxType2 = 200: pasting 250 characters runs delete(200, 250), leaving 200,
                    // and the counter reads 200/200. Without a counter, a maxType2 of -1 or 0
                    // means no length limit.
                    edittext.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence, start: Int, count: Int, after: Int
                        ) {
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable) {
                            if (item.showNumType2) {
                                if (s.length > item.maxType2) {
                                    s.delete(item.maxType2, s.length)
                                }
                                helper.setText(R.id.tvNum, "${s.length}/${item.maxType2}")
                            } else {
                                if (item.maxType2 != -1 && item.maxType2 != 0) {
                                    if (s.length > item.maxType2) {
                                        s.delete(item.maxType2, s.length)
                                    }
                                }
                            }
                            MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = s.toString()
                        }
                    }.also { edittext.tag = it })
                    // Sets the counter at bind time, since the watcher only updates it on later
                    // edits.
                    if (item.showNumType2) {
                        helper.setText(R.id.tvNum, "${edittext.text.length}/${item.maxType2}")
                    }
                }

                3 -> {
                    helper.setText(R.id.tvTitle, item.title)
                    helper.setGone(R.id.tvNotNull,!item.notNull)
                    // For this title the unit label "页" is always shown, in a fixed colour,
                    // whatever showNumType3 says.
                    if (item.title == "PPT页数") {
                        helper.setGone(R.id.tvNumType3, false)
                        helper.setText(R.id.tvNumType3, "页")
                        helper.setTextColor(R.id.tvNumType3, Color.parseColor("#333333"))
                    } else {
                        helper.setGone(R.id.tvNumType3,!item.showNumType3)
                    }
                    val edittext = helper.getView<EditText>(R.id.edittext)
                    showStoredText(edittext, item)
                    edittext.hint = item.inputPrompt
                    // These two titles, and prompts containing either limit phrase, open the
                    // numeric keyboard. The limit parsing below relies on that input being a
                    // number.
                    if (item.title == "字数" || item.title == "PPT页数") {
                        edittext.inputType = InputType.TYPE_CLASS_NUMBER
                    } else if (item.inputPrompt!!.contains("字数不要超过") || item.inputPrompt!!.contains(
                            "不超过"
                        )
                    ) {
                        edittext.inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    if (item.showNumType3) {
                        helper.setText(R.id.tvNumType3,"${edittext.text.toString().length}/${item.maxType3}")
                    }
                    edittext.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence, start: Int, count: Int, after: Int
                        ) {
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                        // Without a counter and with maxType3 of -1 or 0, the numeric limit is
                        // read from inputPrompt. The branch order matters: "字数不要超过" also contains
                        // "不超过", so it must be tested first, and it ends its number at "）" instead
                        // of at "字".
                        override fun afterTextChanged(s: Editable) {
                            // Parsing non-numeric or too large input with toInt throws. The
                            // catch then stores the text as it is.
                            try {
                                if (item.showNumType3) {
                                    if (s.length > item.maxType3) {
                                        s.delete(item.maxType3, s.length)
                                    }
                                    helper.setText(R.id.tvNumType3,"${s.length}/${item.maxType3}")
                                } else {
                                    // Here -1 and 0 both mean no length limit, so only these
                                    // values lead on to the prompt-based limits.
                                    if (item.maxType3 != -1 && item.maxType3 != 0) {
                                        if (s.length > item.maxType3) {
                                            s.delete(item.maxType3, s.length)
                                        }
                                    } else {
                                        if (item.inputPrompt!!.contains("字数不要超过")) {
                                            // Example prompt "…字数不要超过500）": the text after the
                                            // phrase is "500）", and the part before "）" is "500".
                                            // Typing 600 is replaced by 500.
                                            val limit = item.inputPrompt!!.split("字数不要超过")[1].split("）")[0]
                                            if (!TextUtils.isEmpty(s.toString()) && s.toString().toInt() > limit.toInt()) {
                                                //大于多少位不输入
                                                edittext.setText(limit)
                                                MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = edittext.text.toString()
                                                return
                                            } else if (s.toString().isNotEmpty() && s.toString().length == 1) {
                                                val firstChar = s.toString().substring(0, 1)
                                                if (firstChar == "0") {
                                                    edittext.setText("")
                                                    MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = ""
                                                    return
                                                }
                                            }
                                            // A leading zero is dropped, so "05" becomes "5". Each
                                            // of these setText calls runs this watcher again with
                                            // the new text.
                                            if (s.toString().isNotEmpty()) {
                                                val firstChar = s.toString().substring(0, 1)
                                                if (firstChar == "0") {
                                                    edittext.setText(
                                                        s.toString().substring(
                                                            1, s.toString().length
                                                        )
                                                    )
                                                    MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = edittext.text.toString()
                                                    return
                                                }
                                            }
                                        } else if (item.inputPrompt!!.contains("不超过")) {
                                            // Example prompt "不超过300字": the text between the
                                            // phrase and the next "字" is "300".
                                            val limit = item.inputPrompt!!.split("不超过")[1].split("字")[0]
                                            if (!TextUtils.isEmpty(s.toString()) && s.toString().toInt() > limit.toInt()) {
                                                //大于多少位不输入
                                                edittext.setText(limit)
                                                MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = edittext.text.toString()
                                                return
                                            } else if (s.toString().isNotEmpty() && s.toString().length == 1) {
                                                val firstChar = s.toString().substring(0, 1)
                                                if (firstChar == "0") {
                                                    edittext.setText("")
                                                    MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = ""
                                                    return
                                                }
                                            }
                                            if (s.toString().isNotEmpty()) {
                                                val firstChar = s.toString().substring(0, 1)
                                                if (firstChar == "0") {
                                                    edittext.setText(
                                                        s.toString().substring(
                                                            1, s.toString().length
                                                        )
                                                    )
                                                    MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = edittext.text.toString()
                                                    return
                                                }
                                            }
                                        } else if (item.inputPrompt!!.contains("小于")) {
                                            // Same rules as above. For "小于300字" the limit is 300,
                                            // and 300 itself is allowed because only larger values
                                            // are replaced.
                                            val limit = item.inputPrompt!!.split("小于")[1].split("字")[0]
                                            if (!TextUtils.isEmpty(s.toString()) && s.toString().toInt() > limit.toInt()) {
                                                //大于多少位不输入
                                                edittext.setText(limit)
                                                MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = edittext.text.toString()
                                                return
                                            } else if (s.toString().isNotEmpty() && s.toString().length == 1) {
                                                val firstChar = s.toString().substring(0, 1)
                                                if (firstChar == "0") {
                                                    edittext.setText("")
                                                    MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = ""
                                                    return
                                                }
                                            }
                                            if (s.toString().isNotEmpty()) {
                                                val firstChar = s.toString().substring(0, 1)
                                                if (firstChar == "0") {
                                                    edittext.setText(
                                                        s.toString().substring(
                                                            1, s.toString().length
                                                        )
                                                    )
                                                    MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = edittext.text.toString()
                                                    return
                                                }
                                            }
                                        } else if (item.inputPrompt!!.contains("字以内")) {
                                            // Takes everything before "字以内" as the limit. "300字以内"
                                            // gives 300, but a prompt with other text before the
                                            // number fails toInt and lands in the catch.
                                            val limit = item.inputPrompt!!.split("字以内")[0]
                                            if (!TextUtils.isEmpty(s.toString()) && s.toString().toInt() > limit.toInt()) {
                                                //大于多少位不输入
                                                edittext.setText(limit)
                                                MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = edittext.text.toString()
                                                return
                                            } else if (s.toString().isNotEmpty() && s.toString().length == 1) {
                                                val firstChar = s.toString().substring(0, 1)
                                                if (firstChar == "0") {
                                                    edittext.setText("")
                                                    MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = ""
                                                    return
                                                }
                                            }
                                            if (s.toString().isNotEmpty()) {
                                                val firstChar = s.toString().substring(0, 1)
                                                if (firstChar == "0") {
                                                    edittext.setText(
                                                        s.toString().substring(
                                                            1, s.toString().length
                                                        )
                                                    )
                                                    MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = edittext.text.toString()
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached when no rule above returned early: the text, truncated
                                // if needed, is stored as it stands.
                                MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = s.toString()
                            } catch (ignore: Exception) {
                                MyApplication.getContext().sendRecordData[item.itemType.toString()+ item.title] = s.toString()
                            }
                        }
                    }.also { edittext.tag = it })
                }
            }
        }

    }

    companion object {
        const val EXTRA_DATA = "EXTRA_DATA"
        /**
         * Puts info into the intent under EXTRA_DATA for init to read back. The extra is required,
         * because init reads it with !!.
         */
        fun startActivity(context: Context, info: CreationListInfo) {
            val intent = Intent(context, CreationActivity::class.java)
            intent.putExtra(EXTRA_DATA, info)
            context.startActivity(intent)
        }
    }


    /**
     * Returns true to BaseActivity for the ad hook; init then uses adControl to fill adContainer.
     */
    override fun isUserADControl(): Boolean = true
    override fun isUserEvent(): Boolean = true

}
