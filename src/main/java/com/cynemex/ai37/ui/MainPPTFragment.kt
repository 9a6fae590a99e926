/*
 * Shows the saved PPT history list and lets each row be shared or deleted. A tap on a row's share
 * or delete control stores that row in mBean and the action in mTag, asks for storage permission,
 * then calls export. Sharing opens a file already downloaded, or starts PptDownloadTask and shows
 * a loading dialog. The EventBus result then reaches onRefreshEvent, which records the file path
 * in both the adapter data and the saved history before opening it. onResume reloads the list and
 * replays a result that arrived while paused.
 */
package com.cynemex.ai37.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import tools.PptDownloadTask
import tools.ImageLoader
import tools.FileOpener
import utils.ToastUtils2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xinguakeji.wendangzhizu.R
import com.cynemex.ai37.databinding.FragmentMainPptBinding
import com.cynemex.ai37.dialog.PublicDialog
import com.cynemex.ai37.entity.EventRefresh
import com.cynemex.ai37.entity.IDialogCallBack
import com.cynemex.ai37.entity.PPTBean
import com.cynemex.ai37.ext.ensureWriteAndReadPermission
import com.cynemex.ai37.net.CacheUtils
import com.cynemex.ai37.util.NetworkUtils
import com.cynemex.ai37.util.DateUtils

