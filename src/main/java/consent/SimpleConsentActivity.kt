/*
 * Activity base offering the same consent and ad helpers as ConsentActivity, without layout or
 * lifecycle hooks. It asks the consent SDK for the status and, when the status is UNKNOWN in the
 * EEA or an unknown location, loads a form with only the non-personalized option. No callback here
 * writes the consent status to preferences. loadAdRequest therefore reacts only to a name stored
 * under the shared key elsewhere, such as by ConsentActivity.
 */
package consent

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import java.net.URL

abstract class SimpleConsentActivity : AppCompatActivity() {
    val thanosDefine = StorageKeys()

    var mConsentForm: ConsentForm? = null
    /**
     * id is passed as the single publisher ID; url becomes the form's privacy policy link.
     */
    fun checkGDPRConsent(id: String, url: String) {
        val consentInformation = ConsentInformation.getInstance(this)
        val publisherIds = arrayOf(id)
        consentInformation.requestConsentInfoUpdate(
            publisherIds,
            object : ConsentInfoUpdateListener {
                // Unlike ConsentActivity, the received status is not saved to preferences.
                override fun onConsentInfoUpdated(consentStatus: ConsentStatus?) {
                    if (consentStatus?.name == "UNKNOWN" &&
                        ConsentInformation.getInstance(this@SimpleConsentActivity).isRequestLocationInEeaOrUnknown) {
                        showConsentModule(url)
                    }
                }
                // A failed update shows no form and changes nothing.
                override fun onFailedToUpdateConsentInfo(errorDescription: String) {

                }
            })
    }

    fun checkGDPRRegion() : Boolean{
        return ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown
    }

    val mConsentFormListener: ConsentFormListener = object : ConsentFormListener() {
        override fun onConsentFormLoaded() {
            // Relies on showConsentModule having assigned mConsentForm before calling load.
            mConsentForm!!.show()
        }

        override fun onConsentFormOpened() {
        }

        // The user's choice is neither written to the SDK nor saved, so it does not affect
        // loadAdRequest.
        override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree:
        Boolean?) {
            }

        override fun onConsentFormError(errorDescription: String?) {
        }
    }

    fun showConsentModule(url: String) {
        val privacyUrl = URL(url)
        // Only the non-personalized option is added, so the form offers no personalized choice.
        val form = ConsentForm.Builder(this, privacyUrl)
            .withListener(mConsentFormListener)
            .withNonPersonalizedAdsOption()
            .build()
        mConsentForm = form
        mConsentForm!!.load()
    }

    fun getAdSize(view : View) : com.google.android.gms.ads.AdSize{
        val display = getWindowManager().getDefaultDisplay()
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // A width of 0 means the view has not been laid out yet, and the screen width is used
        // instead.
        var adWidthPixels : Float = view.getWidth().toFloat()

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels divided by density give dp; for example, 720 px at density 2.0 gives 360.
        val adWidth = (adWidthPixels / density).toInt()
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    fun loadAdRequest() : AdRequest{
        val consentStatus = SharedPrefs.getStringValuePref(
            this,
            SharedPrefs.sharedFileName!!,
            thanosDefine.SHARED_KEY_GDPR_CONSENT)
        // Only an exact NON_PERSONALIZED name adds npa=1; a missing or different value gives a
        // plain request.
        if (consentStatus != null && consentStatus.isNotEmpty() && consentStatus == "NON_PERSONALIZED") {
            val extras = Bundle()
            extras.putString("npa", "1")
            val request = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
            return request
        }
        val request = AdRequest.Builder()
            .build()
        return request
    }
}
