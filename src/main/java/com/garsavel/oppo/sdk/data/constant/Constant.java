/*
 * Holds shared lookup data for a set of separately installed modules: integer status codes, apk
 * file names, package names and activity class names, plus two static lookups keyed by package
 * name. getModuleName turns a package name into a display string from the app's string resources,
 * and getDependModule turns it into the list of packages to handle together with it. Both compare
 * case-insensitively against the package constants, so the package fields, the branches in those
 * methods and ALL_PKG_NAME_GROUP must be kept in step. Apart from APP_ISBN and EXTRA_ISBN the
 * fields are public static and not final, and all are set at class initialisation.
 */
package com.garsavel.oppo.sdk.data.constant;

import com.garsavel.oppo.sdk.App;
import com.garsavel.oppo.sdk.R;
import com.garsavel.oppo.sdk.util.Logger;

import java.util.ArrayList;

public class Constant {

    /**apk状态定义--- -------------------------------start---------------------------**/
    public static int DOWNLOAD_SUCCESS = 100001;
    /**
     * The status codes fall into three ranges, 100001 to 100004, 200001 to 200010 and 300000 to
     * 300006. Each value in this block is distinct, so a code can be matched against a single
     * constant with ==.
     */
    public static int INSTALL_SUCCESS = 100002;
    public static int UNINSTALL_START = 100003;
    public static int UNINSTALL_SUCCESS = 100004;
    public static int NET_ERROR = 200001;
    public static int UNAUTHORIZ = 200002;
    public static int AUTHORIZ_FAIL = 200004;
    public static int INSTALLED = 200003;
    public static int DOWNLOAD_FAIL = 200006;
    public static int GETTING_FAIL = 200005;
    public static int NOT_INSTALL = 200007;
    public static int DOWNLOAD_FAIL2 = 200010;
    /**
     * 200009 is not used by any constant in this block.
     */
    public static int UPADTE_FAIL = 200008;
    public static int DOWNLOADING = 300000;
    public static int STARTUP = 300001;
    public static int GETTINGIN = 300002;
    public static int UNINSTALL_IN = 300003;
    public static int STARTU_SECCESS = 300004;
    public static int NEED_TO_UPDATE = 300005;
    public static int NO_NEED_TO_UPDATE = 300006;
    /**
     * This string is separate from the status codes above.
     */
    public static String VERSION_NAME = "1";

    /**
     * Being static final with a literal value, this is a compile-time constant that Java inlines
     * into callers. EXTRA_ISBN holds the same text.
     */
    public static final String APP_ISBN = "oppopbxxkj";

    /**APK名称--- -------------------------------start---------------------------**/
    public static String TIKU_APK = "jxwgb_tiku_oppo.apk";
    /**
     * Every apk name shares the same prefix and suffix and differs only in its middle segment.
     * KSLX_APK uses the segment "ksxl", which matches KSLX_PKGNAME.
     */
    public static String TBFD_APK = "jxwgb_tbfd_oppo.apk";
    public static String SJZX_APK = "jxwgb_sjzx_oppo.apk";
    public static String ZNCD_APK = "jxwgb_zncd_oppo.apk";
    public static String CTB_APK = "jxwgb_ctb_oppo.apk";
    public static String XZZX_APK = "jxwgb_download_oppo.apk";
    public static String JPKC_APK = "jxwgb_jpkc_oppo.apk";
    public static String TBDD_APK = "jxwgb_tbdd_oppo.apk";
    public static String AI_KYLS_APK = "jxwgb_aikyls_oppo.apk";
    public static String TXRW_APK = "jxwgb_txrw_oppo.apk";
    public static String KSLX_APK = "jxwgb_ksxl_oppo.apk";
    public static String JFL53_APK = "jxwgb_jfl53_oppo.apk";

    /**
     * Built from the fields above at class initialisation, so it holds each *_APK field once, 12
     * names in all. Reassigning one of those fields later does not change the array.
     */
    public static String[] APK_NAME_GROUP = {
            XZZX_APK,
            AI_KYLS_APK,
            CTB_APK,
            JPKC_APK,
            KSLX_APK,
            SJZX_APK,
            TBDD_APK,
            TBFD_APK,
            ZNCD_APK,
            TIKU_APK,
            TXRW_APK,
            JFL53_APK,
    };

    /**APK包名--- ----------------------------start---------------------------**/

