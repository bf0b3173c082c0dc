/*
 * Supplies basic user info per account by combining LocalUserInfoDataSource and
 * RemoteUserInfoDataSource through a NetworkBoundResource. getInstance lazily builds one shared
 * repository with an api from UCProviderRepository. getUserInfo wires the resource's cache reads,
 * saves and network call to the given account and decides freshness in shouldFetch. The resulting
 * LiveData is handed to ProtocolHelper under the fixed key "queryUserInfo".
 */
package com.melnoren;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.http.UCProviderRepository;
import com.heytap.usercenter.accountsdk.http.UCServiceApi;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 存取用户数据Repository
 * <p>
 * 通过无参的静态工厂方法getInstance
 */
public class UserInfoRepository {

    private final LocalUserInfoDataSource localSource;
    private final RemoteUserInfoDataSource remoteSource;
    private static UserInfoRepository instance;
    private final ProtocolHelper protocolHelper;

    private UserInfoRepository(LocalUserInfoDataSource localSource,
                               RemoteUserInfoDataSource remoteSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
        this.protocolHelper = new ProtocolHelper();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; later calls return the
     * stored one.
     */
    public static synchronized UserInfoRepository getInstance() {
        if (instance == null) {
            UCServiceApi userInfoApi = UCProviderRepository.provideAccountService(UCServiceApi.class);
            instance = new UserInfoRepository(new LocalUserInfoDataSource(), new RemoteUserInfoDataSource(userInfoApi));
        }
        return instance;
    }

    /**
     * isForegrounded changes the freshness rules: only foreground calls refetch on expiry, and
     * only background calls refetch on an ssoid mismatch.
     */
    public LiveData<Resource<BasicUserInfo>> getUserInfo(boolean isForegrounded, final IpcAccountEntity account) {
        LiveData basicUserInfoResourceLiveData = new BaseNetworkBound<>(
                new NetworkBoundResource<BasicUserInfo, BasicUserInfo>() {

                    @Override
                    protected LiveData<BasicUserInfo> loadFromDb() {
                        return localSource.loadUserInfo(account);
                    }

                    @Override
                    protected void saveCallResult(BasicUserInfo data) {
                        localSource.saveUserInfo(account, data);
                    }

                    @Override
                    protected String getCacheKey() {
                        // The authToken, not a name, is what createCall forwards to fetchUserInfo.
                        return account.authToken;
                    }

                    @Override
                    protected LiveData<CoreResponse<BasicUserInfo>> createCall(String cacheKey) {
                        return remoteSource.fetchUserInfo(cacheKey);
                    }

                    @Override
                    protected boolean shouldFetch(BasicUserInfo basicUserinfo) {
                        String tag = "userCenterIpc";
                        Log.i(tag, "UserInfoRepositoryshouldFetch start foreground = " + isForegrounded);
                        UCLogUtil.i(tag, "UserInfoRepositoryshouldFetch start foreground = " + isForegrounded);
                        // A missing cache entry always forces a network fetch.
                        if (basicUserinfo == null) {
                            Log.i(tag, "UserInfoRepositoryshouldFetch end basicUserinfo == null ");
                            UCLogUtil.i(tag, "UserInfoRepositoryshouldFetch end basicUserinfo == null ");
                            return true;
                        }
                        // In the background, a cached ssoid that differs from the account's
                        // triggers a fetch; if either ssoid is empty, this check is skipped.
                        if (!isForegrounded && !TextUtils.isEmpty(basicUserinfo.ssoid) && !TextUtils.isEmpty(account.ssoid) && !TextUtils.equals(basicUserinfo.ssoid, account.ssoid)) {
                            return true;
                        }
                        // The pairs cross names: the cached userName is matched with the account's
                        // accountName, and the cached accountName with showUserName.
                        // TextUtils.equals counts two nulls as equal, so a field absent on both
                        // sides does not force a fetch.
                        boolean userNameEquals = TextUtils.equals(basicUserinfo.userName, account.accountName);
                        boolean accountNameEquals = TextUtils.equals(basicUserinfo.accountName, account.showUserName);
                        boolean avatarUrlEquals = TextUtils.equals(basicUserinfo.avatarUrl, account.avatar);
                        boolean fieldEqual = userNameEquals && accountNameEquals && avatarUrlEquals;
                        if (!fieldEqual) {
                            String msg = "UserInfoRepositoryshouldFetch end fieldEqual not equal userNameEquals = " + userNameEquals + ", accountNameEquals = " + accountNameEquals + ", avatarUrlEquals = " + avatarUrlEquals;
                            Log.i(tag, msg);
                            UCLogUtil.i(tag, msg);
                            return true;
                        }
                        // With matching fields, expiry decides only in the foreground. A save at
                        // time T sets validTime to T+600000, so a foreground call at T+5 minutes
                        // uses the cache and one at T+11 minutes fetches. Background calls never
                        // fetch for age alone.
                        boolean fetch = isForegrounded && basicUserinfo.validTime < System.currentTimeMillis();
                        Log.i(tag, "UserInfoRepositoryshouldFetch end fetch = " + fetch);
                        UCLogUtil.i(tag, "UserInfoRepositoryshouldFetch end fetch = " + fetch);
                        return fetch;
                    }
                }
        ).asLiveData();
        return protocolHelper.runIfNotRunning("queryUserInfo", basicUserInfoResourceLiveData);
    }

}
