/*
 * Model of a to-do category: its stored counts and names, the items and partners attached to it,
 * and view flags such as isOpen and isFilterOpen. The companion hands out a string key for each
 * stored field through read-only properties. The context constructor fills in the display name and
 * background drawable for a built-in category type. Instances made with the no-argument
 * constructor keep every default until the caller sets fields.
 */
package app.todo3

import android.content.Context
import app.keys.UserProfile
import app.todo2.AppConstants
import com.welvatia.gamora.R

class TodoCategory {
    companion object {
        private const val keyId: String = "id"
        private const val keyCategoryName: String = "categoryName"
        private const val keyOrder: String = "order"
        private const val keyCategoryType: String = "categoryType"
        private const val keyTodoCnt: String = "todoCnt"
        private const val keyCompleteCnt: String = "completeCnt"

        private const val keyPartnerId: String = "partnerID"
        private const val keyPartnerImgUrl: String = "partnerImgUrl"


        val ID: String
            get() = keyId

        val NAME: String
            get() = keyCategoryName

        val ORDER: String
            get() = keyOrder

        val TYPE: String
            get() = keyCategoryType

        val TODO_CNT: String
            get() = keyTodoCnt

        val COMPLETE_CNT: String
            get() = keyCompleteCnt

        val PARTNER_ID: String
            get() = keyPartnerId

        val PARTNER_IMGURL: String
            get() = keyPartnerImgUrl

        // 목록형 카테고리 타입 (예전 사용자별 카테고리에 기록)
        const val VIEW_LIST: Int = 0
    }

    /**
     * JvmName renames the generated getter to categoryIDValue, because its default JVM name,
     * getCategoryID, would clash with the explicit function below; both return the same field.
     */
    @get:JvmName("categoryIDValue")
    var categoryID: Int = 0
    fun getCategoryID(): Int = categoryID
    var categoryName: String = ""
    var order: Int = 0
    /**
     * Same renaming as categoryID, avoiding the clash with getCategoryType below.
     */
    @get:JvmName("categoryTypeValue")
    var categoryType: Int = 0
    fun getCategoryType(): Int = categoryType
    var completeCnt: Int = 0
    var todoCnt: Int = 0
    /**
     * -1 means no drawable was chosen. It stays -1 when the context constructor gets a type
     * outside the listed ones.
     */
    var backgroundImgID: Int = -1
    var partnerID: String? = null
    var partnerImgUrl: String? = null

    /**
     * Starts empty rather than null, so items can be added without a null check; arrPartners below
     * starts as null instead.
     */
    var todoList: ArrayList<TodoItem> = ArrayList()
    var isOpen: Boolean = false
    var isFilterOpen: Boolean = true
    var completeRate: Float = 0f

    var arrPartners: ArrayList<UserProfile>? = null


    /**
     * Leaves every field at its default, for callers that set fields one by one.
     */
    constructor()

    constructor(context: Context, categoryType: Int) {
        this.categoryType = categoryType

        if (categoryType == AppConstants.CATEGORY_TYPE_ALL) {
            backgroundImgID = R.drawable.todo_cate_whole
            categoryName = context.getString(R.string.manage_type_all)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_ROOM) {
            backgroundImgID = R.drawable.todo_cate_bed
            categoryName = context.getString(R.string.manage_type_room)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_LIVING) {
            backgroundImgID = R.drawable.todo_cate_living
            categoryName = context.getString(R.string.manage_type_living)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_BATHROOM) {
            backgroundImgID = R.drawable.todo_cate_bath
            categoryName = context.getString(R.string.manage_type_bathroom)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_BALCONY) {
            backgroundImgID = R.drawable.todo_cate_balcony
            categoryName = context.getString(R.string.manage_type_balcony)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_DOOR) {
            backgroundImgID = R.drawable.todo_cate_door
            categoryName = context.getString(R.string.manage_type_door)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_KITCHEN) {
            backgroundImgID = R.drawable.todo_cate_kitchen
            categoryName = context.getString(R.string.manage_type_kitchen)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_LAUNDRY) {
            backgroundImgID = R.drawable.todo_cate_laundry
            categoryName = context.getString(R.string.manage_type_laundry)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_APPLIANCE) {
            backgroundImgID = R.drawable.todo_cate_appliace
            categoryName = context.getString(R.string.manage_type_electronic)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_BILL) {
            backgroundImgID = R.drawable.todo_cate_bill
            categoryName = context.getString(R.string.manage_type_bill)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_CAR) {
            backgroundImgID = R.drawable.todo_cate_car
            categoryName = context.getString(R.string.manage_type_car)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_PET) {
            backgroundImgID = R.drawable.todo_cate_pet
            categoryName = context.getString(R.string.manage_type_pet)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_GARDENING) {
            backgroundImgID = R.drawable.todo_cate_plant
            categoryName = context.getString(R.string.manage_type_gardening)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_COOK) {
            backgroundImgID = R.drawable.todo_cate_cook
            categoryName = context.getString(R.string.manage_type_cook)
        } else if (categoryType == AppConstants.CATEGORY_TYPE_ETC) {
            backgroundImgID = R.drawable.todo_cate_etc
            categoryName = context.getString(R.string.manage_type_etc)
        }
    }
}
