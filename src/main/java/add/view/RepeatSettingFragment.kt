package add.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvatia.gamora.R
import com.welvatia.gamora.add.view.AddActivity
import app.account.UserSession
import app.binding.FragmentSetRepeatDurationBinding
import app.dialog2.CustomToast
import app.dialog2.DayPickerDialogFragment
import app.dialog2.OneDayPickerDialog
import app.todo.common.DateSelectListener
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.RepeatInfo
import app.todo3.RepeatType
import app.todo3.TodoCategory
import app.todo3.TodoItem
import app.todo4.TodoViewModel as AddViewModel
import partner.adapter.PartnerSelectAdapter as PartnerAdapter
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.WeekFields
import java.util.Calendar
import java.util.Locale

/**
 * Holds all repeat state in mutable fields shared by the click handlers, picker callbacks and
 * show* methods, so each handler reads whatever the previous one left behind rather than receiving
 * arguments.
 */
class RepeatSettingFragment : Fragment() {
    /**
     * Set in onAttach and used for toasts, string lookups and the partner adapter, so it must not
     * be read before the fragment is attached.
     */
    lateinit var mContext: Context
    private lateinit var binding: FragmentSetRepeatDurationBinding

    /**
     * Tab identifiers 0 to 4, compared against mCurrentDuration in every branch that renders or
     * encodes a repeat; they are plain ints, not RepeatType values, and map to them only inside
     * the encode and decode branches.
     */
    val DURATION_DAY_TAB = 0
    val DURATION_WEEK_TAB = 1
    val DURATION_MONTH_TAB = 2
    val DURATION_YEAR_TAB = 3
    val DURATION_ONCE_TAB = 4

    /**
     * Starts on the day tab, matching the showDayRepeat call in onViewCreated, so an untouched
     * screen encodes a DAY repeat.
     */
    var mCurrentDuration = DURATION_DAY_TAB

    /**
     * Starts as the current moment; replaced wholesale by the start-date picker or, in modify
     * mode, by the stored start date, and read for every displayed date, weekday and encoded
     * value.
     */
    var mStartDate: Calendar = Calendar.getInstance()
    /**
     * Repeat interval: 1 by default, reset to 1 by resetLayout on every tab switch, set from the
     * count picker's dayOfMonth, and written to repeatDuration for the day, week, month and year
     * tabs.
     */
    var mRepeatCnt = 1

    /**
     * Stays null until the week tab is shown, when showWeekRepeat rebuilds it with the start
     * weekday at index 0; the weekday handlers treat index 0 as the fixed start day that cannot be
     * removed.
     */
    var mArrSelectDayofWeek: ArrayList<String>? = null

    var mRepeatData: RepeatInfo = RepeatInfo(RepeatType.DAY, 1, "")

    //수정모드 여부
    var mModifyMode = false

