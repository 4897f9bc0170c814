/*
 * Binding helpers for talk lists. One copies TipnTalkData items into the RecyclerView's
 * TalkListAdapter. Another shows a timestamp as a time of day when it falls today and as a locale
 * date otherwise. The last maps a DetailItemType to its label.
 */
@file:JvmName("TalkBindingKt")

package app.talk

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.talk2.DetailItemType
import app.talk2.TipnTalkData
import app.todo2.TodoHelper
import app.tip.talk.TalkListAdapter
import com.welvatia.gamora.R
import java.util.Locale

/**
 * Talk 항목 바인딩
 * @param recyclerView
 * @param items
 */
fun bindTalkItems(recyclerView: RecyclerView, items: List<TipnTalkData>) {
    // Throws if the RecyclerView has no adapter or has one of another type, so the adapter must be
    // set before this binding runs.
    val adapter = recyclerView.adapter as TalkListAdapter
    val list = ArrayList<Any>()
    for (i in 0 until items.size) {
        list.add(items[i])
    }
    adapter.setData(list)
}

/**
 * 날짜 세팅
 * @param textView
 * @param date
 */
fun setDate(textView: TextView, date: Long) {
    // Both branches use the device's default locale. The check for today uses a Calendar built
    // from the same date value.
    if (TodoHelper.isToday(TodoHelper.convertLongToCalendar(date))) {
        val localeDate = TodoHelper.getTime(Locale.getDefault(), date)
        textView.text = localeDate
    } else {
        val localeDate = TodoHelper.displayLocaleDate(Locale.getDefault(), date)
        textView.text = localeDate
    }
}

/**
 * Type SetData
 * @param textView
 * @param type
 */
fun setType(textView: TextView, type: DetailItemType) {
    // Any type other than TIP, TALK or ETC leaves the text unchanged, so a recycled view would
    // keep its previous label.
    when (type) {
        DetailItemType.TIP -> {
            textView.text = textView.context.getString(R.string.talk_type_tip)
        }
        DetailItemType.TALK -> {
            textView.text = textView.context.getString(R.string.talk_type_talk)
        }
        DetailItemType.ETC -> {
            textView.text = textView.context.getString(R.string.talk_type_etc)
        }
        else -> {
        }
    }
}
