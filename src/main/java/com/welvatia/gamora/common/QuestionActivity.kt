/*
 * Shows one of two inquiry fragments in R.id.container, chosen once from the "TYPE" intent extra
 * when creation completes. The back button closes the activity with a slide transition.
 */
package com.welvatia.gamora.common

import android.view.View
import android.widget.FrameLayout
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import todo.ViewIds
import com.welvatia.gamora.R
import app.inquiry.AdInquiryFragment
import app.inquiry.QnaInquiryFragment

class QuestionActivity : BaseActivity() {
    // override methods
    override fun getLayoutResId(): Int {
        return R.layout.activity_question
    }

    override fun initData() {
    }

    override fun onCompleteCreated() {
        findViewById<FrameLayout>(ViewIds.btn_back)
            .setOnClickListener { view: View ->
                finish()
                ActivityNavigator.flingFromRightToLeft(this)
            }

        // If the intent or its extra is missing, type falls back to TYPE_QUESTION, so the Q&A
        // fragment is the default. Any other string selects the ad inquiry fragment.
        val type = intent?.getStringExtra("TYPE") ?: AppConstants.TYPE_QUESTION
        if (type == AppConstants.TYPE_QUESTION) {
            showQuestionFragment()
        } else {
            showRoomFragment()
        }
    }

    override fun onResultReceived(resultCode: Int) {
    }

    // helper methods
    private fun showRoomFragment() {
        // replace() swaps out whatever is in the container instead of stacking fragments. No back
        // stack entry is added, so Back leaves the activity rather than removing the fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, AdInquiryFragment())
            .commit()
    }

    private fun showQuestionFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, QnaInquiryFragment())
            .commit()
    }
}
