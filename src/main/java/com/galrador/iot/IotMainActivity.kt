/*
 * The IoT app's launcher and home screen: a pager of the home tabs of TabsConfig (the tree holds the
 * profile tab, MeFragment); the pager tags each tab's fragment "f" + its index, which MeFragment
 * relies on. Until the privacy policy is agreed it shows nothing and closes, since the app's start
 * has put the policy up; with no one signed in (no stored LOGIN_TOKEN: a first run, after a logout or
 * an account deletion) it opens the sign-in screen and closes. DeviceNavigator.openMainPage reaches
 * it by its route.
 */
package com.galrador.iot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.PrivacyPolicyHelper
import com.galrador.R
import com.galrador.common.config.TabsConfig
import navigation.DeviceNavigator
import session.UserSession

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
        if (!UserSession.getInstance().isLogin) {
            DeviceNavigator.toLogin(true)
            finish()
            return
        }
        setContentView(R.layout.iot_activity_main)
        val entries = TabsConfig.getEntries()
        findViewById<ViewPager2>(R.id.iotTabPager).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = entries.size

            override fun createFragment(position: Int): Fragment =
                supportFragmentManager.fragmentFactory.instantiate(classLoader, entries[position])
        }
    }
}
