/*
 * Bridges a local cache and a network call into one MediatorLiveData of Resource values. handle()
 * emits loading, reads the subclass's local LiveData once, and asks shouldFetch whether to call
 * the network. Without a fetch, the cached data keeps being emitted. With a fetch, a response with
 * data is saved on the disk-IO executor, and a fresh local LiveData is then loaded on the main
 * thread and emitted as success; a response without data re-emits the cached data as an error. The
 * dbSource field remembers the attached local source so a later handle() can detach it.
 */
package com.melnoren;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Objects;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.ProtocolCommand;

/**
 * SDK网络库的桥梁
 *
 * @param <ResultType>  UI层定义类型
 * @param <RequestType> 网络原始返回类型
 */
public abstract class NetworkBoundResource<ResultType, RequestType> implements ProtocolCommand<ResultType> {
    private final AppExecutors executors;
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    /**
     * Holds only the local source currently attached for ongoing emission; loadLocal removes it
     * first, so repeated handle() calls do not leave two local sources feeding result.
     */
    private LiveData<ResultType> dbSource;

    protected NetworkBoundResource() {
        executors = AppExecutors.getInstance();
    }

    @Override
    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    @Override
    public void handle() {
        setResult(Resource.loading(null));
        loadLocal();
    }

    private void loadLocal() {
        if (dbSource != null) {
            result.removeSource(dbSource);
        }
        LiveData<ResultType> dbSource = loadFromDb();
        // The source is removed on its first value, so the fetch decision runs once per handle()
        // rather than on every cache change.
        result.addSource(dbSource, data -> {
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                this.dbSource = dbSource;
                // Cached data judged fresh is still wrapped in Resource.error, with code 2000 and
                // the message StatusCodeUtil matches to it, for every later cache value.
                result.addSource(dbSource, newData -> setResult(
                        Resource.error(Integer.parseInt("2000"), StatusCodeUtil.matchResultMsg("2000"), newData)));
            }
        });
    }

    /**
     * 加载本地数据
     * @return 本地数据
     */
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * 是否需要新请求
     * @param data 本地数据
     * @return true 表示需要新请求
     */
    protected abstract boolean shouldFetch(ResultType data);

    private void setResult(Resource<ResultType> newResult) {
        // Skipping a Resource equal to the current value avoids a redundant dispatch to observers.
        if (!Objects.equals(this.result.getValue(), newResult)) {
            result.setValue(newResult);
        }
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        LiveData<CoreResponse<RequestType>> apiResponse = createCall(getCacheKey());
        // we re-attach dbSource as a new source,
        // it will dispatch its latest value quickly
        result.addSource(dbSource, newData -> setResult(Resource.loading(newData)));
        result.addSource(apiResponse, response -> {
            // Both sources are detached on the first response, so later cache changes stop
            // emitting loading and the network LiveData is observed only once.
            result.removeSource(apiResponse);
            result.removeSource(dbSource);

            //noinspection ConstantConditions
            if (response.getData() != null) {
                executors.diskIO().execute(() -> {
                    saveCallResult(extractData(response));
                    executors.mainThread().execute(() ->

                            // we specially request a new live data,
                            // otherwise we will get immediately last cached value,
                            // which may not be updated with latest results received from network.
                            result.addSource(this.dbSource = loadFromDb(),
                                    newData -> setResult(Resource.success(newData)))

                    );
                });
            } else {
                onEmptyResponse();
                this.dbSource = dbSource;
                result.addSource(dbSource, newData -> {
                    if (response.getError() != null) {
                        setResult(Resource.error(response.getError().code, response.getError().message, newData));
                    } else {
                        setResult(Resource.error(response.getCode(), response.message, newData));
                    }
                });
            }
        });
    }

    /**
     * 从网络响应body中提取数据
     *
     * @param response 网络响应数据
     * @return 提取的数据实体
     */
    protected RequestType extractData(CoreResponse<RequestType> response) {
        return response.getData();
    }

    protected abstract LiveData<CoreResponse<RequestType>> createCall(String cacheKey);

    protected abstract String getCacheKey();

    @SuppressWarnings("unused")
    protected void onEmptyResponse() {
    }

    protected abstract void saveCallResult(RequestType data);
}
