/*
 * Holds one catalogue entry; palette lists its colors, and progress stays null unless set.
 */
package com.soldara.launcher.data

import androidx.compose.ui.graphics.Color

data class MediaItem(
    val id: String,
    val title: String,
    val kind: Kind,
    val genre: String,
    val year: Int,
    val duration: String,
    val synopsis: String,
    val palette: List<Color>,
    val progress: Float? = null
)
