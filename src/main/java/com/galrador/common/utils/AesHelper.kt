/*
 * Encrypts the legacy bind requests for the cloud: the JSON of a bean or list, AES-encrypted with
 * the app's security key and Base64-encoded. The key is the cloud's dynamic security value
 * "APP_SECURITY_KEY" (16 characters); refreshKey fetches it again (the cloud answers 7060 when a
 * request was encrypted with a key it no longer takes) and keeps it in the settings.
 */
package com.galrador.common.utils

import android.util.Base64
import api.ApiManager
import com.blankj.utilcode.util.GsonUtils
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.common.security.DynamicSecurity
import io.reactivex.rxjava3.core.Observable
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AesHelper {
    companion object {
        private const val TAG = "AesHelper"
        const val KEY_NAME = "APP_SECURITY_KEY"
        private const val SP_KEY = "app_security_key"

        /** The key in use (empty until the cloud has handed one out). */
        @JvmStatic
        fun currentKey(): String = SpUtils.getInstance().getString(SP_KEY) ?: ""

        /** The bean's JSON, encrypted; empty when there is no key yet (the cloud then asks for a new one). */
        @JvmStatic
        fun encryptBean(bean: Any?): String = encrypt(GsonUtils.toJson(bean))

        @JvmStatic
        fun encryptList(list: List<*>?): String = encrypt(GsonUtils.toJson(list))

        /** Fetches the key again when force is set or none is kept; emits the key in use. */
        @JvmStatic
        fun refreshKey(force: Boolean): Observable<String> {
            if (!force && currentKey().isNotEmpty()) {
                return Observable.just(currentKey())
            }
            return ApiManager.getApi().getDynamicSecurity(KEY_NAME)
                .map { response: BaseResponse<DynamicSecurity> ->
                    val key = response.data?.value ?: ""
                    if (response.isSuccess && key.isNotEmpty()) {
                        SpUtils.getInstance().putString(SP_KEY, key)
                    } else {
                        LogUtils.w(TAG, "refreshKey: no key, code ${response.code}")
                    }
                    currentKey()
                }
        }

        private fun encrypt(plain: String): String {
            val key = currentKey()
            if (key.isEmpty()) {
                return ""
            }
            return try {
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
                Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
            } catch (e: Exception) {
                LogUtils.e(TAG, "encrypt: ${e.message}")
                ""
            }
        }
    }
}
