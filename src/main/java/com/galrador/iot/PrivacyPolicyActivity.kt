/*
 * The privacy policy the IoT app shows before anything else: until the user agrees, nothing else of
 * the app starts. Agree records the agreement, runs the privacy-gated start-up and opens the home
 * screen; Disagree closes the app's screens.
 */
package com.galrador.iot

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import appinit.AppInitializer
import com.galrador.PrivacyPolicyHelper
import com.galrador.R
import com.galrador.iot.utils.PrivacyPolicyInitializer

class PrivacyPolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.iot_activity_privacy_policy)
        if (intent.getBooleanExtra(PrivacyPolicyHelper.EXTRA_IS_UPDATE, false)) {
            findViewById<TextView>(R.id.iotPrivacyTitle).setText(R.string.iot_privacy_policy_update)
        }
        findViewById<Button>(R.id.iotPrivacyAgree).setOnClickListener {
            PrivacyPolicyHelper.agree()
            (application as? AppInitializer)?.let { PrivacyPolicyInitializer(it).start() }
            startActivity(Intent(this, IotMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        }
        findViewById<Button>(R.id.iotPrivacyDisagree).setOnClickListener { finishAffinity() }
    }
}
