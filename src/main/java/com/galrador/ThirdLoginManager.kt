/*
 * Signs in with a third-party account (Facebook, Google, WeChat) to bind it to the user's account:
 * login starts the provider's sign-in from a screen, and the provider's answer, which comes back as
 * the screen's activity result, is turned into a LoginRequestBean (the account kind, the token or
 * user id, the email) for the LoginCallback: Facebook's through its CallbackManager to the callback
 * login was given, Google's through handleActivityResult (request code GOOGLE_REQUEST_CODE) to the
 * callback passed there. WeChat needs the WeChat app, which init registers the app with (China).
 */
package com.galrador

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.user.login.LoginRequestBean
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object ThirdLoginManager {
    private const val TAG = "ThirdLoginManager"
    const val FACEBOOK = "FACEBOOK"
    const val GOOGLE = "GOOGLE"
    const val WECHAT = "WECHAT"
    const val GOOGLE_REQUEST_CODE = 2
    private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    /** The signed-in provider's answer, ready for the cloud. */
    interface LoginCallback {
        fun onLogin(loginRequestBean: LoginRequestBean)
    }

    private var callbackManager: CallbackManager? = null
    private var wxApi: IWXAPI? = null

    /** Registers the app with WeChat (type 1: the China app). */
    fun init(context: Context, type: Int) {
        if (type == 1) {
            wxApi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true).also { it.registerApp(WECHAT_APP_ID) }
        }
    }

    fun isFacebookEnabled(): Boolean = true

    /** Whether Google Play services can sign in on this phone; tells the user when they can't. */
    fun checkGoogleService(activity: Activity): Boolean {
        val state = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
        if (state != ConnectionResult.SUCCESS) {
            LogUtils.w(TAG, "Google Play services unavailable: $state")
            ToastUtils.showShort(R.string.me_google_service_unavailable)
            return false
        }
        return true
    }

    fun login(type: String, activity: Activity, callback: LoginCallback) {
        when (type) {
            FACEBOOK -> {
                val manager = CallbackManager.Factory.create()
                callbackManager = manager
                LoginManager.getInstance().registerCallback(manager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        callback.onLogin(LoginRequestBean().apply {
                            userType = FACEBOOK
                            token = result.accessToken.token
                        })
                    }

                    override fun onCancel() {
                        LogUtils.d(TAG, "Facebook sign-in cancelled")
                    }

                    override fun onError(error: FacebookException) {
                        LogUtils.e(TAG, "Facebook sign-in failed: ${error.message}")
                        ToastUtils.showShort(R.string.me_account_bind_failed)
                    }
                })
                LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
            }
            GOOGLE -> {
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
                activity.startActivityForResult(GoogleSignIn.getClient(activity, options).signInIntent, GOOGLE_REQUEST_CODE)
            }
            WECHAT -> {
                val api = wxApi ?: WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true).also { wxApi = it }
                if (!api.isWXAppInstalled) {
                    ToastUtils.showShort(R.string.me_wechat_not_installed)
                    return
                }
                api.sendReq(SendAuth.Req().apply {
                    scope = "snsapi_userinfo"
                    state = "bind"
                })
            }
        }
    }

    /** Hands a screen's activity result to the provider it belongs to. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: LoginCallback) {
        if (callbackManager?.onActivityResult(requestCode, resultCode, data) == true) {
            return
        }
        if (requestCode == GOOGLE_REQUEST_CODE && data != null) {
            try {
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                callback.onLogin(LoginRequestBean().apply {
                    userType = GOOGLE
                    token = account.idToken
                    thirdUserId = account.id
                    email = account.email
                    name = account.displayName
                })
            } catch (e: ApiException) {
                LogUtils.e(TAG, "Google sign-in failed: ${e.statusCode}")
            }
        }
    }

    fun release() {
        callbackManager = null
    }
}
