/*
 * The QR-code sign-in confirmation screen: hosts ConformLoginFragment with the scanned code (extra
 * and argument "qrLoginInfo") and closes once the sign-in is confirmed.
 */
package com.galrador.iot.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.galrador.R
import com.galrador.iot.ui.fragment.ConformLoginFragment

/**
 * The activity listens to its fragment and closes when the sign-in is confirmed.
 */
class ScanLoginActivity : AppCompatActivity(), ConformLoginFragment.ConfirmListener {
    companion object {
        const val EXTRA_QR_LOGIN_INFO = "qrLoginInfo"

        @JvmStatic
        fun start(context: Context, qrLoginInfo: String) {
            context.startActivity(Intent(context, ScanLoginActivity::class.java).putExtra(EXTRA_QR_LOGIN_INFO, qrLoginInfo))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets a fixed id so the fragment manager can find the fragment it restores
        // after recreation.
        setContentView(FrameLayout(this).apply { id = R.id.scanLoginContainer })
        // A restored fragment is reused, so no second copy is added; only a new one is given the
        // scanned code.
        val fragment = supportFragmentManager.findFragmentById(R.id.scanLoginContainer) as? ConformLoginFragment
            ?: ConformLoginFragment().also {
                it.arguments = Bundle().apply { putString(EXTRA_QR_LOGIN_INFO, intent.getStringExtra(EXTRA_QR_LOGIN_INFO)) }
                // commitNow attaches the fragment at once, before the listener is set below.
                supportFragmentManager.beginTransaction().replace(R.id.scanLoginContainer, it).commitNow()
            }
        // The listener is set on every creation, restored fragment included, because a recreated
        // activity is a new object.
        fragment.listener = this
    }

    override fun onLoginSucceeded() {
        finish()
    }
}
