/*
 * Pairs the tile data model with a composable that draws one tile as a full-width card of fixed
 * height, passing the click straight to the surface, with an icon beside a column of two
 * single-line texts.
 */
package com.soldara.launcher.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/**
 * One tile of SettingsScreen; equality compares icon, title, subtitle and action.
 */
data class SettingTile(val icon: Int, val title: String, val subtitle: String, val action: String)

/** A settings card: the tile's icon in the accent, its title and subtitle; OK calls [onClick]. */
@Composable
fun SettingTileItem(tile: SettingTile, onClick: () -> Unit) {
    /**
     * The fixed 84dp height keeps every tile the same size whatever its text, while the parent
     * sets the width.
     */
    GlassSurface(onClick = onClick, modifier = Modifier.fillMaxWidth().height(84.dp)) {
        // Vertical centring puts the icon and text block mid-height, since only horizontal padding
        // is set.
        Row(Modifier.padding(horizontal = 18.dp), verticalAlignment = Alignment.CenterVertically) {
            NavaIcon(res = tile.icon, size = 24.dp, tint = Nava.Accent)
            Spacer(Modifier.width(14.dp))
            Column {
                // One line with an ellipsis cuts a long title short instead of wrapping past the
                // fixed height.
                Text(tile.title, color = Nava.TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                // The subtitle follows the same one-line rule, smaller and in the secondary
                // colour.
                Text(tile.subtitle, color = Nava.TextSecondary, fontSize = 10.sp,
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
