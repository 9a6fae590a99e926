/*
 * Shows a centered dialog where the user picks one option from a two-column grid, and remembers
 * that choice for each dialog title. The options, the title and the saved choice come from
 * MyApplication's dialogDataList, dialogTitle and sendRecordData, with the choice stored under "1"
 * + dialogTitle. createView loads the selected index into mStrPosition, item clicks change it, and
 * the confirm button writes it back and posts an EventRefresh. setDialog must be called before the
 * user dismisses the dialog, because every exit calls ok("2") on the callback.
 */
package com.cynemex.ai37.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mylhyl.circledialog.AbsBaseCircleDialog
import com.xinguakeji.wendangzhizu.R
import com.cynemex.ai37.MyApplication
import com.cynemex.ai37.entity.EventRefresh
import com.cynemex.ai37.entity.IDialogCallBack
import com.cynemex.ai37.view.RecyclerSpaceItemDecoration
import org.greenrobot.eventbus.EventBus
import utils.DpUtils

class DialogActivityMethodKotlin: AbsBaseCircleDialog(){
    companion object{
        @JvmStatic
        fun newInstance(): DialogActivityMethodKotlin? {
            var dialog = DialogActivityMethodKotlin()
            dialog.setGravity(Gravity.CENTER)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setWidth(0.8F)
            dialog.setRadius(10)
            dialog.setBackgroundColor(Color.parseColor("#ffffff"))
            return dialog
        }
    }

    var iDialogCallBack: IDialogCallBack? = null


    /**
     * Marker inside option texts. convert turns each occurrence into a line break so that one
     * option can span several lines.
     */
    private val replaceStr = "!!!!!"

    //创作选项
    private val spanCount = 2
    /**
     * Selected position as a decimal string. It must hold a number before any row binds, because
     * convert parses it.
     */
    var mStrPosition = ""

    /**
     * 创作选项
     */
    val adapter: BaseQuickAdapter<String, BaseViewHolder> =
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_creation_select) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.tvName,item.replace(
                    replaceStr, "\n"))
                // For example, if mStrPosition is "1", only the row at layout position 1 gets the
                // select1 background and the darker text.
                var isShowSelect = Integer.parseInt(mStrPosition) == helper.layoutPosition
                helper.setBackgroundResource(R.id.llRootLayout, if(isShowSelect) R.drawable.oval_item_creation_select1 else R.drawable.oval_item_creation_select)
                helper.setTextColor(R.id.tvName, if(isShowSelect) Color.parseColor("#333333") else Color.parseColor("#999999"))
            }
        }

    override fun createView(context: Context?, inflater: LayoutInflater?, parent: ViewGroup?): View{
        var rootView = inflater!!.inflate(R.layout.dialog_activity_method, parent, false)

        rootView.findViewById<ImageView>(R.id.closeImg).setOnClickListener {
            // Closing reports "2" without saving anything, so the stored choice stays as it was.
            iDialogCallBack!!.ok("2")
            dismiss()
        }

        rootView.findViewById<TextView>(R.id.tvAlg).text = MyApplication.getContext().dialogTitle
        rootView.findViewById<TextView>(R.id.tvClickYes).setOnClickListener {
            var data = MyApplication.getContext().sendRecordData
            // Saves the chosen position, for example "1" + title mapped to "3", so the next time
            // this title opens, option 3 is preselected.
            data.put("1" + MyApplication.getContext().dialogTitle, mStrPosition)
            EventBus.getDefault().post(EventRefresh(EventRefresh.EVENTREFRESH27))
            iDialogCallBack!!.ok("2")
            dismiss()
        }
        var recyclerViewRight = rootView.findViewById<RecyclerView>(R.id.recyclerViewRight)
        recyclerViewRight.layoutManager = GridLayoutManager(context, spanCount)
        recyclerViewRight.addItemDecoration(RecyclerSpaceItemDecoration(spanCount,
            DpUtils.dp2px(context!!, 4f), DpUtils.dp2px(context!!, 6f)))
        var data = MyApplication.getContext().sendRecordData
        // toInt() then string concatenation, so a stored "3" becomes mStrPosition "3"; with nothing
        // stored yet the first option is selected.
        mStrPosition = "" + (data.get("1" + MyApplication.getContext().dialogTitle)?.toInt() ?: 0)
        recyclerViewRight.adapter = adapter
        adapter.setNewData(MyApplication.getContext().dialogDataList)
        // A click only updates mStrPosition, and nothing is saved until confirm is pressed.
        // notifyDataSetChanged rebinds every row so that the previous highlight is cleared.
        adapter.setOnItemClickListener{ adapter, view, position ->
            mStrPosition = "" + position
            adapter.notifyDataSetChanged()
        }

        return rootView
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling with back reports the same "2" as the close button.
        iDialogCallBack!!.ok("2")
    }

    fun setDialog(iDialogCallBack: IDialogCallBack) {
        this.iDialogCallBack = iDialogCallBack
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
