/*
 * Describes an installed package; its icon and banner bitmaps may be absent.
 */
package com.soldara.launcher.data

import androidx.compose.ui.graphics.ImageBitmap

data class InstalledApp(
    val packageName: String,
    val label: String,
    val icon: ImageBitmap?,
    val banner: ImageBitmap?
)
