/*
 * Turns a Retrofit Call into a cold Flow that emits the response body once. Each collection runs
 * the call synchronously with execute(), a non-2xx status fails the flow with HttpException, and
 * cancelling the collector cancels the call. buffer(1) gives the single emission a one-slot
 * buffer.
 */
package com.coder.vincent.sharp_retrofit.call_adapter.flow.sync

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.HttpException

fun <R : Any> bodyFlow(
    call: Call<R>
): Flow<R> = flow {
    // The continuation is always resumed inside this block, so this returns at once with the value
    // or exception rather than suspending. The collecting coroutine's thread is blocked for the
    // whole of execute().
    val body = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            call.cancel()
        }
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                // A successful response with a null body throws at the !!, and the catch below
                // turns that into the flow's error.
                continuation.resume(response.body()!!)
            } else {
                continuation.resumeWithException(HttpException(response))
            }
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }
    emit(body)
}.buffer(1)
