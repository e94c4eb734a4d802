/*
 * The signed-in user's identity as the app keeps it between runs, in SpUtils: user id, account
 * (email or phone), name, and the Me tab's cached entrance flags. Keys are per app, not per user;
 * getUserKey and the prefixes make per-user keys for other stores. saveUserInfo keeps what the
 * cloud answered about the user (the profile, cached as "login_info" for the account screen, or a
 * sign-in's token and user).
 */
package com.galrador.common.utils

import com.blankj.utilcode.util.GsonUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.user.UserInfoResponse
import com.galrador.common.bean.user.login.LoginResponseBean

object UserInfoStore {
    private const val KEY_USER_ID = "user_id"
    private const val KEY_ACCOUNT = "account"
    private const val KEY_NAME = "name"
    private const val KEY_PHONE = "phone"
    private const val KEY_REGION_TYPE = "region_type"
    private const val KEY_ACCOUNT_CANCELLED = "account_cancelled"
    private const val KEY_SUBSCRIPTION_VISIBLE = "me_subscription_visible"
    private const val KEY_ENERGY_VISIBLE = "me_energy_visible"
    private const val KEY_WARRANTY_VISIBLE = "me_warranty_visible"
    private const val KEY_LOGIN_INFO = "login_info"
    private const val KEY_PHOTO = "profile_photo_bytes"
    private const val KEY_LOGIN_TOKEN = "LOGIN_TOKEN"

    @JvmStatic
    val instance: UserInfoStore
        get() = this

    private val sp: SpUtils
        get() = SpUtils.getInstance()

    /** The user id as text; "" when nobody is signed in. */
    @JvmStatic
    fun getUserId(): String = sp.getString(KEY_USER_ID)

    fun setUserId(userId: Long) = sp.put(KEY_USER_ID, userId.toString())

    fun setUserIdString(userId: String?) = sp.put(KEY_USER_ID, userId ?: "")

    /** The numeric user id; 0 when unknown. */
    fun getUserCode(): Long = getUserId().toLongOrNull() ?: 0L

    /** The account's email (or phone account); "" when unknown. */
    @JvmStatic
    fun getEmail(): String = sp.getString(KEY_ACCOUNT)

    fun setAccount(account: String?) = sp.put(KEY_ACCOUNT, account ?: "")

    fun saveName(name: String?) = sp.put(KEY_NAME, name ?: "")

    fun savePhone(phone: String?) = sp.put(KEY_PHONE, phone ?: "")

    @JvmStatic
    fun getPhone(): String = sp.getString(KEY_PHONE)

    /** The user's profile as the cloud gave it; email, when given, becomes the account. */
    fun saveUserInfo(info: UserInfoResponse, email: String?) {
        sp.put(KEY_LOGIN_INFO, GsonUtils.toJson(info))
        info.userId?.let { setUserIdString(it) }
        saveName(info.name)
        if (!email.isNullOrEmpty()) setAccount(email)
        info.phone?.let { savePhone(it) }
        if (!info.icon.isNullOrEmpty()) sp.put(KEY_PHOTO, info.icon)
    }

    /** A sign-in's answer: the session token ("Bearer ..."), the user's id and name, the account. */
    fun saveUserInfo(login: LoginResponseBean, email: String?) {
        val token = login.token
        if (!token.isNullOrEmpty()) sp.put(KEY_LOGIN_TOKEN, if (token.startsWith("Bearer")) token else "Bearer $token")
        login.user?.let {
            setUserIdString(it.userId)
            saveName(it.name)
        }
        if (!email.isNullOrEmpty()) setAccount(email)
    }

    fun getRegionType(): Int = sp.getInt(KEY_REGION_TYPE, 0)

    fun setAccountCancelled(cancelled: Boolean) = sp.put(KEY_ACCOUNT_CANCELLED, cancelled)

    /** A key prefix unique to the user, e.g. "42_". */
    fun getUserKey(): String = getUserId() + "_"

    fun getUserKeyPrefix(): String = getUserKey()

    fun getKeyPrefix(): String = getUserKey()

    fun isSubscriptionVisible(): Boolean = sp.getBoolean(KEY_SUBSCRIPTION_VISIBLE)

    fun setSubscriptionVisible(visible: Boolean) = sp.put(KEY_SUBSCRIPTION_VISIBLE, visible)

    fun isEnergyVisible(): Boolean = sp.getBoolean(KEY_ENERGY_VISIBLE)

    fun setEnergyVisible(visible: Boolean) = sp.put(KEY_ENERGY_VISIBLE, visible)

    fun isWarrantyVisible(): Boolean = sp.getBoolean(KEY_WARRANTY_VISIBLE)

    fun setWarrantyVisible(visible: Boolean) = sp.put(KEY_WARRANTY_VISIBLE, visible)

    /** Forgets the signed-in user. */
    fun clear() {
        listOf(KEY_USER_ID, KEY_ACCOUNT, KEY_NAME, KEY_PHONE, KEY_REGION_TYPE, KEY_ACCOUNT_CANCELLED,
            KEY_SUBSCRIPTION_VISIBLE, KEY_ENERGY_VISIBLE, KEY_WARRANTY_VISIBLE, KEY_LOGIN_INFO).forEach { sp.remove(it) }
    }
}
