/*
 * Sets only the title; the instructions live in the layout. startIntent is @JvmStatic so Java
 * callers can reach it without going through Companion.
 */
package com.cynemex.ai37.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cynemex.ai37.databinding.ActivityHowToUseBinding
import com.xinguakeji.wendangzhizu.R

/**
 * Explains the outline format that "输入大纲创建" expects, with the sample.
 */
class HowToUseActivity : BaseActivity<ActivityHowToUseBinding>() {

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_how_to_use

    override fun init() {
        getCustomTitle("使用说明")
    }

    companion object {
        @JvmStatic
        fun startIntent(context: Context) {
            context.startActivity(Intent(context, HowToUseActivity::class.java))
        }
    }
}
