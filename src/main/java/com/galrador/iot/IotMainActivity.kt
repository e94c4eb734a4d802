/*
 * The IoT app's launcher and home screen: it shows the home tabs of TabsConfig (the tree holds the
 * profile tab, MeFragment), each tagged "f" + its index. Until the privacy policy is agreed it shows
 * nothing and closes, since the app's start has put the policy up. DeviceNavigator.openMainPage
 * reaches it by its route.
 */
package com.galrador.iot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.PrivacyPolicyHelper
import com.galrador.R
import com.galrador.common.config.TabsConfig

@Route(path = IotMainActivity.PATH)
class IotMainActivity : AppCompatActivity() {
    companion object {
        const val PATH = "/app/IotMainActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!PrivacyPolicyHelper.isAgreed()) {
            finish()
            return
        }
        setContentView(R.layout.iot_activity_main)
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            TabsConfig.getEntries().forEachIndexed { index, className ->
                val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
                transaction.add(R.id.iotTabContainer, fragment, "f$index")
            }
            transaction.commitNow()
        }
    }
}
