/*
 * The schedulers of a view model's cloud request: the call runs on the IO scheduler and its answer
 * comes on the main thread. applyRequestScheduler with showLoading, and applyRequestTransformer,
 * also hold the view model's loadingLiveData true until the request ends.
 */
package com.galrador.common.utils

import com.galrador.base.BaseLifeViewModel
import io.reactivex.rxjava3.core.Observable

fun <T : Any> Observable<T>.applyRequestScheduler(viewModel: BaseLifeViewModel, showLoading: Boolean = false): Observable<T> {
    val scheduled = compose(RxTransformers.ResponseTransformer<T>())
    return if (showLoading) {
        scheduled.doOnSubscribe { viewModel.postLoading() }.doFinally { viewModel.postIdle() }
    } else {
        scheduled
    }
}

fun <T : Any> Observable<T>.applyRequestTransformer(viewModel: BaseLifeViewModel): Observable<T> =
    applyRequestScheduler(viewModel, true)
