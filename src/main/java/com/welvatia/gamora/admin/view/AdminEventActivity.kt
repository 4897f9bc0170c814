/*
 * Admin event list. It binds activity_admin_event, gets an AdminEventViewModel from its factory,
 * and shows the view model's event list in a RecyclerView through data binding. Loading state and
 * list updates arrive as LiveData observed against this activity's lifecycle. onCreate ends by
 * asking the view model to load the list.
 */
package com.welvatia.gamora.admin.view

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.welvatia.gamora.R

import app.binding.AdminEventBinding
import app.dialog2.LoadingDialog
import app.todo2.UpdateCheckActivity
import app.admin.event.EventAdapter
import factory.AdminEventViewModelFactory
import admin.penalty.AdminEventViewModel
import model.EventData

import java.util.ArrayList

class AdminEventActivity : UpdateCheckActivity() {
    lateinit var mBinding: AdminEventBinding
    lateinit var vm: AdminEventViewModel
    var mLoadingDialog: LoadingDialog? = null

    lateinit var type: String

    override fun onPermissionGranted(requestCode: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_admin_event)

        mBinding.btnBack.setOnClickListener {
            onBackClick(it)
        }

        // Gives the binding an empty list before anything loads, so the layout has a list to bind
        // until arrEventData first emits.
        mBinding.eventList = ArrayList<EventData>()

        vm = ViewModelProviders.of(this, AdminEventViewModelFactory(this)).get(AdminEventViewModel::class.java)
        // The adapter receives the same view model instance that this screen observes.
        val adapter = EventAdapter(this, vm);
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        vm.isLoading.observe(this, Observer {
            onLoadingChanged(it)
        })

        vm.arrEventData.observe(this, Observer {
            onEventListChanged(it)
        })

        vm.getEventList();
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLoadingChanged(it: Boolean) {
        if (it) {
            // Keeps the dialog returned by showLoading so the false case can pass it to
            // hideLoading. If true arrives twice in a row, the second dialog replaces the stored
            // reference.
            mLoadingDialog = showLoading()
        } else {
            hideLoading(mLoadingDialog)
        }

    }

    private fun onEventListChanged(data: List<EventData>) {
        mBinding.eventList = data
    }
}
