/*
 * The WN100 device page, as the BLE test bench opens it. Its content (the dashboards, settings and
 * the device's pages) is not in the tree: the page is an empty screen.
 */
package com.galrador.wn100module

import androidx.appcompat.app.AppCompatActivity

class WnDeviceActivity : AppCompatActivity()
