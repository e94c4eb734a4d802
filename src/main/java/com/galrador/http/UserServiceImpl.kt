/*
 * Builds request bodies for account edits and app-rating tasks and passes them to the service from
 * ApiClient.service(). It returns the resulting Observable without subscribing to it. Password and
 * name changes pick their body format from AppConfig.isNewApi: a JSON body when it is true, a
 * multipart form otherwise. Both then go through setUserInfo, which reads the same flag again to
 * pick the endpoint. The rating and scoring calls build their bodies with ApiManager helpers and
 * call the service directly, without the ResponseTransformer that setUserInfo applies.
 */
package com.galrador.http

import android.util.Base64
import api.ApiManager
import com.blankj.utilcode.util.GsonUtils
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.PasswordEncoder
import com.galrador.bean.AppScoreTask
import com.galrador.bean.RedDotMessageBean
import com.galrador.common.service.LogReporter
import com.galrador.common.utils.RxTransformers
import config.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import io.reactivex.rxjava3.core.Observable

class UserServiceImpl : LogReporter {
    companion object {

        val TAG = UserServiceImpl::class.java.simpleName

        /** The name ServiceLocator finds this service by. */
        val serviceName = "UserServiceImpl"
    }

    /**
     * On the JSON path the new password is sent twice, as password and confirmPassword; the form
     * path sends only oldPassword2 and newPassword2, each through PasswordEncoder. Passing true to
     * setUserInfo is what sends the new-API request to the password endpoint rather than the
     * user-info one.
     */
    fun changePassword(oldPassword: String, newPassword: String): Observable<BaseResponse<Any>> {

        val body: RequestBody

        if (AppConfig.isNewApi) {

            val jsonBodyMap: MutableMap<String, String?> = HashMap()
            // Each value is the Base64 of the string's UTF-8 bytes, and NO_WRAP keeps it on one
            // line so no line feed ends up inside the JSON string.
            jsonBodyMap["oldPassword"] = Base64.encodeToString(oldPassword.toByteArray(), Base64.NO_WRAP)
            jsonBodyMap["password"] = Base64.encodeToString(newPassword.toByteArray(), Base64.NO_WRAP)
            jsonBodyMap["confirmPassword"] = Base64.encodeToString(newPassword.toByteArray(), Base64.NO_WRAP)
            val json = GsonUtils.toJson(jsonBodyMap)

            val jsonMediaType = "application/json".toMediaType()
            body = RequestBody.create(jsonMediaType, json)

        } else {
            body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                            "oldPassword2",
                            PasswordEncoder.encode(oldPassword)
                    )
                    .addFormDataPart(
                            "newPassword2",
                            PasswordEncoder.encode(newPassword)
                    )
                    .build()

        }


        return setUserInfo(body, true)
    }

    fun getAppScoringTask(): Observable<BaseResponse<List<AppScoreTask>>> {
        return ApiClient.service().getAppScoreTasks()
    }

    fun getRedDotMessageList(): Observable<BaseResponse<List<RedDotMessageBean>>> {
        return ApiClient.service().redDotMessages
    }

    /**
     * The name goes out as userName in JSON or as the form field name, with no check here, so an
     * empty string is sent unchanged.
     */
    fun modifyName(name: String): Observable<BaseResponse<Any>> {

        val body: RequestBody
        if (AppConfig.isNewApi) {
            val jsonBodyMap: MutableMap<String, String?> = HashMap()
            jsonBodyMap["userName"] = name
            val json = GsonUtils.toJson(jsonBodyMap)
            val jsonMediaType = "application/json".toMediaType()
            body = RequestBody.create(jsonMediaType, json)
        } else {
            body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                            "name",
                            name
                    )
                    .build()
        }


        return setUserInfo(body)
    }

    fun praiseAppScoringTask(scoreResult: Int): Observable<BaseResponse<Any>> {
        val body = ApiManager.buildSingleBody("scoreResult", scoreResult)
        return ApiClient.service().praiseAppScoringTask(body)
    }

    fun ratingAppSubmit(starRank: String, content: String, taskId: String): Observable<BaseResponse<Any>> {
        // LinkedHashMap keeps the fields in insertion order: star, advice, taskId.
        val params = LinkedHashMap<String, Any>()
        params["star"] = starRank
        params["advice"] = content
        params["taskId"] = taskId

        val body = ApiManager.buildMapBody(params)

        return ApiClient.service().submitRating(body)
    }

    fun scoreAppScoringTask(scoreResult: Int, taskId: String): Observable<BaseResponse<Any>> {
        val params = LinkedHashMap<String, Any>()
        params["scoreResult"] = scoreResult
        params["taskId"] = taskId

        val body = ApiManager.buildMapBody(params)

        return ApiClient.service().scoreAppTask(body)
    }

    /**
     * With the new API, isChangePassword chooses changePasswordRequest over updateUserInfoRequest;
     * with the old API every body goes to updateUserInfoDirect and the flag has no effect. All
     * three paths apply RxTransformers.ResponseTransformer. The body format and the endpoint match
     * only while AppConfig.isNewApi has the same value here as when the caller built the body.
     */
    fun setUserInfo(
            requestBody: RequestBody,
            isChangePassword: Boolean = false
    ): Observable<BaseResponse<Any>> {
        return if (AppConfig.isNewApi) {
            if (isChangePassword) {
                ApiClient.service().changePasswordRequest(requestBody)
                        .compose(RxTransformers.ResponseTransformer())
            } else {
                ApiClient.service().updateUserInfoRequest(requestBody)
                        .compose(RxTransformers.ResponseTransformer())
            }
        } else {
            ApiClient.service().updateUserInfoDirect(requestBody)
                    .compose(RxTransformers.ResponseTransformer())
        }
    }

    /**
     * Only the task id is sent, in a single-field body from ApiManager.buildSingleBody.
     */
    fun triggerAppScoringTaskShow(taskId: String): Observable<BaseResponse<Any>> {
        val body = ApiManager.buildSingleBody("taskId", taskId)
        return ApiClient.service().triggerScoringTaskShow(body)
    }
}
