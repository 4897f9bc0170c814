/*
 * Base activity that sets its content from getLayoutId and then calls onCompleteCreated, and calls
 * releaseResources after destruction. It asks the Google consent SDK for the user's GDPR status
 * and saves the status name to shared preferences. When the status is UNKNOWN and the request is
 * in the EEA or from an unknown location, it shows a form offering personalized and
 * non-personalized ads. loadAdRequest reads the saved name back and adds AdMob's npa=1 extra when
 * the name is NON_PERSONALIZED. getAdSize sizes an anchored adaptive banner.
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

abstract class ConsentActivity : AppCompatActivity() {

    val thanosDefine = StorageKeys()

    protected abstract fun getLayoutId() : Int

    protected abstract fun onCompleteCreated()

    protected abstract fun releaseResources()

    var mConsentForm: ConsentForm? = null
    /**
     * The update request runs asynchronously; results arrive later through the listener below.
     */
    fun checkGDPRConsent(id: String, url: String) {
        val consentInformation = ConsentInformation.getInstance(this)
        val publisherIds = arrayOf(id)
        consentInformation.requestConsentInfoUpdate(
            publisherIds,
            object : ConsentInfoUpdateListener {
                override fun onConsentInfoUpdated(consentStatus: ConsentStatus?) {
                    // User's consent status successfully updated.
                    SharedPrefs.addStringValuePref(
                        this@ConsentActivity,
                        SharedPrefs.sharedFileName!!,
                        thanosDefine.SHARED_KEY_GDPR_CONSENT,
                        consentStatus?.name)
                    // Compares the status by enum name; any other status, or a location outside
                    // the EEA, shows no form.
                    if (consentStatus?.name == "UNKNOWN" &&
                        ConsentInformation.getInstance(this@ConsentActivity).isRequestLocationInEeaOrUnknown)
                    {
                        showConsentModule(url)
                    }
                }
                // On failure nothing is saved and no form is shown, so any earlier saved status
                // stays in effect.
                override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                    // User's consent status failed to update.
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
            // Consent form was displayed.
        }

        override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree:
        Boolean?) {
            // Writes the choice back to the SDK and to preferences, so that the next loadAdRequest
            // honours it.
            ConsentInformation.getInstance(this@ConsentActivity).consentStatus = consentStatus
            SharedPrefs.addStringValuePref(
                this@ConsentActivity,
                SharedPrefs.sharedFileName!!,
                thanosDefine.SHARED_KEY_GDPR_CONSENT,
                consentStatus?.name)
        }

        override fun onConsentFormError(errorDescription: String?) {
        }
    }

    fun showConsentModule(url: String) {
        // Throws MalformedURLException if url is not a valid URL.
        val privacyUrl = URL(url)
        val form = ConsentForm.Builder(this, privacyUrl)
            .withListener(mConsentFormListener)
            .withNonPersonalizedAdsOption()
            .withPersonalizedAdsOption()
            .build()
        mConsentForm = form
        mConsentForm!!.load()
    }

    /**
     * Example: an unlaid-out view of width 0 on a 1080 px screen at density 2.75 gives 1080 / 2.75
     * = 392 dp.
     */
    fun getAdSize(view : View) : com.google.android.gms.ads.AdSize{
        val display = getWindowManager().getDefaultDisplay()
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels : Float = view.getWidth().toFloat()

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Converts pixels to dp and truncates the fraction.
        val adWidth = (adWidthPixels / density).toInt()
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    fun loadAdRequest() : AdRequest{
        val consentStatus = SharedPrefs.getStringValuePref(
            this,
            SharedPrefs.sharedFileName!!,
            thanosDefine.SHARED_KEY_GDPR_CONSENT)
        // Only the exact name NON_PERSONALIZED adds the extra; PERSONALIZED, UNKNOWN or a missing
        // value all give a plain request.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before onCompleteCreated, so subclasses can look up views there.
        setContentView(getLayoutId())
        onCompleteCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy has completed.
        releaseResources()
    }
}
