/*
 * Stateless helpers for an Android app, in four groups: images (decode, JPEG compression, scaling,
 * cropping, drawing views or text into bitmaps, saving, sharing, and MediaStore registration and
 * lookup), device and UI tasks (version info, screen metrics, keyboard, list and grid height,
 * clipboard), date and time text (fixed Korean and Japanese patterns, with locale best-fit
 * patterns for every other country), and small string and number conversions. The class has no
 * fields, so each method stands alone and can be called in any order. A few methods reuse others:
 * resizeImage calls compressImageToBytes, albumUpdate calls getFileExtension, getUriFromPath falls
 * back to albumUpdate, the grid sizing uses getDisplayWidth, getDay uses getDayOfMonthSuffix, and
 * getPreDate and convertCalendarToString format through getModifiedLocaleDate.
 */
package app.text

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.Rect
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.GridView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import com.google.common.base.Preconditions
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.SecureRandom
import java.text.NumberFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import log.Logger

open class AppUtils {
    /**
     * Decodes the image behind the URI into a full bitmap and re-encodes it as JPEG at the given
     * quality (0 to 100), whatever the source format was. ImageDecoder is used from API 29 (Q)
     * onward and the older MediaStore bitmap loader below that. The whole encoded image is
     * returned in memory.
     */
    @Throws(IOException::class)
    private fun compressImageToBytes(context: Context, imageUri: Uri, quality: Int): ByteArray {
        val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, imageUri))
        } else {
            MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri)
        }

        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        return baos.toByteArray()
    }

    /**
     * Single-method callback that delay() invokes on the Handler's thread once the wait has
     * elapsed.
     */
    interface DelayCallback {
        fun afterDelay()
    }

    // 이미지 사이즈 조정 : 단위(byte)
    fun resizeImage(context: Context, uri: Uri, maxSizeInBytes: Int): ByteArray {
        var compressedImage = ByteArray(0) // 초기값 설정
        // Any exception, including a null stream from openInputStream, is caught below, and the
        // method then returns whatever compressedImage last held, which is the empty array if
        // nothing was compressed yet.
        try {
            // Images above the limit start at quality 60 and drop 10 per pass until the JPEG fits,
            // so the passes run 60, 50, 40 and so on. Images already within the limit are
            // compressed once at 90. The size check therefore compares encoded JPEG bytes against
            // maxSizeInBytes, not the original file.
            var quality = 60
            val originalImageStream = context.contentResolver.openInputStream(uri)
            // available() is used as the size estimate of the original content, and the stream is
            // closed right away because only that number is needed.
            val originalImageSize = originalImageStream!!.available()
            originalImageStream.close()

            if (originalImageSize > maxSizeInBytes) {
                do {
                    compressedImage = compressImageToBytes(context, uri, quality)
                    quality -= 10
                } while (compressedImage.size > maxSizeInBytes)
            } else {
                compressedImage = compressImageToBytes(context, uri, 90) // 기본 품질로 압축
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return compressedImage
    }

    // 파일 경로 전달받아 앨범 업데이트
    open fun albumUpdate(context: Context, dstPath: String) {
        // Adds a MediaStore image row for a file that exists and is not empty. Nothing happens for
        // an empty path, a missing file or a zero-length file.
        if (!TextUtils.isEmpty(dstPath)) {
            val f = File(dstPath)
            if (f.exists() && f.length() != 0L) {
                val imgUrl: String = dstPath
                val image = ContentValues(2)
                // The text after the last dot becomes the MIME subtype: "photo.png" gives
                // "image/png", and a name with no extension falls back to "image/jpeg".
                var mimeType = getFileExtension(imgUrl)
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "jpeg"
                }
                image.put(MediaStore.Images.Media.MIME_TYPE, "image/$mimeType")
                image.put(MediaStore.Images.Media.DATA, imgUrl)
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image)
            }
        }
    }

    // 비트맵 사이즈 변경 : 배율(0.0 ~ 1.0) / 1.0이 원본크기
    fun bitmapSizeByScall(bitmapIn: Bitmap, scale: Float): Bitmap {
        // Each side is multiplied by scale and rounded to the nearest pixel, so 0.5 on a 101x50
        // bitmap gives 51x25. Filtering is off, so pixels are sampled without smoothing.
        val bitmapResized = Bitmap.createScaledBitmap(
            bitmapIn,
            Math.round(bitmapIn.width * scale),
            Math.round(bitmapIn.height * scale),
            false
        )

        return bitmapResized
    }

    // 앱의 버전 이름을 반환한다.
    fun getVersionInfo(context: Context?): String {
        // Returns the versionName of the running app's package, or "Unknown" when context is null
        // or the package lookup fails.
        var versionInfo = "Unknown"
        if (context == null) {
            versionInfo = "Unknown"
        } else {
            try {
                val ctx = context.applicationContext
                val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                versionInfo = packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.e("getVersionInfo :" + e.message)
            }
        }
        return versionInfo
    }

    /**
     * Returns the long version code of the app's own package through PackageInfoCompat, which
     * works on every API level. A null context or a failed lookup yields 100.
     */
    fun getVersionCode(context: Context?): Long {
        var versionCode = 100L
        if (context == null) {
            versionCode = 100
        } else {
            try {
                val ctx = context.applicationContext
                val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.e("getVersionInfo :" + e.message)
            }
        }
        return versionCode
    }

    // 디지털 시계 출력되는 포맷으로 변환
    fun formatToDigitalClock(milliseconds: Long): String {
        var minutes = 0
        var seconds = 0
        var hours = 0

        // Each unit is taken modulo its parent, so 3,725,000 ms gives 1 h 2 m 5 s. Hours wrap at
        // 24, so 25 h shows as 1.
        minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds).toInt() % 60
        seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds).toInt() % 60
        hours = TimeUnit.MILLISECONDS.toHours(milliseconds).toInt() % 24

        // The widest non-zero unit picks the layout: 3,725,000 ms gives "1:02:05", 65,000 ms gives
        // "01:05", 5,000 ms gives "00:05", and anything under one second gives "00:00".
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else if (minutes > 0) {
            return String.format("%02d:%02d", minutes, seconds)
        } else if (seconds > 0) {
            return String.format("00:%02d", seconds)
        } else {
            return "00:00"
        }
    }

    /**
     * Returns the text after the last '.' in the whole string: "a.tar.gz" gives "gz". It returns
     * an empty string for null, empty input, no dot, or a trailing dot.
     */
    private fun getFileExtension(pFilePath: String?): String {
        var ext = ""
        if (pFilePath != null) {
            if (pFilePath.isNotEmpty()) {
                val index = pFilePath.lastIndexOf('.')
                //마지막 '.'의 index

                if (index > -1 && index < pFilePath.length - 1) {
                    ext = pFilePath.substring(index + 1)
                }
            }
        }
        return ext
    }

    // 파일 복사
    fun copyToFile(inputStream: InputStream, destFile: File): Boolean {
        try {
            // Copies in 4 KB chunks until read() returns -1. The output file is closed by use(),
            // but the input stream stays open and remains the caller's to close. On an IOException
            // the method returns false and any bytes already written stay in destFile.
            FileOutputStream(destFile).use { out ->
                val buffer = ByteArray(4 * 1024) // or other buffer size
                var read: Int
                while (inputStream.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    // 일정 시간(초) 후에 callback 실행
    fun delay(duration: Int, delayCallback: DelayCallback) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread. duration is in seconds: 3 posts the
        // callback after 3,000 ms.
        Handler().postDelayed({ delayCallback.afterDelay() }, (duration * 1000).toLong())
    }

    // 입력창에 키보드 띄우기.
    fun showKeyboard(context: Context, edittext: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Runs 100 ms later on the view's message queue. Focus is requested first so the soft
        // keyboard is shown for this field.
        edittext.postDelayed({
            edittext.requestFocus()
            imm.showSoftInput(edittext, 0)
        }, (100).toLong())
    }

    // 키보드 숨기기
    fun hideKeyboard(context: Context, edittext: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token of the given field identifies which window's keyboard to close.
        imm.hideSoftInputFromWindow(edittext.windowToken, 0)
    }

    // 기기 화면의 높이 값을 반환한다.
    fun getDisplayHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    // 기기 화면의 너비값을 반환한다.
    fun getDisplayWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    // 인디케이터 높이 가져오기
    fun getIndicatorHeight(context: Context): Int {
        var result = 0
        // Looks up the framework dimension resource by name at runtime and returns 0 when the
        // identifier is not found.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            result = context.resources.getDimensionPixelSize(resId)
        }
        return result
    }


    // DP(devicepixel) -> 픽셀 변경.
    fun dpToPixel(context: Context, dp: Float): Int {
        // Converts using the current density and truncates toward zero: 10 dp at density 2.625 is
        // 26.25, which becomes 26 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    // ListView의 높이값을 아이템의 뷰값에 맞춰서 변경.
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        // With no adapter the layout is left untouched.
        val listAdapter: ListAdapter = listView.adapter ?: return
        // Each row is measured with the list's current width as an upper bound and no height
        // limit, so the width must already come from a completed layout.
        val listviewElementsheightlayout = View.MeasureSpec.makeMeasureSpec(
            listView.width, View.MeasureSpec.AT_MOST
        )
        var totalHeight = 0
        val count = listAdapter.count
        if (count > 0) {
            for (index in 0 until count) {
                val listItem = listAdapter.getView(index, null, listView)
                listItem.measure(listviewElementsheightlayout, View.MeasureSpec.UNSPECIFIED)
                totalHeight += listItem.measuredHeight
            }
        }
        val params = listView.layoutParams
        // The sum of row heights plus one divider between each pair of rows: 3 rows of 100 px with
        // a 2 px divider give 304. coerceAtLeast(0) keeps an empty list from subtracting a
        // divider.
        params.height = (totalHeight + listView.dividerHeight * (listAdapter.count - 1).coerceAtLeast(0))
        listView.layoutParams = params
        listView.requestLayout()
    }

    // GridView의 높이값을 아이템의 뷰값에 맞춰서 변경.
    fun setGridViewHeightBasedOnChildren(
        context: Context,
        gridView: GridView,
        columns: Int
    ) {
        val listAdapter = gridView.adapter
        if (listAdapter == null) {
            // pre-condition
            return
        }

        val itemCount = listAdapter.count

        val listItem = listAdapter.getView(0, null, gridView)
        listItem.measure(0, 0)

        // Row height is the screen width split evenly across the columns, which assumes square
        // cells that span the full screen width: 1080 px with 3 columns gives 360 px.
        var height = (getDisplayWidth(context).toFloat() / columns).toInt()
        // Row count is count divided by columns, rounded up, and is used only when there is more
        // than one row. Seven items in 3 columns give 2 full rows plus 1 for the remainder, so 3 ×
        // 360 = 1080 px. With columns or fewer items, including zero items, the height is one row.
        if (itemCount > columns) {
            val gridItemCount = (itemCount / columns).toFloat()
            // 소수점 발생되서 실제 전체 높이값보다 작음 해서 + 1 추가.
            height *= (if (itemCount % columns > 0) gridItemCount + 1 else gridItemCount).toInt()
        }
        val params = gridView.layoutParams
        params.height = height
        gridView.layoutParams = params
    }

    /**
     * Same row counting as the overload above, but each row is itemHeight pixels instead of a
     * share of the screen width: 5 items in 2 columns at 200 px give 3 rows, 600 px. Only
     * layoutParams is changed here.
     */
    fun setGridViewHeightBasedOnChildren(
        context: Context,
        gridView: GridView,
        columns: Int,
        itemHeight: Int
    ) {
        val listAdapter = gridView.adapter
        if (listAdapter == null) {
            // pre-condition
            return
        }

        val itemCount = listAdapter.count

        val listItem = listAdapter.getView(0, null, gridView)
        listItem.measure(0, 0)

        var height = itemHeight
        if (itemCount > columns) {
            val gridItemCount = (itemCount / columns).toFloat()
            // 소수점 발생되서 실제 전체 높이값보다 작음 해서 + 1 추가.
            height *= (if (itemCount % columns > 0) gridItemCount + 1 else gridItemCount).toInt()
        }
        val params = gridView.layoutParams
        params.height = height
        gridView.layoutParams = params
    }

    // TextView의 글자 너비 구함 (크기값으로)
    fun getPixelTextWidth(str: String, size: Float): Float {
        // Measures with a fresh default Paint, where size is in pixels and the default typeface is
        // used. The width may differ from a TextView that uses another font.
        val paint = Paint()
        paint.textSize = size
        return paint.measureText(str, 0, str.length)
    }

    // 분 단위 값을 "시:분" 형식으로 변환
    fun minuteToHour(minutes: Int): String {
        // Whole hours and leftover minutes, each padded to two digits: 125 gives "02:05" and 45
        // gives "00:45".
        val up = minutes / 60
        val down = minutes % 60

        return String.format("%02d:%02d", up, down)
    }

    // 날짜 및 시간 가져오기
    fun getCurrentTime(): String {
        val cal = Calendar.getInstance()
        // The pattern "kk" counts hours 1 to 24, so five past midnight prints as "24:05:09". The
        // default locale and time zone are used.
        val simpleDate = SimpleDateFormat("kk:mm:ss")
        return simpleDate.format(cal.time)
    }

    /**
     * Current wall-clock time in epoch milliseconds.
     */
    fun getCurrentTimeInMillis(): Long {
        val cal = Calendar.getInstance()
        return cal.timeInMillis
    }


    // 분 단위 값을 지역에 맞는 시간 형식으로 변환
    fun minuteToHour(locale: Locale, minutes: Int): String {
        val up = minutes / 60
        val down = minutes % 60

        // Korea and Japan get unit words, with the hour part dropped when it is zero: 125 gives
        // "2시간 5분" and 45 gives "45分". Every other country gets the padded "02:05" form.
        if (locale.getCountry() == "KR") {
            if (up > 0) return String.format("%d시간 %d분", up, down)
            else return String.format("%d분", down)
        } else if (locale.getCountry() == "JP") {
            if (up > 0) return String.format("%d時間 %d分", up, down)
            else return String.format("%d分", down)
        } else {
            val simpleDate = SimpleDateFormat(
                DateFormat.getBestDateTimePattern(
                    locale,
                    "dd / MM / yyyy"
                )
            )
            return String.format(
                "%02d:%02d", up, down
            )
        }
    }

    // 날짜 한국어 출력되는 포맷
    fun getModifiedLocaleDateWithoutYear(locale: Locale, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        // month is the zero-based Calendar month (2 means March), and the year and time of day
        // stay at the current ones. For Korea, month 2 and day 5 give "3월 5일". Other countries get
        // the day and full month name in the default locale.
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        if (locale.getCountry() == "KR") return SimpleDateFormat("M월 d일").format(Date(calendar.getTimeInMillis()))
        else if (locale.getCountry() == "JP") return SimpleDateFormat("M月 d日").format(Date(calendar.getTimeInMillis()))
        else {
            val simpleDate = SimpleDateFormat("d MMMM")
            return simpleDate.format(Date(calendar.getTimeInMillis()))
        }
    }

    fun formatNumber(number: Double): String {
        var number = number
        var prefix: String? = "m"

        // Treats the input as meters and picks a unit: 0.5 gives "500.000mm", 1500 gives
        // "1.500km", and values from 1 to 1000 inclusive stay in "m" (1000 gives "1000.000m"). The
        // width of 4 only pads short numbers.
        if (number < 1) {
            number *= 1000
            prefix = "mm"
        } else if (number > 1000) {
            number /= 1000
            prefix = "km"
        }

        return String.format("%4.3f%s", number, prefix)
    }

    // 클립보드에 복사하기.
    fun copyToClipBoard(
        context: Context,
        strLable: String,
        strCopy: String,
        toastMsg: String
    ) {
        // Puts plain text on the system clipboard under the given label, then shows a long toast
        // with toastMsg.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(strLable, strCopy)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show()
    }

    // 뷰를 비트맵으로 변환.
    fun viewToBitmap(view: View): Bitmap {
        // The bitmap takes the view's current laid-out size, so the view must already have a
        // non-zero width and height.
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)

        // A SurfaceView is switched to draw on top of its window for the duration of draw() and
        // then switched back.
        if (view is SurfaceView) {
            view.setZOrderOnTop(true)
            view.draw(canvas)
            view.setZOrderOnTop(false)
        } else {
            view.draw(canvas)
        }
        return returnedBitmap
    }

    // 뷰그룹/모든 뷰를 화면 크기로 배치한 뒤 비트맵으로 그립니다.
    fun createDrawableFromViewGroup(context: Context, view: View): Bitmap {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)

        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Raw pixel counts are passed as measure specs. Their mode bits are clear, so they read as
        // UNSPECIFIED with that size hint, and the view measures at its preferred size. Layout
        // uses the full screen, but the bitmap below takes the measured size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.buildDrawingCache()

        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    // 외부 캐시 폴더에 임시 이미지 파일 생성
    fun createImageFile(context: Context): File? {
        // The name is made unique by the current millisecond timestamp. Only a File object is
        // built, so nothing is created on disk until a caller writes to it.
        val imageFileName = "tmp_" + System.currentTimeMillis() + ".jpg"
        var file: File?
        try {
            file = File(context.externalCacheDir, imageFileName)
        } catch (e: Exception) {
            e.printStackTrace()
            file = null
        }
        return file
    }

    // 글자를 이미지로 변환
    fun getTextToImage(strText: String): Bitmap {
        val paintText = Paint()
        paintText.color = Color.BLACK
        paintText.textSize = 40f

        val rectText = Rect()
        // The bitmap is exactly the size of the text's bounding box at 40 px, and the text is
        // drawn black on a transparent background.
        paintText.getTextBounds(strText, 0, strText.length, rectText)

        val bitmap: Bitmap = Bitmap.createBitmap(
            rectText.width(), rectText.height(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        // The baseline sits at the bottom edge of the bitmap.
        canvas.drawText(strText, 0f, canvas.height.toFloat(), paintText)

        return bitmap
    }

    // 비트맵 이미지를 가운데 기준 정사각형으로 자른다.
    fun cropCenter(bmp: Bitmap): Bitmap {
        // The square side is the shorter edge. extractThumbnail scales and crops around the
        // center, so a 400x300 bitmap yields 300x300.
        val dimension = Math.min(bmp.width, bmp.height)
        return ThumbnailUtils.extractThumbnail(bmp, dimension, dimension)
    }

    // 갤러리 패스 아이디 확인
    fun getPathFromUri(context: Context, uri: Uri): String? {
        var path: String? = null
        val resolver = context.getContentResolver()
        var cursor: Cursor? =
            resolver.query(uri, null, null, null, null)
        // Only the first row's "_data" column is read.
        if (cursor != null) {
            // A null cursor or an empty result gives null.
            if (cursor.moveToNext()) path = cursor.getString(cursor.getColumnIndex("_data"))
            cursor.close()
        }
        return path
    }

    // URI의 실제 경로를 확인함.
    open fun getRealPathFromURI(context: Context, uri: Uri, originPath: Uri): Uri {
        // Returns the file path from the DATA column, parsed as a Uri, when the query yields one.
        // Otherwise it returns originPath. The cursor is closed on both paths.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.moveToFirst()
        var index: Int? = null
        index = cursor?.getColumnIndex(MediaStore.Images.Media.DATA)
        if (index != null && cursor?.getString(index) != null) {
            val originUri = Uri.parse(cursor.getString(index))
            cursor.close()
            return originUri
        }
        cursor?.close()
        return originPath
    }

    // Firebase Storage 다운로드 URL에서 저장 경로를 추출
    fun getStoragePathFromUrl(imgUrl: String): String {
        // Removes the fixed storage download prefix, drops everything from the first '?', and
        // decodes only %2F, %20 and %26: "images%2Fa%20b.png?alt=media" becomes "images/a b.png".
        // Other percent escapes are left encoded.
        return imgUrl.replace("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/", "")
            .split("?")[0]
            .replace("%2F", "/")
            .replace("%20", " ")
            .replace("%26", "&")
    }

    // 파일 경로와, 파일URI 매칭.
    fun getUriFromPath(context: Context, path: String, originPath: Uri): Uri {
        // Finds the MediaStore content URI whose "_data" equals the path part of the given string,
        // in the form external images URI plus "/" plus _id.
        val fileUri = Uri.parse(path)
        var filePath: String? = ""
        try {
            filePath = fileUri.path

            var cursor =
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    "_data = ?",
                    arrayOf("$filePath"),
                    null
                )
            // When no row matches, the cursor stays past the end and reading "_id" throws. That
            // exception routes control into the catch block below.
            cursor?.moveToNext()
            // 이미지의 URI를 얻어 옵니다..
            val id =
                if (cursor == null) null else cursor.use { it.getInt(
                    it.getColumnIndex(
                        "_id"
                    )
                ) }
            cursor?.close()

            if (id != null) {
                // 이미지의 URI를 리턴 합니다..
                val uri =
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toLong())
                return uri
            }
        } catch (e: Exception) {
            // The first lookup failed, so the file is registered with MediaStore through
            // albumUpdate and the same query is retried once. If the retry also throws, originPath
            // is returned.
            albumUpdate(context, path)
            val fileUri = Uri.parse(path)
            var filePath: String?
            try {
                filePath = fileUri.path

                var cursor =
                    context.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null,
                        "_data = ?",
                        arrayOf("$filePath"),
                        null
                    )
                cursor?.moveToNext()
                // 이미지의 URI를 얻어 옵니다..
                val id =
                    if (cursor == null) null else cursor.use { it.getInt(
                        it.getColumnIndex(
                            "_id"
                        )
                    ) }
                cursor?.close()

                if (id != null) {
                    // 이미지의 URI를 리턴 합니다..
                    val uri =
                        ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id.toLong()
                        )
                    return uri
                }
            } catch (e: Exception) {
                return originPath
            }
        }

        return originPath
    }

    // 비트맵을 DCIM 폴더에 PNG 파일로 저장
    fun saveBitmapToFileCache(context: Context, bitmap: Bitmap, strFilePath: String, filename: String): File {
        // Files go into the app-specific DCIM folder under external files storage, which is
        // created when missing.
        val storageDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // strFilePath and filename are joined with no separator and then ".png" is appended, so
        // strFilePath acts as a name prefix inside storageDir.
        val fileCacheItem = File(storageDir, strFilePath + filename + ".png")
        try {
            fileCacheItem.createNewFile()
            val bytes = ByteArrayOutputStream()
            // PNG is lossless, so the quality of 100 has no effect. The returned File is the same
            // object whether or not the write succeeded.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
            FileOutputStream(fileCacheItem).use { out ->
                out.write(bytes.toByteArray())
                out.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fileCacheItem
    }

    // 비트맵 이미지 공유하기
    fun showShareIntent(context: Context, bitmap: Bitmap, title: String) {
        val share = Intent(Intent.ACTION_SEND).setType("image/png")
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // The bitmap is inserted into the shared MediaStore image collection with the title
        // "tempimage", and that content URI is shared. Each call adds another image to the
        // gallery.
        share.putExtra(
            Intent.EXTRA_STREAM,
            Uri.parse(MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "tempimage", null))
        )
        context.startActivity(Intent.createChooser(share, title))
    }

    // 캘린더 날짜 포맷
    fun displayLocaleDate(locale: Locale, millisecond: Long): String {
        // The skeleton lets the platform choose the field order and separators for the locale. The
        // output reflects only the date passed in.
        val simpleDateFormat = SimpleDateFormat(
            DateFormat.getBestDateTimePattern(
                locale,
                "yyyy.MM.dd."
            )
        )
        val calendar = simpleDateFormat.calendar
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)

        return simpleDateFormat.format(Date(millisecond))
    }

    // 캘린더 날짜 포맷
    fun displayLocaleMonth(locale: Locale, millisecond: Long): String {
        val simpleDateFormat = SimpleDateFormat(
            DateFormat.getBestDateTimePattern(
                locale,
                "yyyy.MM."
            )
        )
        val calendar = simpleDateFormat.calendar
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)

        return simpleDateFormat.format(Date(millisecond))
    }

    // 캘린더 날짜 포맷
    fun displayLocaleDateWithoutYear(locale: Locale, millisecond: Long): String {
        val simpleDateFormat = SimpleDateFormat(
            DateFormat.getBestDateTimePattern(
                locale,
                "MM/dd"
            )
        )
        val calendar = simpleDateFormat.calendar
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)

        return simpleDateFormat.format(Date(millisecond))
    }

    fun displayLocaleDateWithYear(locale: Locale, millisecond: Long): String {
        // Korea and Japan get fixed "year month day" patterns with unit characters. Other
        // countries get the locale's best pattern for day, month and four-digit year. This returns
        // the same text as getModifiedLocaleDate for the same input.
        if (locale.getCountry() == "KR") return SimpleDateFormat("yyyy년 M월 d일").format(
            Date(
                millisecond
            )
        )
        else if (locale.getCountry() == "JP") return SimpleDateFormat("yyyy年 M月 d日").format(
            Date(
                millisecond
            )
        )
        else {
            val simpleDate = SimpleDateFormat(
                DateFormat.getBestDateTimePattern(
                    locale,
                    "dd / MM / yyyy"
                )
            )
            return simpleDate.format(Date(millisecond))
        }
    }

    /**
     * Formats in the default time zone. Its patterns match those in convertModifiedLocaleDate, so
     * the strings it produces can be parsed back there.
     */
    fun getModifiedLocaleDate(locale: Locale, modified: Long): String {
        if (locale.getCountry() == "KR") return SimpleDateFormat("yyyy년 M월 d일").format(
            Date(
                modified
            )
        )
        else if (locale.getCountry() == "JP") return SimpleDateFormat("yyyy年 M月 d日").format(
            Date(
                modified
            )
        )
        else {
            val simpleDate = SimpleDateFormat(
                DateFormat.getBestDateTimePattern(
                    locale,
                    "dd / MM / yyyy"
                )
            )
            return simpleDate.format(Date(modified))
        }
    }

    // 지역 형식의 날짜 문자열을 밀리초로 변경
    fun convertModifiedLocaleDate(locale: Locale, dateString: String): Long {
        // Parses with the same patterns getModifiedLocaleDate uses, so a string from it returns
        // midnight of that date in the default time zone.
        if (locale.getCountry() == "KR") return SimpleDateFormat("yyyy년 M월 d일")
            .parse(dateString, ParsePosition(0)).time
        else if (locale.getCountry() == "JP") return SimpleDateFormat("yyyy年 M月 d日")
            .parse(dateString, ParsePosition(0)).time
        else {
            val simpleDate = SimpleDateFormat(
                DateFormat.getBestDateTimePattern(
                    locale,
                    "dd / MM / yyyy"
                )
            )
            return simpleDate.parse(dateString, ParsePosition(0)).time
        }
    }

    // 날짜 - 년도 제거
    fun getModifiedLocaleDateWithoutYear(locale: Locale, modified: Long): String {
        // Like getModifiedLocaleDate without the year. Other countries use the locale's best
        // pattern for day and month.
        if (locale.getCountry() == "KR") return SimpleDateFormat("M월 d일").format(Date(modified))
        else if (locale.getCountry() == "JP") return SimpleDateFormat("M月 d日").format(Date(modified))
        else {
            val simpleDate = SimpleDateFormat(
                DateFormat.getBestDateTimePattern(
                    locale,
                    "dd / MM"
                )
            )
            return simpleDate.format(Date(modified))
        }
    }

    // 년도 형식으로 변경
    fun getModifiedLocaleDateforYear(locale: Locale, modified: Long): String {
        if (locale.getCountry() == "KR") return SimpleDateFormat("yyyy년").format(Date(modified))
        else if (locale.getCountry() == "JP") return SimpleDateFormat("yyyy年").format(Date(modified))
        else {
            val simpleDate = SimpleDateFormat(
                DateFormat.getBestDateTimePattern(
                    locale,
                    "yyyy"
                )
            )
            return simpleDate.format(Date(modified))
        }
    }

    // 년월 형식으로 변경
    fun getModifiedLocaleDateforMonth(locale: Locale, modified: Long): String {
        // Year and month only. Other countries get the locale's best pattern for numeric month and
        // year.
        if (locale.getCountry() == "KR") return SimpleDateFormat("yyyy년 M월").format(Date(modified))
        else if (locale.getCountry() == "JP") return SimpleDateFormat("yyyy年 M月").format(Date(modified))
        else {
            val simpleDate = SimpleDateFormat(
                DateFormat.getBestDateTimePattern(
                    locale,
                    "MM / yyyy"
                )
            )
            return simpleDate.format(Date(modified))
        }
    }

    // 월.일 형식으로 변경
    fun getModifiedLocaleDateforWeek(locale: Locale, modified: Long): String {
        // The pattern is fixed for every locale: 3 March gives "03.03".
        return SimpleDateFormat("MM.dd").format(Date(modified))
    }

    // 저장용 날짜 데이터로 변경 :형식변환 및 시/분/초 제거
    fun convertDateToStoreData(date: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date

        // The output is an eight-digit string in the default time zone, such as "20240305". These
        // strings sort in the same order as the dates they represent.
        val format1 = SimpleDateFormat("yyyyMMdd")
        return format1.format(calendar.time)
    }

    // 저장용 날짜 데이터로 변경 :형식변환 및 시/분/초 제거
    fun convertDateToStoreMonthData(date: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date

        val format1 = SimpleDateFormat("yyyyMM")
        return format1.format(calendar.time)
    }

    // 시간 형식으로 변경
    fun getTime(locale: Locale, modified: Long): String {
        // 24-hour "HH:mm" for every locale, so 14:05 prints as "14:05".
        return SimpleDateFormat("HH:mm").format(Date(modified))
    }

    // 통화 형식으로 변경
    fun getMoneyLocaleValue(pay: Float): String {
        // Uses the currency symbol and decimal rules of the default locale.
        val moneyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
        return moneyFormat.format(pay.toDouble())
    }

    // 월 형식으로 변경
    fun getMonth(locale: Locale, calendar: Calendar): String {
        // Korea and Japan get the month number with a unit character, such as "3월". Other
        // countries get the locale's short month name.
        if (locale.getCountry() == "KR") return SimpleDateFormat("M월").format(
            Date(
                calendar.getTimeInMillis()
            )
        )
        else if (locale.getCountry() == "JP") return SimpleDateFormat("M月").format(
            Date(
                calendar.getTimeInMillis()
            )
        )
        else {
            val simpleDate = SimpleDateFormat(
                DateFormat.getBestDateTimePattern(
                    locale,
                    "MMM"
                )
            )
            return simpleDate.format(Date(calendar.getTimeInMillis()))
        }
    }

    fun getMonth(locale: Locale, position: Int): String {
        val monthArr = arrayOf(
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec"
        )
        // position is 1-based here (1 means January): Korea gets "1월" and other countries get
        // "Jan". This differs from convertMonthToString, which takes 0 to 11.
        if (locale.getCountry() == "KR") return position.toString() + "월"
        else if (locale.getCountry() == "JP") return position.toString() + "月"
        else return monthArr.get(position - 1)
    }

    // 캘린더위젯에 날짜만 출력되게 설정함..
    fun getDay(locale: Locale, calendar: Calendar): String {
        // Korea and Japan get the day with a unit character. Other countries get the day number
        // with an English ordinal suffix, such as "21st".
        if (locale.getCountry() == "KR") return SimpleDateFormat("d일").format(
            Date(
                calendar.timeInMillis
            )
        )
        else if (locale.getCountry() == "JP") return SimpleDateFormat("d日").format(
            Date(
                calendar.timeInMillis
            )
        )
        else {
            val simpleDate = SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "d"))
            return getDayOfMonthSuffix(simpleDate.format(Date(calendar.timeInMillis)))
        }
    }

    // 캘린더위젯에 날짜만 출력되게 설정함..
    fun getDay(locale: Locale, day: Int): String {
        // day is placed into the current month of the current year, and only the Korean and
        // Japanese branches format the resulting calendar. Other countries add the suffix to the
        // number directly.
        val calendar = Calendar.getInstance()

        // 숫자를 입력하고 날짜는 마지막에 결정됨.
        calendar.set(Calendar.DATE, day)

        if (locale.getCountry() == "KR") return SimpleDateFormat("d일").format(
            Date(
                calendar.getTimeInMillis()
            )
        )
        else if (locale.getCountry() == "JP") return SimpleDateFormat("d日").format(
            Date(
                calendar.getTimeInMillis()
            )
        )
        else {
            return getDayOfMonthSuffix(day.toString())
        }
    }

    // 일 반환
    fun getDay(calendar: Calendar): String {
        // Day of month without padding, such as "5".
        val dateFormat = SimpleDateFormat("d")
        return dateFormat.format(calendar.time)
    }

    // 월 / 일 반환
    fun getMonthDay(calendar: Calendar): String {
        // Month and day without padding, such as "3/5".
        val dateFormat = SimpleDateFormat("M/d")
        return dateFormat.format(calendar.time)
    }

    // 일 숫자에 서수 접미사(st, nd, rd, th)를 붙여 반환
    open fun getDayOfMonthSuffix(n: String): String {
        // A non-numeric string throws NumberFormatException, and a value outside 1 to 31 throws
        // IllegalArgumentException from the precondition check.
        val day = n.toInt()

        Preconditions.checkArgument(
            day >= 1 && day <= 31,
            "illegal day of month: $n"
        )

        // 11, 12 and 13 take "th" even though their last digits are 1, 2 and 3.
        if (day >= 11 && day <= 13) {
            return n + "th"
        }
        // Otherwise the last digit decides: 1 gives "1st", 22 gives "22nd", 3 gives "3rd", and 30
        // gives "30th".
        when (day % 10) {
            1 -> return n + "st"
            2 -> return n + "nd"
            3 -> return n + "rd"
            else -> return n + "th"
        }
    }

    /**
     * Keeps ASCII digits and '.', dropping everything else: "$1,234.50" becomes "1234.50".
     */
    fun stripNonDigits(input: CharSequence): String {
        val sb = StringBuilder(input.length)
        for (i in 0 until input.length) {
            val c = input[i]
            if (c == '.' || c in '0'..'9') {
                sb.append(c)
            }
        }
        return sb.toString()
    }

    // 현재날짜로부터 특정날짜의 문자열 계산(ex -30: 한달전)
    fun getPreDate(offsetDay: Int): String {
        // offsetDay is added to today, so -30 gives the date 30 days ago in default-locale text.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, offsetDay)

        val now = Locale.getDefault()

        return getModifiedLocaleDate(now, calendar.timeInMillis)
    }

    /**
     * Returns a calendar in the default time zone and locale, set to the given instant.
     */
    fun dateToCalendar(date: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    // 해당 월의 첫째 날 (yyyyMMdd)
    fun getFirstDayOnMonth(calendar: Calendar): String {
        // Works on a clone, so the caller's calendar is not changed. The time of day is kept, but
        // only the date is printed.
        val cal = calendar.clone() as Calendar
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val sdf = SimpleDateFormat("yyyyMMdd")
        return sdf.format(cal.time)
    }

    // 해당 연도의 첫째 날 (yyyyMMdd)
    fun getFirstDayOnYear(calendar: Calendar): String {
        val cal = calendar.clone() as Calendar
        // January is month 0, so this yields 1 January of the calendar's year.
        cal.set(Calendar.MONTH, 0)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val sdf = SimpleDateFormat("yyyyMMdd")
        return sdf.format(cal.time)
    }

    // 해당 월의 마지막 날 (yyyyMMdd)
    fun getLastDayOnMonth(calendar: Calendar): String {
        val cal = calendar.clone() as Calendar
        // getActualMaximum gives the real length of that month, so February 2024 yields
        // "20240229".
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        val sdf = SimpleDateFormat("yyyyMMdd")
        return sdf.format(cal.time)
    }

    // 해당 연도의 마지막 날 (yyyyMMdd)
    fun getLastDayOnYear(calendar: Calendar): String {
        val cal = calendar.clone() as Calendar
        // The month is set to December before asking for its maximum day, so the result is always
        // the 31st of that year.
        cal.set(Calendar.MONTH, 11)
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        val sdf = SimpleDateFormat("yyyyMMdd")
        return sdf.format(cal.time)
    }

    // 맵의 숫자 값(Long / Double)을 Int로 반환, 그 외에는 0
    fun getIntValue(value: Map<String, Any>, key: String): Int {
        try {
            // Only Long and Double values convert, and doubles truncate toward zero (3.9 gives 3).
            // A missing key or any other type, such as Int or String, gives 0.
            if (value[key] is Long) {
                return (value[key] as Long).toInt()
            }
            if (value[key] is Double) {
                return (value[key] as Double).toInt()
            }
        } catch (e: Exception) {
        }
        return 0
    }

    fun isAfterDay(calendar: Calendar?, other: Calendar?): Boolean {
        // True only when both are non-null and calendar is strictly earlier than other.
        return calendar != null && other != null && calendar.timeInMillis < other.timeInMillis
    }

    fun isSameDay(calendar: Calendar?, other: Calendar?): Boolean {
        // Compares era, year and day of year in each calendar's own fields. Time of day is
        // ignored, and a null on either side gives false.
        return calendar != null && other != null &&
                calendar.get(Calendar.ERA) == other.get(Calendar.ERA) &&
                calendar.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
    }

    fun isThisMonth(calendar: Calendar): Boolean {
        // Compares year and month against the current date in the default time zone.
        val cal = Calendar.getInstance()

        return ((calendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) &&
                (calendar.get(Calendar.MONTH) == cal.get(Calendar.MONTH)))
    }

    fun isToday(calendar: Calendar): Boolean {
        // Compares year, month and day of month against today.
        val cal = Calendar.getInstance()

        return ((calendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) &&
                (calendar.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) &&
                (calendar.get(Calendar.DATE) == cal.get(Calendar.DATE)))
    }

    // miles = 마일
    fun metersToMiles(meter: Double): Double {
        if (meter != 0.0)
            // Divides by meters per mile: 3218.688 m gives about 2.0 miles.
            return meter / 1609.3440057765
        else
            return 0.0
    }

    // 미터법 = 마일법
    fun milesToMeters(miles: Double): Double {
        // Inverse of metersToMiles with the same factor.
        return miles * 1609.3440057765
    }

    fun getScaleFromZoom(zoomLevel: Int): Float {
        // Zoom level divided by ten: 15 gives 1.5.
        return zoomLevel / 10f
    }

    // 월 번호(0 ~ 11)를 영문 약어로 변환
    fun convertMonthToString(month: Int): String? {
        // Month numbers are zero-based as in Calendar.MONTH. Any value outside 0 to 11 returns
        // null.
        when (month) {
            0 -> return "JAN"
            1 -> return "FEB"
            2 -> return "MAR"
            3 -> return "APR"
            4 -> return "MAY"
            5 -> return "JUN"
            6 -> return "JUL"
            7 -> return "AUG"
            8 -> return "SEP"
            9 -> return "OCT"
            10 -> return "NOV"
            11 -> return "DEC"
            else -> return null
        }
    }

    // 시간값 변환해주기.
    fun convertDuration(duration: String): String {
        if (duration == "") return ""

        var hour = ""
        var min = ""
        var sec = ""
        // The first two characters of a duration such as "PT1H2M3S" are skipped. Each unit is then
        // cut off at its letter, and that letter is removed from the rest.
        var temp = duration.substring(2)

        var index = temp.indexOf("H")
        if (index > -1) {
            hour = temp.substring(0, index)
            temp = temp.substring(index)
            temp = temp.replace("H", "")
        }

        index = temp.indexOf("M")
        if (index > -1) {
            min = temp.substring(0, index)
            temp = temp.substring(index)
            temp = temp.replace("M", "")

            // Minutes are padded only when an hour part exists. Without hours they stay unpadded,
            // and when minutes are missing they become "0" or "00".
            if (hour.length > 0) {
                if (min.length == 1) min = "0$min"
            }
        } else {
            if (hour.length > 0)
                min = "00"
            else
                min = "0"
        }

        index = temp.indexOf("S")
        if (index > -1) {
            sec = temp.substring(0, index)
            temp = temp.substring(index)
            temp = temp.replace("S", "")
            // Seconds are always padded. Tracing "PT1H2M3S" gives "1:02:03", and "PT45S" gives
            // "0:45".
            if (sec.length == 1) sec = "0$sec"
        } else
            sec = "00"

        if (hour.length > 0) return "$hour:$min:$sec"
        else return "$min:$sec"
    }

    // 문자열을 날짜형식으로로 변경
    fun convertStringToCalendar(dateString: String): Calendar {
        val calendar: Calendar = Calendar.getInstance()
        val simpleDateFormat1 = SimpleDateFormat("yyyyMMdd")
        try {
            // A successful parse yields midnight of that yyyyMMdd date. On a parse failure the
            // calendar still holds the current time and is returned as it is.
            calendar.setTime(simpleDateFormat1.parse(dateString))
            return calendar
        } catch (e: Exception) {
            e.printStackTrace()
            return calendar
        }
    }

    fun convertCalendarToLong(cal: Calendar): Long {
        return cal.getTimeInMillis()
    }

    // 캘린더를 지역 형식의 날짜 문자열로 변경
    fun convertCalendarToString(cal: Calendar): String {
        val now = Locale.getDefault()

        // Formats through getModifiedLocaleDate with the default locale.
        return getModifiedLocaleDate(now, cal.getTimeInMillis())
    }

    // 밀리초 값을 캘린더로 변경
    fun convertLongToCalendar(time: Long): Calendar {
        var calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar
    }

    // 두 날짜 사이의 일수 계산
    fun getCountOfDays(defaultDate: Calendar, diffDate: Calendar): Int {
        // Both calendars passed in are changed in place to the start of their hour, minute and
        // second fields. Milliseconds are not reset.
        defaultDate.set(Calendar.HOUR_OF_DAY, 0)
        defaultDate.set(Calendar.MINUTE, 0)
        defaultDate.set(Calendar.SECOND, 0)

        diffDate.set(Calendar.HOUR_OF_DAY, 0)
        diffDate.set(Calendar.MINUTE, 0)
        diffDate.set(Calendar.SECOND, 0)

        // The result is positive when defaultDate is later. Moving the difference 1 s further from
        // zero lets toDays, which truncates, still count a whole day that falls short by leftover
        // milliseconds: 86,399,500 ms becomes 86,400,500 ms, which is 1 day.
        var diff = defaultDate.timeInMillis - diffDate.timeInMillis
        if (diff > 0) diff += 1000
        else diff -= 1000

        val diffDay = TimeUnit.MILLISECONDS.toDays(diff).toInt()

        return diffDay
    }

    // 공백을 제거한 문자열을 지정한 바이트 수로 자르고 "..."을 붙인다.
    fun subStrByte(str: String, totalBytesCount: Int): String {
        // Trims whitespace and control characters at both ends. The empty check below is applied
        // to the untrimmed input.
        var temp = str.trim { it <= ' ' }

        if (str.length == 0)
            return ""

        // Byte counts come from Kotlin's default UTF-8 encoding, so a Hangul syllable counts as 3
        // bytes and ASCII as 1.
        val valueByte = temp.toByteArray()
        if (valueByte.size <= totalBytesCount)
            return temp

        val sb = StringBuffer(totalBytesCount)
        var nbytes = 0
        // Characters are added until the next one would pass the limit. "안녕하세요" with a limit of 7
        // keeps "안녕" (6 bytes).
        for (ch in temp.toCharArray()) {
            nbytes += ch.toString().toByteArray().size
            if (nbytes > totalBytesCount)
                break

            sb.append(ch)
        }

        // "..." is appended after the cut, so the result can be 3 bytes longer than
        // totalBytesCount.
        return sb.toString() + "..."
    }

    // 영문 대소문자와 숫자로 된 임의의 키 생성
    fun generatorKey(size: Int): String {
        val sr = SecureRandom() // SecureRandom is preferred to Random
        val sb = StringBuilder(size)
        if (size > 0) {
            var count = 0
            // Each position draws one of the 62 characters of the alphabet with equal chance. A
            // size of zero or less returns an empty string.
            do {
                count++
                sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".get(sr.nextInt(62)))
            } while (count < size)
        }

        return sb.toString()
    }
}
