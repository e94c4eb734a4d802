/*
 * The observer of a cloud call: an RxJava Observer of the BaseResponse envelope. The answer (a
 * success or not: the callers check its code) goes to onSuccess, onResponse and onResult (the
 * names the callers override; each does nothing unless overridden), a failure of the call to
 * onFailure, onThrowable and onFail, and is logged.
 */
package observer;

import androidx.annotation.Nullable;

import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ResponseObserver<T> implements Observer<BaseResponse<T>> {
    private static final String TAG = "ResponseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(@Nullable BaseResponse<T> response) {
        onSuccess(response);
        onResponse(response);
        onResult(response);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(TAG, "request failed: " + e);
        onFailure(e);
        onThrowable(e);
        onFail(e);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(BaseResponse<T> response) {
    }

    public void onResponse(BaseResponse<T> response) {
    }

    public void onResult(BaseResponse<T> response) {
    }

    public void onFailure(Throwable throwable) {
    }

    public void onThrowable(Throwable throwable) {
    }

    public void onFail(Throwable throwable) {
    }
}
