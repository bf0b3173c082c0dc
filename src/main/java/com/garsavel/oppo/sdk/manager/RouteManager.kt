/*
 * Every screen is started from the application context with FLAG_ACTIVITY_NEW_TASK, which Android
 * requires when the start does not come from an activity. The SDK's screens are addressed by
 * class-name strings, so renaming or moving one of those classes breaks its route without a
 * compile error. All dialogs go to one activity and are told apart by the "dialog_type" extra,
 * with the title and right-button text resolved here from string resources.
 */
package com.garsavel.oppo.sdk.manager

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.garsavel.oppo.sdk.App
import com.garsavel.oppo.sdk.R
import com.garsavel.oppo.sdk.data.db.table.BookInfoBean
import com.garsavel.oppo.sdk.data.db.table.CatalogTreeBean
import com.garsavel.oppo.sdk.enums.DialogType
import com.garsavel.oppo.sdk.ui.loading.LoadingDialogActivity

/**
 * The SDK's screens, started over the host app: the loading screen, the dialogs (download or
 * update plug-ins, no network, no book chosen), the book list, the catalog and the update list.
 * The screens of the SDK's own UI are named by class, as the plug-ins' are.
 */
object RouteManager {
    private const val UI = "com.garsavel.oppo.sdk.ui"
    private const val BASE_DIALOG = "$UI.dialog.BaseDialogActivity"
    private const val PROGRESS_DIALOG = "$UI.dialog.progress.ProgressDialogActivity"
    private const val BOOK_LIST = "$UI.booklist.BookListActivity"
    private const val CATALOG = "$UI.catalog.CatalogActivity"
    private const val UPDATE_LIST = "$UI.updatelist.UpdateListActivity"

    private fun start(intent: Intent) {
        App.instance.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun screen(className: String) = Intent().setClassName(App.instance, className)

    /**
     * title and rightButton are string resource ids resolved to text now; content is already text,
     * so callers format it themselves, as with download_app_tips and moduleName.
     */
    private fun dialog(type: Int, title: Int, content: String, rightButton: Int) =
        screen(BASE_DIALOG).putExtra("dialog_type", type)
            .putExtra("titleText", App.instance.getString(title))
            .putExtra("contentText", content)
            .putExtra("rightBtnText", App.instance.getString(rightButton))

    /**
     * Only the loading screen is named by its class object, which is what
     * ActivityManager.finishActivity matches to close it.
     */
    fun showLoading() = start(Intent(App.instance, LoadingDialogActivity::class.java))

    fun showNotNetworkDialog() =
        start(dialog(DialogType.NOT_NETWORK.value, R.string.tips, App.instance.getString(R.string.not_network_tips), R.string.check_network))

    fun showNotSelectBookDialog(subject: String, grade: String) =
        start(dialog(DialogType.SELECT_BOOK.value, R.string.tips, App.instance.getString(R.string.select_book_tips), R.string.select_book)
            .putExtra("subjectName", subject).putExtra("gradeName", grade))

    /**
     * Unlike the network and book dialogs, the dialog_type here comes from the caller, not a fixed
     * DialogType.
     */
    fun showDownAppDialog(moduleName: String, pkgs: ArrayList<String>, type: Int) =
        start(dialog(type, R.string.tips, App.instance.getString(R.string.download_app_tips, moduleName), R.string.all_download)
            .putExtra("moduleName", moduleName).putStringArrayListExtra("pkgNameList", pkgs))

    fun showUpdateAppDialog(moduleName: String, pkgs: ArrayList<String>, type: Int) =
        start(dialog(type, R.string.tips, App.instance.getString(R.string.update_app_tips, moduleName), R.string.all_update)
            .putExtra("moduleName", moduleName).putStringArrayListExtra("pkgNameList", pkgs))

    fun showProgressDialog(type: Int, moduleName: String, pkgs: ArrayList<String>) =
        start(screen(PROGRESS_DIALOG).putExtra("dialog_type", type).putExtra("moduleName", moduleName).putStringArrayListExtra("pkgNameList", pkgs))

    fun launchSelectBook(subject: String, grade: String) =
        start(screen(BOOK_LIST).putExtra("subjectName", subject).putExtra("gradeName", grade))

    /**
     * catalogId and catalogChildId come from the chapter and section when they are given, and are
     * null otherwise.
     */
    fun gotoCatalog(book: BookInfoBean, catalog: CatalogTreeBean?, children: CatalogTreeBean?) =
        start(screen(CATALOG).putExtra("book", book).putExtra("catalogId", catalog?.id).putExtra("catalogChildId", children?.id))

    fun gotoUpdateList() = start(screen(UPDATE_LIST))

    /**
     * Starts from the caller's context rather than App.instance, still with NEW_TASK, so a
     * non-activity context works too.
     */
    fun gotoWifiSetting(context: Context) =
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