    public static String TIKU_PKGNAME = "com.garsavel.tiku";
    /**
     * There are 12 *_PKGNAME fields, each with a distinct value, so at most one branch in the
     * lookups below can match a given input.
     */
    public static String TBFD_PKGNAME = "com.garsavel.tbfd";
    public static String QUESTION_PKGNAME = "com.garsavel.question";
    public static String ZNCD_PKGNAME = "com.garsavel.zncd";
    public static String CTB_PKGNAME = "com.garsavel.ctb";
    public static String DOWNLOAD_PKGNAME = "com.garsavel.download";
    public static String JPKC_PKGNAME = "com.garsavel.jpkc";
    public static String TBDD_PKGNAME = "com.garsavel.tbdd";
    public static String AI_KYLS_PKGNAME = "com.garsavel.aikyls";
    public static String SJZX_PKGNAME = "com.garsavel.sjzx";
    public static String TXRW_PKGNAME = "com.garsavel.txrw";
    public static String KSLX_PKGNAME = "com.garsavel.ksxl";

    /**
     * Holds the same 12 packages in the same order as the branches of getModuleName, and every
     * entry has its own branch there. QUESTION_PKGNAME appears here but has no entry in
     * APK_NAME_GROUP, while JFL53_APK has no package constant here.
     */
    public static String[] ALL_PKG_NAME_GROUP = {
            TIKU_PKGNAME,
            DOWNLOAD_PKGNAME,
            AI_KYLS_PKGNAME,
            TBFD_PKGNAME,
            TXRW_PKGNAME,
            ZNCD_PKGNAME,
            JPKC_PKGNAME,
            KSLX_PKGNAME,
            TBDD_PKGNAME,
            SJZX_PKGNAME,
            QUESTION_PKGNAME,
            CTB_PKGNAME
    };

    public static String AI_KYLS_CLASSNAME = "com.garsavel.aiteacher.ui.SplashActivity";
    public static String AI_JZX_CLASSNAME = "com.garsavel.question.module.ui.activity.ProgramEntryActivity";
    /**
     * Holds the same string as QUESTION_PKGNAME, so passing it to either lookup takes the
     * QUESTION_PKGNAME branch.
     */
    public static String AI_JZX_PKGNAME = "com.garsavel.question";

    /**APK包名--- ----------------------------end---------------------------**/

    /**APK类名--- ----------------------------statt---------------------------**/

    public static String CTB_CLASSNAME = "com.garsavel.ctb.activity.CtbMainActivity";
    public static String TIKU_CLASSNAME = "com.garsavel.tiku.act.MainActivity";
    /**
     * Holds the same value as TIKU_CLASSNAME.
     */
    public static String JFL53_CLASSNAME = "com.garsavel.tiku.act.MainActivity";
    public static String ZNCD_CLASSNAME = "com.garsavel.zncd.MainActivity";
    public static String DOWNLOAD_ISBN = "com.garsavel.download.ui.isbn.IsbnDownloadActivity";
    public static String KSLX_CLASSNAME = "com.garsavel.ksxl.MainActivity";
    public static String DCTX_CLASSNAME = "com.garsavel.txrw.activity.MainActivity";
    /**
     * Holds the same value as DCTX_CLASSNAME.
     */
    public static String ZCTX_CLASSNAME = "com.garsavel.txrw.activity.MainActivity";
    public static String SJZX_CLASSNAME = "com.garsavel.sjzx.ui.activity.MainActivity";
    /**
     * These four class names all sit under the jpkc package prefix.
     */
    public static String SZTZ_CLASSNEMAE = "com.garsavel.jpkc.ui.oppo.OppoLoadingActivity";
    public static String TBSP_CLASSNEMAE = "com.garsavel.jpkc.ui.oppo.home.OppoHomeActivity";
    public static String ZTSP_CLASSNEMAE = "com.garsavel.jpkc.ui.oppo.special.OppoSpecialActivity";
    public static String ZXTS_CLASSNEMAE = "com.garsavel.jpkc.ui.oppo.special.OppoSpecialMoreActivity";
    public static String TBDD_CLASSNAME = "com.garsavel.yyhb.ui.activity.LoadActivity";
    public static String ZCXX_CLASSNAME = "com.garsavel.tbfd.ui.activity.LoadActivity";
    public static String SJZX_TYPE_CLASSNAME = "com.garsavel.sjzx.ui.activity.ExamPagerActivity";

    /**APK类名--- ----------------------------end---------------------------**/

    /**传递参数定义--- -------------------------start---------------------------**/

