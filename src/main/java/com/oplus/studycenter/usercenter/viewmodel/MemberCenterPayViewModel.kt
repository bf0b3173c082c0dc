/*
 * ViewModel behind the member purchase screen. onCreate loads the user's VIP info, the member
 * goods list and welfare eligibility, each in its own launchIO block, and publishes results
 * through SingleLiveData fields. The selected goods index, held in mItem and mirrored in
 * mMonthFlag, chooses which goods entry clickSubMit sends for a pre-pay token; that token, the
 * account token and the locale country are handed to PaySdkManager. Welfare check and redeem share
 * one lazily built identity entity. clickSubMit depends on mMemberGoods having been posted first,
 * because it indexes into that list.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.oplus.pay.opensdk.model.PreOrderParameters
import com.oplus.stdid.bean.StdIDInfo
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.data.WelfareInfo
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.encryptBase64
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.data.entity.HttpGuidEntity
import com.oplus.studycenter.data.entity.HttpMemberEntity
import com.oplus.studycenter.data.entity.MemberGoodsEntity
import com.oplus.studycenter.data.repository.MemberCenterRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.PaySdkManager
import org.koin.java.KoinJavaComponent
import java.util.Locale

/**
 * The constructor repository serves goods, pay tokens and orders. UserRepository, injected through
 * Koin, serves VIP info, welfare and pay links.
 */
class MemberCenterPayViewModel(private val meMbeCenterRepository: MemberCenterRepository) : BaseViewModel()  {
    companion object {
        const val TAG = "MemberCenterPayViewModel"
    }

    private val mUserRepository: UserRepository by KoinJavaComponent.inject(UserRepository::class.java)
    /**
     * The init block sets this to 0, and mItem also starts at 0, so the first goods entry is
     * selected until onClickMonth runs.
     */
    var mMonthFlag: SingleLiveData<Int> = SingleLiveData()
    var mItem: Int = 0
    val mMemberGoods: SingleLiveData<List<MemberGoodsEntity>> = SingleLiveData()
    val mMemberUserInfo: SingleLiveData<UserMemberVIPInfo> = SingleLiveData()
    val mWelfareCheck: SingleLiveData<WelfareInfo> = SingleLiveData()
    val mShowLoading: SingleLiveData<Boolean> = SingleLiveData()
    val mWelfareResult: SingleLiveData<Result<WelfareInfo>> = SingleLiveData()

    init {
        mMonthFlag.value = 0
    }

    /**
     * Cache for getGuidEntity. Once built it is reused for this ViewModel's lifetime, so a later
     * change of the current user's phone is not picked up.
     */
    private var mGuidEntity: HttpGuidEntity? = null
    /**
     * On first use, asks StdIDSDK for both GUID and DUID and Base64-encodes each one. A missing ID
     * or phone becomes an empty string rather than null.
     */
    private fun getGuidEntity(): HttpGuidEntity {
        val localStorage = mGuidEntity
        if(null != localStorage){
            return localStorage
        }
        val stdIDInfo = StdIDSDK.getStdIds(BaseApp.instance.context,StdIDInfo.Type_GUID or StdIDInfo.Type_DUID)

        val GUID = stdIDInfo.GUID?.let { it.encryptBase64() }?:""
        val DUID = stdIDInfo.DUID?.let { it.encryptBase64() }?:""
        val phone = AccountManager.instance.getCurrentUser()?.phone ?: ""
        val guidEntity =  HttpGuidEntity(GUID, DUID, phone)
        mGuidEntity = guidEntity
        return guidEntity
    }

    override fun onCreate() {
        initData()
    }

    /**
     * Restricts the view intent to the package named by pagerName. NEW_TASK is needed because the
     * start comes from the application context, not an Activity. Any exception, such as no
     * matching activity, is only logged.
     */
    fun startPayApp(pagerName:String,deepLink: String){
        val uri = Uri.parse(deepLink)
        val intent = Intent(Intent.ACTION_VIEW,uri)
        intent.setPackage(pagerName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            BaseApp.instance.context?.startActivity(intent)
        }catch (e: Exception){
            Log.d("MemberCenterPayViewModel", "startPayApp  result ${e.message}")
        }
    }

    private fun initData() {
        getMemberUserInfo()
        getMemberGoods()
        welfareCheck()
    }

    fun getMemberGoods() {
        launchIO {
            val result = meMbeCenterRepository.getMemberGoods()
            if (result is Result.Success) {
                mMemberGoods.postValue(result.data)
                Log.d(TAG, "mMemberGoods  result ${result.data.firstOrNull()}")
            }
        }
    }

