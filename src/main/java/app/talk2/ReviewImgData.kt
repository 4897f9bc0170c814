/*
 * Holds one review image identified by imgID alone, so data-class equality ignores description and
 * URL; the companion exposes field key names through getters.
 */
package app.talk2

data class ReviewImgData(val imgID: Long){
    var description : String? = null
    var imgUrl : String? = null


    companion object {
        val ID : String get() = ID_KEY
        val DESCRIPTION : String get() = DESCRIPTION_KEY
        val REG_DATE : String get() = REG_DATE_KEY
        val IMG_URL : String get() = IMG_URL_KEY


        private val ID_KEY : String = "imgID"
        private val DESCRIPTION_KEY : String = "description"
        private val REG_DATE_KEY : String = "regDate"
        private val IMG_URL_KEY : String = "imgUrl"


    }

}
