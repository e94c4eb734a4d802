/*
 * The panel's home energy page, closed behind the settings when the first setup ends.
 */
package com.galrador.smartpanel.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class NewHomeEnergyActivity extends AppCompatActivity {
}