    /**
     * Keeps the attaching context for later use, because several callbacks run after the fragment
     * may have lost direct access to it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through DataBindingUtil so the generated binding exposes the views and the
        // addVM variable used below.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_set_repeat_duration,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is keyed on the hosting activity, so this is the same AddViewModel instance
        // that AddActivity and its other fragments see.
        val activityViewModel =
            ViewModelProvider(
                activity!!
            ).get(AddViewModel::class.java)
        binding.addVM = activityViewModel

        // Each tab handler follows the same order: resetLayout clears selections and sets the
        // count back to 1, then mCurrentDuration is set, and only then the show* call runs,
        // because show* reads mCurrentDuration through setRepeatCount to pick the label.
        binding.btnAdditionDay.setOnClickListener {
            resetLayout()

            mCurrentDuration = DURATION_DAY_TAB;
            showDayRepeat()
        }

        // Switching to the week tab re-creates the weekday list from the current start date inside
        // showWeekRepeat.
        binding.btnAdditionWeek.setOnClickListener {
            resetLayout()

            mCurrentDuration = DURATION_WEEK_TAB;
            showWeekRepeat()
        }

        // The month tab shows the date-period choices built from mStartDate.
        binding.btnAdditionMonth.setOnClickListener {
            resetLayout()

            mCurrentDuration = DURATION_MONTH_TAB;
            showMonthRepeat()
        }

        // The year tab shows the same date-period layout as month, with month names added.
        binding.btnAdditionYear.setOnClickListener {
            resetLayout()

            mCurrentDuration = DURATION_YEAR_TAB;
            showYearRepeat()
        }

        // The once tab hides the interval row; setRepeatCount is not called, so the interval label
        // is left as it was.
        binding.btnAdditionOnce.setOnClickListener {
            resetLayout()

            mCurrentDuration = DURATION_ONCE_TAB;
            showOnceRepeat()
        }

        // Weekday toggle for Sunday, shared in shape by all seven handlers: it does nothing until
        // the week tab has created the list, and refuses to deselect the start weekday held at
        // index 0.
        binding.txtWeekSun.setOnClickListener {
            if (mArrSelectDayofWeek != null) {
                // Compares index 0 with this button's day token; a match means this is the start
                // weekday, so a warning toast is shown instead of toggling.
                if (mArrSelectDayofWeek!!.get(0).equals(TodoHelper.convertDayofWeekToData(AppConstants.CALENDAR_WEEK_SUN))) {
                    CustomToast.showToastLongMessage(
                        context!!,
                        getString(R.string.addition_repeat_input_week_warning)
                    )
                } else {
                    // Uses the view's selected flag as the toggle state, so the button and the
                    // list must stay in step; resetLayout and showWeekRepeat keep them aligned.
                    if (it.isSelected) {
                        it.isSelected = false
                        // Linear search for this day's token; only the first match is removed,
                        // since add appends at most one token per select.
                        for (i in 0..mArrSelectDayofWeek!!.size - 1) {
                            if (mArrSelectDayofWeek!!.get(i).equals(
                                    TodoHelper.convertDayofWeekToData(
                                        AppConstants.CALENDAR_WEEK_SUN
                                    )
                                )
                            ) {
                                mArrSelectDayofWeek!!.removeAt(i)
                                break
                            }
                        }
                    } else {
                        // Appends to the end, so list order follows click order after the start
                        // day, and that order is kept in the encoded string.
                        it.isSelected = true
                        mArrSelectDayofWeek!!.add(
                            TodoHelper.convertDayofWeekToData(
                                AppConstants.CALENDAR_WEEK_SUN
                            )
                        )
                    }
                }
            }
        }

        // Monday toggle, following the same start-day guard and add/remove rules as the Sunday
        // handler.
        binding.txtWeekMon.setOnClickListener {
            if (mArrSelectDayofWeek != null) {
                if (mArrSelectDayofWeek!!.get(0).equals(TodoHelper.convertDayofWeekToData(AppConstants.CALENDAR_WEEK_MON))) {
                    CustomToast.showToastLongMessage(
                        context!!,
                        getString(R.string.addition_repeat_input_week_warning)
                    )
                } else {
                    if (it.isSelected) {
                        it.isSelected = false
                        for (i in 0..mArrSelectDayofWeek!!.size - 1) {
                            if (mArrSelectDayofWeek!!.get(i).equals(
                                    TodoHelper.convertDayofWeekToData(
                                        AppConstants.CALENDAR_WEEK_MON
                                    )
                                )
                            ) {
                                mArrSelectDayofWeek!!.removeAt(i)
                                break
                            }
                        }
                    } else {
                        it.isSelected = true
                        mArrSelectDayofWeek!!.add(
                            TodoHelper.convertDayofWeekToData(
                                AppConstants.CALENDAR_WEEK_MON
                            )
                        )
                    }
                }
            }
        }

        // Tuesday toggle, with the same guard and list edits as the other weekday handlers.
        binding.txtWeekTue.setOnClickListener {
            if (mArrSelectDayofWeek != null) {
                if (mArrSelectDayofWeek!!.get(0).equals(TodoHelper.convertDayofWeekToData(AppConstants.CALENDAR_WEEK_TUE))) {
                    CustomToast.showToastLongMessage(
                        context!!,
                        getString(R.string.addition_repeat_input_week_warning)
                    )
                } else {
                    if (it.isSelected) {
                        it.isSelected = false
                        for (i in 0..mArrSelectDayofWeek!!.size - 1) {
                            if (mArrSelectDayofWeek!!
                                    .get(i)
                                    .equals(TodoHelper.convertDayofWeekToData(AppConstants.CALENDAR_WEEK_TUE))
                            ) {
                                mArrSelectDayofWeek!!.removeAt(i)
                                break
                            }
                        }
                    } else {
                        it.isSelected = true
                        mArrSelectDayofWeek!!.add(
                            TodoHelper.convertDayofWeekToData(
                                AppConstants.CALENDAR_WEEK_TUE
                            )
                        )
                    }
                }
            }
        }

        // Wednesday toggle, with the same guard and list edits as the other weekday handlers.
        binding.txtWeekWed.setOnClickListener {
            if (mArrSelectDayofWeek != null) {
                if (mArrSelectDayofWeek!!.get(0).equals(TodoHelper.convertDayofWeekToData(AppConstants.CALENDAR_WEEK_WED))) {
                    CustomToast.showToastLongMessage(
                        context!!,
                        getString(R.string.addition_repeat_input_week_warning)
                    )
                } else {
                    if (it.isSelected) {
                        it.isSelected = false
                        for (i in 0..mArrSelectDayofWeek!!.size - 1) {
                            if (mArrSelectDayofWeek!!.get(i).equals(
                                    TodoHelper.convertDayofWeekToData(
                                        AppConstants.CALENDAR_WEEK_WED
                                    )
                                )
                            ) {
                                mArrSelectDayofWeek!!.removeAt(i)
                                break
                            }
                        }
                    } else {
                        it.isSelected = true
                        mArrSelectDayofWeek!!.add(
                            TodoHelper.convertDayofWeekToData(
                                AppConstants.CALENDAR_WEEK_WED
                            )
                        )
                    }
                }
            }
        }

        // Thursday toggle, with the same guard and list edits as the other weekday handlers.
        binding.txtWeekThu.setOnClickListener {
            if (mArrSelectDayofWeek != null) {
                if (mArrSelectDayofWeek!!.get(0).equals(TodoHelper.convertDayofWeekToData(AppConstants.CALENDAR_WEEK_THU))) {
                    CustomToast.showToastLongMessage(
                        context!!,
                        getString(R.string.addition_repeat_input_week_warning)
                    )
                } else {
                    if (it.isSelected) {
                        it.isSelected = false
                        for (i in 0..mArrSelectDayofWeek!!.size - 1) {
                            if (mArrSelectDayofWeek!!.get(i).equals(
                                    TodoHelper.convertDayofWeekToData(
                                        AppConstants.CALENDAR_WEEK_THU
                                    )
                                )
                            ) {
                                mArrSelectDayofWeek!!.removeAt(i)
                                break
                            }
                        }
                    } else {
                        it.isSelected = true
                        mArrSelectDayofWeek!!.add(
                            TodoHelper.convertDayofWeekToData(
                                AppConstants.CALENDAR_WEEK_THU
                            )
                        )
                    }
                }
            }
        }

        // Friday toggle, with the same guard and list edits as the other weekday handlers.
        binding.txtWeekFri.setOnClickListener {
            if (mArrSelectDayofWeek != null) {
                if (mArrSelectDayofWeek!!.get(0).equals(TodoHelper.convertDayofWeekToData(AppConstants.CALENDAR_WEEK_FRI))) {
                    CustomToast.showToastLongMessage(
                        context!!,
                        getString(R.string.addition_repeat_input_week_warning)
                    )
                } else {
                    if (it.isSelected) {
                        it.isSelected = false
                        for (i in 0..mArrSelectDayofWeek!!.size - 1) {
                            if (mArrSelectDayofWeek!!.get(i).equals(
                                    TodoHelper.convertDayofWeekToData(
                                        AppConstants.CALENDAR_WEEK_FRI
                                    )
                                )
                            ) {
                                mArrSelectDayofWeek!!.removeAt(i)
                                break
                            }
                        }
                    } else {
                        it.isSelected = true
                        mArrSelectDayofWeek!!.add(
                            TodoHelper.convertDayofWeekToData(
                                AppConstants.CALENDAR_WEEK_FRI
                            )
                        )
                    }
                }
            }
        }

        // Saturday toggle, with the same guard and list edits as the other weekday handlers.
        binding.txtWeekSat.setOnClickListener {
            if (mArrSelectDayofWeek != null) {
                if (mArrSelectDayofWeek!!.get(0).equals(TodoHelper.convertDayofWeekToData(AppConstants.CALENDAR_WEEK_SAT))) {
                    CustomToast.showToastLongMessage(
                        context!!,
                        getString(R.string.addition_repeat_input_week_warning)
                    )
                } else {
                    if (it.isSelected) {
                        it.isSelected = false

                        for (i in 0..mArrSelectDayofWeek!!.size - 1) {
                            if (mArrSelectDayofWeek!!.get(i).equals(
                                    TodoHelper.convertDayofWeekToData(
                                        AppConstants.CALENDAR_WEEK_SAT
                                    )
                                )
                            ) {
                                mArrSelectDayofWeek!!.removeAt(i)
                                break
                            }
                        }
                    } else {
                        it.isSelected = true

                        mArrSelectDayofWeek!!.add(
                            TodoHelper.convertDayofWeekToData(
                                AppConstants.CALENDAR_WEEK_SAT
                            )
                        )
                    }
                }
            }
        }

        // The three option views act as a single-choice group: each tap clears all three and then
        // selects the tapped one, and the encoders read which one is selected.
        binding.txtRepeatDate.setOnClickListener {
            resetCheckBoxLayout()

            it.isSelected = true
        }

        binding.txtRepeatWeek.setOnClickListener {
            resetCheckBoxLayout()

            it.isSelected = true
        }

        binding.txtRepeatMonthLastDay.setOnClickListener {
            resetCheckBoxLayout()

            it.isSelected = true
        }

        // Renders the default day tab once the listeners are in place, matching mCurrentDuration's
        // initial value.
        showDayRepeat()

        // Both the label and its button open the same count picker.
        binding.txtRepeatValue.setOnClickListener {
            showRepeatCountPicker()
        }
        binding.btnRepeateValue.setOnClickListener {
            showRepeatCountPicker()
        }

        // Both the date label and its button open the same start-date picker.
        binding.txtRepeatStartDate.setOnClickListener {
            showStartDatePicker()
        }
        binding.btnStartDate.setOnClickListener {
            showStartDatePicker()
        }

        binding.nextBtn.setOnClickListener {
            if (mCurrentDuration == DURATION_DAY_TAB) {
                mRepeatData.repeatType = RepeatType.DAY
                // The day repeat needs only type and interval; repeatValue keeps whatever it held
                // before.
                mRepeatData.repeatDuration = mRepeatCnt
            } else if (mCurrentDuration == DURATION_WEEK_TAB) {
                mRepeatData.repeatType = RepeatType.WEEK
                mRepeatData.repeatDuration = mRepeatCnt

                // Joins the weekday tokens with "/", for example three tokens t1, t2, t3 become
                // "t1/t2/t3"; a null list gives an empty string.
                var value = StringBuilder()

                if (mArrSelectDayofWeek != null) {
                    for (i in 0..mArrSelectDayofWeek!!.size - 1) {
                        value.append(mArrSelectDayofWeek!!.get(i))

                        if (i < mArrSelectDayofWeek!!.size - 1) {
                            value.append("/")
                        }
                    }
                }

                mRepeatData.repeatValue = value.toString()
            } else if (mCurrentDuration == DURATION_MONTH_TAB) {
                mRepeatData.repeatType = RepeatType.MONTH
                mRepeatData.repeatDuration = mRepeatCnt

                // Builds a threeten LocalDate from the Calendar, adding 1 because Calendar months
                // count from 0 while LocalDate months count from 1.
                if (mStartDate != null) {
                    val localDate = LocalDate.of(
                        mStartDate.get(Calendar.YEAR), mStartDate.get(Calendar.MONTH) + 1,
                        mStartDate.get(Calendar.DAY_OF_MONTH)
                    )

                    var value = StringBuilder()

                    // Month value format: "<ISO week of month>/<weekday token>" when the weekday
                    // option is chosen, "end" for the last-day option, otherwise the day of month,
                    // for example "15" for a start on the 15th.
                    if (binding.txtRepeatWeek.isSelected) {
                        value.append(localDate.get(WeekFields.ISO.weekOfMonth()))
                        value.append("/")
                        value.append(
                            TodoHelper.convertDayofWeekToData(
                                mStartDate.get(
                                    Calendar.DAY_OF_WEEK
                                )
                            )
                        )
                    } else if (binding.txtRepeatMonthLastDay.isSelected) {
                        value.append("end")
                    } else {
                        value.append(mStartDate.get(Calendar.DAY_OF_MONTH))
                    }

                    mRepeatData.repeatValue = value.toString()
                }
            } else if (mCurrentDuration == DURATION_YEAR_TAB) {
                mRepeatData.repeatType = RepeatType.YEAR
                mRepeatData.repeatDuration = mRepeatCnt

                if (mStartDate != null) {
                    val localDate = LocalDate.of(
                        mStartDate.get(Calendar.YEAR), mStartDate.get(Calendar.MONTH) + 1,
                        mStartDate.get(Calendar.DAY_OF_MONTH)
                    )

                    var value = StringBuilder()

                    // Year value uses the raw zero-based Calendar.MONTH: a start on the 15th of
                    // March gives "2/15", or "2/<ISO week>/<weekday token>" when the weekday
                    // option is chosen; setModifyView later tells the two forms apart by counting
                    // parts.
                    if (binding.txtRepeatDate.isSelected) {
                        value.append(mStartDate.get(Calendar.MONTH))
                        value.append("/")
                        value.append(mStartDate.get(Calendar.DAY_OF_MONTH))
                    } else {
                        value.append(mStartDate.get(Calendar.MONTH))
                        value.append("/")
                        value.append(localDate.get(WeekFields.ISO.weekOfMonth()))
                        value.append("/")
                        value.append(
                            TodoHelper.convertDayofWeekToData(
                                mStartDate.get(
                                    Calendar.DAY_OF_WEEK
                                )
                            )
                        )
                    }

                    mRepeatData.repeatValue = value.toString()
                }
            } else if (mCurrentDuration == DURATION_ONCE_TAB) {
                mRepeatData.repeatType = RepeatType.ONCE
                mRepeatData.repeatValue = TodoHelper.convertDateToStoreData(mStartDate.timeInMillis)
            }

            val todoItem = activityViewModel.selectedTodo.value

            todoItem?.let {
                // An empty title shows a toast and returns from the click only; by this point
                // mRepeatData has already been updated.
                if (binding.txtTodoTitle.text.toString().length == 0) {
                    CustomToast.showToastMessage(
                        mContext,
                        mContext.getString(R.string.addition_custom_input)
                    )

                    return@setOnClickListener
                }

                it.content = binding.txtTodoTitle.text.toString()

                it.repeat = mRepeatData
                it.startDate = mStartDate.timeInMillis
                // In create mode the goal date is set equal to the start date.
                it.goalDate = it.startDate

                // Assumes the recycler's adapter is the PartnerAdapter installed in onViewCreated
                // or setModifyView; its current selection becomes the owner.
                var adapter : PartnerAdapter =
                    binding.recyclerViewMember.getAdapter() as PartnerAdapter

                it.owner = adapter.selectedPartner

                // Re-posts the same object so observers, including showSelectedTodo here, are
                // notified of the in-place edits.
                activityViewModel.selectedTodo.postValue(activityViewModel.selectedTodo.value)

                (activity as AddActivity).doNext()
            }
        }

        //정기 투두 받을 데이터
        activityViewModel.selectedTodo.observe(
            viewLifecycleOwner,
            { selectedTodo -> showSelectedTodo(selectedTodo) })

        // Both observers are tied to viewLifecycleOwner, so they stop when this fragment's view is
        // destroyed and are added again on the next onViewCreated.
        activityViewModel.selectedCategory.observe(
            viewLifecycleOwner,
            { selectedCategory -> showSelectedCategory(selectedCategory) })


        // A horizontal strip of partners; the default animator animates selection changes in the
        // list.
        val layoutManagerPartner = LinearLayoutManager(mContext)
        layoutManagerPartner.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerViewMember.setLayoutManager(layoutManagerPartner)
        binding.recyclerViewMember.setItemAnimator(DefaultItemAnimator())

        //정기 투두 동작의 버튼 클릭 이벤트 처리
        binding.btnModifyTodo.setOnClickListener {
            // Makes the title editable only on demand, by focusing it and raising the keyboard.
            setEditTextFocusable(binding.txtTodoTitle)
        }

        // mModifyMode is read only here, so it has to be set before the view is created to take
        // effect.
        if (mModifyMode) {
            //정기 투두 수정 진입
            setModifyView()
        } else {
            //정기 투두 생성 진입

            //파트너 추가

            val partnerSelectAdapter =
                PartnerAdapter(
                    mContext,
                    UserSession.getInstance().getAuthUserData().uid
                )

            partnerSelectAdapter.setData(TodoDataManager.partnerDatas)
            binding.recyclerViewMember.setAdapter(partnerSelectAdapter)
        }
    }
    private fun showSelectedTodo(todo: TodoItem?) {
        binding.txtTodoTitle.setText(todo!!.content)
        binding.imgTodoIcon.setImageResource(todo.iconType)
    }

    /**
     * Observer target: shows the category name and background image for the current category.
     */
    private fun showSelectedCategory(category: TodoCategory) {
        binding.txtCategoryTypeTitle.setText(category.categoryName)
        binding.imgCategoryTypeBg.setImageResource(category.backgroundImgID)
    }

