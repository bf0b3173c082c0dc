/*
 * Wraps an SDK reached through JxwManager behind one process-wide object that app screens call for
 * auth, book lookups, album lists, content launches and APK installs. initJxw starts the SDK and
 * registers a single auth listener. That listener fans each success or failure out to every
 * IJxwAuthSuccessListener added through addCallback, and on failure it also shows a toast built by
 * getErrorMsg. setAuth then hands credentials to the SDK. Most query and launch methods first turn
 * an app grade code into the SDK's grade name with findGradeByCode and return early when the
 * subject or mapped grade is empty, so an unknown code either does nothing or yields null.
 * installAllApks walks APK_CONFIG and installs each listed package the SDK reports as missing.
 */
package com.oplus.studycenter.common.jxw

import android.app.Application
import android.util.Log
import com.garsavel.oppo.sdk.JxwManager
import com.garsavel.oppo.sdk.data.bean.AlbumTreeBean
import com.garsavel.oppo.sdk.data.db.table.BookInfoBean
import com.garsavel.oppo.sdk.data.db.table.CatalogTreeBean
import com.garsavel.oppo.sdk.interfaces.IBookChangeListener
import com.garsavel.oppo.sdk.interfaces.IBuyVipListener
import com.garsavel.oppo.sdk.interfaces.IJxwAuthListener
import com.garsavel.oppo.sdk.interfaces.IJxwCallback
import com.oplus.studycenter.common.base.data.SubjectPage
import com.oplus.studycenter.common.ext.showToast
import java.io.File

/**
 * The constructor is private, and the only instance is SingletonHolder.holder. JVM class
 * initialization creates it exactly once, and it is reached as instance or through getInstance.
 */
class StudyKingManager private constructor() {

    companion object {

        internal const val TAG = "StudyKingManager"
        const val BOOKLIST_ACTIVITY_CLASS_NAME = "com.garsavel.oppo.sdk.ui.booklist.BookListActivity"
        @JvmField
        val instance = SingletonHolder.holder

        fun getInstance() = instance

        /**
         * Maps each package name to the APK file name that installAllApks looks for under its base
         * path. mapOf keeps insertion order, so installs are attempted from top to bottom and the
         * two totals are logged at the end.
         */
        private val APK_CONFIG = mapOf(
            "com.garsavel.download" to "jxwgb_download_oppo.apk",
            "com.garsavel.aikyls" to "jxwgb_aikyls_oppo.apk",
            "com.garsavel.ctb" to "jxwgb_ctb_oppo.apk",
            "com.garsavel.jpkc" to "jxwgb_jpkc_oppo.apk",
            "com.garsavel.ksxl" to "jxwgb_ksxl_oppo.apk",
            "com.garsavel.sjzx" to "jxwgb_sjzx_oppo.apk",
            "com.garsavel.tbdd" to "jxwgb_tbdd_oppo.apk",
            "com.garsavel.tbfd" to "jxwgb_tbfd_oppo.apk",
            "com.garsavel.zncd" to "jxwgb_zncd_oppo.apk",
            "com.garsavel.question" to "jxwgb_jfl53_oppo.apk",
            "com.garsavel.txrw" to "jxwgb_txrw_oppo.apk",
            "com.garsavel.tiku" to "jxwgb_tiku_oppo.apk",
        )
    }

    /**
     * Holds the last value passed to updateSubjectPage. Only that method can change it, and null
     * is allowed.
     */
    var subjectPage: SubjectPage? = null
        private set

    private object SingletonHolder {
        val holder = StudyKingManager()
    }

    /**
     * Listeners notified on every auth result. addCallback rejects entries already present by
     * equals, so each listener object is called once per event.
     */
    private val callbacks = arrayListOf<IJxwAuthSuccessListener>()

