/*
 * The app's result toasts: a text alone (show), or with the success, failure or warning icon
 * before it.
 */
package tip

import android.content.Context
import com.galrador.common.R
import com.galrador.common.utils.ToastUtil

object TipToast {
    @JvmStatic
    fun show(context: Context, text: CharSequence) = ToastUtil.show(text)

    @JvmStatic
    fun showSuccess(context: Context, text: CharSequence) = ToastUtil.showWithIcon(text, R.drawable.ic_correct_28_green)

    @JvmStatic
    fun showError(context: Context, text: CharSequence) = ToastUtil.showWithIcon(text, R.drawable.ic_incorrect_28_red)

    @JvmStatic
    fun showWarning(context: Context, text: CharSequence) = ToastUtil.showWithIcon(text, R.drawable.icon_system_warn_40)
}
