/*
 * Lets the user pick one of five penalty types and confirm it to a PenaltyTypeListener, with free
 * text needed only for the direct type. mPenaltyType holds the current choice. A click on any
 * option row calls selectPenaltyType, which resets every row and check mark and then highlights
 * the chosen one. The OK button reads mPenaltyType when it is clicked, so the last selection is
 * what gets reported.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import todo.ViewIds
import com.welvatia.gamora.R

/**
 * onPenaltyListener receives the chosen type and, only for DIRECT, the entered text. All other
 * types pass null.
 */
class PenaltyDialog(context: Context, val onPenaltyListener:PenaltyTypeListener) : Dialog(context) {

    /**
     * Starts as SUBJECT, the same row that onCreate marks selected, so pressing OK without tapping
     * a row reports SUBJECT with null text.
     */
    var mPenaltyType = PenaltyType.SUBJECT


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_talk_penalty_layout)

        findViewById<LinearLayout>(ViewIds.check_layout_subject).apply {
            // Only the selected flag is set here. The check images and the direct input keep their
            // layout state until selectPenaltyType runs.
            isSelected = true
            setOnClickListener {
                selectPenaltyType(PenaltyType.SUBJECT)
            }
        }

        findViewById<LinearLayout>(ViewIds.check_layout_ads).apply {
            setOnClickListener {
                selectPenaltyType(PenaltyType.ADS)
            }
        }

        findViewById<LinearLayout>(ViewIds.check_layout_much).apply {
            setOnClickListener {
                selectPenaltyType(PenaltyType.MUCH)
            }
        }

        findViewById<LinearLayout>(ViewIds.check_layout_cursing).apply {
            setOnClickListener {
                selectPenaltyType(PenaltyType.CURSING)
            }
        }

        findViewById<LinearLayout>(ViewIds.check_layout_direct).apply {
            setOnClickListener {
                selectPenaltyType(PenaltyType.DIRECT)
            }
        }



        findViewById<TextView>(ViewIds.btn_cancel).apply {
            setOnClickListener {
                dismiss()
            }
        }

        findViewById<TextView>(ViewIds.btn_ok).apply {
            setOnClickListener {
                // DIRECT needs non-empty input. If the field is empty, a toast is shown and the
                // handler returns before dismiss, so the dialog stays open. If it holds "abc",
                // that text goes to the listener and the dialog closes. Text made only of spaces
                // counts as non-empty.
                if(mPenaltyType == PenaltyType.DIRECT){
                    if(this@PenaltyDialog.findViewById<EditText>(ViewIds.edit_content).text.toString().isNotEmpty()){
                        onPenaltyListener.onSelectPenaltyType(
                            mPenaltyType,
                            this@PenaltyDialog.findViewById<EditText>(ViewIds.edit_content).text.toString()
                        )
                    }else{
                        CustomToast.showToastMessage(
                            this@PenaltyDialog.context,
                            this@PenaltyDialog.context.getString(R.string.talk_penalty_dialog_input_msg)
                        )
                        // This returns only from the click lambda, so the dismiss below is
                        // skipped.
                        return@setOnClickListener
                    }

                }else{
                    onPenaltyListener.onSelectPenaltyType(
                        mPenaltyType,
                        null
                    )
                }
                dismiss()
            }
        }
    }

    /**
     * The content view must already be set, because the rows are found by id. Clearing all five
     * rows and images first leaves exactly one option marked, whatever was selected before.
     */
    fun selectPenaltyType(type: PenaltyType) {
        mPenaltyType = type
        // INVISIBLE hides the check marks but keeps their space, so the rows do not shift when the
        // mark moves.
        val defIvVisible = View.INVISIBLE
        findViewById<LinearLayout>(ViewIds.check_layout_subject).apply {
            isSelected = false
        }
        findViewById<LinearLayout>(ViewIds.check_layout_ads).apply {
            isSelected = false
        }
        findViewById<LinearLayout>(ViewIds.check_layout_much).apply {
            isSelected = false
        }
        findViewById<LinearLayout>(ViewIds.check_layout_cursing).apply {
            isSelected = false
        }
        findViewById<LinearLayout>(ViewIds.check_layout_direct).apply {
            isSelected = false
        }


        findViewById<ImageView>(ViewIds.img_check_subject).apply {
            visibility = defIvVisible
        }
        findViewById<ImageView>(ViewIds.img_check_ads).apply {
            visibility = defIvVisible
        }
        findViewById<ImageView>(ViewIds.img_check_much).apply {
            visibility = defIvVisible
        }
        findViewById<ImageView>(ViewIds.img_check_cursing).apply {
            visibility = defIvVisible
        }
        findViewById<ImageView>(ViewIds.img_check_direct).apply {
            visibility = defIvVisible
        }

        // The text input is hidden with GONE on every call and shown again only in the DIRECT
        // branch. Text already typed stays in the EditText while it is hidden.
        findViewById<LinearLayout>(ViewIds.layout_direct_input).apply {
            visibility = View.GONE
        }

        when(type){
            PenaltyType.SUBJECT -> {
                findViewById<LinearLayout>(ViewIds.check_layout_subject).apply {
                    isSelected = true
                }
                findViewById<ImageView>(ViewIds.img_check_subject).apply {
                    visibility = View.VISIBLE
                }
            }
            PenaltyType.ADS -> {
                findViewById<LinearLayout>(ViewIds.check_layout_ads).apply {
                    isSelected = true
                }
                findViewById<ImageView>(ViewIds.img_check_ads).apply {
                    visibility = View.VISIBLE
                }
            }
            PenaltyType.MUCH -> {
                findViewById<LinearLayout>(ViewIds.check_layout_much).apply {
                    isSelected = true
                }
                findViewById<ImageView>(ViewIds.img_check_much).apply {
                    visibility = View.VISIBLE
                }
            }
            PenaltyType.CURSING -> {
                findViewById<LinearLayout>(ViewIds.check_layout_cursing).apply {
                    isSelected = true
                }
                findViewById<ImageView>(ViewIds.img_check_cursing).apply {
                    visibility = View.VISIBLE
                }
            }
            // DIRECT is the only type that also shows the text input that the OK handler checks.
            PenaltyType.DIRECT -> {
                findViewById<LinearLayout>(ViewIds.check_layout_direct).apply {
                    isSelected = true
                }
                findViewById<ImageView>(ViewIds.img_check_direct).apply {
                    visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(ViewIds.layout_direct_input).apply {
                    visibility = View.VISIBLE
                }
            }

        }
    }

}
