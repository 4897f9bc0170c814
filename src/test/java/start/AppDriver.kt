package start

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Plays the host's part for the app under Robolectric: starts the launcher activity that the
 * manifest names (with the manifest's Application), runs the main looper, starts the activities
 * that the app starts, finishes the ones it finishes, hands results back, and does what a user
 * does: tap, type, back, wait.
 */
class AppDriver {
    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int, val startedBy: Activity?) {
        var paused = false
    }

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Entry>()
    val left = ArrayList<Intent>()

    val activity: Activity get() = stack.last().controller.get()

    /** Starts the launcher activity, or the activity that [intent] names (e.g. a notification's tap). */
    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): AppDriver {
        freshFileProvider()
        push(intent, -1, null)
        settle()
        return this
    }

    private fun push(intent: Intent, requestCode: Int, startedBy: Activity?) {
        val name = intent.component?.className
        if (name == null) { left.add(intent); return }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.forEach { it.controller.get().finish() }
        }
        stack.lastOrNull()?.let { if (!it.paused) { it.controller.pause(); it.paused = true } }
        val cls = Class.forName(name).asSubclass(Activity::class.java)
        stack.add(Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode, startedBy))
    }

    /** Rebuilds the activity on top as the system does after a rotation or a restart, with its saved state. */
    fun recreate(): AppDriver {
        stack.last().controller.recreate()
        settle()
        return this
    }

    /** Runs the main looper until the app rests: activities started and finished, results handed back. */
    fun settle() {
        for (round in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            var changed = false
            // Robolectric logs each start twice (with its request code, and plain): take it once, in order, as
            // started by the activity on top; a start from outside an activity only in the plain list
            val top = (stack.lastOrNull { !it.controller.get().isFinishing } ?: stack.lastOrNull())?.controller?.get()
            val starts = if (top == null) emptyList() else generateSequence { shadowOf(top).nextStartedActivityForResult }.toList()
            starts.forEach { shadowOf(app).nextStartedActivity }
            starts.asReversed().forEach { push(it.intent, it.requestCode, top); changed = true }
            if (starts.isEmpty()) shadowOf(app).nextStartedActivity?.let { push(it, -1, null); changed = true }
            for (entry in stack.toList().reversed()) {
                val a = entry.controller.get()
                if (!a.isFinishing) continue
                stack.remove(entry)
                if (!entry.paused) entry.controller.pause()
                entry.controller.stop().destroy()
                val by = entry.startedBy
                if (entry.requestCode >= 0 && by != null && !by.isFinishing) {
                    shadowOf(by).receiveResult(entry.controller.intent, shadowOf(a).resultCode, shadowOf(a).resultIntent)
                }
                changed = true
            }
            stack.lastOrNull()?.let { if (it.paused && !it.controller.get().isFinishing) { it.controller.resume(); it.paused = false } }
            if (!changed) {
                if (round > 5) return
                Thread.sleep(20) // lets work on other threads post back to the main looper
            }
        }
    }

    /** The latest dialog still showing, if it belongs to the activity on top (another activity's dialog is hidden under it). */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it.context).let { a -> a == null || a === activity } }

    private fun owner(context: Context): Activity? {
        var c: Context? = context
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        return c as? Activity
    }

    private fun roots(): List<View> = listOfNotNull(dialog()?.window?.decorView, activity.window.decorView)

    private fun idName(v: View): String =
        if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""

    /** A shown view by id name, by text, or by the tag the code named it with (not on a pager page off screen where one on screen matches: a pager keeps its other pages shown). */
    fun find(what: String): View? {
        val id = app.resources.getIdentifier(what, "id", app.packageName)
        for (root in roots()) {
            val hits = if (id == 0) emptyList() else all(root).filter { it.id == id && it.isShown }
            (hits.firstOrNull { !offPage(it) } ?: hits.firstOrNull())?.let { return it }
            val named = all(root).filter { it.isShown && (it is TextView && it.text.toString() == what || it.tag == what) }
            (named.firstOrNull { !offPage(it) } ?: named.firstOrNull())?.let { return it }
        }
        return null
    }

    private fun offPage(v: View): Boolean {
        var page = v
        while (true) {
            val pager = page.parent as? View ?: return false
            if (pager is androidx.viewpager.widget.ViewPager && !page.getGlobalVisibleRect(Rect())) return true
            page = pager
        }
    }

    private fun all(v: View): List<View> {
        val out = arrayListOf(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(all(v.getChildAt(i)))
        return out
    }

    fun tap(what: String): AppDriver {
        var v: View? = find(what) ?: error("nothing to tap: $what\n" + screen())
        while (v != null) {
            val parent = v.parent
            if (parent is AdapterView<*>) {
                val pos = parent.getPositionForView(v)
                parent.performItemClick(v, pos, parent.getItemIdAtPosition(pos)); break
            }
            if (v.isClickable || v.hasOnClickListeners()) { v.performClick(); break }
            v = parent as? View
        }
        settle()
        return this
    }

    fun type(what: String, text: String): AppDriver {
        (find(what) as? EditText ?: error("no text field: $what")).setText(text)
        settle()
        return this
    }

    fun back(): AppDriver {
        dialog()?.onBackPressed() ?: activity.onBackPressed()
        settle()
        return this
    }

    fun waitSeconds(seconds: Long): AppDriver {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        settle()
        return this
    }

    /** The activity on screen, a dialog over it, the latest toast and the visible texts. */
    fun screen(): String {
        val sb = StringBuilder("activity: ${activity.javaClass.name}\n")
        dialog()?.let { sb.append("dialog: ${it.javaClass.name}\n") }
        toast()?.let { sb.append("toast: $it\n") }
        for (root in roots()) for (v in all(root)) {
            if (!v.isShown || v !is TextView) continue
            val text = if (v.text.isNullOrEmpty() && v is EditText) "(${v.hint ?: ""})" else v.text.toString()
            if (text.isNotBlank()) sb.append("  [${idName(v)}] ${v.javaClass.simpleName}: ${text.replace('\n', ' ')}\n")
        }
        return sb.toString()
    }

    /** The latest toast's text; the app's CustomToast sets a view of its own, whose texts are read instead. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.let { v -> all(v).filterIsInstance<TextView>().joinToString(" ") { it.text } }

    /** Writes a PNG of the top window (needs native graphics). */
    fun png(file: File) {
        val root = roots().first()
        val w = root.width.coerceAtLeast(1)
        val h = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Whether a web view's [url] is a page the app holds: one of its assets (the stand-in pages of stubs/pages). */
fun heldPage(url: String?): Boolean {
    val name = url?.removePrefix("file:///android_asset/") ?: return false
    return name != url && RuntimeEnvironment.getApplication().assets.list("")!!.contains(name)
}

/** The row at [pos] of a talk's or review's detail list, laid out 1080 px wide and tall enough that every row is bound. */
fun detailRow(a: Activity, pos: Int): View? {
    val rv = a.findViewById<androidx.recyclerview.widget.RecyclerView>(todo.ViewIds.recycler_view)
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 6000)
    return rv.findViewHolderForAdapterPosition(pos)?.itemView
}

/** FileProvider keeps the folders of the first test that asked it for a uri; each test has folders of its own. */
fun freshFileProvider() =
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
