/*
 * The YJ751 detail screen. The tree holds its view model (YJ751DetailViewModel) but not the
 * screen; this class is only the name the view model checks the top screen against.
 */
package com.galrador.energyStorageModule.yj751

import androidx.appcompat.app.AppCompatActivity

class YJ751DetailActivity : AppCompatActivity()
