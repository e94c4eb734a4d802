/*
 * The account's sign-in name (the bound email), where the account page sends users who have an email.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.usermoudle.R

class AccountNameActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountNameActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.me_account_name)
        setContentView(TextView(this).apply {
            setText(R.string.me_account_name)
            textSize = 18f
            setPadding(48, 48, 48, 48)
        })
    }
}
