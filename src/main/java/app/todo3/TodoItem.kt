/*
 * Holds one to-do entry as a mutable object and, for a preset type, fills in the icon and label
 * that go with it. The no-argument constructor leaves every property at its declared default. The
 * constructor taking a Context and an Int type first applies those same defaults, then looks the
 * type up in a long when block. The matching branch stores an R.drawable ID in iconType and, for
 * some kinds, a localized string in content. Several properties pair a Kotlin property with an
 * explicit Java-style accessor, using @JvmName so the two JVM signatures do not clash. The
 * companion object exposes string keys whose text mostly equals the property names.
 */
package app.todo3

import android.content.Context
import app.todo2.AppConstants
import com.welvatia.gamora.R

/**
 * A plain mutable holder with no equals or hashCode of its own, so two items compare by identity
 * unless other code compares their fields. Every property has a default, so an item from the
 * no-argument constructor is complete but blank.
 */
class TodoItem {
    /**
     * Long identifier starting at 0; nothing here checks uniqueness, so every fresh item shares 0
     * until something assigns it.
     */
    var id : Long = 0
    /**
     * Without the rename, the generated getter for complete would be getComplete(), the same JVM
     * signature as the explicit function below, and Kotlin would report a platform declaration
     * clash. With it, the property getter becomes completeValue() on the JVM while the setter
     * stays setComplete. Null means no CompleteType has been set.
     */
    @get:JvmName("completeValue")
    var complete : CompleteType? = null
    /**
     * Explicit Java-style getter reading the same backing field as the property, so Java callers
     * use getComplete() and Kotlin callers get identical results from either form.
     */
    fun getComplete(): CompleteType? = complete
    /**
     * Int starting at 0, handled like complete: the property getter is renamed to delayValue() on
     * the JVM so that getDelay() below can exist beside it.
     */
    @get:JvmName("delayValue")
    var delay = 0
    fun getDelay(): Int = delay
    /**
     * Nullable, unlike content and categoryName, which default to empty strings, so readers must
     * handle null here. The getter is renamed to descriptionValue() to make room for
     * getDescription().
     */
    @get:JvmName("descriptionValue")
    var description : String? = null
    fun getDescription(): String? = description
    /**
     * Long starting at 0 with the standard generated accessors, since no explicit getter or setter
     * competes with them.
     */
    var goalDate : Long = 0
    /**
     * Here the setter, not the getter, is renamed: on the JVM the property setter becomes
     * startDateValue(Long) so the explicit setStartDate below keeps the usual name, while
     * getStartDate() remains the generated getter.
     */
    @set:JvmName("startDateValue")
    var startDate : Long = 0
    /**
     * Writes through the property, so calling it and assigning startDate = x have the same effect;
     * both end in the same backing field.
     */
    fun setStartDate(startDate: Long) { this.startDate = startDate }
    var anotherDate : Long = 0
    /**
     * An Int, unlike the Long id, so values outside Int range cannot be held here; defaults to 0.
     */
    var categoryID = 0
    /**
     * Non-null and set to an empty string both here and again in the Context constructor, so
     * readers never see null.
     */
    var categoryName : String = ""
    var isMoreItem = false
    var moreCount = 0
    /**
     * Nullable like performer, with the same getter rename pattern: ownerValue() is the JVM name
     * of the property getter and getOwner() is the explicit accessor.
     */
    @get:JvmName("ownerValue")
    var owner : String? = null
    fun getOwner(): String? = owner
    /**
     * Mirrors owner: nullable, default null, property getter named performerValue() on the JVM,
     * and getPerformer() below reads the same field.
     */
    @get:JvmName("performerValue")
    var performer : String? = null
    fun getPerformer(): String? = performer
    /**
     * The custom get and set only pass the value to and from the backing field, so type behaves
     * like a plain var. The Context constructor stores its type argument here before the icon
     * lookup, and that lookup switches on the parameter, not on this field.
     */
    var type : Int = 0
        get() = field
        set(value) {
            field = value
        }
    /**
     * Holds an R.drawable resource ID chosen by the Context constructor. Android never assigns 0
     * to a resource, so 0 here means either that no branch matched or that the no-argument
     * constructor was used. The getter is only a pass-through.
     */
    var iconType = 0
        get() = field
    /**
     * Label text, non-null and empty by default. For preset types with a string resource, it holds
     * the text already resolved at construction, not the resource ID, so it does not follow later
     * locale changes.
     */
    var content : String = ""
    /**
     * Non-null repeat setting defaulting to RepeatInfo(RepeatType.DAY, 1, ""). Each item builds
     * its own instance in this initializer, so two items never share the default object.
     */
    @get:JvmName("repeatValue")
    var repeat : RepeatInfo = RepeatInfo(RepeatType.DAY, 1, "")
    /**
     * Explicit getter for the non-null repeat, made possible by the repeatValue getter rename
     * above; both read the same field.
     */
    fun getRepeat(): RepeatInfo = repeat

