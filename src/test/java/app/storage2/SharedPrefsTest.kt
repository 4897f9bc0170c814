/*
 * Checks SharedPrefs with the Robolectric application context. A value stored under the session
 * file name reads back, a blank file name keeps nothing, and writing a null string leaves null to
 * read.
 */
package app.storage2

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharedPrefsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun sessionFileKeepsValuesAndBlankNameKeepsNone() {
        SharedPrefs.sharedFileName = "user"
        val file = SharedPrefs.sharedFileName
        // Setting sharedFileName to user makes the getter return the wrapped name
        // shared_user_file.
        assertEquals("shared_user_file", file)
        SharedPrefs.addStringValuePref(context, file, SharedPrefs.thanosDefine.SHARED_KEY_USER_ID, "u1")
        assertEquals("u1", SharedPrefs.getStringValuePref(context, file, SharedPrefs.thanosDefine.SHARED_KEY_USER_ID))

        SharedPrefs.addIntValuePref(context, "", "count", 3)
        // The write under a blank name is not kept, so the read falls back to the default 7.
        assertEquals(7, SharedPrefs.getIntValuePref(context, "", "count", 7))
        SharedPrefs.addStringValuePref(context, file, SharedPrefs.thanosDefine.SHARED_KEY_USER_ID, null)
        // Writing null replaces u1, and the read then gives null.
        assertNull(SharedPrefs.getStringValuePref(context, file, SharedPrefs.thanosDefine.SHARED_KEY_USER_ID))
    }
}
