package com.welvatia.gamora.todo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.welvatia.gamora.R

import app.todo2.AppConstants
import app.todo2.TodoDataManager
import todo.ViewIds

import app.todo3.TodoCategory

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import com.bumptech.glide.request.RequestOptions

import com.bumptech.glide.load.MultiTransformation

class FilterNavigationView: NavigationView {
	var layout: View
	/**
	 * Stays null until setOnFilterSelectItemListener is called; taps before then still toggle
	 * selection but notify nobody.
	 */
	var mOnFilterSelectItemListener: OnFilterSelectItemListener? = null
	var mFilterValue: String? = null

	interface OnFilterSelectItemListener {
		fun onSelectFilter(todoItem: app.todo3.TodoItem, isSelected: Boolean)
	}

	constructor(context: Context) : super(context) {
		// Attaching the inflated layout to this view before init runs lets addCategoryView find
		// the category container with findViewById.
		layout = LayoutInflater.from(this.context).inflate(R.layout.layout_filter_navigation_view, this, true)
		init()
	}
	
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		layout = LayoutInflater.from(this.context).inflate(R.layout.layout_filter_navigation_view, this, true)
		init()
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
	: super(context, attrs, defStyleAttr) {
		layout = LayoutInflater.from(this.context).inflate(R.layout.layout_filter_navigation_view, this, true)
		init()
	}

	private fun addCategoryView(categoryData: TodoCategory) {
		val layoutCategory = LayoutInflater.from(context).inflate(R.layout.layout_filter_category_view, null)

		/** Header 정보 세팅 */
		val imgCategoryType = layoutCategory.findViewById<ImageView>(R.id.img_category_type_bg)
		if (categoryData.categoryType == AppConstants.CATEGORY_TYPE_PARTNER) {
			// 프로필 이미지 세팅
			val requestOptions = RequestOptions()
			requestOptions.placeholder(R.drawable.pfofile_photo_empty)
			// The image is cropped to fill the view, then its corners are rounded.
			requestOptions.transforms(MultiTransformation(CenterCrop(), RoundedCorners(300)))
			Glide.with(context!!).asBitmap().load(categoryData.partnerImgUrl)
				.apply(requestOptions).into(imgCategoryType)
		} else {
			imgCategoryType.setImageResource(categoryData.backgroundImgID)
		}

		layoutCategory.findViewById<TextView>(R.id.category_title).text = categoryData.categoryName

		/** Todo List 세팅 */
		val layoutTodoList = layoutCategory.findViewById<LinearLayout>(R.id.layout_todo_list)
		for (i in 0 until categoryData.todoList.size) {
			// The list is shown only once a row is added; since init skips empty categories, every
			// block added from init starts expanded.
			layoutTodoList.visibility = View.VISIBLE
			addTodoView(layoutTodoList, i, categoryData)
		}
		val btnExpand = layoutCategory.findViewById<ImageView>(R.id.btn_expand)
		btnExpand.setOnClickListener {
			// The list starts visible, so the first tap collapses it and shows drop_up; the next
			// tap restores it with drop_down.
			if (layoutTodoList.visibility == View.VISIBLE) {
				btnExpand.setImageResource(R.drawable.drop_up)
				layoutTodoList.visibility = View.GONE
			} else {
				btnExpand.setImageResource(R.drawable.drop_down)
				layoutTodoList.visibility = View.VISIBLE
			}
		}
		this.findViewById<LinearLayout>(ViewIds.layout_category).addView(layoutCategory)
	}

	private fun addTodoView(layoutTodoList: LinearLayout, i: Int, categoryData: TodoCategory) {
		val layoutTodo = LayoutInflater.from(context).inflate(R.layout.layout_filter_todo_view, null)

		val txtTodoTitle = layoutTodo.findViewById<TextView>(R.id.txt_todo_title)
		txtTodoTitle.text = categoryData.todoList[i].content
		txtTodoTitle.setOnClickListener {
			// The selected state is kept on the TextView itself, not in this class, and the
			// listener gets the state just after the flip.
			it.isSelected = !(it.isSelected)
			if (it.isSelected) {
				mOnFilterSelectItemListener?.onSelectFilter(categoryData.todoList[i], true)
			} else {
				mOnFilterSelectItemListener?.onSelectFilter(categoryData.todoList[i], false)
			}
		}

		layoutTodoList.addView(layoutTodo)
	}

	fun init() {
		/** Todo 항목별 카테고리 컨테인너 추가 */
		for (categoryData in TodoDataManager.categoryDatas) {
			if (categoryData.todoList.size > 0) addCategoryView(categoryData)
		}
	}

	fun setOnFilterSelectItemListener(listener: OnFilterSelectItemListener) {
		// Only one listener is held, so a later call replaces the earlier one.
		mOnFilterSelectItemListener = listener
	}
}
