/*
 * Runs an avatar-choosing step of a user-info input flow. Two starter avatars are shown; picking
 * one slides in three body-colour variants, and picking a variant fixes the choice. onViewCreated
 * wires every listener and calls makeAvatar, a tap on the female or male container calls
 * makeFemaleAvatar or makeMaleAvatar, and their tagged variant views route back to onClick.
 * onClick turns the tapped tag into mAvatar, and checkNextBtn reveals prev and next only once
 * mAvatar is set. Next hands mAvatar to the host InputUserInfoActivity and picks the following
 * page from the yes/no check pair, while prev or a background tap calls resetFragment to rebuild
 * the starting state.
 */
package app.auth.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.avatar.Avatar
import app.todo2.AppConstants
import todo.ViewIds
import com.welvatia.gamora.R
import com.welvatia.gamora.auth.InputUserInfoActivity

class InputAvatarFragment : Fragment(), View.OnClickListener {

    /**
     * The chosen avatar. It stays null until onClick handles a variant tap, and its null or
     * non-null state is all that checkNextBtn and the next button test.
     */
    var mAvatar : Avatar?= null

    /**
     * Shows prev and next together or hides them together, so neither is available until a variant
     * has set mAvatar. It is called at the end of onClick.
     */
    fun checkNextBtn() {
        if(mAvatar != null){
            requireView().findViewById<FrameLayout>(ViewIds.prev_btn).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(ViewIds.next_btn).visibility = View.VISIBLE
        }else{
            requireView().findViewById<FrameLayout>(ViewIds.prev_btn).visibility = View.GONE
            requireView().findViewById<FrameLayout>(ViewIds.next_btn).visibility = View.GONE

        }
    }

    /**
     * Puts one preview into each of the female and male containers. It is called from
     * onViewCreated and from resetFragment, which empties both containers first so previews are
     * not added twice. The same avatar object begins both setter chains, so each layout is built
     * right after its own chain and before the next chain starts.
     */
    fun makeAvatar(){
        val avatar = Avatar()
        val femaleAvatar = avatar.setHairImage("hair_basic_short_girl")
            .setClothesImage("")
            .setFaceImage("face_basic_eyes_down")
            .setAccessoryImage("acc_basic_no")
        val layout = femaleAvatar.makeAvatarLayout(requireContext())
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_female).addView(layout)

        val maleAvatar = avatar.setHairImage("hair_basic_short_boy")
            .setClothesImage("")
            .setFaceImage("face_basic_eyes_down")
            .setAccessoryImage("acc_basic_no")

