/*
 * Gathers Context extension helpers for keyboard control, resource lookup, unit conversion,
 * reading assets and raw resources line by line, turning icon drawables into PNG bytes or files,
 * querying a MediaStore data column, and package and usage-access checks. The icon helpers share
 * one path rule, filesDir/icons/<packageName>_icon.png, so a file written by drawable2LocalFile is
 * what pkgIcon2Byte later reads back as Base64. The dp, px and sp conversions all scale by
 * density(). readAsset and readRaw go through openAssets and openRaw. The functions keep no shared
 * state.
 */
package com.oplus.studycenter.common.ext

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.AssetManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.oplus.studycenter.common.R
import com.oplus.studycenter.common.base.MainHandler

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

/**
 * 显示键盘
 */
fun Context.showSoftKeyboard(v: View){
    // The when acts only if the service is an InputMethodManager; any other result, including
    // null, is ignored.
    when(val systemService = getSystemService(Context.INPUT_METHOD_SERVICE)) {
        is InputMethodManager -> {
            // SHOW_FORCED asks the input method to stay open until it is explicitly hidden.
            systemService.showSoftInput(v,InputMethodManager.SHOW_FORCED)
        }
    }
}

/**
 * 隐藏键盘
 */
fun Context.hiddenSoftKeyboard(v: View){
    when(val systemService = getSystemService(Context.INPUT_METHOD_SERVICE)) {
        is InputMethodManager -> {
            systemService.hideSoftInputFromWindow(v.windowToken,0)
        }
    }
}

/**
 * string
 */
fun Context.string(id:Int):String{
    return  this.getString(id)
}

fun Context.string(id:Int,vararg formatArgs: Any):String{
    // Spreads formatArgs into getString, which formats the resource text, e.g. "%1$d items" with 3
    // gives "3 items".
    return  this.getString(id,*formatArgs)
}

/**
 * color
 */
fun Context.color(id:Int):Int{
    val resources1 = resources
    return resources1.getColor(id)
}

fun Context.dimen(id:Int):Int{
    // getDimensionPixelOffset truncates the scaled value, e.g. 10.6px becomes 10, where
    // getDimensionPixelSize would round.
    return resources.getDimensionPixelOffset(id)
}

fun Context.density(): Float {
    return resources.displayMetrics.density
}

/** Height in pixels of the status bar of [activity]'s screen (0 if the system names none). */
fun getStatusBarHeight(activity: Activity): Int {
    // Looks up the framework dimen by name at runtime; getIdentifier returns 0 when no such
    // resource exists.
    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
}

fun Context.dp2px(dp: Float): Int {
    // Adding 0.5 before toInt rounds to nearest: 10dp at density 2.75 is 27.5 + 0.5 = 28.
    return (dp * density() + 0.5f).toInt()
}

fun Context.px2dp(px: Int): Int {
    // Same rounding in reverse: 28px at density 2.75 is 10.18 + 0.5, so 10.
    return (px / density() + 0.5f).toInt()
}

fun Context.sp2px(sp: Float): Int {
    // Uses the same density as dp2px, so sp and dp convert identically here: 14sp at density 3
    // gives 42.5, truncated to 42.
    return (sp * density() + 0.5f).toInt()
}

fun Context.px2sp(px: Float): Int {
    return (px / density() + 0.5f).toInt()
}

@Synchronized
fun Context.getSharedPreferences(): SharedPreferences{
    return this.getSharedPreferences(this.packageName, Context.MODE_PRIVATE)
}


/**
 * 获取资源drawable
 */
fun Context.getDrawable(id:Int,mutate:Boolean):Drawable{
    // mutate() gives this drawable its own state, so tint or alpha changes do not spread to other
    // drawables from the same resource.
    return if (mutate){
        resources.getDrawable(id).mutate()
    }else{
        resources.getDrawable(id)
    }
}

/**
 * 获取资源uri
 */
fun Context.getDrawableUri(id:Int): String {
    return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
            resources.getResourcePackageName(id) + '/' +
            resources.getResourceTypeName(id) + '/' +
            resources.getResourceEntryName(id)
}

/**
 * 获取资源uri
 */
fun Context.getAssetUri(fileName: String): String {
    return ContentResolver.SCHEME_FILE + "://" +
            "/android_asset/" + fileName
}

fun Context.getAssetManager(): AssetManager {
    return assets
}

fun Context.openAssets(fileName: String): InputStream {
    // AssetManager.open throws IOException for a missing asset; the caller must close the returned
    // stream.
    return getAssetManager().open(fileName)
}

fun Context.openRaw(id: Int): InputStream {
    return resources.openRawResource(id)
}

fun Context.readAsset(fileName: String): MutableList<String> {
    // 将Asset - name 文件内容读为 List
    var mutableList = mutableListOf<String>()
    val inputReader = InputStreamReader(openAssets(fileName), "UTF-8")
    val bufReader = BufferedReader(inputReader)

    var s = ""
    // use closes the reader, and with it the underlying stream, even if readLine throws.
    bufReader.use {
        // readLine returns null at end of stream and also copies each line into s first, so lines
        // come back without terminators and an empty file yields an empty list.
        while (bufReader.readLine()?.also { s = it } != null) {
            mutableList.add(s)
        }
    }

    return mutableList
}

