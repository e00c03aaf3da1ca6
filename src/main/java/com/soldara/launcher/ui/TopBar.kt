/*
 * Draws the launcher's top navigation: a pill-shaped glass row with the logo, then one pill for
 * each entry of Tabs. The selected index comes from the caller, and a pick is only reported
 * through onSelect, so the bar never changes its own highlight. Of the two FocusRequesters,
 * firstTabFocus is attached to the first pill only, so focus can be requested on Accueil.
 * contentFocus is the target every pill hands focus to when Down is pressed.
 */
package com.soldara.launcher.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.soldara.launcher.R

/** In the order of NavaApp's `when`: Accueil is 0, Paramètres 4. */
private val Tabs = listOf(
    R.drawable.ic_home to "Accueil",
    R.drawable.ic_film to "Films",
    R.drawable.ic_play to "Séries",
    R.drawable.ic_apps to "Applications",
    R.drawable.ic_settings to "Paramètres",
)

/**
 * Glass bar above the content (it fits in ContentTop): the logo, then one pill per tab, the
 * chosen one lit in the accent. Down from any tab goes to [contentFocus], the shown screen.
 */
@Composable
fun TopBar(
    selected: Int,
    onSelect: (Int) -> Unit,
    firstTabFocus: FocusRequester,
    contentFocus: FocusRequester,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier
            .padding(top = 14.dp)
            .glassPanel(RoundedCornerShape(50))
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Logo(Modifier.padding(end = 14.dp))
        // index is the value given to onSelect, so reordering Tabs changes which screen each pill
        // opens; a selected value outside 0..4 leaves no pill lit.
        Tabs.forEachIndexed { index, (icon, label) ->
            val chosen = index == selected
            // Icon and label share this colour, so the chosen pill reads in the accent in both,
            // and the others in the secondary text colour.
            val color = if (chosen) Nava.Accent else Nava.TextSecondary
            // Only the chosen pill gets a fill. The others stay transparent, so the bar's glass
            // shows through them.
            GlassSurface(
                onClick = { onSelect(index) },
                modifier = (if (index == 0) Modifier.focusRequester(firstTabFocus) else Modifier)
                    .focusProperties { down = contentFocus },
                shape = RoundedCornerShape(50),
                fill = if (chosen) Nava.GlassFillFocused else Color.Transparent,
            ) {
                Row(
                    Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NavaIcon(res = icon, size = 14.dp, tint = color)
                    Spacer(Modifier.width(6.dp))
                    Text(label, color = color, fontSize = 12.sp,
                        fontWeight = if (chosen) FontWeight.SemiBold else FontWeight.Normal)
                }
            }
        }
    }
}
