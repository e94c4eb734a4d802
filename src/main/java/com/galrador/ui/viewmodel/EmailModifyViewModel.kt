/*
 * Checks on the server whether an email is already taken and whether a password is valid, and
 * turns each answer into a CommonResultBean on its own LiveData. Both calls post loading on
 * subscribe and idle on terminate. Each parses a JSON object from the string form of the response
 * data and reads a single Boolean field. Parse failures, unsuccessful responses and thrown errors
 * each map to a false result with a different message, so the message tells observers which case
 * occurred.
 */
package com.galrador.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.bean.CommonResultBean
import com.galrador.common.utils.RxTransformers
import com.galrador.ui.model.EmailBindModel
import com.galrador.usermoudle.R
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver
import org.json.JSONException
import org.json.JSONObject

class EmailModifyViewModel(application: Application) : BaseVerificationViewModel(application) {

    companion object {
        private val TAG: String = EmailModifyViewModel::class.java.simpleName
    }


    /**
     * Built on first use and shared by both checks.
     */
    val bindEmailModel by lazy {
        EmailBindModel()
    }

    /**
     * Result of verifyPassword; the flag is true only when the server reports the password as
     * valid.
     */
    var passwordResultLiveData = MutableLiveData<CommonResultBean>()

    /**
     * Result of checkEmailExists; the flag is true when the email is not yet taken.
     */
    var emailResultLiveData = MutableLiveData<CommonResultBean>()

    @SuppressLint("CheckResult")
    fun checkEmailExists(email: String) {
        // 检查邮箱是否已存在
        bindEmailModel.checkEmailExist(email)
                .doOnSubscribe { postLoading() }
                .doOnTerminate { postIdle() }
                .compose(RxTransformers.ResponseTransformer())
                .subscribe(object : ResponseObserver<Any>() {
                    override fun onResponse(baseResponse: BaseResponse<Any>) {
                        super.onResponse(baseResponse)
                        if (baseResponse.isSuccess && baseResponse.data != null) {
                            try {
                                // Parses data.toString() as JSON, so the data must print as an
                                // object with a Boolean "hasExist"; a missing key or non-JSON text
                                // throws JSONException.
                                val hasExistAccount = JSONObject(baseResponse.data.toString()).getBoolean("hasExist")
                                // The flag is inverted: hasExist true posts false and hasExist
                                // false posts true, with the email-exists message attached either
                                // way.
                                emailResultLiveData.postValue(
                                    CommonResultBean(
                                        !hasExistAccount,
                                        StringUtils.getString(R.string.device_user_signup_get_code_email_exist)
                                    )
                                )
                            } catch (e: JSONException) {
                                LogUtils.error(TAG, "hasExistAccount error: ${e.message}")
                                // A malformed reply is treated as if the email already exists.
                                emailResultLiveData.postValue(
                                    CommonResultBean(
                                        false,
                                        StringUtils.getString(R.string.device_user_signup_get_code_email_exist)
                                    )
                                )
                            }
                        } else {
                            // An unsuccessful response or null data reports the timeout message,
                            // not the server's own message.
                            emailResultLiveData.postValue(
                                CommonResultBean(
                                    false,
                                    StringUtils.getString(R.string.device_mt_request_timeout)
                                )
                            )
                        }
                    }

                    override fun onThrowable(e: Throwable) {
                        super.onThrowable(e)
                        LogUtils.error(TAG, "hasExistAccount onThrowable: ${e.message}")
                        // Thrown errors report the network-error message.
                        emailResultLiveData.postValue(
                            CommonResultBean(
                                false,
                                StringUtils.getString(R.string.device_user_login_err_network_error)
                            )
                        )
                    }
                })
    }

    // 验证密码
    @SuppressLint("CheckResult")
    fun verifyPassword(password: String?) {

        bindEmailModel.verifyPassword(password)
            .doOnSubscribe { postLoading() }
            .doOnTerminate { postIdle() }
            .subscribeOn(Schedulers.io())
            .to(RxLife.to(this))
            .subscribe({
                if (it.isSuccess && it.getData() != null) {
                    try {
                        val map = it.getData().toString()
                        // Reads "isValidity" from the JSON string form of the data; for
                        // {"isValidity":false} the result is false with the mismatch message.
                        val isValidity = JSONObject(map).getBoolean("isValidity")
                        passwordResultLiveData.postValue(
                            CommonResultBean(
                                isValidity,
                                StringUtils.getString(R.string.device_user_login_err_mismatch)
                            )
                        )
                    } catch (e: JSONException) {
                        LogUtils.error(TAG, "verifyPassword error: ${e.message}")
                        // A malformed reply counts as a password mismatch.
                        passwordResultLiveData.postValue(
                            CommonResultBean(
                                false,
                                StringUtils.getString(R.string.device_user_login_err_mismatch)
                            )
                        )
                    }
                } else {
                    LogUtils.error(TAG, "verifyPassword error: ${it.message}")
                    // Unsuccessful responses or null data log the server message but post the
                    // timeout message.
                    passwordResultLiveData.postValue(
                        CommonResultBean(
                            false,
                            StringUtils.getString(R.string.device_mt_request_timeout)
                        )
                    )
                }
            }, {
                LogUtils.error(TAG, "verifyPassword error: ${it.message}")
                // Thrown errors post the network-error message, the same as in checkEmailExists.
                passwordResultLiveData.postValue(
                    CommonResultBean(
                        false,
                        StringUtils.getString(R.string.device_user_login_err_network_error)
                    )
                )
            })
    }
}
