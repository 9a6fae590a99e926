/*
 * Shows a home screen of sixteen fixed tiles filled from the creation-list rows stored in the
 * local database, plus a history button that needs a stored user name. initData wires every click
 * listener first and then calls loads, which reads all rows in a lifecycle-bound coroutine and
 * copies them into listcreationListInfo. The tiles read that shared list only when tapped, through
 * startActivitys, so a tap before the rows arrive finds an empty list and opens nothing. Tiles 13
 * and 14 also resize their introduction text after layout so that both tiles keep matching
 * heights.
 */
package com.cynemex.ai37.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.xinguakeji.wendangzhizu.R
import com.cynemex.ai37.MyApplication
import com.cynemex.ai37.database.DatabaseSingle
import com.cynemex.ai37.database.entity.CreationListInfo
import com.cynemex.ai37.databinding.FragmentMainBinding
import com.cynemex.ai37.dialog.PublicDialog
import com.cynemex.ai37.net.CacheUtils
import kotlinx.coroutines.launch
import utils.DpUtils

/**
 * Tiles and their text views are addressed one by one through the generated binding, so adding a
 * seventeenth tile means a new listener, a new block in loads and a matching view in
 * fragment_main.
 */
class MainFragment : BaseFragment<FragmentMainBinding>() {


    companion object {
        /**
         * Builds a fragment with no arguments, so every instance starts with an empty list and
         * fills it only through loads.
         */
        @JvmStatic
        fun newFragments(): MainFragment {
            return MainFragment()
        }
    }

    //创建一个可修改的列表，用来存放类型为 CreationListInfo 的数据
    var listcreationListInfo : MutableList<CreationListInfo> = mutableListOf()

