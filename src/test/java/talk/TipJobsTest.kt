/*
 * Checks the video-tip, admin-tip and news-card pages reached from home's more buttons. A
 * signed-in user with a room is put on the main screen. Each test then taps through AppDriver and
 * inspects RecyclerView rows, a GridView and a dialog's ViewPager, waiting with a local settle
 * that idles the main looper. Video favourites are checked both on screen, through selection state
 * and list filtering, and in Firestore under user/<uid>/likestory. The video test starts
 * YouTubeServer, and stop runs after every test.
 */
package talk

import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.account.UserSession
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.tip.TipDialogFragment
import app.todo3.NewsData
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.google.firebase.firestore.FirebaseFirestore
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.data.AuthData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import partner.RoomViewModel
import standin.YouTubeServer
import start.AppDriver
import todo.ViewIds

/** T13 video tips and favourites, T14 admin tips (seeded in the store) and news cards: their pages of the tips host, opened by home's "more" buttons. */
@RunWith(RobolectricTestRunner::class)
class TipJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = FirebaseFirestore.getInstance()

    /**
     * Runs after each test, including the one that never starts the server.
     */
    @After
    fun stop() = YouTubeServer.stop()

    /**
     * Idles the main looper and sleeps 10 ms at least once, then repeats until done is true or 8
     * seconds pass. It returns quietly on timeout, so the assertions that follow report the
     * failure.
     */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 8000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } while (!done() && System.currentTimeMillis() < deadline)
    }

    /**
     * Sets the session user and makes the room with one Kitchen category. It merges the matching
     * user document into Firestore, stores the uid in shared prefs, and launches the app, waiting
     * 3 seconds.
     */
    private fun signedIn(uid: String, room: Long): AppDriver {
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ara" }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = room; roomName = "Home"; manager = uid },
            arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }))
        shadowOf(Looper.getMainLooper()).idle()
        val doc = mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Ara", AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true,
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to room, RoomInfo.NAME to "Home", RoomInfo.MANAGER to uid)))
        val put = db.collection("user").document(uid).set(doc, com.google.firebase.firestore.SetOptions.merge())
        // The wait ends on completion, whether the write succeeded or failed.
        settle { put.isComplete }
        SharedPrefs.addStringValuePref(context, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        return AppDriver().launch().waitSeconds(3)
    }

    /** The titles of the video rows the list has laid out on screen. */
    private fun shown(d: AppDriver): List<String> {
        // Keeps children whose top edge lies above the list's height, so rows laid out below the
        // visible area are left out.
        val rv = d.find("recycler_view") as RecyclerView                 // the shown page's list
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.top < rv.height }
            .mapNotNull { it.findViewById<TextView>(ViewIds.title)?.text?.toString() }
    }

    /** The video rows as the list binds them. */
    private fun rows(d: AppDriver): List<View> {
        // Binds a new holder for every adapter position, so rows not laid out on screen are
        // included too. An adapter not yet set gives an empty list.
        val rv = d.find("recycler_view") as RecyclerView                 // the shown page's list
        val adapter = rv.adapter ?: return emptyList()
        val views = (0 until adapter.itemCount).map { pos ->
            adapter.createViewHolder(rv, adapter.getItemViewType(pos)).also { adapter.bindViewHolder(it, pos) }.itemView
        }
        shadowOf(Looper.getMainLooper()).idle()      // the bindings rebind on the main looper
        // Only views with btn_my_video are kept, so rows without that button are dropped.
        return views.filter { it.findViewById<View>(ViewIds.btn_my_video) != null }
    }

    private fun bound(rv: RecyclerView, pos: Int): View {
        // Binds one position into a new holder, apart from the laid-out children, and returns its
        // view whatever its type.
        val holder = rv.adapter!!.createViewHolder(rv, rv.adapter!!.getItemViewType(pos))
        rv.adapter!!.bindViewHolder(holder, pos)
        shadowOf(Looper.getMainLooper()).idle()      // the binding rebinds on the main looper
        return holder.itemView
    }

    /**
     * Titles in adapter order, read from the freshly bound video rows.
     */
    private fun titles(d: AppDriver) = rows(d).map { it.findViewById<TextView>(ViewIds.title).text.toString() }

    /**
     * Reads user/<uid>/likestory/<video>; the document existing means the video is saved.
     * get.result throws if the read failed.
     */
    private fun saved(uid: String, video: String): Boolean {
        val get = db.collection("user").document(uid).collection("likestory").document(video).get()
        settle { get.isComplete }
        return get.result.exists()
    }

    /**
     * Opens the video tips, which must list two videos, all on screen. The test saves the first
     * video as a favourite, narrows the list to favourites and removes the favourite again. It
     * then opens the video by tapping its title.
     */
    @Test
    fun videoTipsPlayAndAFavouriteIsSavedAndRemoved() {
        YouTubeServer.start(context.getString(R.string.youtube_root_url))
        val d = signedIn("u7621a", 7621)
        d.tap("btn_video_tip_more").waitSeconds(1)
        settle { titles(d).size == 2 }
        for (i in 0 until 5) if (shown(d).size < 2) d.waitSeconds(1)               // the list lays out on the frames the clock runs
        assertEquals(d.screen(), 2, titles(d).size)
        assertEquals("Kitchen tip: a clean sink in five minutes", titles(d)[0])
        assertEquals(d.screen(), titles(d), shown(d))                                // on screen when opened, not only the header

        val first = rows(d)[0]
        // first is a view bound apart from the list, so its selected state shows the click on that
        // view itself.
        first.findViewById<View>(ViewIds.btn_my_video).performClick()
        settle { saved("u7621a", "vKitchen001") }
        assertTrue(saved("u7621a", "vKitchen001"))
        assertTrue(first.findViewById<View>(ViewIds.btn_my_video).isSelected)

        val rv = d.find("recycler_view") as RecyclerView
        // Clicking btn_video_my on the view bound at position 0 narrows the list to saved videos,
        // from two rows to one.
        bound(rv, 0).findViewById<View>(ViewIds.btn_video_my).performClick()
        settle { titles(d).size == 1 }
        assertEquals(listOf("Kitchen tip: a clean sink in five minutes"), titles(d))

        // The favourite is removed from the narrowed list, and its likestory document must go.
        rows(d)[0].findViewById<View>(ViewIds.btn_my_video).performClick()
        settle { !saved("u7621a", "vKitchen001") }
        assertTrue(!saved("u7621a", "vKitchen001"))

        d.tap("Kitchen tip: a clean sink in five minutes").waitSeconds(1)      // the row's title takes the tap
        assertEquals("YoutubeVideoActivity", d.activity.javaClass.simpleName)
        assertEquals("vKitchen001", d.activity.intent.getStringExtra("videoID"))
    }

    /**
     * Checks the dialog pager's page count and moves to the last page. It takes the single
     * clickable image there, checks that it fills the page width less padding on both sides, and
     * clicks it. WebViewActivity must open with the given Url extra, and the test then goes back.
     */
    private fun pagerOpensTheBlog(d: AppDriver, expectedPages: Int, url: String) {
        val pager = ShadowDialog.getLatestDialog().findViewById<ViewPager>(ViewIds.viewpager)
        assertEquals(expectedPages, pager.adapter!!.count)
        pager.currentItem = expectedPages - 1
        d.waitSeconds(1)
        // single() fails when no laid-out page, or more than one, has a clickable image.
        val end = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<ImageView>(R.id.image) }.single { it.hasOnClickListeners() }
        // For example, a 1080 pixel pager with 20 pixel page padding expects a 1040 pixel image.
        assertEquals(pager.width - pager.getChildAt(0).paddingLeft * 2, end.width)      // the picture takes the page's width
        end.performClick()
        d.waitSeconds(1)
        assertEquals("WebViewActivity", d.activity.javaClass.simpleName)
        assertEquals(url, d.activity.intent.getStringExtra("Url"))
        d.back()
    }

    @Test
    @Config(qualifiers = "ko-rKR")                                                // the admin tips page is Korean only
    fun adminTipsAndNewsCardsOpenTheirBlogs() {
        val d = signedIn("u7622a", 7622)      // the main screen loads the seeded tip
        d.tap("btn_admin_tip_more").waitSeconds(1)
        val grid = d.find("gridview") as GridView
        // The grid's adapter count includes the footer, so 4 items mean three tips.
        assertEquals(3, grid.adapter.count - 1)      // the three tips and the footer
        grid.adapter.getView(0, null, grid).findViewById<View>(R.id.img_tip).performClick()
        d.waitSeconds(1)
        // The expected blog url is taken from the tip list only after the page has opened.
        pagerOpensTheBlog(d, 2, app.todo2.TodoDataManager.mArrTipsDatas[0].blogUrl!!)     // the page shuffles the tips

        // The news dialog is shown by hand with a single card, and its pager must also have two
        // pages.
        TipDialogFragment(arrayListOf(NewsData("n7622", "20261216"))).show((d.activity as FragmentActivity).supportFragmentManager, "news")
        d.waitSeconds(1)
        pagerOpensTheBlog(d, 2, context.getString(R.string.html_card_news_blog))
    }
}
