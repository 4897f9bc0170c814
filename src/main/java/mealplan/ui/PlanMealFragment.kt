/*
 * Shows one month of meal plans as a list, one row per MealPlan, and steps through the months.
 * onViewCreated creates the PlanViewModel, wires the next and previous buttons, observes
 * arrLiveData and requests the current month. Each list that arrives replaces the adapter and then
 * scrolls to the row marked containToday. Rows open AddPlanDialog with the same view model, so
 * saves go through it, and a finished save redraws the list. mCurrentDate is the one mutable
 * Calendar shared by the month buttons and updateDate.
 */
package mealplan.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ItemPlanMealListBinding
import app.binding.PlanMealFragmentBinding
import app.dialog2.LoadingDialog
import app.todo2.TodoHelper
import todo.ViewIds
import app.account.UserSession
import com.welvatia.gamora.R
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import app.meal.MealPlan
import plan.PlanViewModel
import plan.PlanViewModelFactory
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class PlanMealFragment : Fragment() {

    companion object {
        fun newInstance() : PlanMealFragment {
            return PlanMealFragment()
        }
    }


    lateinit var mContext: Context

    lateinit var vm: PlanViewModel

    var mLoading: LoadingDialog? = null

    /**
     * Changed in place by the month buttons; it starts at the current time, so the first load is
     * this month.
     */
    private var mCurrentDate = Calendar.getInstance()
    lateinit var binding: PlanMealFragmentBinding

    /**
     * Every row has one view type and one layout; the fragment manager and view model are passed
     * on to each row's AddPlanDialog.
     */
    class PlanMealAdapter(context: Context, val fragmentManager: FragmentManager, val vm : PlanViewModel) : BaseRecyclerAdapter(context) {
        val mContext: Context = context
        var mCalendar : Calendar? = null
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
            val binding = DataBindingUtil.inflate<ItemPlanMealListBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_plan_meal_list_layout,
                parent,
                false
            )
            return PlanMealViewHolder(binding)
        }

        inner class PlanMealViewHolder(var binding: ItemPlanMealListBinding) : BaseViewHolder<Any>(binding.root) {

            /**
             * Items come in as Any and are cast to MealPlan, so the adapter must only be given
             * MealPlan items.
             */
            override fun onBind(data: Any, position: Int, payloads: List<Any>) {
                data as MealPlan
                binding.planData = data

                // Both branches set every color, because recycled holders would otherwise keep the
                // previous row's highlight.
                if (data.containToday) {
                    binding.layoutDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Primary))
                    binding.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.Background))
                    binding.imgAdd.setColorFilter(ContextCompat.getColor(mContext, R.color.Background))
                } else {
                    binding.layoutDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Surface))
                    binding.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.Secondary))
                    binding.imgAdd.colorFilter = null
                }
                // The stored date is turned from a string into a Calendar, then formatted with its
                // weekday for the device locale.
                binding.tvDate.text =
                    TodoHelper.displayLocaleDateWithDayofWeek(mContext, TodoHelper.convertStringToCalendar(data.date.toString()))

                binding.btnAddPlan.setOnClickListener {
                    if (UserSession.instance.isLogin()){
                        // LiveData hands its current value to each new observer, so a true left
                        // from the last save would close the new dialog at once; resetting it to
                        // false first prevents that.
                        vm.makeComplate.value = false
                        AddPlanDialog(mContext,(data as MealPlan), vm, object : AddPlanDialog.OnDismissListener {
                            override fun onDismiss() {
                                // Redraws all rows, since the dialog edited the row's MealPlan in
                                // place rather than giving back a new one.
                                this@PlanMealAdapter.notifyDataSetChanged()
                            }
                        }).show(fragmentManager, "");
                    }else{
                        TodoHelper.showLoginPopup(mContext)
                    }

                }
            }
        }
        override fun getItemViewType(position: Int): Int {
            return 0
        }

    }

    /**
     * mContext is only set here, so anything that uses it must run after the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_plan_meal, container, false
        );
        // Lets LiveData used in the layout's binding expressions update the views.
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same PlanViewModel is returned after a configuration
        // change.
        vm = ViewModelProviders.of(this, PlanViewModelFactory()).get(PlanViewModel::class.java)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The !! throws if the inflated layout has no view with this id.
        val nextBtn: FrameLayout? = getView()?.findViewById<FrameLayout>(ViewIds.calendar_next_button)
        nextBtn!!.setOnClickListener {
            onNextMonthClick(it)
        }
        val prevBtn: FrameLayout? = getView()?.findViewById<FrameLayout>(ViewIds.calendar_prev_button)
        prevBtn!!.setOnClickListener {
            onPrevMonthClick(it)
        }

        vm.arrLiveData.observe(this, Observer {
            onPlanListLoaded(it)
        })
        updateDate(mCurrentDate)

    }

    /**
     * Calendar.add carries into the year, so December plus one month becomes January of the next
     * year.
     */
    private fun onNextMonthClick(it: View) {
        mCurrentDate.add(Calendar.MONTH, 1)
        updateDate(mCurrentDate)
    }

    private fun onPrevMonthClick(it: View) {
        mCurrentDate.add(Calendar.MONTH, -1)
        updateDate(mCurrentDate)
    }

    /**
     * A new adapter is built for every result, and a null list throws at the assertion.
     */
    private fun onPlanListLoaded(it: ArrayList<MealPlan>?) {
        val adapter = PlanMealAdapter(mContext,fragmentManager!!,vm)
        adapter.setData(it!!)
        binding.recyclerView.adapter = adapter

        //scrollTODay
        Handler().postDelayed(Runnable {
            // Picks the first row marked containToday; the 200 ms delay gives the new adapter time
            // to lay out first, and if no row matches, the scroll position stays as it is.
            for (i in 0 until  it.size){
                if (it[i].containToday) {
                    binding.recyclerView.scrollToPosition(i)
                    break
                }
            }
        }, 200)
    }


    /**
     * The month label comes from the argument, but the data request always uses mCurrentDate;
     * every call here passes mCurrentDate, so the two match.
     */
    fun updateDate(calendar: Calendar) {
        binding.textDate.text = TodoHelper.displayLocaleMonth(Locale.getDefault(), calendar.timeInMillis)
        vm.getPlanListData(mCurrentDate)
    }
}