    public static final String EXTRA_ISBN = "oppopbxxkj";


    /**获取模块名称**/
    public static String getModuleName(String packagename) {

        // This default is returned whenever no branch matches, for example for null, an empty
        // string or a package that is not listed. The download package and any unknown input
        // therefore give the same string.
        int resId = R.string.app_download;


        // equalsIgnoreCase is called on the constant, so a null argument returns false instead of
        // throwing. Case is ignored, so an input such as "COM.GARSAVEL.TIKU" still matches.
        if (Constant.TIKU_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_53jfl;
        } else if (Constant.DOWNLOAD_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_download;
        } else if (Constant.AI_KYLS_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_aikyls;
        } else if (Constant.TBFD_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_tbfd;
        } else if (Constant.TXRW_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_txrw;
        } else if (Constant.ZNCD_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_zncd;
        } else if (Constant.JPKC_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_jpkc;
        } else if (Constant.KSLX_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_kslx;
        } else if (Constant.TBDD_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_tbdd;
        } else if (Constant.SJZX_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_sjzx;
        } else if (Constant.QUESTION_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_question;
        } else if (Constant.CTB_PKGNAME.equalsIgnoreCase(packagename)) {
            resId = R.string.app_ctb;
        }

        // App.instance must be set before this runs, or the call throws a NullPointerException.
        return App.instance.getString(resId);
    }

    /**获取依赖的模块**/
    public static ArrayList<String> getDependModule(String packagename) {

        // The raw argument is logged, including null or a mixed-case value.
        Logger.getLogger().d("getDependModule -->  pkgName:" + packagename);

        ArrayList<String> arrayList = new ArrayList();
        // The requested package always comes first, exactly as passed in, so the list is never
        // empty and element 0 keeps the caller's casing. It may even be null.
        arrayList.add(packagename);

        if (Constant.TIKU_PKGNAME.equalsIgnoreCase(packagename)) {
            // For example, the tiku package gives [tiku, ctb].
            arrayList.add(CTB_PKGNAME);
        } else if (Constant.DOWNLOAD_PKGNAME.equalsIgnoreCase(packagename)) {

        } else if (Constant.AI_KYLS_PKGNAME.equalsIgnoreCase(packagename)) {

        } else if (Constant.TBFD_PKGNAME.equalsIgnoreCase(packagename)) {
            // Dependencies are listed flat here and are not resolved recursively. This branch
            // repeats the TXRW branch's own dependencies, so tbfd gives [tbfd, download, zncd,
            // txrw, jpkc], five entries. If one module's dependencies change, every branch that
            // lists that module must be updated by hand.
            arrayList.add(DOWNLOAD_PKGNAME);
            arrayList.add(ZNCD_PKGNAME);
            arrayList.add(TXRW_PKGNAME);
            arrayList.add(JPKC_PKGNAME);
        } else if (Constant.TXRW_PKGNAME.equalsIgnoreCase(packagename)) {
            // txrw gives [txrw, download, zncd, jpkc], which already includes zncd's own
            // dependencies, download and jpkc.
            arrayList.add(DOWNLOAD_PKGNAME);
            arrayList.add(ZNCD_PKGNAME);
            arrayList.add(JPKC_PKGNAME);
        } else if (Constant.ZNCD_PKGNAME.equalsIgnoreCase(packagename)) {
            arrayList.add(DOWNLOAD_PKGNAME);
            arrayList.add(JPKC_PKGNAME);
        } else if (Constant.JPKC_PKGNAME.equalsIgnoreCase(packagename)) {

        } else if (Constant.KSLX_PKGNAME.equalsIgnoreCase(packagename)) {
            arrayList.add(DOWNLOAD_PKGNAME);
        } else if (Constant.TBDD_PKGNAME.equalsIgnoreCase(packagename)) {
            arrayList.add(DOWNLOAD_PKGNAME);
        } else if (Constant.SJZX_PKGNAME.equalsIgnoreCase(packagename)) {
            arrayList.add(JPKC_PKGNAME);
        } else if (Constant.QUESTION_PKGNAME.equalsIgnoreCase(packagename)) {
            arrayList.add(CTB_PKGNAME);
        } else if (Constant.CTB_PKGNAME.equalsIgnoreCase(packagename)) {

        }

        // A new mutable list is returned on each call, with no check for duplicates. Packages with
        // an empty branch, or with no branch at all, get a one-element list.
        return arrayList;

    }

}
