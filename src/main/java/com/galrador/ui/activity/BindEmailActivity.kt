/*
 * Binds an email to the account (the Me tab's prompt opens it, from = 1). Its page is not in the tree: the screen shows its title, and start opens it.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.usermoudle.R

class BindEmailActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_FROM = "from"

        @JvmStatic
        fun start(context: Context?, from: Int) {
            context ?: return
            context.startActivity(Intent(context, BindEmailActivity::class.java).putExtra(EXTRA_FROM, from))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.me_page_bind_email)
        setContentView(TextView(this).apply {
            setText(R.string.me_page_bind_email)
            textSize = 18f
            setPadding(48, 48, 48, 48)
        })
    }
}
