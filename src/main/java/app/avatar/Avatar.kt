package app.avatar

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import app.todo2.AppConstants
import com.bumptech.glide.Glide
import com.welvatia.gamora.R

/**
 * 아바타 클래스
 *
 * Building 패턴으로 필수적인 사용자 설정값을 지정한 뒤 makeAvatarLayout() 을 호출하면
 * 사용자의 설정에 맞는 아바타 이미지를 반환한다
 */

class Avatar {
    /**
     * Part defaults are drawable resource names, not URLs, and createPartImage resolves them
     * locally.
     */
    var body = AppConstants.USER_AVARTAR_BODY_TYPE_BODY_DEFAULT // 바디의 색상 id
        @JvmName("bodyProperty") get @JvmName("bodyProperty") set
    var face = "face_basic_eyes_down" // 얼굴에 붙이는 이미지 url
        @JvmName("faceProperty") get @JvmName("faceProperty") set
    var clothes = "clo_basic_green" // 옷에 붙이는 이미지 url
        @JvmName("clothesProperty") get
    var hair = "hair_basic_short_boy" // 헤어에 붙이는 이미지 url
        @JvmName("hairProperty") get @JvmName("hairProperty") set
    var accessory = "acc_basic_no" // 추가 악세서리에 붙이는 이미지 url
        @JvmName("accessoryProperty") get @JvmName("accessoryProperty") set

    // Java 형태(getX/setX)로 부르는 곳을 위한 접근자
    fun getBody() = body
    fun setBody(body: Int) { this.body = body }
    fun getFace() = face
    fun setFace(face: String) { this.face = face }
    fun getClothes() = clothes
    fun getHair() = hair
    fun setHair(hair: String) { this.hair = hair }
    fun getAccessory() = accessory
    fun setAccessory(accessory: String) { this.accessory = accessory }

    /**
     * No-argument constructor; every field keeps its default until a setter replaces it.
     */
    constructor()

    /**
     * 하나의 아바타 구성요소에 해당하는 이미지를 반환한다
     *
     * @param context 아바타를 부여하고자 하는 Context (Activity, Fragment ...)
     * @param imageUrl 부여할 구성요소에 대한 이미지 url
     *
     * @return 지정한 이미지 url에 맞는 ImageView
     */
    private fun createPartImage(context: Context, imageUrl: String): ImageView {
        val image = ImageView(context)
        // Substring test anywhere in the string, so drawable names must not contain "http" or
        // "file" or they go to Glide.
        if(imageUrl.contains("http") == false && imageUrl.contains("file") == false){ // 기본 이미지 로딩
            val packageName = context.getPackageName()
            // getIdentifier returns 0 when no drawable has this name, leaving the ImageView
            // without an image.
            image.setImageResource(context.getResources().getIdentifier(imageUrl, "drawable", packageName))
        }else{ // 서버 / 내부 이미지 로딩
            // Glide loads asynchronously, so the view stays empty until the bitmap arrives.
            Glide.with(context).asBitmap().load(imageUrl).into(image)
        }
        return image
    }

    /**
     * 아바타를 부여한 컨텐츠를 그리는 View를 반환한다
     *
     * @param context 아바타를 부여하고자 하는 Context (Activity, Fragment ...)
     *
     * @return 지정한 설정에 맞는 이미지를 가진 FrameLayout
     */
    fun makeAvatarLayout(context:Context): FrameLayout{
        val finalLayout = FrameLayout(context)


        // No else branch: any other body value leaves the layout without a background.
        when(this.body){
            AppConstants.USER_AVARTAR_BODY_TYPE_BODY_DEFAULT-> finalLayout.setBackgroundResource(R.drawable.body_default)
            AppConstants.USER_AVARTAR_BODY_TYPE_BODY_YELLOW-> finalLayout.setBackgroundResource(R.drawable.body_yellow)
            AppConstants.USER_AVARTAR_BODY_TYPE_BODY_WHITE-> finalLayout.setBackgroundResource(R.drawable.body_white)
            AppConstants.USER_AVARTAR_BODY_TYPE_BODY_BLACK-> finalLayout.setBackgroundResource(R.drawable.body_black)
        }

        // Later views draw on top, so the stack is body, face, clothes, hair, accessory;
        // reordering changes layering.
        finalLayout.addView(createPartImage(context, face))
        finalLayout.addView(createPartImage(context, clothes))
        finalLayout.addView(createPartImage(context, hair))
        finalLayout.addView(createPartImage(context, accessory))

        return finalLayout
    }

    /**
     * 지정한 설정과 이미지로 아바타의 Face 를 설정한다
     *
     * @param imgUrl 얼굴에 부여할 이미지 url
     *
     * @return 빌딩 패턴으로 입력받은 설정값에 대하여 이미 지정한 설정들을 포함한 Avatar의 객체를 반환한다
     */
    fun setFaceImage(imgUrl: String): Avatar{
        // Returns this so setters can be chained before makeAvatarLayout.
        this.face = imgUrl
        return this
    }

    /**
     * 지정한 설정과 이미지로 아바타의 Clothes 를 설정한다
     *
     * @param imgUrl 옷에 부여할 이미지 url
     *
     * @return 빌딩 패턴으로 입력받은 설정값에 대하여 이미 지정한 설정들을 포함한 Avatar의 객체를 반환한다
     */
    fun setClothesImage(imgUrl: String): Avatar {
        this.clothes = imgUrl
        return this
    }

    /**
     * 지정한 설정과 이미지로 아바타의 Hair 를 설정한다
     *
     * @param imgUrl 헤어에 부여할 이미지 url
     *
     * @return 빌딩 패턴으로 입력받은 설정값에 대하여 이미 지정한 설정들을 포함한 Avatar의 객체를 반환한다
     */
    fun setHairImage(imgUrl: String): Avatar{
        this.hair = imgUrl
        return this
    }

    /**
     * 지정한 설정과 이미지로 아바타의 Accessory 를 설정한다
     *
     * @param imgUrl 추가 악세서리에 부여할 이미지 url
     *
     * @return 빌딩 패턴으로 입력받은 설정값에 대하여 이미 지정한 설정들을 포함한 Avatar의 객체를 반환한다
     */
    fun setAccessoryImage(imgUrl: String): Avatar{
        this.accessory = imgUrl
        return this
    }

    /**
     * Key strings for each field; each getter returns the same constant.
     */
    companion object AvatarKeys {
        private val bodyKey = "body"
        private val faceKey = "face"
        private val clothesKey = "clothes"
        private val hairKey = "hair"
        private val accessoryKey = "accessory"
        val BODY: String get() = bodyKey
        val FACE: String get() = faceKey
        val CLOTHES: String get() = clothesKey
        val HAIR: String get() = hairKey
        val ACCESSORY: String get() = accessoryKey
    }

}
