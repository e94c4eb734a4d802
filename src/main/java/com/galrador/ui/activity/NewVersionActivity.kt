/*
 * The app's version and update check (the Me tab's update row). Its page is not in the tree: the screen shows its title, and start opens it.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.usermoudle.R

class NewVersionActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context ?: return
            context.startActivity(Intent(context, NewVersionActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.me_page_new_version)
        setContentView(TextView(this).apply {
            setText(R.string.me_page_new_version)
            textSize = 18f
            setPadding(48, 48, 48, 48)
        })
    }
}