fun Context.readRaw(id: Int): MutableList<String> {
    // 将Raw资源文件内容读为 List
    var mutableList = mutableListOf<String>()
    val inputReader = InputStreamReader(openRaw(id), "UTF-8")
    val bufReader = BufferedReader(inputReader)

    var s = ""
    bufReader.use {
        // Same loop as readAsset, over a raw resource; openRawResource throws NotFoundException
        // for an unknown id.
        while (bufReader.readLine()?.also { s = it } != null) {
            mutableList.add(s)
        }
    }

    return mutableList
}

fun Context.drawable2ByteArray(drawable: Drawable): ByteArray? {
    var bitmap: Bitmap? = null

    var iconByteArray: ByteArray? = null
    // Only BitmapDrawable and AdaptiveIconDrawable are handled; any other type falls through and
    // null is returned.
    when (drawable) {
        is BitmapDrawable -> {
            //如果当前是BitmapDrawable 则取其bitmap
            bitmap = drawable.bitmap
            val baos = ByteArrayOutputStream()
            //压缩bitmap 100为质量
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            //转换为字节数组
            iconByteArray = baos.toByteArray()
        }
        is AdaptiveIconDrawable -> {
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight
            // Intrinsic size is -1 for drawables without a natural size; clamping to 1 keeps
            // createBitmap from rejecting a non-positive dimension.
            bitmap = Bitmap.createBitmap(if (w <= 0) 1 else w, if (h <= 0) 1 else h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Bounds must match the canvas before draw, or the drawable paints into its old or
            // empty bounds.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            val baos = ByteArrayOutputStream()
            //压缩bitmap 100为质量
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            //转换为字节数组
            iconByteArray =  baos.toByteArray()
        }
    }

    return iconByteArray
}

/**
 * 读取本地保存的icon文件，返回其base64编码的字符串，文件不存在时返回null
 *
 * @param packageName 应用包名，作为icon文件名
 */
fun Context.pkgIcon2Byte(packageName: String?): String? {
    // A null packageName becomes the text "null", giving null_icon.png.
    var fileName = "${packageName}" + "_icon.png"
    val pkgIconDir = File(filesDir, "icons")
    if(!pkgIconDir.exists()) pkgIconDir.mkdirs()

    val iconLocalFile = File(pkgIconDir, fileName)

    if (iconLocalFile.exists()) {
        // Base64.DEFAULT wraps the output at 76 characters and ends it with a newline.
        var iconByteArray = Base64.encode(iconLocalFile.file2Byte(), Base64.DEFAULT)
        return String(iconByteArray, Charset.forName("UTF-8"))
    }

    return null
}

/**
 * 将字节数组转成Bitmap
 *
 * @param data
 * @return 返回Bitmap
 */
fun Context.byteArray2Bitmap(data: ByteArray): Bitmap {
    // decodeByteArray yields null for bytes it cannot decode; the non-null return type turns that
    // into an exception at this call.
    return BitmapFactory.decodeByteArray(data, 0, data.size, null)
}

/**
 * 将icon存放到本地文件
 *
 * @param packageName 应用包名，作为icon文件名
 */
fun Context.drawable2LocalFile(drawable: Drawable, packageName: String?): File? {
    var fileName = "${packageName}" + "_icon.png"
    val pkgIconDir = File(this.getFilesDir(), "icons")
    if(!pkgIconDir.exists()) pkgIconDir.mkdirs()

    val iconLocalFile = File(pkgIconDir, fileName)

    // An existing file is returned untouched, so a later call with a different drawable for the
    // same package keeps the first icon.
    if (iconLocalFile.exists()) return iconLocalFile

    // For any other drawable type nothing is written and the returned File names a path that may
    // not exist.
    when (drawable) {
        is BitmapDrawable -> {
            //如果当前是BitmapDrawable 则取其bitmap
            val bitmap = drawable.bitmap
            // Opening the stream creates or truncates the file; close flushes the PNG bytes to
            // disk.
            val outputStream = FileOutputStream(iconLocalFile)
            //压缩bitmap 100为质量
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.close()
        }
        is AdaptiveIconDrawable -> {
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight
            var bitmap = Bitmap.createBitmap(if (w <= 0) 1 else w, if (h <= 0) 1 else h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            val outputStream = FileOutputStream(iconLocalFile)
            //压缩bitmap 100为质量
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.close()
        }
    }

    return iconLocalFile
}

/**
 * 判断是否是 ExternalStorageProvider
 * 外部存储文档。
 */
private fun isExternalStorageDocument(uri: Uri): Boolean {
    return "com.android.externalstorage.documents" == uri.authority
}

/**
 * 判断是否是 DownloadsProvider
 * 下载文档。
 */
private fun isDownloadsDocument(uri: Uri): Boolean {
    return "com.android.providers.downloads.documents" == uri.authority
}

/**
 * 判断是否是 MediaProvider
 * 媒体文档。
 */
private fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
}

/**
 * 判断是否是 Google Photos.
 */
private fun isGooglePhotosUri(uri: Uri): Boolean {
    return "com.google.android.apps.photos.content" == uri.authority
}

/**
 * 将任意对象转换为 Long，带小数点时截去小数部分
 * 转换失败时返回默认值
 */
private fun toLong(o: Any?, defaultValue: Long): Long {
    if (o == null) {
        return defaultValue
    }
    try {
        return o.toString().trim { it <= ' ' }.let {
            if (it.contains(".")) {
                java.lang.Long.valueOf(it.substring(0, it.lastIndexOf(".")))
            } else {
                java.lang.Long.valueOf(it)
            }
        }
    } catch (ex: Exception) {
    }

    return defaultValue
}

/**
 * 将任意对象转换为 Long，失败时返回0
 */
private fun toLong(o: Any?): Long {
    return toLong(o, 0)
}

/**
 * 查询uri对应的 _data 列的值
 *
 * @param selection where子句
 * @param selectionArgs where子句参数
 * @return 查到的值，否则返回空字符串
 */
fun Context.getDataColumn(uri: Uri?, selection: String?,
                           selectionArgs: Array<String>?): String {
    var cursor: Cursor? = null
    // DATA is the "_data" column holding a file path.
    val column = MediaStore.Images.Media.DATA
    val projection = arrayOf(column)

    try {
        // A null uri skips the query, leaving cursor null.
        cursor = uri?.let {
            this.contentResolver
                .query(it, projection, selection, selectionArgs,
                    null)
        }
        cursor?.let {
            // Only the first row is read; a null uri, null cursor or empty result returns an empty
            // string.
            if (it.moveToFirst()) {
                return it.getString(it.getColumnIndexOrThrow(column))
            }
        }

        return ""
    } catch (e: IllegalArgumentException) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no _data
        // column, which also maps to an empty string.
        return ""
    } finally {
        // Runs on every path, including the early returns inside try.
        cursor?.close()
    }
}

