/*
 * Works like bodyFlow but emits the whole Response, so non-2xx statuses arrive as normal values
 * the collector must check. Only exceptions thrown by execute(), such as I/O failures, end the
 * flow with an error.
 */
package com.coder.vincent.sharp_retrofit.call_adapter.flow.sync

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response

fun <T : Any> responseFlow(
    call: Call<T>
): Flow<Response<T>> = flow {
    val response = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        try {
            continuation.resume(call.execute())
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }
    emit(response)
}.buffer(1)