    fun getMemberUserInfo() {
        launchIO {
            val result = mUserRepository.getUserMemberVIP()
            if (result is Result.Success) {
                mMemberUserInfo.postValue(result.data)
                Log.d(TAG, "mMemberGoods  result ${result.data}")
            }
        }
    }

    /**
     * Two-step check: the time-window call must return buttonShow == true before the eligibility
     * call runs, and that call must also return true. If either step fails or returns false, null
     * is posted so observers can hide the welfare entry.
     */
    fun welfareCheck(){
        launchIO {
            val result = mUserRepository.welfareTimeCheck()
            if (result is Result.Success && result.data.buttonShow == true){
                val result1 = mUserRepository.welfareCheck(getGuidEntity())
                if (result1 is Result.Success && result1.data.buttonShow == true){
                    mWelfareCheck.postValue(result1.data)
                    Log.d(TAG, "mWelfareCheck  result ${result1.data}")
                }else {
                    mWelfareCheck.postValue(null)
                }
            }else {
                mWelfareCheck.postValue(null)
            }
        }
    }

    fun welfareRedeem(){
        // Posted before the coroutine starts, so loading shows at once. It is reset after the
        // redeem call whatever the outcome.
        mShowLoading.postValue(true)
        launchIO {
            val result = mUserRepository.welfareRedeem(getGuidEntity())
            mShowLoading.postValue(false)
            // The whole Result is posted, failures included, so the observer decides how to show
            // an error.
            mWelfareResult.postValue(result)
            if (result is Result.Success){
                Log.d(TAG, "mWelfareInfo  result ${result.data}")
            }
        }
    }

    /**
     * Returns a lambda instead of running it; the caller must invoke the returned function for the
     * back event to fire.
     */
    fun back() = fun() {
        Log.d(TAG, "back")
        uc.backEvent?.call()
    }

    fun clickSubMit() {
        launchIO {
            // Nothing happens on a non-Success result; no error is posted.
            val result = meMbeCenterRepository.getMemberPayToken(getMemberPayInfo(mItem))
            val preOrderParameters  = PreOrderParameters()
            if (result is Result.Success) {
                preOrderParameters.mCountryCode = getCountryCodeByLocale()
                preOrderParameters.mToken = AccountManager.instance.mToken
                preOrderParameters.prePayToken = result.data.prePayToken
                // Currency is fixed to CNY, while the country code comes from the device locale.
                preOrderParameters.mCurrencyName = "CNY"
                Log.d(TAG, "getMemberPayToken     ${getMemberPayInfo(mItem)}")
                val context: Context? = BaseApp.instance.context
                context?.let { PaySdkManager.payPreOder(it, preOrderParameters) }
                Log.d(TAG, "getMemberPayToken  result ${result.data}")
            }
        }
    }

    private fun getCountryCodeByLocale():String {
        val defaultLocale: Locale = Locale.getDefault()
        //返回了国家代码
        val countryCode = defaultLocale.country
        return countryCode
    }

    /**
     * Reads the goods entry at monthFlag. If goods have not loaded, price, code and payAmount stay
     * null; an index past the list end throws.
     */
    private fun getMemberPayInfo(monthFlag: Int): HttpMemberEntity {
        val mIntentEntity = HttpMemberEntity()
        mIntentEntity.price = mMemberGoods.value?.get(monthFlag)?.price
        mIntentEntity.productCode = mMemberGoods.value?.get(monthFlag)?.code
        mIntentEntity.payAmount = mMemberGoods.value?.get(monthFlag)?.payAmount
        mIntentEntity.ssoid = AccountManager.instance.mSsiod

        return mIntentEntity
    }

    /**
     * Like back, this returns a function. Only invoking it updates mItem and mMonthFlag, and
     * setting value directly requires the main thread.
     */
    fun onClickMonth(item: Int) = fun() {
        this.mItem = item
        mMonthFlag.value = item
    }

    suspend fun readOrder(){
        meMbeCenterRepository.readOrder()
    }

    /**
     * Returns the map only on Success. None and Failed are logged and give null.
     */
    suspend fun getPayLinks(): Map<String,Map<String,String>>? {
        val result =  mUserRepository.getPayLinks()
        if (result is Result.Success) {
            return result.data
        }else if (result is Result.None){
            Log.d(TAG, "getMemberPayToken  getPayLinks none")
        }else if (result is Result.Failed){
            Log.d(TAG, "getMemberPayToken  getPayLinks ${result.exception.code}")
        }
        return null
    }
}
