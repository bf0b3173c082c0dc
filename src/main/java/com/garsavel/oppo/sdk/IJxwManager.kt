/*
 * Declares the SDK's public entry points: setup with an Application, authorization through an
 * openId and optional child id, and launching of content screens keyed by subject and grade. It
 * also covers textbook and chapter navigation, APK download, install and uninstall, album tree
 * lists and lookup by ISBN. Every method returns Unit or a plain value, so asynchronous results
 * come back through IJxwCallback, IBookChangeListener or FetchListener objects. Callers can check
 * hasInit and hasAuth to see those states.
 */
package com.garsavel.oppo.sdk

import android.app.Application
import com.garsavel.oppo.sdk.data.bean.AlbumTreeBean
import com.garsavel.oppo.sdk.data.bean.AppBean
import com.garsavel.oppo.sdk.data.db.table.AssociationBean
import com.garsavel.oppo.sdk.interfaces.IBookChangeListener
import com.garsavel.oppo.sdk.interfaces.IBuyVipListener
import com.garsavel.oppo.sdk.interfaces.IJxwAuthListener
import com.garsavel.oppo.sdk.interfaces.IJxwCallback
import com.tonyodev.fetch2.FetchListener

interface IJxwManager {

    /**
     * sdk层初始化接口
     * @param application application
     */
    fun init(application: Application)

    /**
     * 传入权限请求结果
     */
    fun requestPermissionResult(permissions: Array<out String>,status: Int)


    /**
     * vip 开通窗口状态变化
     */
    fun vipWindowsChange(status: Int)

    /**
     * 获取openId
     * @return String
     */
    fun getOpenId(): String


    /**
     * 判断是否授权成功
     */
    fun hasAuth(): Boolean


    /**
     * 判断是否初始化成功
     */
    fun hasInit(): Boolean

    /**
     * 进行授权。
     * childId 默认为空, platform 默认为 release。
     */
    fun setAuth(openId:String,childId:String="",platform:String?="release")


    /**
     * 获取孩子ID
     */
    fun getChild():String

    /**
     * 改变孩子ID
     */
    fun changeChild(childId:String):Boolean


    /**
     * 设置支付的监听。
     */
    fun setBuyVipListener(listener:IBuyVipListener)

    /**
     *设置授权的监听
     */
    fun setJxwAuthListener(listener: IJxwAuthListener):Boolean


    /**
     * The launch methods from here through launchApp53Ttl take subject and grade as plain strings,
     * and the interface fixes no format or allowed values for either.
     */
    fun launchAppTbsp(subject:String,grade:String)

    fun launchAppTblx(subject:String,grade:String)

    fun launchAppTbfd(subject:String,grade:String)

    fun launchAppCtb(subject:String,grade:String)

    /**
     * The trailing comma after grade is legal Kotlin and adds no parameter, so this has the same
     * shape as its neighbours.
     */
    fun launchAppAiJzx(subject:String,grade:String, )

    fun launchAppKbdd(subject:String,grade:String)


    fun launchAppZxts(subject: String,grade: String)


    /**
     * From here through launchAppYyzw the launch methods take only a grade, with no subject.
     */
    fun launchAppKslx(grade:String)


    fun launchAppAiKyls(grade:String)

    fun launchAppKbbs(grade:String)

    fun launchAppZcxx(grade:String)


    fun launchAppXwcd(grade:String)

    fun launchAppDcxx(grade:String)


    fun launchAppDctx(grade:String)

    fun launchAppZctx(grade:String)

    fun launchAppYyzw(grade:String)

    fun launchAppZksp(subject: String,grade:String)


    fun launchAppGksp(subject: String,grade:String)

    fun launchAppZsdsp(subject: String,grade:String)

    fun launchAppSjzx(subject:String,grade:String)

    fun launchApp53Ttl(subject:String,grade:String)


    /**
     * Unlike the launch methods above, this one takes a special id and name, and the stage is an
     * Int rather than a grade string.
     */
    fun launchAppSyMore(specialId:String,specialName:String,stage:Int)


    fun launchAppSztz(specialId:String,stage:Int)

    /**
     * 跳转 选择课本
     */

    fun launchSelectBook(subject: String,grade: String)

    /**
     * 跳转 选择章节
     */
    fun launchSelectChapters(subject: String,grade: String)

    /**
     * 当前书本信息
     */
    fun getCurrentBookInfo(subject: String,grade: String,dataCallback: IBookChangeListener)

    /**
     * 下一章
     */
    fun nextChapter(subject: String, grade: String, actionCallback:IBookChangeListener?)

    /**
     * 上一章
     */
    fun lastChapter(subject: String, grade: String, actionCallback:IBookChangeListener?)

    /**
     * 下载APK
     */
    fun createDownloadApp(appInfo: AppBean)

    /**
     * 添加下载监听
     */
    fun addFetchListener(listener: FetchListener)

    /**
     * Counterpart of addFetchListener; both take the FetchListener type from the fetch2 download
     * library.
     */
    fun removeFetchListener(listener:FetchListener)
    /**
     *安装APK
     */
    fun installApp(appPath:String, actionCallback: IJxwCallback<String>?)

    /**
     * 安装目录下所有APK
     */
    fun installAllApk(folderPath:String)


    /**
     *卸载APP
     */
    fun uninstallApp(pckName:String, actionCallback: IJxwCallback<String>?)

    /**
     * 当前可更新app 列表
     */
    fun getUpdateAppList(dataCallback: IJxwCallback<List<AppBean>>)


    /**
     * Takes no arguments and no callback, so the caller gets no result from it.
     */
    fun launchUpdateList()

    /**
     * This and getYeAlbumTreeList return nothing directly and deliver their lists only through the
     * given callback.
     */
    fun getXxAlbumTreeList(dataCallback: IJxwCallback<List<AlbumTreeBean>>)

    fun getYeAlbumTreeList(dataCallback: IJxwCallback<List<AlbumTreeBean>>)

    /**
     * 根据书ISBN 查询关联表
     */
    fun getAssociationData(bookIsbn: String, dataCallback:IJxwCallback<AssociationBean>?)


    /**
     * The same IBookChangeListener type also serves as the one-off callback in getCurrentBookInfo,
     * nextChapter and lastChapter.
     */
    fun addBookChangeListener(bookChangeListener: IBookChangeListener)
    fun removeBookChangeListener(bookChangeListener:IBookChangeListener)


    /**
     * Only a setter is declared here, so callers cannot read the mode back through this interface.
     */
    fun setPromotionMode(mode:Boolean)
}
