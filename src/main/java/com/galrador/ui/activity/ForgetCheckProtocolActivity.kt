/*
 * The forgot-password flow's next step, for the account the entry page passes (the WeChatBean
 * extra "bean") and the flow type. Its page is not in the tree: the screen shows its title and the
 * account the reset code went to.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.bean.WeChatBean
import com.galrador.usermoudle.R

class ForgetCheckProtocolActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_BEAN = "bean"
        const val EXTRA_TYPE = "type"

        @JvmStatic
        fun start(context: Context, bean: WeChatBean, type: Int) {
            context.startActivity(Intent(context, ForgetCheckProtocolActivity::class.java)
                .putExtra(EXTRA_BEAN, bean).putExtra(EXTRA_TYPE, type))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.me_page_forget_check)
        val bean = intent.getSerializableExtra(EXTRA_BEAN) as? WeChatBean
        setContentView(TextView(this).apply {
            text = getString(R.string.me_page_forget_check) + "\n" + (bean?.phone ?: bean?.email ?: "")
            textSize = 18f
            setPadding(48, 48, 48, 48)
        })
    }
}
