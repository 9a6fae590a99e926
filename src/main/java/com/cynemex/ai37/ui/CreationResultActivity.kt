/*
 * Fills the title bar, prompt and answer text from the record passed in the intent. The
 * companion's startActivity opens the screen with that extra set.
 */
package com.cynemex.ai37.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cynemex.ai37.database.entity.CreationRecordInfo
import com.cynemex.ai37.databinding.ActivityCreationResultBinding
import com.xinguakeji.wendangzhizu.R

/**
 * Shows one answer the AI wrote for a writing creation, under the prompt that asked for it.
 */
class CreationResultActivity : BaseActivity<ActivityCreationResultBinding>() {

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_creation_result

    override fun init() {
        // The !! throws if the screen is opened without the extra, so it has to be started through
        // startActivity below.
        val record = intent.getParcelableExtra<CreationRecordInfo>(EXTRA_RECORD)!!
        getCustomTitle(record.title)
        viewBinding.tvPrompt.text = record.sendData
        viewBinding.tvContent.text = record.data
    }

    companion object {
        private const val EXTRA_RECORD = "EXTRA_RECORD"

        fun startActivity(context: Context, record: CreationRecordInfo) {
            context.startActivity(Intent(context, CreationResultActivity::class.java).putExtra(EXTRA_RECORD, record))
        }
    }
}
