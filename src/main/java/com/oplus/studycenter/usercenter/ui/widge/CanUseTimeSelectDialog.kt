/*
 * A modal picker dialog that lets the user choose a time limit and reports it either as an
 * EventBus event or through ICallBack, depending on an integer type. showDialog stores type,
 * package and app name, then inflates the picker and sets up buttons and window. initData turns a
 * "H:M" string into preselected spinner positions, and then the dialog is shown. The confirm
 * button saves the spinner positions into hour and minute, and confirm maps them through the
 * hours/minutes lists and checks the result before acting on the type. All coroutine work runs on
 * one MainScope that dismiss cancels.
 */
package com.oplus.studycenter.usercenter.ui.widge

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.picker.COUINumberPicker
import com.garberex.appcompat.picker.COUITimeLimitPicker
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.ApplyForNewTimeMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.common.utils.StdIDCache
import com.oplus.studycenter.data.entity.ApplyForAppEntity
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpRequestUseEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.usercenter.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.java.KoinJavaComponent

/**
 * Both repositories are resolved lazily through Koin on first access, which happens only in the
 * type 6 request flow.
 */
class CanUseTimeSelectDialog : KoinComponent {

    private val childrenArchivesRepository: ChildrenArchivesRepository by inject()
    private val globalConfigRepository: GlobalConfigRepository by inject()

    /**
     * Filled by initDialogView from the COUITimeLimitPicker. For type 2 hourSpinner is the only
     * visible picker and shows the minutes options.
     */
    private var hourSpinner: COUINumberPicker? = null
    private var minuteSpinner: COUINumberPicker? = null
    private var timePicker: COUITimeLimitPicker? = null
    private var view: View? = null
    private var dialog: AlertDialog? = null
    /**
     * Both lists are rebuilt by initType on every initData call. Spinner values are positions in
     * these lists, so confirm and initData always convert through indexOf or get.
     */
    var hours: ArrayList<Int>? = null
    var minutes: ArrayList<Int>? = null
    /**
     * Parsed from the times string in initData. When times is null they keep whatever the previous
     * call left.
     */
    var defaultHour = 0
    var defaultMinute = 0
    /**
     * Runs on the Main dispatcher. IO work switches out with launch(Dispatchers.IO) and returns
     * through withContext(Dispatchers.Main) before it touches UI or callbacks.
     */
    private val coroutineScope = MainScope()
    private val childrenManager: ChildrenManager by KoinJavaComponent.inject(ChildrenManager::class.java)
    private var mBottomAlertDialog: AlertDialog? = null
    private var currentActivity: Activity? = null
    private val currentChildrenArchives: ChildrenArchivesEntity? get() = childrenManager.getCurrentChild()

    /**
     * -1 means showDialog has not set a type yet, and confirm returns at once in that state.
     */
    private var type = -1
    private var pkgName: String? = null
    private var appName: String = ""
    /**
     * They hold spinner positions captured by the positive button, not hour or minute values.
     */
    var hour: Int? = 0
    var minute: Int? = 0