    /**
     * Posts the focus work to the view's queue so it runs after pending layout, when focus and the
     * keyboard request can take effect.
     */
    private fun setEditTextFocusable(editText: EditText) {
        editText.post {
            this.focusAndShowKeyboard(
                editText
            )
        }
    }

    /**
     * Places the cursor at the end of the existing text before focusing, then asks the input
     * method service to show the soft keyboard for this field.
     */
    private fun focusAndShowKeyboard(editText: EditText) {
        editText.setSelection(editText.getText().toString().length)
        editText.setFocusableInTouchMode(true)
        editText.requestFocus()
        val imm = this.context!!
            .getSystemService("input_method") as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Opens the count picker as a child dialog; only the dayOfMonth value from its callback is
     * used.
     */
    private fun showRepeatCountPicker() {
        var pickerDialogFragment = DayPickerDialogFragment()
        pickerDialogFragment.setListener { picker, year, monthOfYear, dayOfMonth ->
            onRepeatCountPicked(picker, year, monthOfYear, dayOfMonth)
        }
        pickerDialogFragment.show(childFragmentManager, "")
    }

    /**
     * The picker reports through a date-style callback, and its dayOfMonth argument carries the
     * chosen count; year, month and the picker view are ignored.
     */
    private fun onRepeatCountPicked(
        picker: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        mRepeatCnt = dayOfMonth
        setRepeatCount()
    }

    /**
     * Opens the single-date picker; on selection it replaces mStartDate, updates the date label
     * and rebuilds the tab-specific choices that depend on the date.
     */
    private fun showStartDatePicker() {
        var pickerDialogFragment = OneDayPickerDialog()

        pickerDialogFragment.setOnSelectedCalendarListener(object : DateSelectListener {
            override fun onSelected(calendar: Calendar) {
                // Keeps the calendar instance from the listener rather than copying its fields
                // into the old one.
                mStartDate = calendar

                var displayDate: StringBuilder = StringBuilder()
                displayDate.append(
                    TodoHelper.displayLocaleDate(
                        Locale.getDefault(), calendar.timeInMillis
                    )
                )
                displayDate.append(" ")
                displayDate.append(TodoHelper.getDayofWeek(context!!, calendar))

                binding.txtRepeatStartDate.text = displayDate.toString()

                // The week tab clears every weekday button and rebuilds the list, so any extra
                // days the user picked are dropped and only the new start weekday remains.
                if (mCurrentDuration == DURATION_WEEK_TAB) {
                    binding.txtWeekSun.isSelected = false
                    binding.txtWeekMon.isSelected = false
                    binding.txtWeekTue.isSelected = false
                    binding.txtWeekWed.isSelected = false
                    binding.txtWeekThu.isSelected = false
                    binding.txtWeekFri.isSelected = false
                    binding.txtWeekSat.isSelected = false

                    showWeekRepeat()
                } else if (mCurrentDuration == DURATION_MONTH_TAB) {
                    binding.layoutRepeatValue.visibility = View.VISIBLE
                    binding.layoutWeekPeriod.visibility = View.GONE
                    binding.layoutDatePeriod.visibility = View.GONE

                    binding.txtRepeatDate.isSelected = false
                    binding.txtRepeatWeek.isSelected = false
                    binding.txtRepeatMonthLastDay.isSelected = false

                    binding.txtRepeatValue.visibility = View.VISIBLE
                    binding.txtRepeatWeek.visibility = View.VISIBLE
                    binding.txtRepeatMonthLastDay.visibility = View.GONE

                    showMonthRepeat()
                } else if (mCurrentDuration == DURATION_YEAR_TAB) {
                    binding.layoutRepeatValue.visibility = View.VISIBLE
                    binding.layoutWeekPeriod.visibility = View.GONE
                    binding.layoutDatePeriod.visibility = View.GONE

                    binding.txtRepeatDate.isSelected = false
                    binding.txtRepeatWeek.isSelected = false
                    binding.txtRepeatMonthLastDay.isSelected = false

                    binding.txtRepeatValue.visibility = View.VISIBLE
                    binding.txtRepeatWeek.visibility = View.VISIBLE
                    binding.txtRepeatMonthLastDay.visibility = View.GONE

                    showYearRepeat()
                }
            }
        })

        pickerDialogFragment.show(childFragmentManager, "")
    }

    /**
     * Clears the single-choice group of date, weekday and last-day options.
     */
    fun resetCheckBoxLayout() {
        binding.txtRepeatDate.isSelected = false
        binding.txtRepeatWeek.isSelected = false
        binding.txtRepeatMonthLastDay.isSelected = false
    }

    /**
     * Brings every tab-dependent view back to a neutral state (no weekday or tab selected,
     * date-period and week rows hidden, last-day option hidden) and sets the interval back to 1,
     * so the following show* call starts from a known layout.
     */
    fun resetLayout() {
        binding.txtWeekSun.isSelected = false
        binding.txtWeekMon.isSelected = false
        binding.txtWeekTue.isSelected = false
        binding.txtWeekWed.isSelected = false
        binding.txtWeekThu.isSelected = false
        binding.txtWeekFri.isSelected = false
        binding.txtWeekSat.isSelected = false

        binding.btnAdditionDay.isSelected = false
        binding.btnAdditionWeek.isSelected = false
        binding.btnAdditionMonth.isSelected = false
        binding.btnAdditionYear.isSelected = false
        binding.btnAdditionOnce.isSelected = false

        binding.layoutRepeatValue.visibility = View.VISIBLE
        binding.layoutWeekPeriod.visibility = View.GONE
        binding.layoutDatePeriod.visibility = View.GONE

        binding.txtRepeatDate.isSelected = false
        binding.txtRepeatWeek.isSelected = false
        binding.txtRepeatMonthLastDay.isSelected = false

        binding.txtRepeatValue.visibility = View.VISIBLE
        binding.txtRepeatWeek.visibility = View.VISIBLE
        binding.txtRepeatMonthLastDay.visibility = View.GONE

        mRepeatCnt = 1
    }

    /**
     * Chooses between a singular string for a count of 1 and a formatted string taking mRepeatCnt
     * otherwise, per tab, for example a count of 3 on the week tab uses addition_repeat_week_value
     * with 3; the once tab matches no branch and leaves the text unchanged.
     */
    fun setRepeatCount() {
        if (mRepeatCnt == 1) {
            if (mCurrentDuration == DURATION_DAY_TAB) {
                binding.txtRepeatValue.text = getString(
                    R.string.addition_repeat_1_day_value
                )
            } else if (mCurrentDuration == DURATION_WEEK_TAB) {
                binding.txtRepeatValue.text = getString(
                    R.string.addition_repeat_1_week_value
                )
            } else if (mCurrentDuration == DURATION_MONTH_TAB) {
                binding.txtRepeatValue.text = getString(
                    R.string.addition_repeat_1_month_value
                )
            } else if (mCurrentDuration == DURATION_YEAR_TAB) {
                binding.txtRepeatValue.text = getString(
                    R.string.addition_repeat_1_year_value
                )
            }
        } else {
            if (mCurrentDuration == DURATION_DAY_TAB) {
                binding.txtRepeatValue.text = getString(
                    R.string.addition_repeat_day_value,
                    mRepeatCnt
                )
            } else if (mCurrentDuration == DURATION_WEEK_TAB) {
                binding.txtRepeatValue.text = getString(
                    R.string.addition_repeat_week_value,
                    mRepeatCnt
                )
            } else if (mCurrentDuration == DURATION_MONTH_TAB) {
                binding.txtRepeatValue.text = getString(
                    R.string.addition_repeat_month_value,
                    mRepeatCnt
                )
            } else if (mCurrentDuration == DURATION_YEAR_TAB) {
                binding.txtRepeatValue.text = getString(
                    R.string.addition_repeat_year_value, mRepeatCnt
                )
            }
        }
    }

    fun setStartDateView(calendar: Calendar) {
        var displayDate: StringBuilder = StringBuilder()
        displayDate.append(
            TodoHelper.displayLocaleDate(
                Locale.getDefault(), calendar.timeInMillis
            )
        )
        displayDate.append(" ")
        displayDate.append(TodoHelper.getDayofWeek(context!!, calendar))

        binding.txtRepeatStartDate.text = displayDate.toString()
    }

    /**
     * Day tab rendering: marks the tab, shows the current start date and refreshes the interval
     * label.
     */
    fun showDayRepeat() {
        //현재 날짜 표시
        binding.btnAdditionDay.isSelected = true

        var displayDate: StringBuilder = StringBuilder()
        displayDate.append(
            TodoHelper.displayLocaleDate(
                Locale.getDefault(), mStartDate.timeInMillis
            )
        )
        displayDate.append(" ")
        displayDate.append(TodoHelper.getDayofWeek(context!!, mStartDate))

        binding.txtRepeatStartDate.text = displayDate.toString()

        setRepeatCount()
    }

    /**
     * Replaces the weekday list with a new one holding only the start weekday, so index 0 is
     * always the start day that the weekday handlers protect.
     */
    fun showWeekRepeat() {
        mArrSelectDayofWeek = ArrayList<String>()

        binding.btnAdditionWeek.isSelected = true
        binding.layoutWeekPeriod.visibility = View.VISIBLE

        //반복 횟수 표시
        setRepeatCount()

        //해당 요일 표시
        var checkedDay = mStartDate.get(Calendar.DAY_OF_WEEK)

        var weekList = arrayOf(
            binding.txtWeekSun, binding.txtWeekMon, binding.txtWeekTue,
            binding.txtWeekWed, binding.txtWeekThu, binding.txtWeekFri, binding.txtWeekSat
        )

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // the Sunday-first button array.
        weekList[checkedDay - 1].isSelected = true

        //day of week value to data string
        mArrSelectDayofWeek!!.add(TodoHelper.convertDayofWeekToData(mStartDate.get(Calendar.DAY_OF_WEEK)))
    }

    /**
     * Month tab rendering: labels the day-of-month option, selects it by default, and shows the
     * weekday and last-day options only when the start date allows them.
     */
    fun showMonthRepeat() {
        binding.btnAdditionMonth.isSelected = true
        binding.layoutDatePeriod.visibility = View.VISIBLE

        setRepeatCount()

        //현재 날짜 표시
        if (mStartDate != null) {
            // Converts to LocalDate because week of month is computed through threeten's
            // WeekFields, not through Calendar.
            var localDate =
                LocalDate.of(
                    mStartDate.get(
                        Calendar.YEAR
                    ), mStartDate.get(Calendar.MONTH) + 1, mStartDate.get(Calendar.DAY_OF_MONTH)
                )

            // The date option is selected here so that an untouched month repeat encodes as a
            // plain day of month.
            binding.txtRepeatDate.text =
                TodoHelper.getDay(Locale.getDefault(), mStartDate.get(Calendar.DAY_OF_MONTH))
            binding.txtRepeatDate.isSelected = true

            //해당 주차 표시
            if (localDate.get(WeekFields.ISO.weekOfMonth()) > 0 &&
                localDate.get(WeekFields.ISO.weekOfMonth()) < 5
            ) {
                //한달 중 시작일이 4주차 이하
                var built = StringBuilder()

                // With ISO weeks (Monday start, at least 4 days in the first week), week of month
                // can be 0 to 5; in a month whose 1st is a Friday, the 1st to 3rd are week 0 and
                // Monday the 4th begins week 1. Only weeks 1 to 4 get the weekday option,
                // otherwise it is hidden.
                built.append(
                    TodoHelper.getWeekofMonth(
                        context!!,
                        localDate.get(WeekFields.ISO.weekOfMonth())
                    )
                )

                built.append(" ")
                built.append(TodoHelper.getFullDayofWeek(context!!, mStartDate))

                binding.txtRepeatWeek.text = built.toString()
            } else {
                binding.txtRepeatWeek.visibility = View.GONE
            }

            if ((TodoHelper.getLastDayOnMonth(mStartDate)
                    .equals(TodoHelper.convertDateToStoreData(mStartDate.timeInMillis)))
                || mStartDate.get(Calendar.DAY_OF_MONTH) == 29 || mStartDate.get(Calendar.DAY_OF_MONTH) == 30
            ) {
                //시작일이 말일이거나 29일, 30일
                binding.txtRepeatMonthLastDay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Year tab rendering: like the month tab but with month-and-day text for the date option and
     * the month name in the weekday option; no last-day option is offered.
     */
    fun showYearRepeat() {
        binding.btnAdditionYear.isSelected = true
        binding.layoutDatePeriod.visibility = View.VISIBLE

        setRepeatCount()

        //현재 날짜 표시
        if (mStartDate != null) {
            // LocalDate again needs the Calendar month plus 1.
            var localDate =
                LocalDate.of(
                    mStartDate.get(
                        Calendar.YEAR
                    ), mStartDate.get(Calendar.MONTH) + 1, mStartDate.get(Calendar.DAY_OF_MONTH)
                )

            binding.txtRepeatDate.text = TodoHelper.getModifiedLocaleDateWithoutYear(
                Locale.getDefault(),
                mStartDate.get(Calendar.MONTH) + 1,
                mStartDate.get(Calendar.DAY_OF_MONTH)
            )
            binding.txtRepeatDate.isSelected = true

            //해당 주차 표시
            if (localDate.get(WeekFields.ISO.weekOfMonth()) > 0 &&
                localDate.get(WeekFields.ISO.weekOfMonth()) < 5
            ) {
                //한달 중 시작일이 4주차 이하
                var built = StringBuilder()

                // The weekday option reads as month name, week-of-month text and full weekday
                // name, and is shown only for ISO weeks 1 to 4.
                built.append(
                    TodoHelper.getMonth(
                        Locale.getDefault(),
                        mStartDate.get(Calendar.MONTH) + 1
                    )
                )

                built.append(" ")
                built.append(
                    TodoHelper.getWeekofMonth(
                        context!!,
                        localDate.get(WeekFields.ISO.weekOfMonth())
                    )
                )

                built.append(" ")
                built.append(TodoHelper.getFullDayofWeek(context!!, mStartDate))

                binding.txtRepeatWeek.text = built.toString()
            } else {
                binding.txtRepeatWeek.visibility = View.GONE
            }
        }
    }

    fun showOnceRepeat() {
        binding.btnAdditionOnce.isSelected = true

        binding.layoutRepeatValue.visibility = View.GONE
        binding.txtRepeatValue.visibility = View.GONE
    }

    fun setModifyView() {
        resetLayout()

        // Looks up the same activity-scoped view model as onViewCreated.
        val activityViewModel =
            ViewModelProvider(
                activity!!
            ).get(AddViewModel::class.java)

        //파트너 추가
        var partnerSelectAdapter =
            PartnerAdapter(
                mContext,
                activityViewModel.selectedTodo.value?.owner
            )
        partnerSelectAdapter.setData(TodoDataManager.partnerDatas)
        binding.recyclerViewMember.setAdapter(partnerSelectAdapter)

        binding.txtCategoryTypeTitle.setText(activityViewModel.selectedCategory.value?.categoryName)
        binding.imgCategoryTypeBg.setImageResource(activityViewModel.selectedCategory.value?.backgroundImgID ?: -1)

        binding.txtTodoTitle.setText(activityViewModel.selectedTodo.value?.content)
        binding.imgTodoIcon.setImageResource(activityViewModel.selectedTodo.value?.iconType ?: -1)

        // Modify mode shows the description field and the completion button and hides nextBtn, so
        // submission goes through onCompleteModifyClicked instead of AddActivity.doNext.
        binding.txtTitleMsg.setText(getString(R.string.modify_msg))
        binding.nextBtn.visibility = View.GONE
        binding.layoutDescription.visibility = View.VISIBLE
        binding.btnCompleteModify.visibility = View.VISIBLE

        binding.editRepeatDescription.setText(activityViewModel.selectedTodo.value?.description ?: "")

        binding.btnCompleteModify.setOnClickListener {
            onCompleteModifyClicked(activityViewModel, it)
        }

        // Must run after resetLayout, which would otherwise put the count back to 1; a missing
        // repeat falls back to 1.
        mRepeatCnt = activityViewModel.selectedTodo.value?.repeat?.repeatDuration ?: 1
        mStartDate =
            TodoHelper.convertStringToCalendar(activityViewModel.selectedTodo.value?.startDate.toString())

        // Each branch sets mCurrentDuration first so that setRepeatCount and the encoders pick the
        // matching tab.
        activityViewModel.selectedTodo.value?.let {
            when (it.repeat.repeatType) {
                RepeatType.DAY -> {
                    mCurrentDuration = DURATION_DAY_TAB
                    binding.btnAdditionDay.isSelected = true

                    setStartDateView(mStartDate)
                    setRepeatCount()
                }
                RepeatType.WEEK -> {
                    mCurrentDuration = DURATION_WEEK_TAB
                    mArrSelectDayofWeek = ArrayList<String>()

                    binding.btnAdditionWeek.isSelected = true
                    binding.layoutWeekPeriod.visibility = View.VISIBLE

                    var weekList = arrayOf(
                        binding.txtWeekSun, binding.txtWeekMon, binding.txtWeekTue,
                        binding.txtWeekWed, binding.txtWeekThu, binding.txtWeekFri, binding.txtWeekSat
                    )

                    // Week values hold one token or several tokens joined by "/"; each token is
                    // added to the list in stored order, and its button is selected through
                    // convertDataToDayofWeek minus 1, which uses the same Sunday-first indexing as
                    // showWeekRepeat.
                    if (it.repeat.repeatValue.contains("/")) {
                        var list = it.repeat.repeatValue.split("/")

                        for (i in 0..list.size - 1) {
                            //day of week string to value
                            mArrSelectDayofWeek!!.add(list[i])

                            weekList[TodoHelper.convertDataToDayofWeek(list[i]) - 1].isSelected =
                                true
                        }
                    } else {
                        //day of week string to value
                        mArrSelectDayofWeek!!.add(it.repeat.repeatValue)

                        weekList[TodoHelper.convertDataToDayofWeek(it.repeat.repeatValue) - 1].isSelected =
                            true
                    }

                    setStartDateView(mStartDate)
                    setRepeatCount()
                }
                // showMonthRepeat selects the date option by default, so resetCheckBoxLayout
                // follows it to clear that default before the stored choice is restored.
                RepeatType.MONTH -> {
                    mCurrentDuration = DURATION_MONTH_TAB

                    setStartDateView(mStartDate)
                    showMonthRepeat()
                    resetCheckBoxLayout()

                    // Decodes the month format written by the encoder: a value containing "/"
                    // means the weekday option, "end" means last day, anything else a day of
                    // month.
                    if(it.repeat.repeatValue.contains("/")){
                        binding.txtRepeatWeek.isSelected = true
                    }
                    else if(it.repeat.repeatValue.equals("end")){
                        binding.txtRepeatMonthLastDay.isSelected = true
                    }
                    else{
                        binding.txtRepeatDate.isSelected = true
                    }
                }
                // Decoding the year format: two slash parts ("month/day") mean the date option,
                // and any other count means the weekday option.
                RepeatType.YEAR -> {
                    mCurrentDuration = DURATION_YEAR_TAB

                    setStartDateView(mStartDate)
                    showYearRepeat()
                    resetCheckBoxLayout()

                    if(it.repeat.repeatValue.split("/").size == 2){
                        binding.txtRepeatDate.isSelected = true
                    }
                    else{
                        binding.txtRepeatWeek.isSelected = true
                    }
                }
                // A once repeat only needs the tab marked and the interval row hidden; the
                // start-date label is not refreshed in this branch.
                RepeatType.ONCE -> {
                    mCurrentDuration = DURATION_ONCE_TAB

                    binding.btnAdditionOnce.isSelected = true
                    binding.layoutRepeatValue.visibility = View.GONE
                    binding.txtRepeatValue.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Modify-mode submit: the encoding matches nextBtn for every tab, then it also saves the
     * description and hands off to the view model's doModified instead of advancing the activity.
     */
    private fun onCompleteModifyClicked(activityViewModel: AddViewModel, view: View) {
        if (mCurrentDuration == DURATION_DAY_TAB) {
            mRepeatData.repeatType = RepeatType.DAY
            mRepeatData.repeatDuration = mRepeatCnt
        } else if (mCurrentDuration == DURATION_WEEK_TAB) {
            mRepeatData.repeatType = RepeatType.WEEK
            mRepeatData.repeatDuration = mRepeatCnt

            var value = StringBuilder()

            // Same "/" join as in create mode, so setModifyView can split it back apart.
            if (mArrSelectDayofWeek != null) {
                for (i in 0..mArrSelectDayofWeek!!.size - 1) {
                    value.append(mArrSelectDayofWeek!!.get(i))

                    if (i < mArrSelectDayofWeek!!.size - 1) {
                        value.append("/")
                    }
                }
            }

            mRepeatData.repeatValue = value.toString()
        } else if (mCurrentDuration == DURATION_MONTH_TAB) {
            mRepeatData.repeatType = RepeatType.MONTH
            mRepeatData.repeatDuration = mRepeatCnt

            if (mStartDate != null) {
                val localDate = LocalDate.of(
                    mStartDate.get(Calendar.YEAR), mStartDate.get(Calendar.MONTH) + 1,
                    mStartDate.get(Calendar.DAY_OF_MONTH)
                )

                var value = StringBuilder()

                // Same month format as in create mode: "<week>/<weekday token>", "end" or the day
                // of month.
                if (binding.txtRepeatWeek.isSelected) {
                    value.append(localDate.get(WeekFields.ISO.weekOfMonth()))
                    value.append("/")
                    value.append(
                        TodoHelper.convertDayofWeekToData(
                            mStartDate.get(
                                Calendar.DAY_OF_WEEK
                            )
                        )
                    )
                } else if (binding.txtRepeatMonthLastDay.isSelected) {
                    value.append("end")
                } else {
                    value.append(mStartDate.get(Calendar.DAY_OF_MONTH))
                }

                mRepeatData.repeatValue = value.toString()
            }
        } else if (mCurrentDuration == DURATION_YEAR_TAB) {
            mRepeatData.repeatType = RepeatType.YEAR
            mRepeatData.repeatDuration = mRepeatCnt

            if (mStartDate != null) {
                val localDate = LocalDate.of(
                    mStartDate.get(Calendar.YEAR), mStartDate.get(Calendar.MONTH) + 1,
                    mStartDate.get(Calendar.DAY_OF_MONTH)
                )

                var value = StringBuilder()

                // Same zero-based month format as in create mode, for example "2/15" for the 15th
                // of March.
                if (binding.txtRepeatDate.isSelected) {
                    value.append(mStartDate.get(Calendar.MONTH))
                    value.append("/")
                    value.append(mStartDate.get(Calendar.DAY_OF_MONTH))
                } else {
                    value.append(mStartDate.get(Calendar.MONTH))
                    value.append("/")
                    value.append(localDate.get(WeekFields.ISO.weekOfMonth()))
                    value.append("/")
                    value.append(
                        TodoHelper.convertDayofWeekToData(
                            mStartDate.get(
                                Calendar.DAY_OF_WEEK
                            )
                        )
                    )
                }

                mRepeatData.repeatValue = value.toString()
            }
        } else if (mCurrentDuration == DURATION_ONCE_TAB) {
            mRepeatData.repeatType = RepeatType.ONCE
            mRepeatData.repeatValue = TodoHelper.convertDateToStoreData(mStartDate.timeInMillis)
        }

        activityViewModel.selectedTodo.value?.let {
            if (binding.txtTodoTitle.text.toString().length == 0) {
                CustomToast.showToastMessage(
                    mContext,
                    mContext.getString(R.string.addition_custom_input)
                )

                return
            }

            it.content = binding.txtTodoTitle.text.toString()

            it.repeat = mRepeatData
            // Unlike create mode, goalDate is not updated here, and description is taken from the
            // edit field.
            it.startDate = mStartDate.timeInMillis
            it.description = binding.editRepeatDescription.text.toString()

            var adapter : PartnerAdapter =
                binding.recyclerViewMember.getAdapter() as PartnerAdapter

            it.owner = adapter.selectedPartner

            activityViewModel.selectedTodo.postValue(activityViewModel.selectedTodo.value)

            activityViewModel.doModified(mContext)
        }
    }
}