    /**
     * The SDK listener installed here reads callbacks only when an auth event arrives, so
     * listeners added after this call are still notified of later results.
     */
    fun initJxw(application: Application) {
        Log.d(TAG, "init")
        JxwManager.init(application)
        JxwManager.setJxwAuthListener(object : IJxwAuthListener {
            override fun onAuthSuccess() {
                Log.d(TAG, "JxwManager login success")
                callbacks.forEach {
                    it.onSuccess()
                }
            }

            override fun onAuthFail(errCode: Int, errMsg: String?) {
                Log.d(TAG, "JxwManager onAuthFail errCode: $errCode, errMsg: $errMsg")
                // The toast text comes from getErrorMsg. For example, errCode 445 shows its
                // specific message, while any code without a branch there shows the generic
                // fallback text. Listeners are then told of the failure.
                application.showToast(getErrorMsg(errCode))
                callbacks.forEach {
                    it.onFailed()
                }
            }
        })
    }

    /**
     * Both ids must be non-null and non-empty. Otherwise this only logs, and nothing is sent to
     * the SDK.
     */
    fun setAuth(openId: String?, childId: String?) {
        Log.d(TAG, "openId = $openId, childId = $childId")
        if (openId.isNullOrEmpty() || childId.isNullOrEmpty()) {
            Log.d(TAG, "setAuth failed openId or childId is null")
            return
        }
        // Past the check, smart casts make both ids non-null String. The third argument is always
        // the fixed literal shown.
        JxwManager.setAuth(openId, childId, "release")
    }

    fun hasAuth() = JxwManager.hasAuth()

    fun changeChild(childId: String) = JxwManager.changeChild(childId)

    fun addCallback(callback: IJxwAuthSuccessListener) {
        if (!callbacks.contains(callback)) {
            callbacks += callback
        }
    }

    fun updateSubjectPage(subjectPage: SubjectPage?) {
        this.subjectPage = subjectPage
    }