        val layout_male = maleAvatar.makeAvatarLayout(requireContext())
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_male).addView(layout_male)


    }


    /**
     * Builds the three female variants in layout_select_race. The male container is hidden with
     * INVISIBLE, not GONE, so it keeps its space and the female container does not shift.
     * removeAllViews clears variants left by an earlier tap, so repeated taps do not stack six or
     * nine views. One Avatar is reused: each setBody comes after the previous layout is made. Each
     * variant gets a tag that onClick matches exactly and this fragment as its click listener, and
     * the row then slides in from the left.
     */
    fun makeFemaleAvatar(){
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_male).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).removeAllViews()

        val avatar = Avatar()

        avatar.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_WHITE)

        val whiteAvatar = avatar.setHairImage("hair_basic_short_girl")
            .setClothesImage("clo_basic_green")
            .setFaceImage("face_basic_eyes_down")
            .setAccessoryImage("acc_basic_no")

        val layout = whiteAvatar.makeAvatarLayout(requireContext())
        layout.tag = "white_female"
        layout.setOnClickListener(this)

        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).addView(layout)

        avatar.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_YELLOW)
        val yellowAvatar = avatar.setHairImage("hair_basic_short_girl")
            .setClothesImage("clo_basic_green")
            .setFaceImage("face_basic_eyes_down")
            .setAccessoryImage("acc_basic_no")

        val layout_yellow = yellowAvatar.makeAvatarLayout(requireContext())
        layout_yellow.tag = "yellow_female"
        layout_yellow.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).addView(layout_yellow)

        avatar.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_BLACK)
        val blackAvatar = avatar.setHairImage("hair_basic_short_girl")
            .setClothesImage("clo_basic_green")
            .setFaceImage("face_basic_eyes_down")
            .setAccessoryImage("acc_basic_no")

        val layout_black = blackAvatar.makeAvatarLayout(requireContext())
        layout_black.tag = "black_female"
        layout_black.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).addView(layout_black)


        val layoutSelectRace =  requireView().findViewById<View>(ViewIds.layout_select_race)
        slideInView(layoutSelectRace, true)
    }

    /**
     * Mirrors makeFemaleAvatar with the boy hair image. It hides the female container instead,
     * tags views with names ending in "_male", and slides the row in from the right (a +1000 px
     * start instead of -1000).
     */
    fun makeMaleAvatar(){
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_female).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).removeAllViews()

        val avatar = Avatar()

        avatar.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_WHITE)
        val whiteAvatar = avatar.setHairImage("hair_basic_short_boy")
            .setClothesImage("clo_basic_green")
            .setFaceImage("face_basic_eyes_down")
            .setAccessoryImage("acc_basic_no")

        val layout = whiteAvatar.makeAvatarLayout(requireContext())
        layout.tag = "white_male"
        layout.setOnClickListener(this)

        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).addView(layout)

        avatar.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_YELLOW)
        val yellowAvatar = avatar.setHairImage("hair_basic_short_boy")
            .setClothesImage("clo_basic_green")
            .setFaceImage("face_basic_eyes_down")
            .setAccessoryImage("acc_basic_no")

        val layout_yellow = yellowAvatar.makeAvatarLayout(requireContext())
        layout_yellow.tag = "yellow_male"
        layout_yellow.setOnClickListener(this)

        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).addView(layout_yellow)

        avatar.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_BLACK)
        val blackAvatar = avatar.setHairImage("hair_basic_short_boy")
            .setClothesImage("clo_basic_green")
            .setFaceImage("face_basic_eyes_down")
            .setAccessoryImage("acc_basic_no")

        val layout_black = blackAvatar.makeAvatarLayout(requireContext())
        layout_black.tag = "black_male"
        layout_black.setOnClickListener(this)

        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).addView(layout_black)

        val layoutSelectRace =  requireView().findViewById<View>(ViewIds.layout_select_race)
        slideInView(layoutSelectRace, false)


    }

    /**
     * Handles a tap on any variant view built by makeFemaleAvatar or makeMaleAvatar. The race row
     * is emptied before the tapped view is added to the female container, because Android refuses
     * to add a view that still has a parent. Keep removeAllViews on layout_select_race ahead of
     * addView. The female container then holds the chosen variant whichever gender was picked, and
     * the male container is set GONE.
     */
    override fun onClick(view: View?) {

        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_female).removeAllViews()
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_female).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_male).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).visibility = View.GONE

        requireView().findViewById<LinearLayout>(ViewIds.layout_manage_question).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(ViewIds.layout_arrow_btn).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txt_title).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).removeAllViews()
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_female).addView(view)

        // A new Avatar is made on every tap, and the tag picks its body, face, hair and accessory;
        // for example, "yellow_male" gives the yellow body with hair_basic_short_boy. A tag that
        // matches no branch leaves a fresh Avatar with none of these set, which is still non-null,
        // so checkNextBtn shows the buttons.
        mAvatar = Avatar()
        when (view?.tag) {

            "white_female" -> {
                mAvatar?.let {
                    it.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_WHITE)
                    it.setFace("face_basic_eyes_down")
                    it.setHair("hair_basic_short_girl")
                    it.setAccessory("acc_basic_no")
                }
            }

            "yellow_female" -> {
                mAvatar?.let {
                    it.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_YELLOW)
                    it.setFace("face_basic_eyes_down")
                    it.setHair("hair_basic_short_girl")
                    it.setAccessory("acc_basic_no")
                }
            }

            "black_female" -> {
                mAvatar?.let {
                    it.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_BLACK)
                    it.setFace("face_basic_eyes_down")
                    it.setHair("hair_basic_short_girl")
                    it.setAccessory("acc_basic_no")
                }
            }


            "white_male" -> {
                mAvatar?.let {
                    it.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_WHITE)
                    it.setFace("face_basic_eyes_down")
                    it.setHair("hair_basic_short_boy")
                    it.setAccessory("acc_basic_no")
                }
            }

            "yellow_male" -> {
                mAvatar?.let {
                    it.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_YELLOW)
                    it.setFace("face_basic_eyes_down")
                    it.setHair("hair_basic_short_boy")
                    it.setAccessory("acc_basic_no")
                }
            }

            "black_male" -> {
                mAvatar?.let {
                    it.setBody(AppConstants.USER_AVARTAR_BODY_TYPE_BODY_BLACK)
                    it.setFace("face_basic_eyes_down")
                    it.setHair("hair_basic_short_boy")
                    it.setAccessory("acc_basic_no")
                }
            }

        }

        checkNextBtn()

    }

    /**
     * Inflates the step's layout without attaching it, because the fragment manager adds the
     * returned view to container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_input_user_avatar, container, false)
    }

    /**
     * Starts with prev and next hidden and the "yes" check selected, so unless "no" is tapped,
     * next leads to USER_INPUT_MAKE_CATEGORY.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FrameLayout>(ViewIds.prev_btn).visibility = View.GONE
        requireView().findViewById<FrameLayout>(ViewIds.next_btn).visibility = View.GONE


        requireView().findViewById<LinearLayout>(ViewIds.check_layout_manage_yes).isSelected = true
        requireView().findViewById<ImageView>(ViewIds.img_check_yes).visibility = View.VISIBLE

        requireView().findViewById<FrameLayout>(ViewIds.prev_btn).setOnClickListener {
            resetFragment()
        }

        requireView().findViewById<FrameLayout>(ViewIds.next_btn).setOnClickListener {
            // Does nothing until a variant has been picked. The host must be InputUserInfoActivity
            // or the cast throws ClassCastException. setAvartar always runs before doNext, and the
            // yes row's isSelected state decides between the category page and the info page.
            mAvatar?.let { avatar ->
                (activity as InputUserInfoActivity).setAvartar(avatar)
                if( requireView().findViewById<LinearLayout>(ViewIds.check_layout_manage_yes).isSelected) {
                    (activity as InputUserInfoActivity).doNext((activity as InputUserInfoActivity).USER_INPUT_MAKE_CATEGORY)
                }else {
                    (activity as InputUserInfoActivity).doNext((activity as InputUserInfoActivity).USER_INPUT_INFO_PAGE)
                }
            }
        }

        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_female).setOnClickListener {
            makeFemaleAvatar()
        }

        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_male).setOnClickListener {
            makeMaleAvatar()
        }

        // Acts only while the variant row is visible, that is, between tapping a gender container
        // and tapping a variant. Background taps at any other time are ignored.
        requireView().findViewById<LinearLayout>(ViewIds.layout_background).setOnClickListener {
            if(requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).visibility == View.VISIBLE)
                resetFragment()
        }

        // The yes and no rows behave as a radio pair. Each listener selects its own row, shows its
        // tick and clears the other row, so exactly one row is selected after either tap.
        requireView().findViewById<LinearLayout>(ViewIds.check_layout_manage_yes).setOnClickListener {
            requireView().findViewById<LinearLayout>(ViewIds.check_layout_manage_yes).isSelected = true
            requireView().findViewById<ImageView>(ViewIds.img_check_yes).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.check_layout_manage_no).isSelected = false
            requireView().findViewById<ImageView>(ViewIds.img_check_no).visibility = View.INVISIBLE

        }

        requireView().findViewById<LinearLayout>(ViewIds.check_layout_manage_no).setOnClickListener {
            requireView().findViewById<LinearLayout>(ViewIds.check_layout_manage_yes).isSelected = false
            requireView().findViewById<ImageView>(ViewIds.img_check_yes).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.check_layout_manage_no).isSelected = true
            requireView().findViewById<ImageView>(ViewIds.img_check_no).visibility = View.VISIBLE

        }

        makeAvatar()
    }

    /**
     * Returns to the starting layout. It hides the buttons, the manage question and the race row,
     * shows the title and both containers, and refills the emptied containers through makeAvatar.
     * mAvatar keeps its value, but next stays hidden until onClick calls checkNextBtn again.
     */
    fun resetFragment(){
        requireView().findViewById<FrameLayout>(ViewIds.prev_btn).visibility = View.GONE
        requireView().findViewById<FrameLayout>(ViewIds.next_btn).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_female).removeAllViews()
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_male).removeAllViews()
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_female).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layout_avartar_male).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layout_select_race).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.layout_manage_question).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txt_title).visibility = View.VISIBLE
        makeAvatar()
    }


    // Moves the view off screen at once, then slides it back in once that jump has finished
    private fun slideInView(view : View, fromLeft : Boolean) {

        // Female rows start 1000 px to the left and male rows 1000 px to the right. With a
        // duration of 0, this jump shows no motion.
        val translationX = if (fromLeft) -1000f else 1000f
        val anim = ObjectAnimator.ofFloat(view, "translationX", translationX)
        anim.duration = 0
        anim.start()

        anim.addListener(SlideListener(view))
    }

    /**
     * Declared without inner, so it holds only the view it animates and not the fragment. A new
     * instance is made for each slideInView call, and only onAnimationEnd does any work.
     */
    class SlideListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // Animates translationX back to 0 over 500 ms. OvershootInterpolator carries the row a
            // little past its resting place before it settles. Visibility is set to VISIBLE just
            // before the start, so the row shows even if it was hidden.
            val anim = ObjectAnimator.ofFloat(view, "translationX", 0f)
            anim.duration = 500
            anim.interpolator = OvershootInterpolator()
            view.visibility = View.VISIBLE
            anim.start()

        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }





}
