/*
 * Admin home screen. Once the base activity has set up the activity_admin layout, the screen wires
 * seven buttons, and each one opens an admin screen. Question and partnership both open
 * AdminQuestionActivity, while quit, penalty and deal list all open AdminPenaltyActivity. For
 * those shared screens the "TYPE" extra is the only thing that says which list to show, so the key
 * and constants must match what those activities read. The event and point mall buttons pass no
 * extra.
 */
package com.welvatia.gamora.admin

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.welvatia.gamora.R
import com.welvatia.gamora.admin.view.AdminEventActivity
import com.welvatia.gamora.admin.view.AdminNotificationActivity
import com.welvatia.gamora.admin.view.AdminPenaltyActivity
import com.welvatia.gamora.admin.view.AdminQuestionActivity

import app.todo2.AppConstants
import app.todo2.BaseActivity
import todo.ViewIds

class AdminActivity : BaseActivity()  {

    override fun getLayoutId(): Int {
        return R.layout.activity_admin
    }

    override fun initData() {
    }

    /**
     * Runs after the layout is set, so the buttons exist here. Each handler receives the clicked
     * view, but none of them read it.
     */
    override fun onCompleteCreated() {
        this.findViewById<LinearLayout>(ViewIds.btn_question).setOnClickListener {
            onQuestionClick(it)
        }
        this.findViewById<LinearLayout>(ViewIds.btn_partnership).setOnClickListener {
            onPartnershipClick(it)
        }
        this.findViewById<LinearLayout>(ViewIds.btn_quit).setOnClickListener {
            onQuitClick(it)
        }
        this.findViewById<LinearLayout>(ViewIds.btn_penalty).setOnClickListener {
            onPenaltyClick(it)
        }
        this.findViewById<LinearLayout>(ViewIds.btn_event).setOnClickListener {
            onEventClick(it)
        }
        this.findViewById<LinearLayout>(ViewIds.btn_point_mall).setOnClickListener {
            onPointMallClick(it)
        }
        this.findViewById<LinearLayout>(ViewIds.btn_deal_list).setOnClickListener {
            onDealListClick(it)
        }
    }

    private fun onQuestionClick(view: View) {
        val intent = Intent(this, AdminQuestionActivity::class.java)
        // CLEAR_TOP closes any activities above an existing AdminQuestionActivity in the task, so
        // going back and forth from the admin menu doesn't stack copies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("TYPE", AppConstants.TYPE_QUESTION)
        startActivity(intent)
    }

    private fun onPartnershipClick(view: View) {
        val intent = Intent(this, AdminQuestionActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Opens the same screen as questions; only TYPE_COLLABORATION tells it to show partnership
        // entries instead.
        intent.putExtra("TYPE", AppConstants.TYPE_COLLABORATION)
        startActivity(intent)
    }

    private fun onQuitClick(view: View) {
        val intent = Intent(this, AdminPenaltyActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Quit requests go to the penalty screen, which picks that list by TYPE_EXIT.
        intent.putExtra("TYPE", AppConstants.TYPE_EXIT)
        startActivity(intent)
    }

    private fun onPenaltyClick(view: View) {
        val intent = Intent(this, AdminPenaltyActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("TYPE", AppConstants.TYPE_PENALTY)
        startActivity(intent)
    }

    private fun onEventClick(view: View) {
        // Opens the event list without a TYPE extra, since the event screen reads no type.
        val intent = Intent(this, AdminEventActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Point mall orders share AdminPenaltyActivity too, told apart by TYPE_POINT_SHOP.
     */
    private fun onDealListClick(view: View) {
        val intent = Intent(this, AdminPenaltyActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("TYPE", AppConstants.TYPE_POINT_SHOP)
        startActivity(intent)
    }

    private fun onPointMallClick(view: View) {
        // The point mall button opens the push notification screen and passes no extra.
        val intent = Intent(this, AdminNotificationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun onPermissionDenied(requestCode: Int) {
    }
}
