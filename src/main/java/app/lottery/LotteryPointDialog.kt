package app.lottery

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.welvatia.gamora.R
import app.zenrarex.BooleanLoadCallback
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds
import app.dialog2.CustomToast
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.keys.PointSource
import app.lottery.PointTier.P100
import app.lottery.PointTier.P300
import app.lottery.PointTier.P50
import app.lottery.PointTier.X
import popup.PopupDialog

/**
 * The hosting Context must be a BaseActivity, because the loading indicator, the point save and
 * the ad display all cast mContext to it and would throw a ClassCastException otherwise.
 */
class LotteryPointDialog(context: Context) :
    Dialog(context) {

    /**
     * Nine entries, one per cell: one P300, two P100, two P50 and four X. The list is shuffled in
     * initView. Entries are consumed in pick order (index = mCountOpen), so entries 0 to 2 go to
     * the picked cells and 3 to 8 to the revealed ones.
     */
    val arrLottery: MutableList<PointTier> = mutableListOf(P300, P100, P100, P50, P50, X, X, X, X)

    val mContext: Context = context

    /**
     * Counts opened cells: 0 to 2 for the free picks and 3 after the ad-unlocked pick. The reveal
     * loop in showOpenPoint then raises it to 9.
     */
    var mCountOpen: Int = 0
    /**
     * Set to true only in the rewarded ad's reward callback and never reset; while it is false, a
     * third pick opens the ad question instead of a cell.
     */
    var mIsShowAD: Boolean = false

    /**
     * Assigned only in onAdLoaded, just before show, so it must not be read before an ad has
     * loaded.
     */
    private lateinit var mRewardedVideoAd: RewardedAd
    var mLoadingDialog: LoadingDialog? = null
        private set

    /**
     * Running total for this dialog, raised by doSavePoint and saved once in onBackPressed.
     */
    var mCurrentPoint: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature must be requested before setContentView adds content, and initView
        // needs the inflated layout for its findViewById calls, so this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_lottery_point)
        initView()
    }

    /**
     * Does nothing when the ad question is declined: mIsShowAD stays false and the tapped cell
     * stays closed, so the next tap on a closed cell asks again.
     */
    class LotteryCancelListener: PopupDialog.PopupCancelListener {
        override fun onPopupCancel() {
        }
    }

    fun initView() {
        // Shows the current total through the lottery_got_point format string; it is 0 on a new
        // dialog.
        findViewById<TextView>(ViewIds.tv_get_point).text = mContext.getString(R.string.lottery_got_point, mCurrentPoint)

        setHeightBox()
        // Because results are read by pick order, tapping a different cell does not change the
        // prize; only this shuffle decides the outcome.
        arrLottery.shuffle()

        // Each of the nine listeners follows the same pattern: ignore a cell that is already in
        // mArrSelectImg, give it the next tier while fewer than two cells are open, and for the
        // third pick require the ad reward.
        findViewById<FrameLayout>(ViewIds.lottery_1_bg).setOnClickListener {
            if (isExistSelectLottery(0)) return@setOnClickListener

            // mCountOpen is 0 or 1 here, so this is the first or second free pick.
            if (mCountOpen < 2) {
                showOpenPoint(
                    findViewById(ViewIds.lottery_1_bg),
                    findViewById(ViewIds.lottery_1_point),
                    arrLottery[mCountOpen]
                )
            } else {
                // mCountOpen is 2 here; the third pick goes ahead only once the reward has been
                // earned.
                if (this.mIsShowAD) {
                    showOpenPoint(
                        findViewById(ViewIds.lottery_1_bg),
                        findViewById(ViewIds.lottery_1_point),
                        arrLottery[mCountOpen]
                    )
                } else {
                    // No reward yet: ask whether to watch an ad. The cell stays closed until the
                    // user taps it again after the reward.
                    asdADQuestion()
                }
            }
        }

        findViewById<FrameLayout>(ViewIds.lottery_2_bg).setOnClickListener {
            if (isExistSelectLottery(1)) return@setOnClickListener

            if (mCountOpen < 2) {
                showOpenPoint(
                    findViewById(ViewIds.lottery_2_bg),
                    findViewById(ViewIds.lottery_2_point),
                    arrLottery[mCountOpen]
                )
            } else {
                if (this.mIsShowAD) {
                    showOpenPoint(
                        findViewById(ViewIds.lottery_2_bg),
                        findViewById(ViewIds.lottery_2_point),
                        arrLottery[mCountOpen]
                    )
                } else {
                    asdADQuestion()
                }
            }
        }
        findViewById<FrameLayout>(ViewIds.lottery_3_bg).setOnClickListener {
            if (isExistSelectLottery(2)) return@setOnClickListener

            if (mCountOpen < 2) {
                showOpenPoint(
                    findViewById(ViewIds.lottery_3_bg),
                    findViewById(ViewIds.lottery_3_point),
                    arrLottery[mCountOpen]
                )
            } else {
                if (this.mIsShowAD) {
                    showOpenPoint(
                        findViewById(ViewIds.lottery_3_bg),
                        findViewById(ViewIds.lottery_3_point),
                        arrLottery[mCountOpen]
                    )
                } else {
                    asdADQuestion()
                }
            }
        }
        findViewById<FrameLayout>(ViewIds.lottery_4_bg).setOnClickListener {
            if (isExistSelectLottery(3)) return@setOnClickListener

            if (mCountOpen < 2) {
                showOpenPoint(
                    findViewById(ViewIds.lottery_4_bg),
                    findViewById(ViewIds.lottery_4_point),
                    arrLottery[mCountOpen]
                )
            } else {
                if (this.mIsShowAD) {
                    showOpenPoint(
                        findViewById(ViewIds.lottery_4_bg),
                        findViewById(ViewIds.lottery_4_point),
                        arrLottery[mCountOpen]
                    )
                } else {
                    asdADQuestion()
                }
            }
        }
        findViewById<FrameLayout>(ViewIds.lottery_5_bg).setOnClickListener {
            if (isExistSelectLottery(4)) return@setOnClickListener

            if (mCountOpen < 2) {
                showOpenPoint(
                    findViewById(ViewIds.lottery_5_bg),
                    findViewById(ViewIds.lottery_5_point),
                    arrLottery[mCountOpen]
                )
            } else {
                if (this.mIsShowAD) {
                    showOpenPoint(
                        findViewById(ViewIds.lottery_5_bg),
                        findViewById(ViewIds.lottery_5_point),
                        arrLottery[mCountOpen]
                    )
                } else {
                    asdADQuestion()
                }
            }
        }
        findViewById<FrameLayout>(ViewIds.lottery_6_bg).setOnClickListener {
            if (isExistSelectLottery(5)) return@setOnClickListener

            if (mCountOpen < 2) {
                showOpenPoint(
                    findViewById(ViewIds.lottery_6_bg),
                    findViewById(ViewIds.lottery_6_point),
                    arrLottery[mCountOpen]
                )
            } else {
                if (this.mIsShowAD) {
                    showOpenPoint(
                        findViewById(ViewIds.lottery_6_bg),
                        findViewById(ViewIds.lottery_6_point),
                        arrLottery[mCountOpen]
                    )
                } else {
                    asdADQuestion()
                }
            }
        }
        findViewById<FrameLayout>(ViewIds.lottery_7_bg).setOnClickListener {
            if (isExistSelectLottery(6)) return@setOnClickListener

            if (mCountOpen < 2) {
                showOpenPoint(
                    findViewById(ViewIds.lottery_7_bg),
                    findViewById(ViewIds.lottery_7_point),
                    arrLottery[mCountOpen]
                )
            } else {
                if (this.mIsShowAD) {
                    showOpenPoint(
                        findViewById(ViewIds.lottery_7_bg),
                        findViewById(ViewIds.lottery_7_point),
                        arrLottery[mCountOpen]
                    )
                } else {
                    asdADQuestion()
                }
            }
        }
        findViewById<FrameLayout>(ViewIds.lottery_8_bg).setOnClickListener {
            if (isExistSelectLottery(7)) return@setOnClickListener

            if (mCountOpen < 2) {
                showOpenPoint(
                    findViewById(ViewIds.lottery_8_bg),
                    findViewById(ViewIds.lottery_8_point),
                    arrLottery[mCountOpen]
                )
            } else {
                if (this.mIsShowAD) {
                    showOpenPoint(
                        findViewById(ViewIds.lottery_8_bg),
                        findViewById(ViewIds.lottery_8_point),
                        arrLottery[mCountOpen]
                    )
                } else {
                    asdADQuestion()
                }
            }
        }
        // Last cell, index 8. All nine listeners differ only in this index and in the pair of
        // views they pass.
        findViewById<FrameLayout>(ViewIds.lottery_9_bg).setOnClickListener {
            if (isExistSelectLottery(8)) return@setOnClickListener

            if (mCountOpen < 2) {
                showOpenPoint(
                    findViewById(ViewIds.lottery_9_bg),
                    findViewById(ViewIds.lottery_9_point),
                    arrLottery[mCountOpen]
                )
            } else {
                if (this.mIsShowAD) {
                    showOpenPoint(
                        findViewById(ViewIds.lottery_9_bg),
                        findViewById(ViewIds.lottery_9_point),
                        arrLottery[mCountOpen]
                    )
                } else {
                    asdADQuestion()
                }
            }
        }

        // The close button goes through onBackPressed, so closing by button also saves the points.
        findViewById<TextView>(ViewIds.btn_close).setOnClickListener {
            this.onBackPressed()
        }
    }

    fun setHeightBox() {
        val lotteries =
            listOf<FrameLayout>(
                findViewById(ViewIds.lottery_1_bg),
                findViewById(ViewIds.lottery_2_bg),
                findViewById(ViewIds.lottery_3_bg),
                findViewById(ViewIds.lottery_4_bg),
                findViewById(ViewIds.lottery_5_bg),
                findViewById(ViewIds.lottery_6_bg),
                findViewById(ViewIds.lottery_7_bg),
                findViewById(ViewIds.lottery_8_bg),
                findViewById(ViewIds.lottery_9_bg)
            )
        val lp: ViewGroup.LayoutParams = lotteries[0].layoutParams
        // The display width minus the lottery_margin dimension, truncated to Int and then
        // integer-divided by 3. For example, width 1080 and margin 45.5 give 1034.5, then 1034,
        // then 344 as the height.
        lp.height = (TodoHelper.getDisplayWidth(mContext) - mContext.resources.getDimension(R.dimen.lottery_margin)).toInt() / 3
        // All nine cells receive the same LayoutParams object taken from the first cell, so any
        // later change to one cell's params changes all of them.
        lotteries.forEach { lottery ->
            lottery.layoutParams = lp
        }
    }

    /**
     * Opens one picked cell: records its grid index, shows the image for the given tier, adds its
     * points and advances mCountOpen. On the third pick it also reveals the rest of the grid.
     */
    fun showOpenPoint(bgView: View, lotteryView: ImageView, result: PointTier) {
        if (mCountOpen == 3) return

        val currentLotteries =
            listOf<FrameLayout>(
                findViewById(ViewIds.lottery_1_bg),
                findViewById(ViewIds.lottery_2_bg),
                findViewById(ViewIds.lottery_3_bg),
                findViewById(ViewIds.lottery_4_bg),
                findViewById(ViewIds.lottery_5_bg),
                findViewById(ViewIds.lottery_6_bg),
                findViewById(ViewIds.lottery_7_bg),
                findViewById(ViewIds.lottery_8_bg),
                findViewById(ViewIds.lottery_9_bg)
            )

        val currentImages =
            listOf<ImageView>(
                findViewById(ViewIds.lottery_1_point),
                findViewById(ViewIds.lottery_2_point),
                findViewById(ViewIds.lottery_3_point),
                findViewById(ViewIds.lottery_4_point),
                findViewById(ViewIds.lottery_5_point),
                findViewById(ViewIds.lottery_6_point),
                findViewById(ViewIds.lottery_7_point),
                findViewById(ViewIds.lottery_8_point),
                findViewById(ViewIds.lottery_9_point)
            )

        // Finds the cell's grid index by matching view ids against the ordered list, which relies
        // on the nine ids being distinct; isExistSelectLottery later reads this index.
        for (i in currentLotteries.indices) {
            if (currentLotteries[i].id == bgView.id) {
                mArrSelectImg.add(i)
            }
        }

        // The tiers add 30, 10 or 5 points; X adds nothing and only shows the fail image.
        when(result) {
            P300 -> {
                bgView.setBackgroundResource(R.drawable.lottary_open)
                lotteryView.setImageResource(R.drawable.lottary_300p)
                doSavePoint(30)
            }
            P100 -> {
                bgView.setBackgroundResource(R.drawable.lottary_open)
                lotteryView.setImageResource(R.drawable.lottary_100p)
                doSavePoint(10)
            }
            P50 -> {
                bgView.setBackgroundResource(R.drawable.lottary_open)
                lotteryView.setImageResource(R.drawable.lottary_50)
                doSavePoint(5)
            }
            X -> {
                bgView.setBackgroundResource(R.drawable.lottary_open)
                lotteryView.setImageResource(R.drawable.lottery_selbutton_fail)
            }
        }

        mCountOpen++

        if (mCountOpen == 2 ) {
            // After the second free pick, the hint text changes to desc3.
            findViewById<TextView>(ViewIds.txt_lettery_point_desc).setText(R.string.lottery_point_desc3)
        } else if (mCountOpen == 3) {
            // After the third pick, the hint changes to desc4 and the whole grid is settled.
            findViewById<TextView>(ViewIds.txt_lettery_point_desc).setText(R.string.lottery_point_desc4)

            // Reveal every cell that was not picked, using the remaining results in order
            for (i in currentImages.indices) {
                // Linear check of whether cell i was one of the user's picks; picked cells keep
                // their images.
                var hasSelect = false
                for (j in mArrSelectImg.indices) {
                    if (i == mArrSelectImg[j]) {
                        hasSelect = true
                    }
                }
                if (!hasSelect) {
                    // mCountOpen starts at 3 and rises by one per revealed cell, so the six
                    // unpicked cells take entries 3 to 8 in grid order. For example, picks at
                    // cells 4, 0 and 7 leave cells 1, 2, 3, 5, 6 and 8 to get entries 3 to 8. The
                    // _unsel images are used for these cells, and no points are added for them.
                    when(arrLottery[mCountOpen]) {
                        P300 -> {
                            currentLotteries[i].setBackgroundResource(R.drawable.lottary_open)
                            currentImages[i].setImageResource(R.drawable.lottary_300p_unsel)
                        }
                        P100 -> {
                            currentLotteries[i].setBackgroundResource(R.drawable.lottary_open)
                            currentImages[i].setImageResource(R.drawable.lottary_100p_unsel)
                        }
                        P50 -> {
                            currentLotteries[i].setBackgroundResource(R.drawable.lottary_open)
                            currentImages[i].setImageResource(R.drawable.lottary_50_unsel)
                        }
                        X -> {
                            currentLotteries[i].setBackgroundResource(R.drawable.lottary_open)
                            currentImages[i].setImageResource(R.drawable.lottery_selbutton_fail_unsel)
                        }
                    }

                    // Marking revealed cells as selected makes every listener return early from
                    // now on, and mCountOpen ends at 9.
                    mArrSelectImg.add(i)
                    mCountOpen += 1
                }

            }

        }
    }

    /**
     * Returns true when the zero-based grid index is already in mArrSelectImg, whether picked or
     * revealed. Listeners use it to ignore taps on open cells.
     */
    fun isExistSelectLottery(index: Int) : Boolean {
        var result = false
        for (i in mArrSelectImg.indices) {
            if (index == mArrSelectImg[i]) {
                result = true
                break
            }
        }

        return result
    }

    /**
     * Initialized at construction, before onCreate, so the click listeners can use it even though
     * it is declared after them. It holds grid indices in the order the cells were opened.
     */
    val mArrSelectImg: ArrayList<Int> = arrayListOf()

    /**
     * Saves the whole session total in one call and then closes the dialog; the back key and the
     * close button both end up here.
     */
    override fun onBackPressed() {
        val point = mCurrentPoint
        val loading = (mContext as BaseActivity).showLoading()
        // The loading indicator is hidden on completion whether success is true or false, and also
        // on error; the start callback does nothing.
        TodoDataManager.savePoint(mContext, PointSource.LOTTERY, point, 0, null, object : BooleanLoadCallback {
            override fun onCompleteTransactionData(success: Boolean) {
                (mContext as BaseActivity).hideLoading(loading)
            }

            override fun onErrorData() {
                (mContext as BaseActivity).hideLoading(loading)
            }

            override fun onStartTransactionData() {
            }
        })
        // Runs immediately rather than after the save callback, so the dialog closes while the
        // save is still running, and the callbacks hide the loading indicator through the
        // activity.
        super.onBackPressed()
    }

    /**
     * Yes leads to doShowAD; No uses LotteryCancelListener, which leaves all state as it was.
     */
    fun asdADQuestion() {
        GamoraDialog.showQuestionDialog(mContext, mContext.getString(R.string.lottery_point_question_ad), mContext.getString(R.string.gamora_yes),
            object : PopupDialog.PopupOkListener {
                override fun onPopupOK() {
                    doShowAD()
                }
            }, mContext.getString(R.string.gamora_no), LotteryCancelListener()
        )
    }

    // Loads a rewarded ad; watching it allows one more pick
    fun doShowAD()
    {
        // The loading indicator stays up until the ad either loads or fails.
        val loading = (mContext as BaseActivity).showLoading()

        RewardedAd.load(
            mContext,
            "ca-app-pub-0000000000000000/0000000000",
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                // On failure only the loading indicator is hidden; mIsShowAD stays false, so
                // tapping a closed cell asks again and retries the load.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    (mContext as BaseActivity).hideLoading(loading)
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)
                    (mContext as BaseActivity).hideLoading(loading)
                    mRewardedVideoAd = ad
                    // The reward lambda runs only when the user earns the reward. Closing the ad
                    // early leaves the third pick locked. The reward does not open a cell by
                    // itself; the user must tap one.
                    mRewardedVideoAd.show(
                        mContext as BaseActivity
                    ) { rewardItem ->
                        mIsShowAD = true
                        // The hint changes to desc2, telling the user the third pick is now open.
                        findViewById<TextView>(ViewIds.txt_lettery_point_desc).setText(R.string.lottery_point_desc2)
                        CustomToast.showToastLongMessage(
                            mContext,
                            mContext.getString(R.string.get_point_ad_lottery_complete)
                        )
                    }
                }
            })
    }

    /**
     * Updates only the in-memory total and its label, with no persistence. For example, P300
     * followed by P100 gives 0 + 30 + 10 = 40, which onBackPressed later saves.
     */
    fun doSavePoint(point: Int) {
        mCurrentPoint += point
        findViewById<TextView>(ViewIds.tv_get_point).text = mContext.getString(R.string.lottery_got_point, mCurrentPoint)
    }

}