    fun showDialog(
        context: Context,
        type: Int,
        times: String?,
        pkgName: String? = null,
        appName: String? = null,
        callback: ICallBack
    ) {
        (context as? Activity)?.let {
            currentActivity = it
        }
        this.type = type
        this.pkgName = pkgName
        this.appName = appName.orEmpty()

        val dialogBuilder = COUIAlertDialogBuilder(context)
        // Must run before setView(view) and initData, because both read view and the spinners this
        // creates.
        initDialogView(context)

        dialogBuilder.setTitle(getTitleByType(type))
        dialogBuilder.setNegativeButton(context.string(R.string.cancel)) { dialog, _ ->
            LogK.d("CanUseTimeSelectDialog NegativeButton onClicked")
            callback.onCancel()
            dialog.dismiss()
        }
        // The dialog is dismissed after confirm even when confirm rejects the value with a toast
        // and returns without calling the callback.
        dialogBuilder.setPositiveButton(context.string(R.string.confirm)) { dialog, _ ->
            Log.d(TAG, "CanUseTimeSelectDialog PositiveButton onClicked")
            hour = hourSpinner?.value
            minute = minuteSpinner?.value
            confirm(context, callback)
            dialog.dismiss()
        }
        // Together with setCanceledOnTouchOutside(false), this means only the two buttons close
        // the dialog.
        dialogBuilder.setCancelable(false)
        dialog = dialogBuilder.setView(view).create()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener {
            dialog?.dismiss()
        }
        // The overlay window type is used only when overlay permission is granted. Otherwise the
        // window keeps its default type.
        if (Settings.canDrawOverlays(context)) {
            dialog?.window?.setType(TYPE_APPLICATION_OVERLAY)
        }

        dialog?.window?.let {
            // The attributes are read, changed and written back so the new dimAmount is applied to
            // the window.
            val params = it.attributes
            params.dimAmount = 0.2f
            it.setWindowAnimations(com.oplus.studycenter.account.R.style.Animation_COUI_Dialog_Alpha)
            it.attributes = params
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Runs after initDialogView, so the spinners exist when initType sets their ranges and
        // initData sets their positions.
        initData(context, times)
        show()
    }


    /**
     * initType runs first so each spinner has its range and displayed values before setValue.
     * times must contain ':' with an integer on each side, or substring/toInt throws. For example,
     * "1:30" gives colonIndex 1, defaultHour 1 and defaultMinute 30.
     */
    fun initData(context: Context, times: String?) {
        initType(context, type)

        times?.let { str ->
            var colonIndex: Int = -1
            for (strChar in str) {
                if (strChar == ':') {
                    colonIndex = str.indexOf(strChar)
                    break
                }
            }
            defaultHour = str.substring(0, colonIndex).toInt()
            for (strChar in str) {
                if (strChar == ':') {
                    colonIndex = str.indexOf(strChar)
                    break
                }
            }
            defaultMinute = str.substring(colonIndex + 1, str.length).toInt()
        }


        // For type 2 the hour spinner lists the minutes options, so defaultHour is looked up
        // there. "15:00" gives index 2 in [5, 10, 15, 20, 30, 45, 60]. For other types "2:15"
        // selects hour position 2.
        when (type) {
            2 -> {
                if (minutes?.contains(defaultHour) == true) {
                    minutes?.indexOf(defaultHour)?.let { hourSpinner?.setValue(it) }
                }
            }

            else -> if (hours?.contains(defaultHour) == true) {
                hours?.indexOf(defaultHour)?.let { hourSpinner?.setValue(it) }
            }
        }
        when (type) {
            // the minute picker is hidden for type 2
            2 -> Unit
            else -> if (minutes?.contains(defaultMinute) == true) {
                minutes?.indexOf(defaultMinute)?.let { minuteSpinner?.setValue(it) }
            } else {
                // A minute value not in the list rounds up to the next option: 20 in [0, 15, 30,
                // 45] selects index 2 (30). A value above 45 finds nothing and leaves the spinner
                // where it is.
                minutes?.let { minuteList ->
                    val index = minuteList.indexOfFirst { it >= defaultMinute }.takeIf { it != -1 }
                    index?.let { minuteSpinner?.setValue(it) }
                }
            }
        }
    }


    /**
     * Does nothing unless showDialog has already built the dialog.
     */
    fun show() {
        dialog?.show()
    }

    /**
     * After scope cancellation, any later launch on this instance is cancelled immediately, so the
     * type 6 flows stop working for it. The view and dialog references are cleared here.
     */
    fun dismiss() {
        dialog?.dismiss()
        mBottomAlertDialog?.dismiss()
        coroutineScope.cancel()
        hourSpinner = null
        minuteSpinner = null
        timePicker = null
        view = null
        dialog = null
        mBottomAlertDialog = null
        currentActivity = null
    }

    /**
     * The picker is set to a 24-hour view with its text hidden. The change listener is empty
     * because values are read only when the positive button is pressed.
     */
    private fun initDialogView(context: Context) {
        view = View.inflate(context, R.layout.dialog_select_time, null)
        timePicker = view?.findViewById<View>(R.id.timepicker) as? COUITimeLimitPicker
        hourSpinner = timePicker?.getHourSpinner()
        minuteSpinner = timePicker?.getMinuteSpinner()

        timePicker?.let {
            it.setTextVisibility(false)
            it.setIs24HourView(true)
            it.setOnTimeChangedListener { _, _, _ -> }
        }
    }

    /**
     * For type 2 the hour spinner gets positions 0–6, displayed as the minutes options, and the
     * minute spinner is hidden. Otherwise the hour spinner gets positions 0–23 with no displayed
     * values, which works because hours[i] == i. The minute spinner gets positions 0–3, displayed
     * as 0, 15, 30, 45.
     */
    private fun initType(context: Context, type: Int) {
        hours = ArrayList((0..if (type == 2) 59 else 23).toList())
        minutes = if (type == 2) {
            arrayListOf(5, 10, 15, 20, 30, 45, 60)
        } else {
            arrayListOf(0, 15, 30, 45)
        }

        if (type == 2) {
            hourSpinner?.let {
                it.setUnitText(it.getResources().getString(R.string.minute))
                it.setMinValue(0)
                it.setMaxValue(minutes!!.size - 1)
                val stringValues = minutes?.map { it.toString() }?.toTypedArray().orEmpty()
                it.setDisplayedValues(stringValues)
            }
            minuteSpinner?.setUnitText(context.getString(R.string.second_cn))
            minuteSpinner?.visibility = View.GONE
        } else {
            hourSpinner?.let {
                it.setUnitText(it.getResources().getString(R.string.hour))
                it.setMinValue(0)
                it.setMaxValue(hours!!.size - 1)
            }
            minuteSpinner?.let {
                it.setUnitText(it.getResources().getString(R.string.minute))
                it.setMinValue(0)
                it.setMaxValue(minutes!!.size - 1)
                val stringValues = minutes?.map { it.toString() }?.toTypedArray().orEmpty()
                it.setDisplayedValues(stringValues)
            }
        }
    }

    /**
     * type = 0 设置可用总时长
     * type = 1 设置单次可用总时长
     * type = 2 设置单次重置时间
     */
    private fun getTitleByType(type: Int): String {
        // Types 5 and 6 share one title. Any unlisted type returns an empty title. The string is
        // resolved through the application context, not the context passed in.
        val title = when (type) {
            0 -> {
                R.string.can_use_total_time2
            }

            1 -> {
                R.string.set_can_use_single_total_time
            }

            2 -> {
                R.string.can_use_single_reset_time
            }

            5, 6 -> {
                R.string.apply_for_app_use_time
            }

            else -> return ""
        }
        return BaseApp.getInstance().context?.getString(title).orEmpty()
    }

    /**
     * Positions are mapped to values: type 0 with positions (2, 1) gives hour 2 and minute 15.
     * Type 2 with position 3 gives hour 20, meaning 20 minutes, and minute is fixed at 0. A null
     * or out-of-range position returns silently without any callback.
     */
    private fun confirm(context: Context, callback: ICallBack) {
        if (type == -1) {
            return
        }
        val hour = if (this.type == 2) {
            if (this.hour != null && this.hour!! < minutes!!.size) {
                this.hour?.let { minutes?.get(it) }
            } else {
                null
            }
        } else {
            if (this.hour != null) {
                if (this.hour!! < hours!!.size) hours?.get(this.hour!!) else null
            } else {
                null
            }
        }
        val minute = if (this.type == 2) {
            0
        } else {
            if (this.minute != null) {
                if (this.minute!! < minutes!!.size) minutes?.get(this.minute!!) else null
            } else {
                null
            }
        }

        if (hour == null || minute == null) {
            return
        }
        // Types 5 and 6 reject a zero total with one shared toast. Types 0, 1 and 2 each have
        // their own zero-value toast below.
        if ((this.type == 6 || this.type == 5) && 0 == (hour * 3600 + minute * 60)) {
            BaseApp.getInstance().context?.let {
                val msg = it.getString(R.string.application_restriction_tip)
                it.showToast(msg)
            }
            return
        }
        if (this.type == 2 && hour == 0 && minute == 0) {
            BaseApp.getInstance().context?.let {
                it.showToast(it.string(R.string.can_use_single_reset_time_tip))
            }
            return
        }
        if (this.type == 1 && hour == 0 && minute == 0) {
            BaseApp.getInstance().context?.let {
                it.showToast(it.string(R.string.set_can_use_single_total_time_tip))
            }
            return
        }
        if (this.type == 0 && hour == 0 && minute == 0) {
            BaseApp.getInstance().context?.let {
                it.showToast(it.string(R.string.set_can_use_total_time_time_tip))
            }
            return
        }
        when (this.type) {
            0, 1, 2 -> {
                // For types 0 and 1, hours become minutes and minutes become seconds, so 2:15
                // gives 120·60000 + 900·1000 = 8,100,000 ms. For type 2, a choice of 20 gives
                // 20·60000 = 1,200,000 ms. The math is done in Int and then widened, and the
                // largest case, 23:45, gives 85,500,000, which fits in an Int.
                val realHours = if (this.type == 2) {
                    hour
                } else {
                    (hour.times(60))
                }
                val realMinutes = if (this.type == 2) {
                    minute
                } else {
                    (minute.times(60))
                }
                val totalTimes = (realHours.times(60 * 1000) + realMinutes.times(1000)).toLong()
                EventBus.getDefault().post(
                    MessageEvent(
                        20,
                        totalTimes, mapOf("type" to this.type)
                    )
                )
                callback.onConfirm()
            }

            5 -> {
                // Type 5 posts seconds as an Int, so 1:30 gives 5400. The package name is attached
                // only when it is known.
                val appUseTime = (hour.times(3600) + minute.times(60))
                val params = if (pkgName != null) mapOf("key_pkg_name" to pkgName!!) else null
                EventBus.getDefault().post(MessageEvent(20, appUseTime, params))
                callback.onConfirm()
            }

            6 -> {
                // Without pkgName, type 6 does nothing and calls no callback. The request dialog
                // is offered only when the global config has exactly one entry and that entry has
                // a non-zero authority.
                pkgName?.let {
                    val newRequestTime = (hour.times(3600) + minute.times(60))
                    coroutineScope.launch(Dispatchers.IO) {
                        val result = globalConfigRepository.getGlobalConfig()
                        val requestUse =
                            if (result is Result.Success && result.data.size == 1 && result.data[0].authority != 0) {
                                true
                            } else {
                                false
                            }

                        withContext(Dispatchers.Main) {
                            if (requestUse) {
                                showRequestDialog(context, newRequestTime, callback)
                            } else {
                                callback.onConfirm()
                                EventBus.getDefault()
                                    .post(ApplyForNewTimeMessageEvent(it, newRequestTime))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The option texts come from one of two arrays, chosen by the remote assistant switch. Either
     * way, item 0 leads to onNeedLockScreen and item 1 to the remote request.
     */
    private fun showRequestDialog(
        context: Context,
        requestTime: Int,
        callback: ICallBack
    ) {
        coroutineScope.launch(Dispatchers.IO) {
            val result = globalConfigRepository.queryRemoteAssistantSwitch()
            val needLockScreen = (result is Result.Success) && result.data
            val options = if (needLockScreen) {
                context.resources.getStringArray(R.array.request_use_options_01)
            } else {
                context.resources.getStringArray(R.array.request_use_options_02)
            }

            withContext(Dispatchers.Main) {
                // The bottom dialog is built only once per instance. Because of that, its item
                // handlers keep the requestTime and callback from the first call, and later calls
                // only re-show it.
                if (mBottomAlertDialog == null) {
                    val alertDialog = COUIAlertDialogBuilder(
                        context,
                        R.style.COUIAlertDialog_Bottom
                    )
                    alertDialog.setItems(options) { di, which ->
                        when (which) {
                            0 -> {
                                callback.onNeedLockScreen(requestTime)
                            }

                            1 -> {
                                toRemoteRequest(requestTime, callback)
                            }
                        }
                        di.dismiss()
                    }
                    alertDialog.setNegativeButton(R.string.cancel) { di, _ ->
                        di.dismiss()
                        callback.onCancel()
                    }
                    alertDialog.setWindowGravity(Gravity.BOTTOM)
                    mBottomAlertDialog = alertDialog.create()
                }
                mBottomAlertDialog?.let {
                    // Setting FLAG_NOT_FOCUSABLE as both value and mask adds only that flag and
                    // leaves the other window flags unchanged.
                    it.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    if (Settings.canDrawOverlays(context)) {
                        it.window?.setType(TYPE_APPLICATION_OVERLAY)
                    }
                    it.setCanceledOnTouchOutside(false)
                    it.setCancelable(false)
                    it.show()
                }
            }
        }
    }

    /**
     * The whole lookup and request must finish within 3000 ms. onConfirm is called on Main either
     * after a normal completion or on any failure, including the timeout, so the caller is always
     * released.
     */
    private fun toRemoteRequest(requestTime: Int, callback: ICallBack) {
        val pkgName = pkgName ?: return
        coroutineScope.launch(Dispatchers.IO) {
            runCatching {
                withTimeout(3000) {
                    val result = async {
                        val childArchives = currentChildrenArchives
                        // Only QR code entries whose isBind is true count. An empty list shows the
                        // not-bound toast and sends no request.
                        val qrCodeBind = childrenArchivesRepository.getQRCodeUrls(childArchives?.cid.toString(), 86400)
                            .filter { it.isBind }
                        if(qrCodeBind.isNotEmpty()){
                         // The request time is sent as whole minutes: requestTime 5400 becomes
                         // "90".
                         val httpRequestUseEntity = HttpRequestUseEntity(
                                StdIDCache.getDUID(BaseApp.getInstance().context), 0, "", 5, ApplyForAppEntity(pkgName, appName, (requestTime/60).toString())
                            )
                            childrenArchivesRepository.remoteRequestUse(httpRequestUseEntity).also {
                                if (it is Result.Success) {
                                    BaseApp.getInstance().context?.let {
                                        val msg = it.getString(R.string.app_request_success)
                                        it.showToast(msg)
                                    }
                                }
                            }
                        }else{
                            BaseApp.getInstance().context?.let {
                               val msg = it.getString(R.string.request_not_bind)
                                it.showToast(msg)
                            }
                        }
                    }.await()
                    result.also {
                        withContext(Dispatchers.Main) {
                            callback.onConfirm()
                        }
                    }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    callback.onConfirm()
                }
            }
        }
    }


    /**
     * onNeedLockScreen is called only from bottom-dialog item 0. onConfirm signals an accepted
     * value or a finished request. onCancel is called from the Cancel button of either dialog.
     */
    interface ICallBack {
        fun onNeedLockScreen(requestTime: Int)
        fun onConfirm()
        fun onCancel()
    }

    companion object {
        /**
         * Used as the log tag for the positive-button log line.
         */
        val TAG: String = CanUseTimeSelectDialog::class.java.simpleName
    }

}
