/*
 * Hosts a three-page ViewPager2 that is driven by a custom bottom tab bar. init builds the pager
 * and its fragments first, then wires the tab listeners, then shows a one-time tip and warns with
 * a toast when there is no network. Swiping is turned off, so pages change only through the tab
 * handlers in selectTab. A back press asks for confirmation in a dialog before finishing.
 */
package com.cynemex.ai37.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import utils.ClickThrottle
import utils.SpStorage
import utils.ToastUtils2

import com.xinguakeji.wendangzhizu.R
import com.cynemex.ai37.databinding.ActivityMainBinding
import com.cynemex.ai37.dialog.DialogTipAiFirst
import com.cynemex.ai37.dialog.PublicDialog
import com.cynemex.ai37.net.CacheUtils
import com.cynemex.ai37.util.NetworkUtils

import pay.PayStatus

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * Filled once in viewPagerSet. The order of the list sets the page indices 0, 1 and 2, which
     * match the tab indices used in selectTab.
     */
    private val mFragments = mutableListOf<Fragment>()



    private fun initTip() {

        // Show the risk tip dialog only once
        if (!(SpStorage.get("RiskTip", false) as Boolean)) {
            // The flag is stored before the dialog is shown, so the tip is not offered again even
            // if showing it fails.
            SpStorage.put("RiskTip", true)
            DialogTipAiFirst.create().show(supportFragmentManager,"DialogTipAiFirst")
        }
    }


    override fun getImmersionTag(): Int {
        return 0
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    override fun init() {
        viewPagerSet()

        tabClick()
        initTip()
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils2.show(this,"无网络连接，请检查网络设置")
        }



    }

    private fun selectTab(index:Int){
        // Clicks inside the throttle window are dropped whole, so neither the tab looks nor the
        // page change.
        if (!ClickThrottle.canClick(100)) return
        // The selected tab gets its _s image and green text, and the others get _n and grey. For
        // example, index 1 makes tab 2 green and tabs 1 and 3 grey.
        this.viewBinding.imgTab1.setImageResource(if (index==0) R.mipmap.maintab_1_s else R.mipmap.maintab_1_n)
        this.viewBinding.imgTab2.setImageResource(if (index==1) R.mipmap.maintab_2_s else R.mipmap.maintab_2_n)
        this.viewBinding.imgTab3.setImageResource(if (index==2) R.mipmap.maintab_3_s else R.mipmap.maintab_3_n)
        this.viewBinding.tvTab1.setTextColor(if (index==0) Color.parseColor("#07D571") else Color.parseColor("#666666"))
        this.viewBinding.tvTab2.setTextColor(if (index==1) Color.parseColor("#07D571") else Color.parseColor("#666666"))
        this.viewBinding.tvTab3.setTextColor(if (index==2) Color.parseColor("#07D571") else Color.parseColor("#666666"))

        this.viewBinding.viewPager.offscreenPageLimit = 3
        // Passing false jumps to the page without the scroll animation.
        this.viewBinding.viewPager.setCurrentItem(index,false)
    }


    private fun tabClick(){
        this.viewBinding.linTab1.setOnClickListener {
            selectTab(0)
        }
        this.viewBinding.linTab2.setOnClickListener {
            selectTab(1)
        }
        this.viewBinding.linTab3.setOnClickListener {
            selectTab(2)
        }

        // When tab 2 is hidden, page 1 still exists in the adapter, but no click handler leads to
        // it.
        if (CacheUtils.isNeedPay() || PayStatus.isPaid()){
            this.viewBinding.linTab2.visibility= View.VISIBLE
        }else{
            this.viewBinding.linTab2.visibility= View.GONE
        }


    }

    private fun viewPagerSet(){
        mFragments.add(MainPPTFragment.newFragments())
        mFragments.add(MainFragment.newFragments())
        mFragments.add(MineNewFragment.newFragments())

        val fAdapter = MyPagerAdapter(this)
        fAdapter.fragmentList = mFragments
        viewBinding.viewPager.adapter=fAdapter
        viewBinding.viewPager.offscreenPageLimit = 3
        // Swiping is disabled so the page cannot drift away from the highlighted tab.
        viewBinding.viewPager.isUserInputEnabled = false
    }


    class MyPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        var fragmentList: List<Fragment>? = null
        override fun getItemCount(): Int{
            // A null list reports zero pages.
            return if (fragmentList == null) 0 else fragmentList!!.size
        }

        override fun createFragment(position: Int): Fragment {
            // Hands back the pre-built instance for each position instead of creating a new one.
            return fragmentList!![position]
        }
    }

    override  fun onBackPressed() {

        // Any exception from building or showing the dialog is swallowed, so the back press then
        // does nothing. The activity finishes only through the dialog callback.
        try {
            val alertDialog = PublicDialog.newInstance(2)
            alertDialog.setCallBack {
                finish()
            }
            alertDialog.show(supportFragmentManager,"MainDIAlog")
        }catch (e:java.lang.Exception){

        }

    }

}
