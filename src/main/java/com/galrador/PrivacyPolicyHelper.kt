/*
 * Shows the IoT app's privacy policy (PrivacyPolicyActivity, over whatever is open). The Boolean form
 * shows it for agreement (isUpdate false: the first agreement). The Int form is the foreground check
 * after an agreement: it shows the policy again, as an update, only when the agreed version
 * (SpUtils PRIVACY_POLICY_VERSION) is older than POLICY_VERSION.
 */
package com.galrador

import android.content.Context
import android.content.Intent
import com.galrador.base.utils.SpUtils
import com.galrador.iot.PrivacyPolicyActivity

object PrivacyPolicyHelper {
    const val KEY_AGREED = "PRIVACY_POLICY"
    const val KEY_AGREED_VERSION = "PRIVACY_POLICY_VERSION"
    const val POLICY_VERSION = 1
    const val EXTRA_IS_UPDATE = "is_update"

    @JvmStatic
    fun showPrivacyPolicy(context: Context, isUpdate: Boolean) {
        val intent = Intent(context, PrivacyPolicyActivity::class.java)
            .putExtra(EXTRA_IS_UPDATE, isUpdate)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** type 0: check for a newer policy than the one agreed to. */
    @JvmStatic
    fun showPrivacyPolicy(context: Context, type: Int) {
        if (type == 0 && SpUtils.getInstance().getInt(KEY_AGREED_VERSION, 0) < POLICY_VERSION) {
            showPrivacyPolicy(context, true)
        }
    }

    /** Records the agreement to the current policy. */
    @JvmStatic
    fun agree() {
        SpUtils.getInstance().put(KEY_AGREED, true)
        SpUtils.getInstance().put(KEY_AGREED_VERSION, POLICY_VERSION)
    }

    @JvmStatic
    fun isAgreed(): Boolean = SpUtils.getInstance().getBoolean(KEY_AGREED)
}
