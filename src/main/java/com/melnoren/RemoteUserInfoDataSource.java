/*
 * Wraps a UCServiceApi user-info query as LiveData: fetchUserInfo builds an AccountBasicParam from
 * the given string and lets BaseApiResponse turn the api's ApiResponse-wrapped result into
 * LiveData of CoreResponse. The api comes from the constructor.
 */
package com.melnoren;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.http.AccountBasicParam;
import com.heytap.usercenter.accountsdk.http.UCServiceApi;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

class RemoteUserInfoDataSource  {
    private final UCServiceApi api;

    RemoteUserInfoDataSource(UCServiceApi service) {
        this.api = service;
    }

    public LiveData<CoreResponse<BasicUserInfo>> fetchUserInfo(final String accountName) {
        return new BaseApiResponse<BasicUserInfo>(){

            @Override
            protected LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> createCall() {
                // In UserInfoRepository, the string passed here is the account's authToken.
                AccountBasicParam param = new AccountBasicParam(accountName);
                return api.queryUserBasicInfo(param);
            }
        }.asLiveData();
    }
}
