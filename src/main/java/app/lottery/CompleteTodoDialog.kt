package app.lottery

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.ads.AdView
import com.welvatia.gamora.R

import app.zenrarex.CompleteTodoDismissListener

import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds

import app.todo3.CompleteType
import app.todo3.DismissAction
import app.todo3.RepeatType
import app.todo3.TodoItem

import app.account.UserSession
import app.avatar.Avatar
import consent.ConsentActivity

class CompleteTodoDialog(context: Context, val todoData: TodoItem, val dismissLisener: CompleteTodoDismissListener) :
    Dialog(context) {
    /**
     * When ads are shown, initView casts this context to ConsentActivity, so the dialog must then
     * be created from such an activity or the cast throws.
     */
    val mContext: Context = context
    /**
     * The button acts as a toggle: with any completion state already recorded it reports CANCEL,
     * otherwise COMPLETE. The listener runs before dismiss closes the dialog.
     */
    private fun onCompleteClick(v: View) {
        if (todoData.getComplete() != null) dismissLisener.onDismiss(
            DismissAction.CANCEL,
            todoData
        ) else dismissLisener.onDismiss(
            DismissAction.COMPLETE,
            todoData
        )
        dismiss()
    }

    /**
     * Same toggle as the complete button, reporting TOMORROW when the item has no completion
     * state.
     */
    private fun onTomorrowClick(v: View) {
        if (todoData.getComplete() != null) dismissLisener.onDismiss(
            DismissAction.CANCEL,
            todoData
        ) else dismissLisener.onDismiss(
            DismissAction.TOMORROW,
            todoData
        )
        dismiss()
    }

    /**
     * Has no CANCEL branch, because setDisableBtns turns this button off whenever a completion
     * state exists and no later step re-enables it.
     */
    private fun onAnotherDayClick(v: View) {
        dismissLisener.onDismiss(DismissAction.ANOTHER, todoData)
        dismiss()
    }

    /**
     * Same toggle, reporting NOTTODO when the item has no completion state.
     */
    private fun onNotToDoClick(v: View) {
        if (todoData.getComplete() != null) dismissLisener.onDismiss(
            DismissAction.CANCEL,
            todoData
        ) else dismissLisener.onDismiss(
            DismissAction.NOTTODO,
            todoData
        )
        dismiss()
    }

    /**
     * Only reachable by the owner, because the ownership check in initView enables this button for
     * the owner and disables it for everyone else.
     */
    private fun onPartnerClick(v: View) {
        dismissLisener.onDismiss(DismissAction.PARTNER, todoData)
        dismiss()
    }

    /**
     * Visibility of the detail section is the state: a GONE section opens and shows drop_up, a
     * visible one closes and shows drop_down.
     */
    private fun onDetailArrowClick(v: View) {
        if (findViewById<LinearLayout>(ViewIds.layout_detail_info).getVisibility() == View.GONE) {
            findViewById<ImageView>(ViewIds.img_todo_detail_arrow).setImageResource(R.drawable.drop_up)
            findViewById<LinearLayout>(ViewIds.layout_detail_info).setVisibility(View.VISIBLE)
        } else {
            findViewById<ImageView>(ViewIds.img_todo_detail_arrow).setImageResource(R.drawable.drop_down)
            findViewById<LinearLayout>(ViewIds.layout_detail_info).setVisibility(View.GONE)
        }
    }

    /**
     * Must run after setContentView, since every step looks views up by id. Later blocks override
     * earlier ones, so the ownership block near the end has the final say on button states.
     */
    fun initView() {
        var avartar: Avatar? = null //아바타

        // iconType is used directly as a drawable resource id.
        findViewById<ImageView>(ViewIds.todo_icon).setImageResource(todoData.iconType)

        // Without a completion state only one avatar is shown: the owner's, in the main frame,
        // while the owner frame is hidden.
        if (todoData.getComplete() == null) {
            findViewById<FrameLayout>(ViewIds.avartar_img_owner).setVisibility(View.GONE)


            //partner
            avartar =
                TodoDataManager.getPartnerDatas().find({ s -> s.uid == todoData.getOwner() })?.avatar
            // If the owner's uid is not in the partner list, nothing is added and the frame stays
            // empty.
            if (avartar != null) findViewById<FrameLayout>(ViewIds.avartar_img).addView(
                avartar!!.makeAvatarLayout(
                    mContext
                )
            )
        } else {
            // A completed item shows the owner frame, which may still stay empty when the owner
            // did the task.
            findViewById<FrameLayout>(ViewIds.avartar_img_owner).setVisibility(View.VISIBLE)

            // All buttons are disabled first, then only the button matching the recorded state is
            // re-enabled as an undo button with a back icon and cancel label. For example, CLEAR
            // leaves only the complete button usable, and its click reports CANCEL. Any other
            // CompleteType leaves every button disabled.
            todoData.getComplete()?.let {
                setDisableBtns()
                findViewById<ImageView>(ViewIds.todo_complete_icon).setVisibility(View.VISIBLE)

                when (it) {
                    CompleteType.CLEAR -> {
                        findViewById<ImageView>(ViewIds.todo_complete_icon).setImageResource(R.drawable.todo_checked) // 완료
                        findViewById<LinearLayout>(ViewIds.btn_todo_complete).setSelected(false)
                        findViewById<LinearLayout>(ViewIds.btn_todo_complete).setEnabled(true)
                        findViewById<ImageView>(ViewIds.img_todo_complete).setImageResource(R.drawable.todo_ic_back)
                        findViewById<TextView>(ViewIds.tv_todo_complete).setText(mContext.getString(R.string.todo_btn_complete_cancel))
                    }

                    // ANOTHER re-enables the tomorrow button, and its click reports CANCEL because
                    // the state is non-null.
                    CompleteType.ANOTHER -> {
                        findViewById<ImageView>(ViewIds.todo_complete_icon).setImageResource(R.drawable.todo_delayed) // 미룸
                        findViewById<LinearLayout>(ViewIds.btn_todo_tomorrow).setSelected(false)
                        findViewById<LinearLayout>(ViewIds.btn_todo_tomorrow).setEnabled(true)
                        findViewById<ImageView>(ViewIds.img_todo_tomorrow).setImageResource(R.drawable.todo_ic_back)
                        findViewById<TextView>(ViewIds.tv_todo_tomorrow).setText(mContext.getString(R.string.todo_btn_another_cancel))
                    }

                    CompleteType.NOT -> {
                        findViewById<ImageView>(ViewIds.todo_complete_icon).setImageResource(R.drawable.todo_nottodo) // 안함
                        findViewById<LinearLayout>(ViewIds.btn_todo_not_to_do).setSelected(false)
                        findViewById<LinearLayout>(ViewIds.btn_todo_not_to_do).setEnabled(true)
                        findViewById<ImageView>(ViewIds.img_todo_nottodo).setImageResource(R.drawable.todo_ic_back)
                        findViewById<TextView>(ViewIds.tv_todo_nottodo).setText(mContext.getString(R.string.todo_btn_do_not_cancel))
                    }

                    else -> {
                    }
                }
            }


            // When owner and performer are the same user, one avatar goes into the main frame.
            // Otherwise the owner goes into the small owner frame and the performer into the main
            // frame.
            if (todoData.getOwner() == todoData.getPerformer()) {
                //partner
                avartar =
                    TodoDataManager.getPartnerDatas().find({ s -> s.uid == todoData.getOwner() })?.avatar
                if (avartar != null) findViewById<FrameLayout>(ViewIds.avartar_img).addView(
                    avartar!!.makeAvatarLayout(
                        mContext
                    )
                )
            } else {
                //owner
                avartar =
                    TodoDataManager.getPartnerDatas().find({ s -> s.uid == todoData.getOwner() })?.avatar

                if (avartar != null) findViewById<FrameLayout>(ViewIds.avartar_img_owner).addView(
                    avartar!!.makeAvatarLayout(
                        mContext
                    )
                )

                //performer
                avartar =
                    TodoDataManager.getPartnerDatas().find({ s -> s.uid == todoData.getPerformer() })?.avatar
                if (avartar != null) findViewById<FrameLayout>(ViewIds.avartar_img).addView(
                    avartar!!.makeAvatarLayout(
                        mContext
                    )
                )

            }
        }


        // 추가 일 표시
        if (todoData.getDelay() > 0) {
            // A delay of 2 shows "+2". A delay of zero or less hides the badge.
            findViewById<FrameLayout>(ViewIds.layout_delay).setVisibility(View.VISIBLE)
            findViewById<TextView>(ViewIds.txt_delay_count).setText(
                "+" + todoData.getDelay()
            )
        } else findViewById<FrameLayout>(ViewIds.layout_delay).setVisibility(View.GONE)


        // Shown as "category > content", both values concatenated as they are.
        findViewById<TextView>(ViewIds.txt_todo_content).setText(todoData.categoryName + " > " + todoData.content)

        // Both repeat text views get the same getDateInfo text, and the repeat-type rules below
        // apply only when a repeat is set.
        if (todoData.getRepeat() != null) {
            //날짜 정보
            findViewById<TextView>(ViewIds.txt_repeat_value).setText(
                TodoHelper.getDateInfo(
                    this.context,
                    todoData.getRepeat()
                )
            )

            findViewById<TextView>(ViewIds.txt_repeat_value2).setText(
                TodoHelper.getDateInfo(
                    this.context,
                    todoData.getRepeat()
                )
            )


            when (todoData.getRepeat().repeatType) {
                RepeatType.DAY -> {
                    // Applies only to an item with no completion state. With a duration of 1, or
                    // for example duration 3 and delay 2 (3 − 2 = 1), the tomorrow and another-day
                    // buttons are disabled.
                    if (todoData.getComplete() == null && (todoData.getRepeat().repeatDuration == 1 || (todoData.getRepeat().repeatDuration - todoData.getDelay()) == 1)) {
                        //하루
                        findViewById<LinearLayout>(ViewIds.btn_todo_tomorrow).setSelected(true)
                        findViewById<LinearLayout>(ViewIds.btn_todo_tomorrow).setEnabled(false)
                        findViewById<LinearLayout>(ViewIds.btn_todo_anotherday).setSelected(true)
                        findViewById<LinearLayout>(ViewIds.btn_todo_anotherday).setEnabled(false)
                    }
                }

                RepeatType.WEEK -> {
                    // The week count is turned into days first. For example, duration 1 and delay
                    // 6 give 7 − 6 = 1, which disables both postpone buttons. There is no
                    // completion check here, but for completed items setDisableBtns has already
                    // disabled them.
                    if (todoData.getRepeat().repeatDuration * 7 - todoData.getDelay() == 1) {
                        //주 -> 일
                        findViewById<LinearLayout>(ViewIds.btn_todo_tomorrow).setSelected(true)
                        findViewById<LinearLayout>(ViewIds.btn_todo_tomorrow).setEnabled(false)
                        findViewById<LinearLayout>(ViewIds.btn_todo_anotherday).setSelected(true)
                        findViewById<LinearLayout>(ViewIds.btn_todo_anotherday).setEnabled(false)
                    }
                }

                // Replaces the getDateInfo text written above in both views with the fixed once
                // label.
                RepeatType.ONCE -> {
                    //한번 선택
                    findViewById<TextView>(ViewIds.txt_repeat_value).setText(context.getString(R.string.addition_once))
                    findViewById<TextView>(ViewIds.txt_repeat_value2).setText(context.getString(R.string.addition_once))
                }

                else -> {
                }
            }
        }


        //시작 날짜
        findViewById<TextView>(
            ViewIds.txt_start_date_value
        ).setText(
                TodoHelper.displayLocaleDateWithDayofWeek(
                    this.context,
                    TodoHelper.convertStringToCalendar(todoData.startDate.toString())
                )
            )

        //다음 날짜
        findViewById<TextView>(
            ViewIds.txt_next_date_value
        ).setText(
            TodoHelper.displayLocaleDateWithDayofWeek(
                    this.context,
                    TodoHelper.convertStringToCalendar(todoData.goalDate.toString())
                )
            )


        // Hidden by default and shown only for a non-null, non-empty description.
        findViewById<LinearLayout>(ViewIds.layout_description).setVisibility(View.GONE)

        if (todoData.getDescription() != null && todoData.getDescription()!!.length > 0) {
            findViewById<LinearLayout>(ViewIds.layout_description).setVisibility(View.VISIBLE)
            findViewById<TextView>(ViewIds.txt_description_value).setText(todoData.getDescription())
        }

        // Both getInstance and authUserData are asserted non-null, so without a logged-in session
        // this line throws.
        if (todoData.getOwner() == UserSession.getInstance()!!.authUserData!!.uid) {
            // The owner always gets the partner button, even after the completion block disabled
            // it.
            findViewById<LinearLayout>(ViewIds.btn_todo_partner).setSelected(false)
            findViewById<LinearLayout>(ViewIds.btn_todo_partner).setEnabled(true)
        } else {
            // A non-owner ends with only the complete button enabled, which undoes any re-enable
            // done by the completion block. Its label depends on state: partner-complete text when
            // there is no state, partner-cancel text when the current user is the performer, and
            // the plain cancel text otherwise. A click still goes through onCompleteClick.
            setDisableBtns()
            if (todoData.getComplete() == null) {
                findViewById<TextView>(ViewIds.tv_todo_complete).setText(mContext.getString(R.string.todo_btn_complete_partner))
            } else {
                if (todoData.getPerformer() == UserSession.getInstance()!!.authUserData!!.uid) {
                    findViewById<TextView>(ViewIds.tv_todo_complete).setText(mContext.getString(R.string.todo_btn_complete_cancel_partner))
                } else {
                    findViewById<TextView>(ViewIds.tv_todo_complete).setText(mContext.getString(R.string.todo_btn_complete_cancel))
                }
            }
            findViewById<LinearLayout>(ViewIds.btn_todo_complete).setSelected(false)
            findViewById<LinearLayout>(ViewIds.btn_todo_complete).setEnabled(true)
        }


        // Listeners are attached to every button regardless of state. Disabled views do not
        // deliver these clicks, so the enabled flags set above decide which actions can fire.
        findViewById<LinearLayout>(ViewIds.btn_todo_complete).setOnClickListener({ v -> onCompleteClick(v) })
        findViewById<LinearLayout>(ViewIds.btn_todo_tomorrow).setOnClickListener({ v -> onTomorrowClick(v) })
        findViewById<LinearLayout>(ViewIds.btn_todo_anotherday).setOnClickListener({ v -> onAnotherDayClick(v) })
        findViewById<LinearLayout>(ViewIds.btn_todo_not_to_do).setOnClickListener({ v -> onNotToDoClick(v) })
        findViewById<LinearLayout>(ViewIds.btn_todo_partner).setOnClickListener({ v -> onPartnerClick(v) })
        findViewById<FrameLayout>(ViewIds.layout_todo_detail_arrow).setOnClickListener({ v ->
            onDetailArrowClick(
                v
            )
        })


        /**
         * 광고 표시
         */
        if (TodoHelper.checkShowAD(mContext)) {
            // The ad request comes from the hosting activity through the ConsentActivity cast.
            findViewById<FrameLayout>(ViewIds.layout_adview).setVisibility(View.VISIBLE)
            findViewById<AdView>(ViewIds.adView).loadAd((mContext as ConsentActivity).loadAdRequest())
        } else {
            findViewById<FrameLayout>(ViewIds.layout_adview).setVisibility(View.GONE)
        }
    }

    /**
     * requestWindowFeature has to come before setContentView, which Android requires, and initView
     * has to come after it so the views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_complete_todo)
        initView()
    }

    /**
     * Marks all five action buttons as selected and disabled. Callers then re-enable only the
     * buttons they want, so calling it resets any earlier enabling.
     */
    fun setDisableBtns() {
        findViewById<LinearLayout>(ViewIds.btn_todo_tomorrow).setSelected(true)
        findViewById<LinearLayout>(ViewIds.btn_todo_tomorrow).setEnabled(false)
        findViewById<LinearLayout>(ViewIds.btn_todo_anotherday).setSelected(true)
        findViewById<LinearLayout>(ViewIds.btn_todo_anotherday).setEnabled(false)
        findViewById<LinearLayout>(ViewIds.btn_todo_complete).setSelected(true)
        findViewById<LinearLayout>(ViewIds.btn_todo_complete).setEnabled(false)
        findViewById<LinearLayout>(ViewIds.btn_todo_not_to_do).setSelected(true)
        findViewById<LinearLayout>(ViewIds.btn_todo_not_to_do).setEnabled(false)
        findViewById<LinearLayout>(ViewIds.btn_todo_partner).setSelected(true)
        findViewById<LinearLayout>(ViewIds.btn_todo_partner).setEnabled(false)
    }
}
