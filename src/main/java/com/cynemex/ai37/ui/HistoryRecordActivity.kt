/*
 * Loads the history list from the local database on the main thread into a quick adapter. The list
 * is reloaded whenever a RefreshHistoryEventBus arrives while the screen exists. A tap looks up
 * the stored record for the tapped row's id and opens CreationResultActivity with it. The empty
 * label shows only when the load returns no rows.
 */
package com.cynemex.ai37.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cynemex.ai37.MyApplication
import com.cynemex.ai37.database.DatabaseSingle
import com.cynemex.ai37.database.entity.CreationListInfo
import com.cynemex.ai37.databinding.ActivityHistoryRecordBinding
import com.cynemex.ai37.entity.RefreshHistoryEventBus
import com.xinguakeji.wendangzhizu.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The writing creations used so far, last used first, each with its last prompt and time. A tap
 * opens the newest answer written for it; a new answer anywhere reloads the list.
 */
class HistoryRecordActivity : BaseActivity<ActivityHistoryRecordBinding>() {

    private val adapter = object : BaseQuickAdapter<CreationListInfo, BaseViewHolder>(R.layout.item_history_details) {
        override fun convert(holder: BaseViewHolder, item: CreationListInfo) {
            holder.setImageResource(R.id.imgIcon, MyApplication.getContext().getImageResId(item.title))
            holder.setText(R.id.tvTitle, item.title)
            holder.setText(R.id.tvContent, item.messageContent)
            // historyTime is read as milliseconds since the epoch and shown to the minute in the
            // device's time zone.
            holder.setText(R.id.tvTime, TimeUtils.millis2String(item.historyTime, "yyyy-MM-dd HH:mm"))
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_history_record

    /**
     * Opts into BaseActivity's EventBus registration, which onRefresh needs.
     */
    override fun isUserEvent() = true

    override fun init() {
        getCustomTitle("创作记录")
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val record = DatabaseSingle.getInstance().db.creationRecordInfoDao().getLatest(adapter.data[position].id)
            if (record != null) {
                CreationResultActivity.startActivity(this, record)
            }
        }
        load()
    }

    private fun load() {
        val list = DatabaseSingle.getInstance().db.creationListInfoDao().getHistory()
        // setList replaces the whole list, so each reload shows the database as it is now rather
        // than adding to the old rows.
        adapter.setList(list)
        viewBinding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * ThreadMode.MAIN is needed because load touches the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: RefreshHistoryEventBus) {
        load()
    }
}
