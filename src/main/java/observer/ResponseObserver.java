/*
 * The RxJava observer of a cloud call's envelope (BaseResponse), under the hook names the view
 * models override. A reply goes onNext -> onResponse -> onResult, and onResult hands a successful
 * one (code 0) on to onSuccess; a failure of the call itself goes onError -> onFailure ->
 * onThrowable -> onFail, which logs it. Each hook does only that hand-on, so an override that
 * calls super keeps the chain, and one that does not ends it there.
 */
package observer;

import androidx.annotation.Nullable;

import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class ResponseObserver<T> implements Observer<BaseResponse<T>> {
    private static final String TAG = "ResponseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(@Nullable BaseResponse<T> response) {
        onResponse(response);
    }

    public void onResponse(BaseResponse<T> response) {
        onResult(response);
    }

    public void onResult(BaseResponse<T> response) {
        if (response != null && response.isSuccess()) {
            onSuccess(response);
        }
    }

    public void onSuccess(BaseResponse<T> response) {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    public void onFailure(Throwable e) {
        onThrowable(e);
    }

    public void onThrowable(Throwable e) {
        onFail(e);
    }

    public void onFail(Throwable e) {
        LogUtils.e(TAG, "request failed: " + e);
    }

    @Override
    public void onComplete() {
    }
}
