/*
 * Loads the red-dot message list and closes single messages through ApiClient's service,
 * publishing results on two LiveData fields. Both requests go through RxLife.to(this) before
 * subscribing. The fields are updated with postValue, so callbacks may arrive on any thread.
 * AppConfig decides which list endpoint is called.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;
import com.galrador.bean.RedDotMessageBean;
import com.galrador.bean.RedDotMessageCloseBean;
import com.galrador.http.ApiClient;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import config.AppConfig;

import observer.ResponseObserver;

public class MeMainViewModel extends BaseLifeViewModel {
    public MutableLiveData<List<RedDotMessageBean>>  redDotMessages = new MutableLiveData<>();
    /**
     * Receives the server's Boolean after a successful close, and false after a failed reply or a
     * network error.
     */
    public MutableLiveData<Boolean> closeResult = new MutableLiveData<>();

    public MeMainViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 关闭消息
     */
    public void closeRedDotMessage(String id) {
        ApiClient.getService().closeRedDotMessage(new RedDotMessageCloseBean(id))
                .to(RxLife.to(this))
                .subscribe(new ResponseObserver<Boolean>() {
                    @Override
                    public void onResponse(BaseResponse<Boolean> booleanBaseResponse) {
                        if (booleanBaseResponse.isSuccess()) {
                            // The server's data is posted unchanged, so it can be false even when
                            // the reply itself succeeded.
                            closeResult.postValue(booleanBaseResponse.getData());
                        } else {
                            closeResult.postValue(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("MeMainViewModel", "onThrowable: " + e.toString());
                        closeResult.postValue(false);
                    }
                });
    }

    /**
     * 获取消息列表
     */
    public void getRedDotMessageList() {
        // With AppConfig enabled getRedDotMessages is called, otherwise getRedDotMessageList; both
        // results feed the same observer.
        LogUtils.debug("MeMainViewModel", "getRedDotMessageList: 获取红点消息列表");
        (AppConfig.INSTANCE.isEnabled() ? ApiClient.getService().getRedDotMessages() : ApiClient.getService().getRedDotMessageList())
                .to(RxLife.to(this))
                .subscribe(new ResponseObserver<List<RedDotMessageBean>>() {
                    @Override
                    public void onResponse(BaseResponse<List<RedDotMessageBean>> objectBaseResponse) {
                        // Failed replies and errors never post, so observers keep the previous
                        // list. Only errors are logged.
                        if (objectBaseResponse.isSuccess()) {
                            redDotMessages.postValue(objectBaseResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("MeMainViewModel", "onThrowable: " + e.toString());
                    }
                });
    }
}