import java.io.File
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainPPTFragment : BaseFragment<FragmentMainPptBinding>() {

    /**
     * Built with the fragment rather than the view, so the same adapter is reattached in initData.
     * Its rows come only from setList in onResume and after a delete.
     */
    private val historyAdapter = RecyclerAdapterInner(R.layout.adapter_ppt_history)

    /**
     * The row last tapped. export, the delete callback and onRefreshEvent all read it with !!, so
     * they depend on a tap having set it first.
     */
    private var mBean: PPTBean? = null

    private var file: File? = null //已经下载的文件

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EventRefresh?) {
        try {
            // Download events are handled while this fragment is resumed. One that comes while
            // its own share download is showing the loading dialog is kept for onResume.
            if (mOnResume) {
                // A null event throws here, and the catch below hides the dialog. EVENTREFRESH26
                // is handled as the finished download and EVENTREFRESH25 as the failed one.
                if (event!!.path == EventRefresh.EVENTREFRESH26) {
                    hideLoadDialog()
                    //加载完毕。更新列表
                    for (entry in historyAdapter.data) {
                        // The click listeners capture these same entry objects, so setting
                        // downFilePath here lets the next share tap on that row open the file
                        // directly without a reload.
                        if (entry.pptUrl == mBean!!.pptUrl) {
                            entry.downFilePath = file!!.absolutePath
                        }
                    }
                    // The saved history is a separate list loaded fresh. It must be updated too,
                    // or the reload in onResume would bring back entries without the path.
                    val mList = NetworkUtils.loadHistory()
                    for (entry in mList) {
                        if (entry.pptUrl == mBean!!.pptUrl) {
                            entry.downFilePath = file!!.absolutePath
                            NetworkUtils.saveHistory(mList)
                        }
                    }
                    // Only the share flow opens the file once the download is done.
                    if (mTag == 1) FileOpener.open(
                        requireActivity(),
                        file,
                        "application/vnd.ms-powerpoint"
                    )
                } else if (EventRefresh.EVENTREFRESH25 == event.path) {
                    ToastUtils2.show(requireActivity(), "下载PPT失败")
                    hideLoadDialog()
                }
            } else if (childFragmentManager.findFragmentByTag("LoadDialog") != null) {
                // Only the latest missed event is kept, so an earlier one is overwritten.
                mMissedEvent = event
            }
        } catch (e: Exception) {
            // Any failure, such as a null mBean or file, only logs and closes the loading dialog.
            e.printStackTrace()
            hideLoadDialog()
        }
    }

    /**
     * Set to true in onResume and false in onPause. onRefreshEvent acts on events only while it is
     * true.
     */
    private var mOnResume = false

    /** The share download's result that came while paused. */
    private var mMissedEvent: EventRefresh? = null

    /**
     * This is 1 when linExit was tapped and 0 for linDelete. Both export() and onRefreshEvent
     * branch on it.
     */
    private var mTag = 0

    companion object {
        @JvmStatic
        fun newFragments(): MainPPTFragment {
            return MainPPTFragment()
        }
    }

    inner class RecyclerAdapterInner(layoutId: Int) : BaseQuickAdapter<PPTBean, BaseViewHolder>(layoutId) {
        override fun convert(holder: BaseViewHolder, item: PPTBean) {

            // The title prefers title2, then title, and is hidden when both are empty. For
            // example, title2 "" and title "Plan" shows "Plan".
            if (!TextUtils.isEmpty(item.title2)) {
                holder.setText(R.id.tvTitle, item.title2)
                holder.setGone(R.id.tvTitle, false)
            } else if (!TextUtils.isEmpty(item.title)) {
                holder.setText(R.id.tvTitle, item.title)
                holder.setGone(R.id.tvTitle, false)
            } else {
                holder.setGone(R.id.tvTitle, true)
            }
            val linearLayout = holder.getView<LinearLayout>(R.id.rootSearchHistory)
            // Listeners are set again on every bind because holders are recycled and must point at
            // the current item.
            linearLayout.setOnClickListener { v: View? ->
                PPTResultActivity.startIntent(requireActivity(), item.pptUrl)
            }
            ImageLoader.load(
                requireActivity(),
                item.coverUrl,
                holder.getView<ImageView>(R.id.imgSrc)
            )
            // Today is checked by formatting both now and item.time as yyyy-MM-dd and comparing
            // the strings. item.time is in milliseconds, as its use with Date shows.
            val currentDate = DateUtils.toDate(System.currentTimeMillis())
            val currentDateStr = DateUtils.format(currentDate, "yyyy-MM-dd")
            val lastDate = DateUtils.format(
                DateUtils.toDate(item.time),
                "yyyy-MM-dd"
            )
            val isToday = DateUtils.isSameDay(currentDateStr, lastDate)
            if (isToday) {
                val timeStr = DateUtils.format(Date(item.time), "HH:mm")
                // Same-day rows pass the HH:mm text to NetworkUtils.formatTime. Older rows show
                // the month, day and time, such as "MM-dd 14:20".
                holder.setText(R.id.tvTime, NetworkUtils.formatTime(item.time, timeStr))
            } else {
                val time = DateUtils.format(
                    DateUtils.toDate(item.time),
                    "MM-dd HH:mm"
                )
                holder.setText(R.id.tvTime, time)
            }


            val linExit = holder.getView<TextView>(R.id.linExit)
            linExit.setOnClickListener { v: View? ->
                mBean = item
                mTag = 1
                ensureWriteAndReadPermission {
                    export()
                }
            }
            val linDelete = holder.getView<ImageView>(R.id.linDelete)
            linDelete.setOnClickListener { v: View? ->
                mBean = item
                mTag = 0
                ensureWriteAndReadPermission {
                    export()
                }
            }
            val viewLine = holder.getView<View>(R.id.viewLine)
            // The divider is hidden for the row bound in the last position. That is judged against
            // itemCount at bind time, so it only changes when a row is bound again.
            if (holder.layoutPosition == itemCount - 1) {
                viewLine.visibility = View.GONE
            } else {
                viewLine.visibility = View.VISIBLE
            }
        }
    }

    fun export() {
        if (mTag == 1) {
            //下载之后再尝试读取该文件。成功了就不再下载
            if (!NetworkUtils.isWeChatInstalled(requireActivity())) {
                ToastUtils2.show(requireActivity(), "未安装微信")
                return
            }
            // A previously downloaded file that still exists is opened directly. Otherwise a new
            // file is downloaded and onRefreshEvent finishes the share.
            if (!TextUtils.isEmpty(mBean!!.downFilePath) && File(mBean!!.downFilePath).exists()) {
                FileOpener.open(
                    requireActivity(),
                    File(mBean!!.downFilePath),
                    "application/vnd.ms-powerpoint"
                )
                return
            }
            // This is kept in a field because onRefreshEvent needs it to record downFilePath when
            // the download event arrives.
            file = NetworkUtils.createFile(requireActivity(), ".ppt", "PPT__")
            // The task takes the URL and the target path. Its result comes back only through an
            // EventRefresh event.
            PptDownloadTask(requireActivity()).execute(mBean!!.pptUrl, file!!.absolutePath)
            showLoadDialog(false, "正在分享...")
        } else {
            val dialog = PublicDialog.newInstance(9)
            dialog.setCallBack(object : IDialogCallBack {
                override fun ok(data: String?) {
                    // The delete works on a fresh load of the saved history, not on the adapter
                    // data. Only the first entry with a matching pptUrl is removed.
                    val mList = NetworkUtils.loadHistory()
                    for (entry in mList) {
                        if (entry.pptUrl == mBean!!.pptUrl) {
                            mList.remove(entry)
                            NetworkUtils.saveHistory(mList)
                            if (mList.size > 0) {
                                // Reversed to match the order that onResume uses for display.
                                historyAdapter.setList(mList.reversed())
                                // The list and the empty state are shown one at a time: the list
                                // only while at least one entry remains.
                                viewBinding.recyclerView.visibility = View.VISIBLE
                                viewBinding.notDateLin.visibility = View.GONE
                            } else {
                                viewBinding.recyclerView.visibility = View.GONE
                                viewBinding.notDateLin.visibility = View.VISIBLE
                            }
                            // The break is required because the loop goes on over mList after
                            // remove, which would throw ConcurrentModificationException on the
                            // next step.
                            break
                        }
                    }
                }
            })
            // The cast requires the fragment to be hosted in MainActivity.
            dialog.show(
                (requireActivity() as MainActivity).supportFragmentManager,
                "publicDialog9"
            )
        }
    }

    override fun initData() {
        super.initData()
        // The four entry buttons open CreationMainActivity with modes 0 to 3.
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        viewBinding.recyclerView.adapter = historyAdapter
        viewBinding.linSrztcj.setOnClickListener {
            CreationMainActivity.startIntent(requireActivity(), 0)
        }
        viewBinding.linSrwbcj.setOnClickListener {
            CreationMainActivity.startIntent(requireActivity(), 1)
        }
        viewBinding.linDrwdcj.setOnClickListener {
            CreationMainActivity.startIntent(requireActivity(), 2)
        }
        viewBinding.linSrdgcj.setOnClickListener {
            CreationMainActivity.startIntent(requireActivity(), 3)
        }
    }

    override fun onPause() {
        super.onPause()
        mOnResume = false
    }

    //ppt的记录
    override fun onResume() {
        super.onResume()
        try {
            mOnResume = true

            // History is shown only when a cached user name is present. Otherwise the empty state
            // is shown.
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                val mList = NetworkUtils.loadHistory()
                if (mList != null && mList.size > 0) {
                    // The stored list is shown from back to front.
                    historyAdapter.setList(mList.reversed()) //逆序
                    viewBinding.recyclerView.visibility = View.VISIBLE
                    viewBinding.notDateLin.visibility = View.GONE
                } else {
                    viewBinding.recyclerView.visibility = View.GONE
                    viewBinding.notDateLin.visibility = View.VISIBLE
                }
            } else {
                viewBinding.recyclerView.visibility = View.GONE
                viewBinding.notDateLin.visibility = View.VISIBLE
            }
            // This runs after mOnResume is set, so the replayed event takes the resumed branch.
            // The field is cleared first so the event is not handled twice.
            mMissedEvent?.let {
                mMissedEvent = null
                onRefreshEvent(it)
            }
        } catch (e: Exception) {

        }
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        // BaseFragment inflates this layout id for the view binding.
        return R.layout.fragment_main_ppt
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This registers with EventBus so onRefreshEvent receives download results.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
