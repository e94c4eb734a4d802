/*
 * About the app (the more-settings screen's about row). Its page is not in the tree: the screen shows its title, and start opens it.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.usermoudle.R

class AboutActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context ?: return
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.me_more_about)
        setContentView(TextView(this).apply {
            setText(R.string.me_more_about)
            textSize = 18f
            setPadding(48, 48, 48, 48)
        })
    }
}