    /**
     * Holds the text keys for this item's fields. Each public name is initialised from a private
     * const declared further down. Const values are compile-time constants inlined where they are
     * used, so reading them above their declaration still yields the real text, not null.
     */
    companion object {
        val ID : String = KEY_ID
        val COMPLETE : String = KEY_COMPLETE
        val DELAY : String = KEY_DELAY
        val DESCRIPTION : String = KEY_DESCRIPTION
        val GOAL_DATE : String = KEY_GOAL_DATE
        val TYPE : String = KEY_TYPE
        val START_DATE : String = KEY_START_DATE
        /**
         * REPEAT_TYPE, REPEAT_DURATION and REPEAT_VALUE, like the two share-partner keys, have no
         * property of the same name in this class, unlike most other keys here.
         */
        val REPEAT : String = KEY_REPEAT
        val REPEAT_TYPE : String = KEY_REPEAT_TYPE
        val REPEAT_DURATION : String = KEY_REPEAT_DURATION
        val REPEAT_VALUE : String = KEY_REPEAT_VALUE
        val CONTENT : String = KEY_CONTENT
        val CATEGORY_ID : String = KEY_CATEGORY_ID
        val CATEGORY_NAME : String = KEY_CATEGORY_NAME
        val ANOTHER_DATE : String = KEY_ANOTHER_DATE
        /**
         * These four are var, so any code can replace the key text at runtime, and every later
         * reader of SHARE_PARTNER_ID, SHARE_PARTNER_CATEGORY, OWNER or PERFORMER sees the new
         * text. The KEY_ constants only supply their starting values. From Java they get both
         * getters and setters on Companion.
         */
        var SHARE_PARTNER_ID : String = KEY_SHARE_PARTNER_ID
        var SHARE_PARTNER_CATEGORY : String = KEY_SHARE_PARTNER_CATEGORY
        var OWNER : String = KEY_OWNER
        var PERFORMER : String = KEY_PERFORMER

        /**
         * Private compile-time texts. For id, complete, delay, description, goalDate, type,
         * startDate, repeat, content, categoryID, categoryName, anotherDate, owner and performer,
         * the text equals the Kotlin property name exactly, including case. Renaming one of those
         * properties does not change its key text.
         */
        private const val KEY_ID = "id"
        private const val KEY_COMPLETE = "complete"
        private const val KEY_DELAY = "delay"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_GOAL_DATE = "goalDate"
        private const val KEY_TYPE = "type"
        private const val KEY_START_DATE = "startDate"
        private const val KEY_REPEAT = "repeat"
        private const val KEY_REPEAT_TYPE = "repeatType"
        private const val KEY_REPEAT_DURATION = "repeatDuration"
        private const val KEY_REPEAT_VALUE = "repeatValue"
        private const val KEY_CONTENT = "content"
        private const val KEY_CATEGORY_ID = "categoryID"
        private const val KEY_CATEGORY_NAME = "categoryName"
        private const val KEY_ANOTHER_DATE = "anotherDate"
        private const val KEY_SHARE_PARTNER_ID = "sharePartnerID"
        private const val KEY_SHARE_PARTNER_CATEGORY = "shareParterCategory"
        private const val KEY_OWNER = "owner"
        private const val KEY_PERFORMER = "performer"
    }
    /**
     * The no-argument constructor. Since no primary constructor is declared, the Context
     * constructor delegates to this one. It leaves every property at its declared initializer.
     */
    constructor()
    /**
     * Builds an item for a preset type. Delegating to this() runs all property initializers first,
     * then this body. The context is used only for getString calls and is not kept in any field;
     * it cannot be null, because the parameter type forbids it.
     */
    constructor(context : Context, type : Int) : this()
    {
        // These three assignments repeat initializers that this() has already applied. On entry to
        // the when block, content and categoryName are therefore empty and repeat is a fresh
        // default, so branches that set only an icon leave content empty.
        this.content = ""
        this.categoryName = ""
        this.repeat = RepeatInfo(RepeatType.DAY, 1, "")
        // The type is stored before the lookup and kept even when no branch matches. An unknown
        // type therefore still lands in the field, with iconType left at 0 and content empty.
        this.type = type

        when(type) {
            AppConstants.TODO_TYPE_COMMOM_DUST ->{
                this.iconType = R.drawable.todo_common_dust
                this.content = context.getString(R.string.todo_common_dust)
            }
            AppConstants.TODO_TYPE_COMMOM_VACUUM ->{
                this.iconType = R.drawable.todo_common_vacuum
                this.content = context.getString(R.string.todo_common_vacuum)
            }
            AppConstants.TODO_TYPE_COMMOM_MOB ->{
                this.iconType = R.drawable.todo_common_mob
                this.content = context.getString(R.string.todo_common_mob)
            }
            AppConstants.TODO_TYPE_COMMOM_WINDOW ->{
                this.iconType = R.drawable.todo_common_window
                this.content = context.getString(R.string.todo_common_window)
            }
            AppConstants.TODO_TYPE_COMMOM_FURNITURE ->{
                this.iconType = R.drawable.todo_common_furniture
                this.content = context.getString(R.string.todo_common_furniture)
            }
            AppConstants.TODO_TYPE_COMMOM_ARRANGMENT ->{
                this.iconType = R.drawable.todo_common_arrangement
                this.content = context.getString(R.string.todo_common_arrangement)
            }
            AppConstants.TODO_TYPE_COMMOM_WINDOWNET ->{
                this.iconType = R.drawable.todo_common_windownet
                this.content = context.getString(R.string.todo_common_windownet)
            }
            AppConstants.TODO_TYPE_COMMOM_MIRROR ->{
                this.iconType = R.drawable.todo_common_mirrow
                this.content = context.getString(R.string.todo_common_mirrow)
            }
            AppConstants.TODO_TYPE_COMMOM_CLOSET ->{
                this.iconType = R.drawable.todo_common_closet
                this.content = context.getString(R.string.todo_common_closet)
            }
            AppConstants.TODO_TYPE_COMMOM_RECYCLER ->{
                this.iconType = R.drawable.todo_ic_symbol_shape_recycle
                this.content = context.getString(R.string.todo_common_recycler)
            }
            AppConstants.TODO_TYPE_COMMOM_BALCONYWINDOW ->{
                this.iconType = R.drawable.todo_common_balconywindow
                this.content = context.getString(R.string.todo_common_balconywindow)
            }
            AppConstants.TODO_TYPE_COMMOM_SHOES ->{
                this.iconType = R.drawable.todo_common_shoes
                this.content = context.getString(R.string.todo_common_shoes)
            }

            AppConstants.TODO_TYPE_BATH_FLOOR -> {
                this.iconType = R.drawable.todo_bath_floor
                this.content = context.getString(R.string.todo_bath_floor)
            }
            AppConstants.TODO_TYPE_BATH_TOILET ->{
                this.iconType = R.drawable.todo_bath_toilet
                this.content = context.getString(R.string.todo_bath_toilet)
            }
            AppConstants.TODO_TYPE_BATH_WASHSTAND ->{
                this.iconType = R.drawable.todo_bath_washstand
                this.content = context.getString(R.string.todo_bath_washstand)
            }
            // BATH_DRAIN and KITCHEN_DRAIN below are distinct types, each with its own drawable
            // and string. The same word in two groups shares neither icon nor label.
            AppConstants.TODO_TYPE_BATH_DRAIN ->{
                this.iconType = R.drawable.todo_bath_drain
                this.content = context.getString(R.string.todo_bath_drain)
            }
            AppConstants.TODO_TYPE_BATH_TOOTHBRUSH ->{
                this.iconType = R.drawable.todo_bath_toothbrush
                this.content = context.getString(R.string.todo_bath_toothbrush)
            }
            AppConstants.TODO_TYPE_BATH_TUB ->{
                this.iconType = R.drawable.todo_bath_tub
                this.content = context.getString(R.string.todo_bath_tub)
            }
            AppConstants.TODO_TYPE_BATH_TOOTHBRUSHHOLDER ->{
                this.iconType = R.drawable.todo_bath_toothbrushholder
                this.content = context.getString(R.string.todo_bath_toothbrushholder)
            }

            // The kitchen group continues later: the KITCHEN_GASRANGE branch sits after the car
            // group rather than in this run, so look there too when editing kitchen types.
            AppConstants.TODO_TYPE_KITCHEN_SINK ->{
                this.iconType = R.drawable.todo_kitchen_sink
                this.content = context.getString(R.string.todo_kitchen_sink)
            }
            AppConstants.TODO_TYPE_KITCHEN_DRAIN ->{
                this.iconType = R.drawable.todo_kitchen_drain
                this.content = context.getString(R.string.todo_kitchen_drain)
            }
            AppConstants.TODO_TYPE_KITCHEN_TABLEWARE ->{
                this.iconType = R.drawable.todo_kitchen_tableware
                this.content = context.getString(R.string.todo_kitchen_tableware)
            }
            AppConstants.TODO_TYPE_KITCHEN_TOWEL ->{
                this.iconType = R.drawable.todo_kitchen_towel
                this.content = context.getString(R.string.todo_kitchen_towel)
            }
            AppConstants.TODO_TYPE_KITCHEN_FOODWAIST ->{
                this.iconType = R.drawable.todo_kitchen_foodwaist
                this.content = context.getString(R.string.todo_kitchen_foodwaist)
            }
            AppConstants.TODO_TYPE_KITCHEN_CUPBOARD ->{
                this.iconType = R.drawable.todo_kitchen_cupboard
                this.content = context.getString(R.string.todo_kitchen_cupboard)
            }
            AppConstants.TODO_TYPE_KITCHEN_SPONGE ->{
                this.iconType = R.drawable.todo_kitchen_sponge
                this.content = context.getString(R.string.todo_kitchen_sponge)
            }
            AppConstants.TODO_TYPE_KITCHEN_HOOD ->{
                this.iconType = R.drawable.todo_kitchen_hood
                this.content = context.getString(R.string.todo_kitchen_hood)
            }

            AppConstants.TODO_TYPE_APPLIANCE_LAUNDRYMACHINE ->{
                this.iconType = R.drawable.todo_appliance_laundrymachine
                this.content = context.getString(R.string.todo_appliance_laundrymachine)
            }
            AppConstants.TODO_TYPE_APPLIANCE_BIDET ->{
                this.iconType = R.drawable.todo_appliance_bidet
                this.content = context.getString(R.string.todo_appliance_bidet)
            }
            AppConstants.TODO_TYPE_APPLIANCE_MICROWAVE ->{
                this.iconType = R.drawable.todo_appliance_microwave
                this.content = context.getString(R.string.todo_appliance_microwave)
            }
            AppConstants.TODO_TYPE_APPLIANCE_REFRIGERATOR ->{
                this.iconType = R.drawable.todo_appliance_refrigerator
                this.content = context.getString(R.string.todo_appliance_refrigerator)
            }
            AppConstants.TODO_TYPE_APPLIANCE_COOKER ->{
                this.iconType = R.drawable.todo_appliance_cooker
                this.content = context.getString(R.string.todo_appliance_cooker)
            }
            AppConstants.TODO_TYPE_APPLIANCE_OVEN ->{
                this.iconType = R.drawable.todo_appliance_oven
                this.content = context.getString(R.string.todo_appliance_oven)
            }
            AppConstants.TODO_TYPE_APPLIANCE_COFFEEMACHINE ->{
                this.iconType = R.drawable.todo_appliance_coffemachine
                this.content = context.getString(R.string.todo_appliance_coffemachine)
            }
            AppConstants.TODO_TYPE_APPLIANCE_HUMIDIFIER ->{
                this.iconType = R.drawable.todo_appliance_humidifier
                this.content = context.getString(R.string.todo_appliance_humidifier)
            }
            AppConstants.TODO_TYPE_APPLIANCE_AIRCLENER ->{
                this.iconType = R.drawable.todo_appliance_aircleaner
                this.content = context.getString(R.string.todo_appliance_aircleaner)
            }
            AppConstants.TODO_TYPE_APPLIANCE_DEHUMIDIFIER ->{
                this.iconType = R.drawable.todo_appliance_dehumidifier
                this.content = context.getString(R.string.todo_appliance_dehumidifier)
            }
            AppConstants.TODO_TYPE_APPLIANCE_FAN ->{
                this.iconType = R.drawable.todo_appliance_fan
                this.content = context.getString(R.string.todo_appliance_fan)
            }
            AppConstants.TODO_TYPE_APPLIANCE_AIRCON ->{
                this.iconType = R.drawable.todo_appliance_aircon1
                this.content = context.getString(R.string.todo_appliance_aircon)
            }
            AppConstants.TODO_TYPE_APPLIANCE_VACUUM ->{
                this.iconType = R.drawable.todo_appliance_vacuum
                this.content = context.getString(R.string.todo_appliance_vacuum)
            }

            AppConstants.TODO_TYPE_LAUNDRY_WHITE ->{
                this.iconType = R.drawable.todo_laundry_white
                this.content = context.getString(R.string.todo_laundry_white)
            }
            AppConstants.TODO_TYPE_LAUNDRY_COLOR ->{
                this.iconType = R.drawable.todo_laundry_color
                this.content = context.getString(R.string.todo_laundry_color)
            }
            // LAUNDRY_SHOES is separate from COMMOM_SHOES in the first group; changing one leaves
            // the other untouched.
            AppConstants.TODO_TYPE_LAUNDRY_SHOES ->{
                this.iconType = R.drawable.todo_laundry_shoes
                this.content = context.getString(R.string.todo_laundry_shoes)
            }
            AppConstants.TODO_TYPE_LAUNDRY_BLANKET ->{
                this.iconType = R.drawable.todo_laundry_blanket
                this.content = context.getString(R.string.todo_laundry_blanket)
            }
            AppConstants.TODO_TYPE_LAUNDRY_CURTAIN ->{
                this.iconType = R.drawable.todo_laundry_curtain
                this.content = context.getString(R.string.todo_laundry_curtain)
            }
            AppConstants.TODO_TYPE_LAUNDRY_IRONING ->{
                this.iconType = R.drawable.todo_laundry_iron
                this.content = context.getString(R.string.todo_laundry_ironing)
            }

            AppConstants.TODO_TYPE_BILL_ELECTRICITY ->{
                this.iconType = R.drawable.todo_bill_electricity
                this.content = context.getString(R.string.todo_bill_electricity)
            }
            AppConstants.TODO_TYPE_BILL_WATER ->{
                this.iconType = R.drawable.todo_bill_water
                this.content = context.getString(R.string.todo_bill_water)
            }
            AppConstants.TODO_TYPE_BILL_GAS ->{
                this.iconType = R.drawable.todo_bill_gas
                this.content = context.getString(R.string.todo_bill_gas)
            }
            AppConstants.TODO_TYPE_BILL_CAR ->{
                this.iconType = R.drawable.todo_bill_car
                this.content = context.getString(R.string.todo_bill_car)
            }
            AppConstants.TODO_TYPE_BILL_MOBILE ->{
                this.iconType = R.drawable.todo_bill_mobile
                this.content = context.getString(R.string.todo_bill_mobile)
            }
            AppConstants.TODO_TYPE_BILL_INTERNET ->{
                this.iconType = R.drawable.todo_bill_wifi
                this.content = context.getString(R.string.todo_bill_internet)
            }

            AppConstants.TODO_TYPE_CONTRACT_MOBILE ->{
                this.iconType = R.drawable.todo_contract_mobil
                this.content = context.getString(R.string.todo_contract_mobile)
            }
            AppConstants.TODO_TYPE_CONTRACT_INTERNET ->{
                this.iconType = R.drawable.todo_contract_wifi
                this.content = context.getString(R.string.todo_contract_internet)
            }

            AppConstants.TODO_TYPE_PET_BATH ->{
                this.iconType = R.drawable.todo_pet_bath
                this.content = context.getString(R.string.todo_pet_bath)
            }
            AppConstants.TODO_TYPE_PET_FEED ->{
                this.iconType = R.drawable.todo_pet_feed
                this.content = context.getString(R.string.todo_pet_feed)
            }
            AppConstants.TODO_TYPE_PET_NUTRIENT ->{
                this.iconType = R.drawable.todo_pet_nutrient
                this.content = context.getString(R.string.todo_pet_nutrient)
            }
            AppConstants.TODO_TYPE_PET_CAGE ->{
                this.iconType = R.drawable.todo_pet_cage
                this.content = context.getString(R.string.todo_pet_cage)
            }
            AppConstants.TODO_TYPE_PET_NAIL ->{
                this.iconType = R.drawable.todo_pet_nail
                this.content = context.getString(R.string.todo_pet_nail)
            }
            AppConstants.TODO_TYPE_PET_HAIR ->{
                this.iconType = R.drawable.todo_pet_hair
                this.content = context.getString(R.string.todo_pet_hair)
            }
            AppConstants.TODO_TYPE_PET_HOSPITAL ->{
                this.iconType = R.drawable.todo_pet_hospital
                this.content = context.getString(R.string.todo_pet_hospital)
            }

            // Plant care types with labels, unrelated to the PETPLANT_POT icon types near the end.
            AppConstants.TODO_TYPE_PLANT_WATERING ->{
                this.iconType = R.drawable.todo_plant_watering
                this.content = context.getString(R.string.todo_plant_watering)
            }
            AppConstants.TODO_TYPE_PLANT_REPOTTING ->{
                this.iconType = R.drawable.todo_plant_repotting
                this.content = context.getString(R.string.todo_plant_repotting)
            }
            AppConstants.TODO_TYPE_PLANT_FERTILIZER ->{
                this.iconType = R.drawable.todo_plant_fertilizer
                this.content = context.getString(R.string.todo_plant_fertilizer)
            }
            AppConstants.TODO_TYPE_PLANT_ARRANGEMNET ->{
                this.iconType = R.drawable.todo_plant_arrangement
                this.content = context.getString(R.string.todo_plant_arrangement)
            }
            AppConstants.TODO_TYPE_PLANT_BRANCHCUTTING ->{
                this.iconType = R.drawable.todo_plant_branchcutting
                this.content = context.getString(R.string.todo_plant_branchcutting)
            }
            AppConstants.TODO_TYPE_PLANT_LEAFCUTTING ->{
                this.iconType = R.drawable.todo_plant_leafcutting
                this.content = context.getString(R.string.todo_plant_leafcutting)
            }
            AppConstants.TODO_TYPE_PLANT_WEEDS ->{
                this.iconType = R.drawable.todo_plant_weed
                this.content = context.getString(R.string.todo_plant_weeds)
            }

            // Car care types with labels. ICON_OBJECT_CAR1 through CAR6 below are separate
            // icon-only types.
            AppConstants.TODO_TYPE_CAR_WASH ->{
                this.iconType = R.drawable.todo_car_wash
                this.content = context.getString(R.string.todo_car_wash)
            }
            AppConstants.TODO_TYPE_CAR_INSIDE ->{
                this.iconType = R.drawable.todo_car_inside
                this.content = context.getString(R.string.todo_car_inside)
            }
            AppConstants.TODO_TYPE_CAR_CHECK ->{
                this.iconType = R.drawable.todo_car_check
                this.content =context.getString(R.string.todo_car_check)
            }
            AppConstants.TODO_TYPE_CAR_OIL ->{
                this.iconType = R.drawable.todo_car_oil
                this.content = context.getString(R.string.todo_car_oil)
            }
            AppConstants.TODO_TYPE_CAR_TIRE ->{
                this.iconType = R.drawable.todo_car_tire
                this.content = context.getString(R.string.todo_car_tire)
            }

            AppConstants.TODO_TYPE_APPLIANCE_AIRCON_WALL ->{
                this.iconType = R.drawable.todo_appliance_aircon_wall
            }

            AppConstants.TODO_TYPE_KITCHEN_GASRANGE ->{
                this.iconType = R.drawable.todo_kitchen_gasrange
                this.content = context.getString(R.string.todo_kitchen_gasrange)
            }

            AppConstants.TODO_TYPE_KITCHEN_GASRANGE ->{
                this.iconType = R.drawable.todo_kitchen_gasrange
                this.content = context.getString(R.string.todo_kitchen_gasrange)
            }

            AppConstants.TODO_TYPE_COOK_MEAL_BREAKFAST->{
                this.iconType = R.drawable.todo_cook_cooking
                this.content = context.getString(R.string.todo_cook_meal_breakfast)
            }
            AppConstants.TODO_TYPE_COOK_MEAL_LUNCH->{
                this.iconType = R.drawable.todo_cook_cooking
                this.content = context.getString(R.string.todo_cook_meal_lunch)
            }
            AppConstants.TODO_TYPE_COOK_MEAL_DINNER->{
                this.iconType = R.drawable.todo_cook_cooking
                this.content = context.getString(R.string.todo_cook_meal_dinner)
            }
            AppConstants.TODO_TYPE_COOK_WASH->{
                this.iconType = R.drawable.todo_cook_dishwash
                this.content = context.getString(R.string.todo_cook_wash)
            }
            AppConstants.TODO_TYPE_COOK_STORE->{
                this.iconType = R.drawable.todo_cook_shoping
                this.content = context.getString(R.string.todo_cook_store)
            }

            AppConstants.TODO_TYPE_ICON_OBJECT_BED ->{
                this.iconType = R.drawable.todo_ic_object_bed
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_FURNITURE ->{
                this.iconType = R.drawable.todo_ic_object_furniture
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_SOFA ->{
                this.iconType = R.drawable.todo_ic_object_sofa
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_TV ->{
                this.iconType = R.drawable.todo_ic_object_tv
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_LAPTOP ->{
                this.iconType = R.drawable.todo_ic_object_laptop
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_AIRCON1 ->{
                this.iconType = R.drawable.todo_ic_object_aircon1
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_AIRCON2 ->{
                this.iconType = R.drawable.todo_ic_object_aircon2
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_LAUNDRYMACHINE ->{
                this.iconType = R.drawable.todo_ic_object_laundrymachine
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_AIRCLEANER ->{
                this.iconType = R.drawable.todo_ic_object_aircleaner
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_DEHUMIDIFIER ->{
                this.iconType = R.drawable.todo_ic_object_dehumidifier
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_HUMIDIFIER ->{
                this.iconType = R.drawable.todo_ic_object_humidifier
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_FAN ->{
                this.iconType = R.drawable.todo_ic_object_fan
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_REFRIGERATOR ->{
                this.iconType = R.drawable.todo_ic_object_refrigerator
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_COFFEEMACHINE ->{
                this.iconType = R.drawable.todo_ic_object_coffeemachine
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_SINK ->{
                this.iconType = R.drawable.todo_ic_object_sink
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_COOKER ->{
                this.iconType = R.drawable.todo_ic_object_cooker
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_GASRANGE ->{
                this.iconType = R.drawable.todo_ic_object_gasrange
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_HOOD ->{
                this.iconType = R.drawable.todo_ic_object_hood
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_MICROWAVE ->{
                this.iconType = R.drawable.todo_ic_object_microwave
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_OVEN ->{
                this.iconType = R.drawable.todo_ic_object_oven
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_TOILET ->{
                this.iconType = R.drawable.todo_ic_object_toilet
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_WASHSTAND ->{
                this.iconType = R.drawable.todo_ic_object_washstand
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_TUB ->{
                this.iconType = R.drawable.todo_ic_object_tub
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_BIDGE ->{
                this.iconType = R.drawable.todo_ic_object_bidet
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_TOOTHBRUSHHOLDER ->{
                this.iconType = R.drawable.todo_ic_object_tooshbrushholder
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_MIRROR ->{
                this.iconType = R.drawable.todo_ic_object_mirrow
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_WINDOW ->{
                this.iconType = R.drawable.todo_ic_object_window
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_WINDOWNET ->{
                this.iconType = R.drawable.todo_ic_object_windownet
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_BALCONYWINDOW ->{
                this.iconType = R.drawable.todo_ic_object_balconywindow
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_FIREEXTINGUISHER ->{
                this.iconType = R.drawable.todo_ic_object_fireextinguisher
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_FIRSTAIDKIT ->{
                this.iconType = R.drawable.todo_ic_object_firstaidkit
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_VACUUM ->{
                this.iconType = R.drawable.todo_ic_object_vacuum
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_CAR1 -> {
                this.iconType = R.drawable.todo_ic_object_car01
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_CAR2 -> {
                this.iconType = R.drawable.todo_ic_object_car02
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_CAR3 -> {
                this.iconType = R.drawable.todo_ic_object_car03
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_CAR4 -> {
                this.iconType = R.drawable.todo_ic_object_car04
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_CAR5 -> {
                this.iconType = R.drawable.todo_ic_object_car05
            }
            AppConstants.TODO_TYPE_ICON_OBJECT_CAR6 -> {
                this.iconType = R.drawable.todo_ic_object_car06
            }

            AppConstants.TODO_TYPE_ICON_PETPLANT_DOG1 -> {
                this.iconType = R.drawable.todo_ic_petplant_dog01
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_DOG2 -> {
                this.iconType = R.drawable.todo_ic_petplant_dog02
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_CAT1 -> {
                this.iconType = R.drawable.todo_ic_petplant_cat01
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_CAT2 -> {
                this.iconType = R.drawable.todo_ic_petplant_cat02
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_SNAKE -> {
                this.iconType = R.drawable.todo_ic_petplant_snake
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_FISH -> {
                this.iconType = R.drawable.todo_ic_petplant_fish
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_BIRD1 -> {
                this.iconType = R.drawable.todo_ic_petplant_bird01
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_BIRD2 -> {
                this.iconType = R.drawable.todo_ic_petplant_bird02
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_MOUSE -> {
                this.iconType = R.drawable.todo_ic_petplant_mouse
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_TURTLE1 -> {
                this.iconType = R.drawable.todo_ic_petplant_turtle01
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_TURTLE2 -> {
                this.iconType = R.drawable.todo_ic_petplant_turtle02
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_INSECT1 -> {
                this.iconType = R.drawable.todo_ic_petplant_insect01
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_INSECT2 -> {
                this.iconType = R.drawable.todo_ic_petplant_insect02
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_POT1 -> {
                this.iconType = R.drawable.todo_ic_petplant_pot01
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_POT2 -> {
                this.iconType = R.drawable.todo_ic_petplant_pot02
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_POT3 -> {
                this.iconType = R.drawable.todo_ic_petplant_pot03
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_POT4 ->{
                this.iconType = R.drawable.todo_ic_petplant_pot04
            }
            AppConstants.TODO_TYPE_ICON_PETPLANT_POT5 -> {
                this.iconType = R.drawable.todo_ic_petplant_pot05
            }

            // Face symbol types. FACE_SMILE and FACE_SMILE_BIG are separate types with separate
            // drawables, as are WINK and WINK2, and ANGRY and ANGRY2.
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_SMILE -> {
                this.iconType = R.drawable.todo_ic_symbol_face_smile
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_SMILE_BIG ->{
                this.iconType = R.drawable.todo_ic_symbol_face_smilebic
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_WINK -> {
                this.iconType = R.drawable.todo_ic_symbol_face_wink
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_WINK2 -> {
                this.iconType = R.drawable.todo_ic_symbol_face_wink02
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_HEARTEYES -> {
                this.iconType = R.drawable.todo_ic_symbol_face_hearteyes
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_SURPRISE -> {
                this.iconType = R.drawable.todo_ic_symbol_face_surprise
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_CONFUSE -> {
                this.iconType = R.drawable.todo_ic_symbol_face_confuse
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_SHOKED -> {
                this.iconType = R.drawable.todo_ic_symbol_face_shocked
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_CONFUSE -> {
                this.iconType = R.drawable.todo_ic_symbol_face_confuse
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_SAD -> {
                this.iconType = R.drawable.todo_ic_symbol_face_sad
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_ANGRY -> {
                this.iconType = R.drawable.todo_ic_symbol_face_angry
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_ANGRY2 -> {
                this.iconType = R.drawable.todo_ic_symbol_face_angry2
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_FACE_DOZE -> {
                this.iconType = R.drawable.todo_ic_symbol_face_doze
            }

            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_CIRCLE -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_circle
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_SQUARE -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_square
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_TRIANGLE -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_triangle
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_STAR -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_star
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_HEART -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_heart
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_FLOWER -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_flower
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_WATER -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_water
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_ZZ -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_zz
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_EXCLAMATION -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_exclamation
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_EXCLAMATION_DOUBLE -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_exclamationdoble
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_QUESTION -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_question
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_MUSIC -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_music
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_MUSIC2 ->{
                this.iconType = R.drawable.todo_ic_symbol_shape_music2
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_RECYCLE -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_recycle
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_CALL -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_call
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_CALENDAR -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_calendar
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_NOTE -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_note
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_PENCIL -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_pencil
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_MAIL -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_mail
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_COFFEE -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_coffee
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_SHOPPING -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_shopping
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_MONEY -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_money
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_INJECTION -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_injection
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_PILL -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_pill
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_MEMORIAL -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_memorial
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_GIFT -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_gift
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_CAKE -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_cake
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_ESTER -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_ester
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_HALLOWEEN -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_halloween
            }
            AppConstants.TODO_TYPE_ICON_SYMBOL_SHAPE_CHRISTMAS -> {
                this.iconType = R.drawable.todo_ic_symbol_shape_christmas
            }
            // Maps to R.drawable.wage_default, a real resource. A type with no branch at all
            // leaves iconType at 0 instead, so the two outcomes can be told apart.
            AppConstants.TODO_TYPE_ICON_SYMBOL_DEFAULT ->{
                this.iconType = R.drawable.wage_default
            }
        }
    }
}
