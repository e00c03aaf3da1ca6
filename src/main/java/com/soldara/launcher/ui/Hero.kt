/*
 * Shows a rotating featured banner for a TV launcher: a saved index steps through items every nine
 * seconds, and the current item is crossfaded in as full-bleed art with a blurred, darkened info
 * panel on its left. The watch button and page dots sit outside the crossfade, so they stay in
 * place while slides change. Each new featured item is reported through onFeaturedChange. A press
 * on the button passes that item to onWatch. Focus entering the hero calls onFocused, and callers
 * can move focus to the button through watchFocus. items must be non-empty, since every index
 * lookup takes a remainder by its size.
 */
package com.soldara.launcher.ui

import android.os.Build
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.soldara.launcher.data.Kind
import com.soldara.launcher.data.MediaItem
import kotlinx.coroutines.delay

@Composable
fun HeroSection(
    items: List<MediaItem>,
    onWatch: (MediaItem) -> Unit,
    onFeaturedChange: (MediaItem) -> Unit,
    watchFocus: FocusRequester,
    onFocused: () -> Unit = {}
) {
    // Featured slide index, saved across recreation; advances every 9 s
    var index by rememberSaveable { mutableIntStateOf(0) }
    // Keyed on items, so the timer restarts when a new list arrives. It is cancelled when the hero
    // leaves composition. Index is kept across restarts rather than reset to zero.
    LaunchedEffect(items) {
        while (true) {
            delay(9_000)
            // The modulo wraps the slide index back to the start, so with 3 items it runs 0, 1, 2,
            // 0 and so on.
            index = (index + 1) % items.size
        }
    }
    // The index is reduced again here because a saved or earlier index may exceed a newer, shorter
    // list. For example, index 4 with 3 items selects items[1].
    val featured = items[index % items.size]
    // Runs on first composition and whenever the featured item changes, so the caller sees the
    // initial item as well as each rotation.
    LaunchedEffect(featured) { onFeaturedChange(featured) }

    // The featured art fills the hero, with a blurred, darkened panel
    // behind the text on the left.
    val heroShape = RoundedCornerShape(22.dp)
    // BoxWithConstraints supplies maxWidth, which sizes the 52% panel and the clipped art inside
    // it. The onFocusChanged check uses hasFocus, so focus on any descendant, such as the watch
    // button, triggers onFocused.
    BoxWithConstraints(
        Modifier.padding(horizontal = ShelfPadding).fillMaxWidth().height(236.dp)
            .clip(heroShape)
            .onFocusChanged { if (it.hasFocus) onFocused() }
    ) {
        // Both the outgoing and incoming slide stay composed during the 900 ms fade-in and
        // fade-out, which run together.
        AnimatedContent(
            targetState = featured,
            transitionSpec = { fadeIn(tween(900)) togetherWith fadeOut(tween(900)) },
            label = "hero"
        ) { item ->
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Full-bleed art
                MediaArt(item, Modifier.fillMaxSize(), large = true)

                // Blurred backdrop behind the info panel
                Box(
                    Modifier.fillMaxHeight()
                        .width(this@BoxWithConstraints.maxWidth * 0.52f)
                        .clip(RoundedCornerShape(topEnd = 0.dp))
                ) {
                    // Modifier.blur only takes effect from API 31 (Android S) upward. On older
                    // devices the panel art is left sharp and only the scrim darkens it.
                    val blurMod =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            Modifier.blur(40.dp)
                        else Modifier
                    // full-width art, clipped to the panel
                    MediaArt(
                        item,
                        Modifier.requiredWidth(this@BoxWithConstraints.maxWidth).fillMaxHeight()
                            .align(Alignment.CenterStart).then(blurMod),
                        large = true
                    )
                    // darkening scrim
                    Box(
                        Modifier.fillMaxSize().background(
                            Brush.horizontalGradient(
                                listOf(
                                    Nava.Ink.copy(alpha = 0.72f),
                                    Nava.Ink.copy(alpha = 0.45f)
                                )
                            )
                        )
                    )
                    // hairline at the panel edge
                    Box(
                        Modifier.align(Alignment.CenterEnd).fillMaxHeight()
                            .width(1.dp).background(Color.White.copy(alpha = 0.18f))
                    )
                }

                // Info panel
                Column(
                    Modifier.fillMaxHeight()
                        .width(this@BoxWithConstraints.maxWidth * 0.52f)
                        .padding(start = 28.dp, top = 22.dp, end = 22.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A pill-shaped glass badge labels the slide. RoundedCornerShape(50) means 50%
                    // corners, so the short ends are fully round.
                    Box(
                        Modifier.glassPanel(RoundedCornerShape(50))
                            .padding(horizontal = 9.dp, vertical = 3.dp)
                    ) {
                        Text("À LA UNE", color = Nava.TextPrimary, fontSize = 8.sp,
                            fontWeight = FontWeight.Medium, letterSpacing = 1.6.sp)
                    }
                    Spacer(Modifier.height(10.dp))
                    Text(item.title, color = Nava.TextPrimary, fontSize = 28.sp,
                        fontWeight = FontWeight.Light, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Spacer(Modifier.height(3.dp))
                    // Builds the metadata line from kind, genre, year and duration, joined by a
                    // spaced middle dot. Any kind other than FILM is shown as "Série".
                    Text(
                        listOf(if (item.kind == Kind.FILM) "Film" else "Série", item.genre,
                            item.year.toString(), item.duration)
                            .joinToString("  ·  "),
                        color = Nava.TextSecondary, fontSize = 10.sp
                    )
                    Spacer(Modifier.height(8.dp))
                    // The synopsis is capped at three lines and ends with an ellipsis when longer,
                    // so the panel height stays fixed at 236 dp.
                    Text(item.synopsis, color = Nava.TextSecondary, fontSize = 12.sp,
                        lineHeight = 17.sp, overflow = TextOverflow.Ellipsis, maxLines = 3)
                }
            }
        }

        // Watch button + page dots
        Row(
            Modifier.align(Alignment.BottomStart).padding(start = 28.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The click passes whichever item is featured at the latest recomposition. Because the
            // button is outside AnimatedContent, its focus requester stays attached while slides
            // rotate.
            GlassSurface(onClick = { onWatch(featured) },
                modifier = Modifier.focusRequester(watchFocus),
                shape = RoundedCornerShape(50),
                fill = Color.White.copy(alpha = 0.88f),
                focusedFill = Color.White,
                textColor = Nava.Accent) {
                Text("Regarder", Modifier.padding(horizontal = 18.dp, vertical = 7.dp),
                    fontSize = 11.sp, fontWeight = FontWeight.Medium)
            }
            Spacer(Modifier.width(18.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each item gets one dot, chosen with the same remainder as featured. The active
                // dot is drawn as a 16 by 5 dp pill at 0.9 alpha, and the others as 5 dp circles
                // at 0.3 alpha.
                items.indices.forEach { i ->
                    val active = i == index % items.size
                    Box(
                        Modifier
                            .size(if (active) 16.dp else 5.dp, 5.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = if (active) 0.9f else 0.3f))
                    )
                }
            }
        }

        // Faint light frame
        Box(Modifier.matchParentSize().border(1.dp, Nava.GlassEdge, heroShape))
    }
}
