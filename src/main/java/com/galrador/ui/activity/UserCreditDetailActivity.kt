/*
 * The points history, opened from the points page. Its page is not in the tree: the screen shows its title.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.usermoudle.R

class UserCreditDetailActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, UserCreditDetailActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.points_detail)
        setContentView(TextView(this).apply {
            setText(R.string.points_detail)
            textSize = 18f
            setPadding(48, 48, 48, 48)
        })
    }
}
