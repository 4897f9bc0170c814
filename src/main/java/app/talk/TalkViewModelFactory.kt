/*
 * Factory that returns a new DetailTalkViewModel built from the stored context and talkID,
 * whatever modelClass is requested. The cast to T is unchecked.
 */
package app.talk

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import talk.viewmodel.DetailTalkViewModel

class TalkViewModelFactory(
    val context: Context,
    val talkID: Long
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DetailTalkViewModel(context, talkID) as T
    }
}
