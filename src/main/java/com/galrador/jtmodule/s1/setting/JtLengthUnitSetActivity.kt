/*
 * The length unit page of the S1 settings, opened from its length unit row. Its screen's content is
 * not in the tree.
 */
package com.galrador.jtmodule.s1.setting

import androidx.appcompat.app.AppCompatActivity

class JtLengthUnitSetActivity : AppCompatActivity()
