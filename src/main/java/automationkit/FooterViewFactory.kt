/*
 * Small views of the automation lists: the "add" footer under a list, and the tip shown when a
 * scene uses a component this app can't show.
 */
package automationkit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.galrador.automation.R
import com.galrador.common.utils.ToastUtil

object FooterViewFactory {
    fun createFooterView(context: Context, text: String): View {
        val view = LayoutInflater.from(context).inflate(R.layout.auto_item_local, null, false)
        view.findViewById<TextView>(R.id.tvLocalText).text = text
        return view
    }

    fun showUnsupportedTip(context: Context) {
        ToastUtil.show(context, context.getString(R.string.automation_unsupported_style))
    }
}
