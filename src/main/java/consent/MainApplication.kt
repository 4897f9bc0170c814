/*
 * Application subclass that, at process start, initializes Firebase, then the storage helper if
 * its instance is non-null, then enables Facebook SDK auto-init and fully initializes it.
 */
package consent

import android.app.Application
import app.storage2.FirebaseStorageHelper
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp

open class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        FirebaseStorageHelper.instance?.init()

        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
    }

}