/**
 * 获取安装的应用列表.
 */
fun Context.getInstalledPkg(): List<ResolveInfo>? {
    var apps: List<ResolveInfo>? = null
    try {
        val pm: PackageManager = packageManager
        // ACTION_MAIN with CATEGORY_LAUNCHER matches launcher entries, so the list holds one
        // ResolveInfo per launchable activity, not per package.
        val i = Intent(Intent.ACTION_MAIN, null)
        i.addCategory(Intent.CATEGORY_LAUNCHER)
        apps = pm.queryIntentActivities(i, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Null only when the query threw; an empty list means no matching activities.
    return apps
}
/**
 * 判断包是否为系统应用
 */
fun Context.isSystemApp(packageName: String): Boolean{
    var result = false
    try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        if (packageInfo != null) {
            // Masks FLAG_SYSTEM out of the flags, e.g. 0x81 AND 0x1 gives 0x1, a system app; any
            // exception, such as an unknown package, leaves result false.
            result = packageInfo.applicationInfo.flags and
                    ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM
        }
    } catch (e: Exception) {

    }
    return result
}

fun Context.showToast(content: String) {
    // A message equal to the error_tip text is logged instead of shown.
    if (this.resources.getString(R.string.error_tip) == content) {
        Log.i(getTAG(), "showToast $content ")
        return
    } else if (Looper.getMainLooper().thread == Thread.currentThread()) {
        MainHandler.post {
            Toast.makeText(applicationContext, content, Toast.LENGTH_SHORT).show()
        }
    }else{
        MainHandler.post {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * 是否有权限访问包使用情况.
 */
fun Context.checkUsageStatsPermission(): Boolean {
    val usageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    // 尝试查询使用情况统计数据
    val stats = usageStatsManager.queryUsageStats(
        UsageStatsManager.INTERVAL_BEST,
        0,
        System.currentTimeMillis()
    )
    return stats != null && stats.isNotEmpty()
}

/**
 * 是否有获取权限入口.
 */
fun Context.hasUsageStatsPermissionOption(): Boolean{
    val lPackageManager = this.packageManager
    val usageAccessIntent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
    // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT; zero matches means no
    // settings screen exists to send the user to.
    val resolveInfos =
        lPackageManager.queryIntentActivities(usageAccessIntent, PackageManager.MATCH_DEFAULT_ONLY)
    return resolveInfos.size > 0
}

/**
 * 判断app是否安装.
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        // getPackageInfo throws NameNotFoundException when the package is not installed, which
        // maps to false.
        this.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * 获取应用版本号.
 */
fun Context.getAppVersion(packageName: String): Long {
    try {
        val packageInfo = this.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        Log.i(
            getTAG(), "packageName:" + packageName + " versionName: " +
                packageInfo.versionName + "  versionCode: " + packageInfo.versionCode + "   longVersionCode: " +
                packageInfo.longVersionCode
        )
        // longVersionCode puts versionCodeMajor in the upper 32 bits and versionCode in the lower;
        // -1 is returned when the package is not found.
        return packageInfo.longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
    }
    return -1
}
