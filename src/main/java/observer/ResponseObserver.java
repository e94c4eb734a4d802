/*
 * An RxJava observer of one cloud call's envelope (BaseResponse). A subclass overrides the hook it
 * needs: each answer goes to onNext, which hands it to onResponse, then onResult, then onSuccess (a
 * hook that is not overridden hands on to the next); a failure of the call goes to onError, then
 * onFailure, then onThrowable, then onFail. The hooks do nothing of their own, so the answer's code
 * is for the subclass to check.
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
        onResponse(response);
    }

    public void onResponse(BaseResponse<T> response) {
        onResult(response);
    }

    public void onResult(BaseResponse<T> response) {
        onSuccess(response);
    }

    public void onSuccess(BaseResponse<T> response) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.w(TAG, "call failed: " + e);
        onFailure(e);
    }

    public void onFailure(Throwable e) {
        onThrowable(e);
    }

    public void onThrowable(Throwable e) {
        onFail(e);
    }

    public void onFail(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
