/*
 * Loads a bundled text asset line by line into a TextView when the fragment view is created.
 * onCreateView inflates the layout and reads the asset into a StringBuilder through an
 * InputStreamReader wrapped in a BufferedReader. It closes both readers in a finally block and
 * sets the collected text on the view.
 */
package app.license

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import log.Logger
import com.welvatia.gamora.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 오픈소스 라이센스 화면 프래그먼트
 */
class OpenSourceLicenseFragment : Fragment() {

    /**
     * 라이센스 텍스트
     */
    private var licenseText: TextView? = null

    /**
     * 프래그먼트 레이아웃 설정
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle?
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_opensource_license, container, false)

        licenseText = view.findViewById<View>(R.id.text_license) as TextView

        val sb = StringBuilder()
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null

        try {
            // Requires the fragment to be attached, since context is forced non-null here.
            val `is` = context!!.assets.open("open_source_license.txt")
            isr = InputStreamReader(`is`)
            br = BufferedReader(isr)
            var line: String? = br.readLine()
            while (line != null) {
                // Each line gets a trailing newline, so a file with lines "a" and "b" yields
                // "a\nb\n".
                sb.append(line + "\n")
                line = br.readLine()
            }
        } catch (ioe: IOException) {
            // On a read error the text already appended is still shown, which may be nothing.
            Logger.e(OpenSourceLicenseFragment::class.java.name, ioe)
        } finally {
            try {
                br?.close()
            } catch (e: IOException) {
                Logger.e(OpenSourceLicenseFragment::class.java.name, e)
            }
            try {
                isr?.close()
            } catch (e: Exception) {
                Logger.e(OpenSourceLicenseFragment::class.java.name, e)
            }
        }

        licenseText!!.text = sb

        return view
    }

    /**
     * block 실행 중 발생한 예외를 로그로 남기고 다시 던진다
     */
    inline fun <T, R> T.tryCatch(block: (T) -> R): R {
        return try {
            // Logs any exception thrown by block and rethrows it, so the caller still sees the
            // failure.
            block(this)
        } catch (ioe: Exception) {
            Logger.e("TAG", "I/O Exception", ioe)
            throw ioe
        }
    }
}
