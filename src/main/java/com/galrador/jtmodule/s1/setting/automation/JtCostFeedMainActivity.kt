/*
 * The S1's feed-in cost tasks page, opened from the settings with the device (extra
 * deviceListItemBean). Its screen's content is not in the tree.
 */
package com.galrador.jtmodule.s1.setting.automation

import androidx.appcompat.app.AppCompatActivity

class JtCostFeedMainActivity : AppCompatActivity()