    /**
     * Reports through listener.onBookInfo in every path. It passes null when the SDK has no auth,
     * when subject is empty, when gradeCode has no mapping, or when the SDK returns no book or no
     * catalog.
     */
    fun getCurrentBookInfo(subject: String, gradeCode: String, listener: IBookInfoListener) {
        Log.d(TAG, "getCurrentBookInfo subject = $subject, gradeCode = $gradeCode")
        if (JxwManager.hasAuth().not()) {
            Log.d(TAG, "JxwManager has not Auth")
            listener.onBookInfo(null)
            return
        }
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #36")
            listener.onBookInfo(null)
            return
        }
        JxwManager.getCurrentBookInfo(
            subject,
            grade,
            object : IBookChangeListener {
                override fun onBookChange(
                    book: BookInfoBean?,
                    catalog: CatalogTreeBean?,
                    children: CatalogTreeBean?
                ) {
                    Log.d(TAG, "book = $book, catalog = $catalog")
                    if (book == null || catalog == null) {
                        listener.onBookInfo(null)
                    } else {
                        // Nullable SDK fields become empty strings. A missing vertical cover gives
                        // coverUrl "", and a missing children node gives catalogChildName "",
                        // while book and catalog are already known non-null here.
                        listener.onBookInfo(
                            StudyKingBookInfo(
                                bookName = book.bookName,
                                coverUrl = book.verticalCoverUrl ?: "",
                                catalogName = catalog.catalogName,
                                catalogChildName = children?.catalogName ?: "",
                            )
                        )
                    }
                }
            })
    }

    /**
     * Forwards the SDK album list, or its failure, to listener. Without auth it returns before any
     * request, so listener receives no call at all.
     */
    fun getYeAlbumTreeList(listener: IAlbumListener) {
        Log.d(TAG, "getYeAlbumTreeList")
        if (hasAuth().not()) {
            Log.d(TAG, "JxwManager has not Auth")
            return
        }
        JxwManager.getYeAlbumTreeList(object : IJxwCallback<List<AlbumTreeBean>> {

            override fun onFailure(errCode: Int, errMsg: String?) {
                Log.d(TAG, "onFailure errCode: $errCode, errMsg: $errMsg")
                listener.onFailed()
            }

            override fun onSuccess(t: List<AlbumTreeBean>) {
                Log.d(TAG, "onSuccess : $t")
                listener.onSuccess(t)
            }
        })
    }

    /**
     * Follows the same flow as getYeAlbumTreeList but requests the SDK's other album list.
     */
    fun getXxAlbumTreeList(listener: IAlbumListener) {
        Log.d(TAG, "getXxAlbumTreeList")
        if (hasAuth().not()) {
            Log.d(TAG, "JxwManager has not Auth")
            return
        }
        JxwManager.getXxAlbumTreeList(object : IJxwCallback<List<AlbumTreeBean>> {
            override fun onFailure(errCode: Int, errMsg: String?) {
                Log.d(TAG, "onFailure errCode: $errCode, errMsg: $errMsg")
                listener.onFailed()
            }

            override fun onSuccess(t: List<AlbumTreeBean>) {
                Log.d(TAG, "onSuccess : $t")
                listener.onSuccess(t)
            }
        })
    }

    /**
     * Only three SDK events reach listener: the buy-VIP view, the free-claim VIP view and the
     * select-book close result. closeVipView is ignored, and permission requests are only logged.
     */
    fun setJxwVipListener(listener: IJxwVipDialogListener) {
        JxwManager.setBuyVipListener(object : IBuyVipListener {
            override fun closeVipView() {}

            override fun openBuyVipView() {
                Log.d(TAG, "openBuyVipView")
                listener.onBuyVipShow()
            }

            override fun openFreeToClaimVipView() {
                Log.d(TAG, "openFreeToClaimVipView")
                listener.onFreeVipShow()
            }

            override fun requestPermission(permissions: Array<out String?>) {
                Log.d(TAG, "requestPermission size: ${permissions.size}")
            }

            override fun closeSelectBookView(selectBook: Boolean) {
                Log.d(TAG, "closeSelectBookView : $selectBook")
                listener.onIsSelectBook(selectBook)
            }
        })
    }

    fun setPromotionMode(isSellMode: Boolean) {
        JxwManager.setPromotionMode(isSellMode)
    }

    /**
     * @param subject 学科名称
     * @param gradeCode 年级编码，如 primary_1
     */
    fun launchSelectBook(subject: String, gradeCode: String) {
        Log.d(TAG, "launchSelectBook subject： $subject, gradeCode: $gradeCode")
        // This pattern is shared by the launch methods below. findGradeByCode trims the code
        // first, so " primary_1 " still maps to "一年级"; senior_1 to senior_3 all map to the same
        // "高中". An unknown code such as "primary_9" maps to "", and nothing is launched.
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #63")
            return
        }
        JxwManager.launchSelectBook(subject, grade)
    }

    /**
     * @param subject 学科名称
     * @param gradeCode 年级编码，如 primary_1
     */
    fun launchSelectChapters(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #73")
            return
        }
        JxwManager.launchSelectChapters(subject, grade)
    }

    fun launchAppKbdd(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #120")
            return
        }
        JxwManager.launchAppKbdd(subject, grade)
    }

    fun launchAppCtb(subject: String, gradeCode: String) {
        Log.d(TAG, "launchAppCtb subject: $subject, gradeCode: $gradeCode")
        val grade = findGradeByCode(gradeCode)
        if (grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #127")
            return
        }
        JxwManager.launchAppCtb(subject, grade)
    }

    fun launchAppTbsp(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #145")
            return
        }
        JxwManager.launchAppTbsp(subject, grade)
    }

    fun launchAppZsdsp(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #121")
            return
        }
        JxwManager.launchAppZsdsp(subject, grade)
    }

    /**
     * In the grade-only variants, the SDK call takes just the mapped grade name, so only gradeCode
     * is checked before launching.
     */
    fun launchAppKbbs(gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (grade.isEmpty()) {
            Log.d(TAG, "grade is null #134")
            return
        }
        JxwManager.launchAppKbbs(grade)
    }

    fun launchAppZcxx(gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (grade.isEmpty()) {
            Log.d(TAG, "grade is null #146")
            return
        }
        JxwManager.launchAppZcxx(grade)
    }

    fun launchAppZctx(gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (grade.isEmpty()) {
            Log.d(TAG, "grade is null #158")
            return
        }
        JxwManager.launchAppZctx(grade)
    }

    fun launchAppSjzx(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #170")
            return
        }
        JxwManager.launchAppSjzx(subject, grade)
    }

    fun launchApp53Ttl(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #182")
            return
        }
        JxwManager.launchApp53Ttl(subject, grade)
    }

    fun launchAppAiJzx(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #194")
            return
        }
        JxwManager.launchAppAiJzx(subject, grade)
    }

    /**
     * specialId and stage go straight to the SDK, with no grade mapping and no empty checks.
     */
    fun launchAppSztz(specialId: String, stage: Int) {
        JxwManager.launchAppSztz(specialId, stage)
    }

    fun launchAppZxts(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #194")
            return
        }
        JxwManager.launchAppZxts(subject, grade)
    }

    fun launchAppZksp(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #235")
            return
        }
        JxwManager.launchAppZksp(subject, grade)
    }

    fun launchAppGksp(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #235")
            return
        }
        JxwManager.launchAppGksp(subject, grade)
    }

    fun launchAppDcxx(gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (grade.isEmpty()) {
            Log.d(TAG, "grade is null #247")
            return
        }
        JxwManager.launchAppDcxx(grade)
    }

    fun launchAppDctx(gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (grade.isEmpty()) {
            Log.d(TAG, "grade is null #259")
            return
        }
        JxwManager.launchAppDctx(grade)
    }

    fun launchAppKslx(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (grade.isEmpty()) {
            Log.d(TAG, "grade is null #271")
            return
        }
        JxwManager.launchAppKslx(grade)
    }

    fun launchAppXwcd(gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (grade.isEmpty()) {
            Log.d(TAG, "grade is null #446")
            return
        }
        JxwManager.launchAppXwcd(grade)
    }

    fun launchAppAiKyls(gradeCode: String) {
        Log.d(TAG, "launchAppAiKyls gradeCode = $gradeCode")
        val grade = findGradeByCode(gradeCode)
        if (grade.isEmpty()) {
            Log.d(TAG, "grade is null #458")
            return
        }
        JxwManager.launchAppAiKyls(grade)
    }

    fun launchAppYyzw(gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (grade.isEmpty()) {
            Log.d(TAG, "grade is null #454")
            return
        }
        JxwManager.launchAppYyzw(grade)
    }

    fun launchAppTbfd(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #348")
            return
        }
        JxwManager.launchAppTbfd(subject, grade)
    }

    fun launchAppTblx(subject: String, gradeCode: String) {
        val grade = findGradeByCode(gradeCode)
        if (subject.isEmpty() || grade.isEmpty()) {
            Log.d(TAG, "subjectName or grade is null #361")
            return
        }
        JxwManager.launchAppTblx(subject, grade)
    }

    /** 开启更新，以更新列表的形式打开 */
    fun launchUpdateList() {
        // Takes no arguments and does no auth or grade check here; the call goes straight to the
        // SDK.
        JxwManager.launchUpdateList()
    }

    /**
     * Like launchAppSztz, every argument is passed through unchanged without validation.
     */
    fun launchAppSyMore(specialId: String, specialName: String, stage: Int) {
        JxwManager.launchAppSyMore(specialId, specialName, stage)
    }

    /**
     * status is forwarded to the SDK unchanged after logging.
     */
    fun vipWindowsChange(status: Int) {
        Log.d(TAG, "vipWindowsChange status = $status")
        JxwManager.vipWindowsChange(status)
    }

    /**
     * Maps an English subject key to the Chinese name in each branch, e.g. "math" gives "数学". Any
     * other key, including a case variant like "Math", gives "", which the launch methods treat as
     * a missing subject.
     */
    fun findSubject(subjectName: String) = when (subjectName) {
        "chinese" -> "语文"
        "math" -> "数学"
        "english" -> "英语"
        "physics" -> "物理"
        "chemistry" -> "化学"
        "biology" -> "生物"
        "morality" -> "道德"
        "history" -> "历史"
        "geography" -> "地理"
        else -> ""
    }

    /** 将年级编码转换为 SDK 使用的年级名称，未知编码返回空串 */
    private fun findGradeByCode(gradeCode: String) = when (gradeCode.trim()) {
        "preschool_0" -> "学龄前"
        "primary_1" -> "一年级"
        "primary_2" -> "二年级"
        "primary_3" -> "三年级"
        "primary_4" -> "四年级"
        "primary_5" -> "五年级"
        "primary_6" -> "六年级"
        "junior_6_54" -> "初中六年级"
        "junior_7" -> "七年级"
        "junior_8" -> "八年级"
        "junior_9" -> "九年级"
        "senior_1" -> "高中"
        "senior_2" -> "高中"
        "senior_3" -> "高中"
        else -> ""
    }

    /**
     * This is the sole callback of getCurrentBookInfo, and null stands for every failure case
     * there.
     */
    interface IBookInfoListener {
        fun onBookInfo(book: StudyKingBookInfo?)
    }

    /**
     * onFailed has an empty default body, so implementers only need onSuccess when failures can be
     * ignored.
     */
    interface IAlbumListener {
        fun onSuccess(t: List<AlbumTreeBean>)
        fun onFailed() {}
    }

    /**
     * onFailed defaults to doing nothing, so a listener that only cares about successful auth
     * needs to override only onSuccess.
     */
    interface IJxwAuthSuccessListener {
        fun onSuccess()
        fun onFailed() {}
    }

    /**
     * Each method matches one forwarded event in setJxwVipListener; onIsSelectBook receives the
     * SDK's selectBook flag as is.
     */
    interface IJxwVipDialogListener {
        fun onBuyVipShow()
        fun onFreeVipShow()
        fun onIsSelectBook(isSelect: Boolean)
    }

    /**
     * Returns false when the file does not exist or when installApp throws. True only means
     * installApp returned without throwing; no result callback is passed to it.
     */
    private fun installApk(filePath: String, packageName: String): Boolean {
        return try {
            val apkFile = File(filePath)
            if (!apkFile.exists()) {
                Log.w(TAG, "APK 文件不存在: $filePath")
                // This return exits the whole function with false from inside try, so the catch
                // block is not involved.
                return false
            }

            Log.d(TAG, "开始安装 APK: $packageName, 路径: $filePath")
            JxwManager.installApp(filePath, null)
            Log.d(TAG, "成功安装: $packageName")
            true
        } catch (e: Exception) {
            Log.e(TAG, "安装失败 [$packageName]: ${e.message}", e)
            false
        }
    }

    /**
     * path is joined to each file name by plain string concatenation, so it must end with a
     * separator. For example, "apks/" plus a config file name gives a path inside apks, while
     * "apks" would fuse the folder and file names.
     */
    fun installAllApks(path: String) {
        Log.d(TAG, "开始批量安装 APK, 基础路径: $path")
        var successCount = 0
        var failureCount = 0
        // Packages already installed are skipped and counted in neither total. If 10 of the 12
        // entries are installed and both remaining files are missing, the final log reads success
        // 0, failure 2.
        for ((packageName, fileName) in APK_CONFIG) {
            if (JxwManager.isInstalled(packageName).not()) {
                if (installApk("$path$fileName", packageName)) {
                    successCount++
                } else {
                    failureCount++
                }
            } else {
                Log.d(TAG, "APK 已安装，跳过: $packageName")
            }
        }
        Log.i(TAG, "APK 安装完成 - 成功: $successCount, 失败: $failureCount")
    }

    /** 将 SDK 鉴权错误码转换为提示文案 */
    private fun getErrorMsg(errorCode: Int) = when (errorCode) {
        438 -> "设备注册超时，请联系客服或稍后重试"
        // Several codes share a message. 441 and 442 here, and 1007 below, give the same SN text,
        // and 430, 435 and 439 share one request-parameter text.
        442, 441 -> "SN 号异常，请联系客服或稍后重试"
        443 -> "设备激活次数超限，请联系客服或稍后重试"
        436 -> "应用秘钥无效，请联系客服或稍后重试"
        437 -> "签名参数无效，请联系客服或稍后重试"
        430, 435, 439 -> "请求参数有误，请联系客服或稍后重试"
        446, 447 -> "登录失败，请联系客服或稍后重试"
        450 -> "获取 SN 号订单失败，请联系客服或稍后重试"
        403 -> "验签失败，请联系客服或稍后重试"
        1007 -> "SN 号异常，请联系客服或稍后重试"
        444 -> "注册标签无效，请联系客服或稍后重试"
        445 -> "注册码已用完，请联系客服或稍后重试"
        448 -> "激活码无效，请联系客服或稍后重试"
        else -> "请联系客服或稍后重试"
    }
}
