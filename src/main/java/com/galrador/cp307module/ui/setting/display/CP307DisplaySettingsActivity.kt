/*
 * Shows and edits a device's screen and LED display settings: requestData queries both through the
 * view model, and the two observers copy the returned values into the cached fields and redraw the
 * switches and four-segment brightness bars. Each user action first updates the cached field and
 * the UI, then sends a setDisplaySettings request whose callback reports result code 0 as success.
 * showSettingResult ends every request by clearing the loading state and showing a toast. The
 * title bar's right button resends the cached on/off and brightness values together, so those
 * fields must always hold the last known state.
 */
package com.galrador.cp307module.ui.setting.display

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.OnSingleClickListener
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.cp307module.R
import com.galrador.cp307module.databinding.CpDisplaySettingsLayoutBinding
import com.galrador.cp307module.popup.CPScreenTimeConfigPopup
import com.galrador.cp307module.ui.base.CPBaseActivity
import com.galrador.cp307module.util.DeviceStatusHolder
import com.galrador.common.utils.ToastUtil

class CP307DisplaySettingsActivity : CPBaseActivity<CpDisplaySettingsLayoutBinding, CP307DisplaySettingsViewModel>() {

    /**
     * The extra key "data" must match the key that initData reads back.
     */
    companion object Launcher {
        fun start(context: Context, deviceItemBean: DeviceListItemBean) {
            val intent = Intent(context, CP307DisplaySettingsActivity::class.java).apply {
                putExtra("data", deviceItemBean)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Last known values shared by the observers and the click handlers. They are 0 until the first
     * query result arrives. The on/off fields hold 1 or 0 and screenTimeout is in minutes.
     */
    private var screenOn: Int = 0
    private var screenBrightness: Int = 0
    private var screenTimeout: Int = 0
    private var ledOn: Int = 0
    private var ledBrightness: Int = 0

    /**
     * Brightness values sent to the device for the four segments, and matched exactly when
     * decoding a query result.
     */
    private val brightnessLow = 25
    private val brightnessMidLow = 50
    private val brightnessMidHigh = 75
    private val brightnessHigh = 100

    /**
     * Segment positions passed to updateScreenBackground and updateLedBackground.
     */
    private val indexOne = 1
    private val indexTwo = 2
    private val indexThree = 3
    private val indexFour = 4



    override fun inflateBinding(): CpDisplaySettingsLayoutBinding {
        return CpDisplaySettingsLayoutBinding.inflate(layoutInflater)
    }

    override fun observeViewModel() {
        // The result carries on/off first, brightness second and the timeout third.
        mViewModel.getScreenSettings().observe(this) {
            if (it.first == 0) {
                setScreenVisible(false)
            } else {
                setScreenVisible(true)
            }
            screenOn = it.first
            // Only exact matches select a lower segment. For example, 50 gives segment 2, while
            // 100, 0 or 60 all fall through to segment 4.
            if (it.second == brightnessLow) {
                updateScreenBackground(indexOne)
            } else if (it.second == brightnessMidLow) {
                updateScreenBackground(indexTwo)
            } else if (it.second == brightnessMidHigh) {
                updateScreenBackground(indexThree)
            } else {
                updateScreenBackground(indexFour)
            }
            screenBrightness = it.second
            screenTimeout = it.third
            LogUtils.d(
                TAG,
                "screenOnOff:" + it.first + "  ScreenBrightness:" + it.second
            )
        }
        // Decoded like the screen result, but without a timeout value.
        mViewModel.getLedSettings().observe(this) {
            if (it.first == 0) {
                setLedVisible(false)
            } else {
                setLedVisible(true)
            }
            ledOn = it.first
            if (it.second == brightnessLow) {
                updateLedBackground(indexOne)
            } else if (it.second == brightnessMidLow) {
                updateLedBackground(indexTwo)
            } else if (it.second == brightnessMidHigh) {
                updateLedBackground(indexThree)
            } else {
                updateLedBackground(indexFour)
            }
            ledBrightness = it.second
            // The timeout label is filled from screenTimeout, the value the screen observer
            // cached.
            updateScreenTimeText()
            LogUtils.d(TAG, "LedOnOff:" + it.first + "  LedBrightness:" + it.second)
        }
    }

    private fun setLedVisible(isShow: Boolean) {
        if (isShow) {
            binding.ledSettingsLayout.visibility = View.VISIBLE
            // Checking the box in code does not fire the OnClickListener, so no request is sent
            // from here.
            binding.ledSwitchLayout.cbSwitch.isChecked = true
        } else {
            binding.ledSettingsLayout.visibility = View.GONE
            binding.ledSwitchLayout.cbSwitch.isChecked = false
        }
    }


    private fun loadData() {
        mViewModel.queryScreenSettings()
        mViewModel.queryLedSettings()
    }

    /**
     * Draws a filled bar up to the chosen segment. All four segments are first reset to the base
     * drawables, and then segments 2 through index get highlights. Segment 1 always keeps its
     * filled look. For example, index 3 highlights segments 2 and 3, and any index above 3
     * highlights all four.
     */
    private fun updateLedBackground(index: Int) {
        binding.ledBrightness1.setBackgroundResource(R.drawable.cp_screen_display_bg_1)
        binding.ledBrightness2.setBackgroundResource(R.drawable.cp_display_bg_1)
        binding.ledBrightness3.setBackgroundResource(R.drawable.cp_display_bg_1)
        binding.ledBrightness4.setBackgroundResource(R.drawable.cp_display_bg_2)
        if (index == indexOne) {
            return
        } else if (index == indexTwo) {
            binding.ledBrightness2.setBackgroundResource(R.drawable.cp_screen_display_bg_2)
        } else if (index == indexThree) {
            binding.ledBrightness2.setBackgroundResource(R.drawable.cp_screen_display_bg_2)
            binding.ledBrightness3.setBackgroundResource(R.drawable.cp_screen_display_bg_3)
        } else {
            binding.ledBrightness2.setBackgroundResource(R.drawable.cp_screen_display_bg_2)
            binding.ledBrightness3.setBackgroundResource(R.drawable.cp_screen_display_bg_3)
            binding.ledBrightness4.setBackgroundResource(R.drawable.cp_screen_display_bg_4)
        }
    }


    private fun updateScreenBackground(index: Int) {
        binding.screenBrightness1.setBackgroundResource(R.drawable.cp_screen_display_bg_1)
        binding.screenBrightness2.setBackgroundResource(R.drawable.cp_display_bg_1)
        binding.screenBrightness3.setBackgroundResource(R.drawable.cp_display_bg_1)
        binding.screenBrightness4.setBackgroundResource(R.drawable.cp_display_bg_2)
        if (index == indexOne) {
            return
        } else if (index == indexTwo) {
            binding.screenBrightness2.setBackgroundResource(R.drawable.cp_screen_display_bg_2)
        } else if (index == indexThree) {
            binding.screenBrightness2.setBackgroundResource(R.drawable.cp_screen_display_bg_2)
            binding.screenBrightness3.setBackgroundResource(R.drawable.cp_screen_display_bg_3)
        } else {
            binding.screenBrightness2.setBackgroundResource(R.drawable.cp_screen_display_bg_2)
            binding.screenBrightness3.setBackgroundResource(R.drawable.cp_screen_display_bg_3)
            binding.screenBrightness4.setBackgroundResource(R.drawable.cp_screen_display_bg_4)
        }
    }

    private fun setScreenVisible(isShow: Boolean) {
        if (isShow) {
            binding.screenSettingsLayout.visibility = View.VISIBLE
            binding.screenSwitchLayout.cbSwitch.isChecked = true
        } else {
            binding.screenSettingsLayout.visibility = View.GONE
            binding.screenSwitchLayout.cbSwitch.isChecked = false
        }
    }


    /**
     * Sends only the brightness of the chosen target, read from the cached field, so callers must
     * set that field first.
     */
    private fun setBrightness(brightnessScreen: Boolean = true) {
        mViewModel.postLoading()
        if (brightnessScreen) {
            mViewModel.setDisplaySettings(
                screenBrightness = screenBrightness
            ) {
                showSettingResult(it == 0)
            }
        } else {
            mViewModel.setDisplaySettings(
                ledBrightness = ledBrightness
            ) {
                showSettingResult(it == 0)
            }
        }
    }

    /**
     * Sends one switch value. The screen switch wins if both are given, and nothing is sent if
     * both are null.
     */
    private fun setSwitch(screenSwitch: Int? = null, ledSwitch: Int? = null) {
        mViewModel.postLoading()
        if (screenSwitch != null) {
            mViewModel.setDisplaySettings(
                screenSwitch = screenSwitch
            ) {
                showSettingResult(it == 0)
            }
        } else if (ledSwitch != null) {
            mViewModel.setDisplaySettings(
                ledSwitch = ledSwitch
            ) {
                showSettingResult(it == 0)
            }
        }

    }

    /**
     * The popup opens on the cached timeout. A selection is cached before the request completes,
     * but the label is refreshed only after a reported success.
     */
    private fun showScreenTimeSetPopup() {
        val popup = CPScreenTimeConfigPopup(this, screenTimeout)
        popup.showPopupWindow()
        popup.setOnTimeSelectedListener { timeVal ->
            screenTimeout = timeVal
            mViewModel.postLoading()
            mViewModel.setDisplaySettings(
                screenTimeout = timeVal
            ) {
                showSettingResult(it == 0)
            }
        }
    }

    /**
     * A false result shows the failure toast directly. A true or null result still counts as
     * failed when DeviceStatusHolder reports a nonzero error code. Only full success refreshes the
     * timeout label.
     */
    private fun showSettingResult(isSuccess: Boolean? = null) {
        mViewModel.postIdle()
        if (isSuccess != null && !isSuccess) {
            ToastUtil.showError(this, getString(R.string.toast_settings_failed))
        } else {
            if (DeviceStatusHolder.getErrorCode() != 0) {
                ToastUtil.showError(this, getString(R.string.toast_settings_failed))
            } else {
                ToastUtil.showSuccess(this, getString(R.string.toast_settings_succeeded))
                updateScreenTimeText()
            }
        }
    }

    private fun updateScreenTimeText() {
        binding.tvScreenTime.setText(screenTimeout.toString() + " " + getString(R.string.unit_minute_long))
    }

    override fun requestData() {
        super.requestData()
        loadData()
    }

    override fun initData() {
        super.initData()
        // The bean may be null, for example when started without Launcher.start, and it is passed
        // on as-is.
        val bean: DeviceListItemBean? = intent.getParcelableExtra("data")
        setDeviceBean(bean)

    }


    override fun initViews() {
        super.initViews()
        // Both switches start unchecked until the first query result arrives.
        binding.screenSwitchLayout.cbSwitch.isChecked = false
        binding.ledSwitchLayout.cbSwitch.isChecked = false
        binding.titleBar.setTitle(getString(R.string.cp307_car_b)).showRightView()
            .setOnLeftClickListener {
                finish()
            }.setOnRightClickListener {
                // Sends screen on/off, screen brightness, LED on/off and LED brightness in that
                // positional order. The timeout is not part of this request.
                mViewModel.postLoading()
                mViewModel.setDisplaySettings(
                    screenOn,
                    screenBrightness,
                    ledOn,
                    ledBrightness
                ) {
                    showSettingResult(it == 0)
                }
            }

        binding.screenSwitchLayout.cbSwitch.setOnClickListener(View.OnClickListener {
            // By the time the click is delivered the CheckBox has already toggled, so isChecked is
            // the new state, which is stored as 1 or 0.
            val v = it as CheckBox
            screenOn = if (v.isChecked) {
                1
            } else {
                0
            }
            setScreenVisible(if (screenOn != 0) true else false)
            // Passed positionally, so the value goes to the screenSwitch parameter.
            setSwitch(screenOn)
        })

        /**
         * dim
         */
        binding.screenBrightness1.setOnClickListener(View.OnClickListener {
            // The field is set before setBrightness because that method reads it. The bar is
            // redrawn right away, whether or not the request later succeeds.
            screenBrightness = brightnessLow
            setBrightness(true)
            updateScreenBackground(indexOne)
        })

        binding.screenBrightness2.setOnClickListener(View.OnClickListener {
            screenBrightness = brightnessMidLow
            setBrightness(true)
            updateScreenBackground(indexTwo)

        })

        binding.screenBrightness3.setOnClickListener(View.OnClickListener {
            screenBrightness = brightnessMidHigh
            setBrightness(true)
            updateScreenBackground(indexThree)
        })

        binding.screenBrightness4.setOnClickListener(View.OnClickListener {
            screenBrightness = brightnessHigh
            setBrightness(true)
            updateScreenBackground(indexFour)
        })

        binding.ledSwitchLayout.cbSwitch.setOnClickListener(View.OnClickListener {
            val v = it as CheckBox
            ledOn = if (v.isChecked) {
                1
            } else {
                0
            }
            setLedVisible(if (ledOn != 0) true else false)
            // Passed by name so the value reaches ledSwitch rather than screenSwitch.
            setSwitch(ledSwitch = ledOn)
        })

        binding.ledBrightness1.setOnClickListener(View.OnClickListener {
            // Same order as the screen segments, with false sending the LED brightness.
            ledBrightness = brightnessLow
            setBrightness(false)
            updateLedBackground(indexOne)

        })

        binding.ledBrightness2.setOnClickListener(View.OnClickListener {
            ledBrightness = brightnessMidLow
            setBrightness(false)
            updateLedBackground(indexTwo)

        })

        binding.ledBrightness3.setOnClickListener(View.OnClickListener {
            ledBrightness = brightnessMidHigh
            setBrightness(false)
            updateLedBackground(indexThree)
        })

        binding.ledBrightness4.setOnClickListener(View.OnClickListener {
            ledBrightness = brightnessHigh
            setBrightness(false)
            updateLedBackground(indexFour)
        })
        // OnSingleClickListener is used so that a quick double tap does not open more than one
        // popup.
        binding.screenTimeLayout.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                showScreenTimeSetPopup()
            }
        })
    }

}
