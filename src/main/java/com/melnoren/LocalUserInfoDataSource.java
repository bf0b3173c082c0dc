/*
 * Caches one BasicUserInfo per account in AccountPrefUtils preferences, keyed by the account's
 * ssoid when present, else by its accountName. loadUserInfo wraps the lookup in a
 * ComputableLiveData so the read is computed on demand, and saveUserInfo stamps an expiry on the
 * info before writing it.
 */
package com.melnoren;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.core.mvvm.ComputableLiveData;
import com.platform.usercenter.tools.log.UCLogUtil;

class LocalUserInfoDataSource {

    public LiveData<BasicUserInfo> loadUserInfo(final IpcAccountEntity account) {
        return new ComputableLiveData<BasicUserInfo>() {
            @Override
            protected BasicUserInfo compute() {
                if (account == null) {
                    return null;
                }
                // ssoid is checked after accountName, so it wins: accountName "a" with ssoid "s"
                // gives key "s", and only an empty ssoid falls back to "a". saveUserInfo derives
                // the key the same way, so reads find what was written.
                String cacheKey = null;
                if (!TextUtils.isEmpty(account.accountName)) {
                    cacheKey = account.accountName;
                }
                if (!TextUtils.isEmpty(account.ssoid)) {
                    cacheKey = account.ssoid;
                }
                if (TextUtils.isEmpty(cacheKey)) {
                    UCLogUtil.i("LocalUserInfoDataSourcecacheKey is null");
                    return null;
                }
                return AccountPrefUtils.getUserInfo(BaseApp.mContext, cacheKey);
            }
        }.getLiveData();
    }

    public void saveUserInfo(final IpcAccountEntity account, BasicUserInfo basicUserInfo) {
        if (basicUserInfo == null) {
            return;
        }
        String cacheKey = null;
        if (!TextUtils.isEmpty(account.accountName)) {
            cacheKey = account.accountName;
        }
        if (!TextUtils.isEmpty(account.ssoid)) {
            cacheKey = account.ssoid;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            UCLogUtil.i("LocalUserInfoDataSourcecacheKey is null");
            return;
        }
        UCLogUtil.i("LocalUserInfoDataSourcesave data success");
        // validTime is set 600000 ms, ten minutes, after the save; UserInfoRepository's
        // shouldFetch compares it with the current time to decide when a foreground load
        // refetches.
        basicUserInfo.validTime = System.currentTimeMillis() + 600000;
        AccountPrefUtils.saveUserInfo(BaseApp.mContext, cacheKey, basicUserInfo);
    }
}