    /**
     * Only the layout resource id is returned here; the inflater, container and saved state passed
     * in are not read.
     */
    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_main
    }

    override fun initData() {
        super.initData()


        // Gates history behind a stored user name: with none, a PublicDialog of type 7 is shown
        // and its callback opens LoginActivity; otherwise HistoryRecordActivity opens directly.
        viewBinding.btnHistory.setOnClickListener {
            // TextUtils.isEmpty is true for both null and "", so a missing name and a blank name
            // take the same login path.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                var  publicDialog = PublicDialog.newInstance(7)
                publicDialog.setCallBack {
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))

                }
                // Shown through childFragmentManager, so the dialog is tied to this fragment
                // rather than to the activity.
                publicDialog.show(childFragmentManager, "PublicDialog")
                // Leaving the listener here keeps a user without a name from reaching
                // HistoryRecordActivity after the dialog appears.
                return@setOnClickListener
            }
            startActivity(Intent(requireActivity(), HistoryRecordActivity::class.java))
        }

        // Tile N opens list entry N-1, so the row order returned by getAll() decides which
        // creation each tile opens. A tile whose row is not loaded does nothing.
        viewBinding.llItem1.setOnClickListener {
            startActivitys(0)
        }

        viewBinding.llItem2.setOnClickListener {
            startActivitys(1)
        }

        viewBinding.llItem3.setOnClickListener {
            startActivitys(2)
        }

        viewBinding.llItem4.setOnClickListener {
            startActivitys(3)
        }

        viewBinding.llItem5.setOnClickListener {
            startActivitys(4)
        }

        viewBinding.llItem6.setOnClickListener {
            startActivitys(5)
        }

        viewBinding.llItem7.setOnClickListener {
            startActivitys(6)
        }

        viewBinding.llItem8.setOnClickListener {
            startActivitys(7)
        }

        viewBinding.llItem9.setOnClickListener {
            startActivitys(8)
        }

        viewBinding.llItem10.setOnClickListener {
            startActivitys(9)
        }

        viewBinding.llItem11.setOnClickListener {
            startActivitys(10)
        }

        viewBinding.llItem12.setOnClickListener {
            startActivitys(11)
        }

        viewBinding.llItem13.setOnClickListener {
            startActivitys(12)
        }

        viewBinding.llItem14.setOnClickListener {
            startActivitys(13)
        }

        viewBinding.llItem15.setOnClickListener {
            startActivitys(14)
        }

        viewBinding.llItem16.setOnClickListener {
            startActivitys(15)
        }


        // Called after all listeners are set, so tiles are clickable before data exists and rely
        // on startActivitys ignoring missing entries.
        loads()


    }



    /**
     * Reads every creation row and writes introduction, title and icon into the sixteen tiles in
     * list order. Any exception thrown inside the try is swallowed, so on failure the tiles keep
     * their layout defaults and listcreationListInfo keeps its last value.
     */
    private fun loads() {
        //这行代码是启动一个协程（异步任务），放在当前生命周期绑定的作用域里
        lifecycleScope.launch {
            //这行代码是异常捕获块，用来提前“兜底”万一下面的代码出错，就执行里面的代码（这里是空的，啥也没做）
            try {
                 // 从数据库里获取里面的数据
                val quInfo = DatabaseSingle.getInstance()
                    //            数据库对象
                    .db
                    .    creationListInfoDao()
                    .    getAll()

                // The field is replaced by a new mutable copy of the query result; startActivitys
                // reads this field, so from here on taps resolve to real rows.
                listcreationListInfo=quInfo.toMutableList()
                // lifecycleScope runs on the main dispatcher, so runOnUiThread executes this block
                // at once on the same thread rather than queuing it.
                requireActivity().runOnUiThread {


                    // Each tile gets the introduction, the title and an icon resource id looked up
                    // from the title, so two rows with the same title show the same icon.
                    viewBinding.tvIntroduction1.setText(listcreationListInfo[0].introduction)
                    viewBinding.tvTitle1.setText(listcreationListInfo[0].title)
                    viewBinding.ivIcon1.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[0].title))

                    viewBinding.tvIntroduction2.setText(listcreationListInfo[1].introduction)
                    viewBinding.tvTitle2.setText(listcreationListInfo[1].title)
                    viewBinding.ivIcon2.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[1].title))

                    viewBinding.tvIntroduction3.setText(listcreationListInfo[2].introduction)
                    viewBinding.tvTitle3.setText(listcreationListInfo[2].title)
                    viewBinding.ivIcon3.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[2].title))

                    viewBinding.tvIntroduction4.setText(listcreationListInfo[3].introduction)
                    viewBinding.tvTitle4.setText(listcreationListInfo[3].title)
                    viewBinding.ivIcon4.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[3].title))

                    viewBinding.tvIntroduction5.setText(listcreationListInfo[4].introduction)
                    viewBinding.tvTitle5.setText(listcreationListInfo[4].title)
                    viewBinding.ivIcon5.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[4].title))

                    viewBinding.tvIntroduction6.setText(listcreationListInfo[5].introduction)
                    viewBinding.tvTitle6.setText(listcreationListInfo[5].title)
                    viewBinding.ivIcon6.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[5].title))

                    viewBinding.tvIntroduction7.setText(listcreationListInfo[6].introduction)
                    viewBinding.tvTitle7.setText(listcreationListInfo[6].title)
                    viewBinding.ivIcon7.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[6].title))

                    viewBinding.tvIntroduction8.setText(listcreationListInfo[7].introduction)
                    viewBinding.tvTitle8.setText(listcreationListInfo[7].title)
                    viewBinding.ivIcon8.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[7].title))


                    viewBinding.tvIntroduction9.setText(listcreationListInfo[8].introduction)
                    viewBinding.tvTitle9.setText(listcreationListInfo[8].title)
                    viewBinding.ivIcon9.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[8].title))

                    viewBinding.tvIntroduction10.setText(listcreationListInfo[9].introduction)
                    viewBinding.tvTitle10.setText(listcreationListInfo[9].title)
                    viewBinding.ivIcon10.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[9].title))

                    viewBinding.tvIntroduction11.setText(listcreationListInfo[10].introduction)
                    viewBinding.tvTitle11.setText(listcreationListInfo[10].title)
                    viewBinding.ivIcon11.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[10].title))

                    viewBinding.tvIntroduction12.setText(listcreationListInfo[11].introduction)
                    viewBinding.tvTitle12.setText(listcreationListInfo[11].title)
                    viewBinding.ivIcon12.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[11].title))


                    // Local to this block and captured by both posted lambdas; it stays 0 until
                    // tile 13's block runs, and 0 is below the 40dp threshold that tile 14 tests.
                    var tile13Height=0
                    viewBinding.tvIntroduction13.setText(listcreationListInfo[12].introduction)
                    // post delays the check until the text has been laid out, because the line
                    // count is not known right after setText. Three or more lines give a 60dp
                    // height and fewer give 40dp; the chosen pixel value is kept in tile13Height
                    // for tile 14.
                    viewBinding.tvIntroduction13.post { // 这里执行 UI 操作

                        // A four-line introduction gives 60dp; a one-line introduction gives 40dp,
                        // so short texts are not left at the layout's own height.
                        if (viewBinding.tvIntroduction13.getLineCount()>=3){
                            // The existing LayoutParams object is edited and passed back through
                            // setLayoutParams, which is what makes the view lay itself out again
                            // at the new height.
                            val layoutParams = viewBinding.tvIntroduction13.getLayoutParams()
                            layoutParams.height = DpUtils.dp2px(60f)
                            tile13Height = DpUtils.dp2px(60f)
                            viewBinding.tvIntroduction13.setLayoutParams(layoutParams)
                        }else{
                            val layoutParams = viewBinding.tvIntroduction13.getLayoutParams()
                            layoutParams.height = DpUtils.dp2px(40f)
                            tile13Height = DpUtils.dp2px(40f)
                            viewBinding.tvIntroduction13.setLayoutParams(layoutParams)
                        }
                    }
                    // Title and icon are set right away; only the introduction height waits for
                    // the post.
                    viewBinding.tvTitle13.setText(listcreationListInfo[12].title)
                    viewBinding.ivIcon13.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[12].title))



                    // The introduction text is set before the post is queued, so the line count
                    // read inside the block reflects this text.
                    viewBinding.tvIntroduction14.setText(listcreationListInfo[13].introduction)
                    // Both posts go to the main-thread queue in the order they were made, so this
                    // block runs after the tvIntroduction13 block has set tile13Height. It keeps
                    // tile 14 at least as tall as tile 13: if tile 13 took 60dp, tile 14 takes 60dp
                    // too, even when its own text has one or two lines.
                    viewBinding.tvIntroduction14.post { // 这里执行 UI 操作

                        // tile13Height above 40dp can only mean tile 13 was set to 60dp.
                        if (tile13Height>DpUtils.dp2px(40f)){
                            val layoutParams = viewBinding.tvIntroduction14.getLayoutParams()
                            layoutParams.height = DpUtils.dp2px(60f)
                            viewBinding.tvIntroduction14.setLayoutParams(layoutParams)
                        }else{
                            // Reached only when tile 13 took 40dp: tile 14 then follows its own
                            // line count, e.g. three lines give 60dp and two lines give 40dp.
                            if (viewBinding.tvIntroduction14.getLineCount()>=3){
                                val layoutParams = viewBinding.tvIntroduction14.getLayoutParams()
                                layoutParams.height = DpUtils.dp2px(60f)
                                viewBinding.tvIntroduction14.setLayoutParams(layoutParams)
                            }else{
                                val layoutParams = viewBinding.tvIntroduction14.getLayoutParams()
                                layoutParams.height = DpUtils.dp2px(40f)
                                viewBinding.tvIntroduction14.setLayoutParams(layoutParams)
                            }
                        }
                    }
                    viewBinding.tvTitle14.setText(listcreationListInfo[13].title)
                    viewBinding.ivIcon14.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[13].title))




                    // Tiles 15 and 16 get no height adjustment and keep whatever height the layout
                    // gives them.
                    viewBinding.tvIntroduction15.setText(listcreationListInfo[14].introduction)
                    viewBinding.tvTitle15.setText(listcreationListInfo[14].title)
                    viewBinding.ivIcon15.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[14].title))




                    viewBinding.tvIntroduction16.setText(listcreationListInfo[15].introduction)
                    viewBinding.tvTitle16.setText(listcreationListInfo[15].title)
                    viewBinding.ivIcon16.setImageResource(MyApplication.getContext().getImageResId(listcreationListInfo[15].title))




                }
            } catch (e: Exception) {

            }

        }


    }

    /**
     * getOrNull turns an out-of-range index into null, and the elvis return then leaves without
     * starting anything; with ten rows loaded, tile 12 asks for index 11, gets null and does
     * nothing. Otherwise the row at that index is handed to CreationActivity.startActivity.
     */
    private fun startActivitys(index: Int) {
        CreationActivity.startActivity(requireContext(), listcreationListInfo.getOrNull(index) ?: return)
    }


    /**
     * Only calls the superclass; nothing created in this fragment is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }



}
