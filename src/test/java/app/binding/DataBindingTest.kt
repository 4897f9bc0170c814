package app.binding

import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.meal.MealPlan
import com.welvatia.gamora.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBindingTest {
    /**
     * A meal plan row finds its views by their tags and ids and shows the plan it is bound to
     * after the rebind on the main looper; DataBindingUtil builds it through the app's mapper.
     */
    @Test
    fun boundPlanAppearsInItsRow() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding: ItemPlanMealListBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_plan_meal_list_layout, null, false)

        binding.setVariable(11, MealPlan(20261216).apply { breakfast = "oatmeal" })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("oatmeal", binding.tvBreakfast.text.toString())
    }
}
