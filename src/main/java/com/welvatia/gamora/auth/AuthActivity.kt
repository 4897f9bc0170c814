/*
 * Runs the sign-in screen, wiring the Google, Naver and Facebook buttons to UserSession and
 * routing the user onward when it reports back. The activity registers itself as UserSession's
 * auth listener, and sign-in screen results arriving in onActivityResult are forwarded to
 * UserSession. The listener callbacks then land here. The loading dialog opened on a start
 * callback is closed on every success, failure and data path. Each path that leaves the screen
 * starts the next activity before finishing this one.
 */
package com.welvatia.gamora.auth

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.facebook.login.widget.LoginButton
import com.welvatia.gamora.R
import com.welvatia.gamora.ui.KakaoLoginButton
import com.welvatia.thanos.auth.ThanosAuthManager
import app.zenrarex.BooleanLoadCallback
import app.todo2.ActivityNavigator
import app.todo2.BaseActivity
import todo.ViewIds
import app.dialog2.CustomToast
import app.dialog2.LoadingDialog
import app.account.UserSession
import log.Logger
import java.util.Locale

class AuthActivity : BaseActivity(), ThanosAuthManager.OnAuthResultListener, BooleanLoadCallback {

	/**
	 * Kept from onStartLogin or onStartTransactionData so that later callbacks can close the same
	 * dialog.
	 */
	var loadingDialog: LoadingDialog? = null

	override fun getLayoutResId(): Int {
		return R.layout.activity_intro
	}

	/**
	 * Drops the auth connection held by UserSession when the base activity releases its resources.
	 */
	override fun releaseResources() {
		UserSession.getInstance().onDisconnectAuth()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		Logger.d("AuthActivity :: onActivityResut = $requestCode")
		// Result of the Google sign-in screen
		if (requestCode == 9001) {
			if (data != null) {
				Logger.d("AuthActivity :: Access Login Success")
				UserSession.getInstance().onGoogleLoginResult(data)
			} else {
				Logger.d("AuthActivity :: Access Login Denied")
			}
		} else {
			// Results from every other request code go to UserSession; a cancelled screen's null
			// intent carries nothing and is dropped.
			data?.let { UserSession.getInstance().onActivityResult(requestCode, resultCode, it) }
		}
	}

	override fun onCompleteCreated() {
		// Registered before the buttons are wired so any login they trigger reports back to this
		// activity.
		UserSession.getInstance().setOnAuthResultListener(this)

		AuthActivity@this.findViewById<LinearLayout>(ViewIds.google_login_btn).setOnClickListener { onGoogleLoginClick(AuthActivity@this) }
		AuthActivity@this.findViewById<LinearLayout>(ViewIds.naver_login_btn).setOnClickListener { onNaverLoginClick(AuthActivity@this) }
		AuthActivity@this.findViewById<FrameLayout>(ViewIds.facebook_login_layout).setOnClickListener { onFacebookLoginClick(AuthActivity@this) }

		// Outside the KR country locale the Kakao and Naver buttons are hidden and their click
		// listeners cleared, leaving Google and Facebook.
		if (Locale.getDefault().country != "KR") {
			AuthActivity@this.findViewById<KakaoLoginButton>(ViewIds.kakao_login_btn).visibility = View.GONE
			AuthActivity@this.findViewById<KakaoLoginButton>(ViewIds.kakao_login_btn).setOnClickListener(null)
			AuthActivity@this.findViewById<LinearLayout>(ViewIds.naver_login_btn).visibility = View.GONE
			AuthActivity@this.findViewById<LinearLayout>(ViewIds.naver_login_btn).setOnClickListener(null)
		}
	}

	override fun onStartLogin() {
		loadingDialog = showLoading()
	}

	/**
	 * Routes by the stored user data. Missing data or terms not accepted go to user-info input.
	 * Accepted terms with isRoomUpdate go to the main screen. Accepted terms without it show the
	 * room-update message and return to splash.
	 */
	override fun onSuccessLogin() {
		if (UserSession.getInstance().authUserData != null) {
			if (UserSession.getInstance().authUserData!!.isTermAgree) {
				if (UserSession.getInstance().authUserData.isRoomUpdate) {
					ActivityNavigator.gotoMainActivity(AuthActivity@this)

					hideLoading(loadingDialog)
					finish()
				} else {
					val strData = getString(R.string.app_need_room_update)
					CustomToast.showToastMessage(this, strData)

					ActivityNavigator.gotoSplashActivity(AuthActivity@this)

					hideLoading(loadingDialog)
					finish()
				}
			} else {
				ActivityNavigator.gotoInputUserInfoActivity(AuthActivity@this)

				hideLoading(loadingDialog)
				finish()
			}
		} else {
			ActivityNavigator.gotoInputUserInfoActivity(AuthActivity@this)

			hideLoading(loadingDialog)
			finish()
		}
	}

	/**
	 * Clears the partial auth and closes the dialog, then shows the reason only when it is
	 * non-empty; the user stays here and can retry.
	 */
	override fun onFailLogin(strFail: String?) {
		Logger.d("onFailLogin$strFail")

		UserSession.getInstance().onDisconnectAuth()
		hideLoading(loadingDialog)

		if (strFail != null && strFail.isNotEmpty()) {
			CustomToast.showToastMessage(this, strFail)
		}
	}

	override fun onResultCode(code: Int) {
	}

	override fun onStartTransactionData() {
		loadingDialog = showLoading()
	}

	/**
	 * Opens the main screen whatever the Boolean result is, then closes the dialog and this
	 * activity.
	 */
	override fun onCompleteTransactionData(bData: Boolean) {
		ActivityNavigator.gotoMainActivity(AuthActivity@this)

		hideLoading(loadingDialog)
		finish()
	}

	/**
	 * A data error sends the user to user-info input instead of leaving them on this screen.
	 */
	override fun onErrorData() {
		ActivityNavigator.gotoInputUserInfoActivity(AuthActivity@this)

		hideLoading(loadingDialog)
		finish()
	}

	private fun onGoogleLoginClick(mActivity: AuthActivity) {
		UserSession.getInstance().doGoogleLogin(mActivity, mActivity.getString(R.string.web_client_key))
	}

	private fun onNaverLoginClick(mActivity: AuthActivity) {
		UserSession.getInstance().doNaverLogin(mActivity, mActivity.getString(R.string.naver_client_id), mActivity.getString(R.string.naver_client_secret))
	}

	/**
	 * The Facebook LoginButton is first set up through UserSession and then clicked in code, so
	 * the surrounding frame layout acts as the trigger for the library's button.
	 */
	private fun onFacebookLoginClick(mActivity: AuthActivity) {
		UserSession.getInstance().initFacebookLogin(mActivity, mActivity.findViewById<LoginButton>(ViewIds.facebook_login_btn))
		mActivity.findViewById<LoginButton>(ViewIds.facebook_login_btn).performClick()
	}

}
