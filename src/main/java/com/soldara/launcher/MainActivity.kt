/*
 * Hosts the Compose screen: when the activity is created, it sets its content to NavaApp nested
 * inside NavaTheme, so the theme applies to it.
 */
package com.soldara.launcher

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.soldara.launcher.ui.NavaApp
import com.soldara.launcher.ui.NavaTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { NavaTheme { NavaApp() } }
    }
}
