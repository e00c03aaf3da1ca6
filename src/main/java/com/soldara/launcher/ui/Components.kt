/*
 * Shared Compose building blocks for the launcher's TV screens: tinted drawable icons, drawn
 * artwork for media items, section titles, horizontally scrolling shelves, media and app cards, an
 * empty-state hint and a footer wordmark. Both card types hand their click handlers and shape to
 * GlassSurface, then clip their own content to that same shape so the corners match. Shelf places
 * SectionTitle above a lazy row and leaves rendering each item to the caller's itemContent.
 * ShelfPadding is the shared horizontal margin that keeps titles, row content and hints on one
 * left edge.
 */
package com.soldara.launcher.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.soldara.launcher.R
import com.soldara.launcher.data.InstalledApp
import com.soldara.launcher.data.Kind
import com.soldara.launcher.data.MediaItem

/** Marge horizontale commune des étagères. */
val ShelfPadding = 36.dp

/** Icône drawable, teintée selon le besoin. */
@Composable
fun NavaIcon(
  @DrawableRes res: Int,
  modifier: Modifier = Modifier,
  size: Dp = 22.dp,
  tint: Color = Nava.TextPrimary,
) {
  // The null contentDescription marks the icon as decorative, and the tint filter replaces the
  // drawable's own colors with tint, so one monochrome asset can serve every color.
  Image(
    painter = painterResource(id = res),
    contentDescription = null,
    colorFilter = ColorFilter.tint(tint),
    modifier = modifier.size(size),
  )
}

/**
 * Illustration dessinée (gradient + halo + initiale en filigrane) propre à chaque média :
 * aucun asset tiers, et chaque carte a sa propre signature visuelle par sa palette.
 */
@Composable
fun MediaArt(item: MediaItem, modifier: Modifier = Modifier, large: Boolean = false) {
  // The palette gives a diagonal linear gradient as the base layer, and the canvas halos and the
  // letter are drawn over it in that order.
  Box(modifier.background(Brush.linearGradient(item.palette))) {
    Canvas(Modifier.fillMaxSize()) {
      val w = size.width
      val h = size.height
      // This is an upper-right glow in the palette's last color at 75% alpha, fading to
      // transparent. Its center and radius scale with the canvas, so on a 184 by 103.5 canvas it
      // sits at about (143.5, 25.9) with radius 101.2 and extends past the top and right edges.
      drawCircle(
        brush = Brush.radialGradient(
          colors = listOf(item.palette.last().copy(alpha = .75f), Color.Transparent),
          center = Offset(w * .78f, h * .25f),
          radius = w * .55f,
        ),
        radius = w * .55f,
        center = Offset(w * .78f, h * .25f),
      )
      // A fainter white glow is centered below the bottom edge, at 1.05 times the height, so only
      // its upper part shows as soft light along the lower left.
      drawCircle(
        brush = Brush.radialGradient(
          colors = listOf(Color.White.copy(alpha = .18f), Color.Transparent),
          center = Offset(w * .30f, h * 1.05f),
          radius = w * .45f,
        ),
        radius = w * .45f,
        center = Offset(w * .30f, h * 1.05f),
      )
    }
    // The watermark is the title's first character in 14% white, aligned to the right. When large
    // is true it uses 190 sp with a 40 dp end inset; otherwise it uses 90 sp with 8 dp.
    Text(
      text = item.title.first().toString(),
      color = Color.White.copy(alpha = .14f),
      fontSize = if (large) 190.sp else 90.sp,
      fontWeight = FontWeight.Thin,
      modifier = Modifier
        .align(Alignment.CenterEnd)
        .padding(end = if (large) 40.dp else 8.dp),
    )
  }
}

/** Titre de section (petit, non gras). */
@Composable
fun SectionTitle(text: String, modifier: Modifier = Modifier) {
  // The title starts at ShelfPadding so it lines up with the first card of a Shelf, whose row uses
  // the same horizontal content padding.
  Text(
    text = text,
    color = Nava.TextPrimary,
    fontSize = 15.sp,
    fontWeight = FontWeight.Medium,
    letterSpacing = .2.sp,
    modifier = modifier.padding(start = ShelfPadding, top = 8.dp),
  )
}

/** Rangée horizontale d'une étagère, en lazy. */
@Composable
fun <T> Shelf(
  title: String,
  items: List<T>,
  key: (T) -> Any,
  itemContent: @Composable (T) -> Unit,
) {
  Column {
    SectionTitle(title)
    ProvideInsetScroll(ShelfPadding, ShelfPadding) {
      // focusRestorer sends focus that re-enters the row to the child that last held it. Using
      // contentPadding instead of padding lets cards scroll under the edges while the first and
      // last cards still rest 36 dp in.
      LazyRow(
        modifier = Modifier.focusRestorer(),
        contentPadding = PaddingValues(horizontal = ShelfPadding, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
      ) {
        // key gives each item a stable identity across recomposition and scrolling, so keys must
        // be unique within items because LazyRow rejects duplicates.
        items(items, key = key) { itemContent(it) }
      }
    }
  }
}

/**
 * Carte média : visuel 16/9 + dégradé bas lisible + genre + titre + barre
 * de progression si la reprise est possible.
 */
@Composable
fun MediaCard(item: MediaItem, onClick: () -> Unit, width: Dp = 184.dp) {
  // The same shape goes to GlassSurface and to the art's clip, so the drawn artwork follows the
  // card's rounded corners.
  val shape = RoundedCornerShape(14.dp)
  GlassSurface(
    onClick = onClick,
    shape = shape,
    modifier = Modifier
      .width(width)
      .aspectRatio(16f / 9f),
  ) {
    MediaArt(item, Modifier.fillMaxSize().clip(shape))
    // This scrim stays clear over the top 35% and then darkens to 78% black at the bottom, so the
    // text above it stays readable over any palette.
    Box(
      Modifier
        .fillMaxSize()
        .background(
          Brush.verticalGradient(
            0.35f to Color.Transparent,
            1f to Color.Black.copy(alpha = .78f),
          )
        )
    )
    Column(
      Modifier
        .align(Alignment.BottomStart)
        .padding(10.dp)
        .fillMaxWidth()
    ) {
      // The label is FILM for Kind.FILM and SÉRIE for any other kind, joined to the genre, for
      // example "FILM · Drame".
      Text(
        text = (if (item.kind == Kind.FILM) "FILM" else "SÉRIE") + " · " + item.genre,
        color = Nava.TextSecondary,
        fontSize = 8.sp,
        letterSpacing = 1.sp,
        maxLines = 1,
      )
      Text(
        text = item.title,
        color = Nava.TextPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
      )
      // The bar appears only when progress is non-null, and p is used as a width fraction. With p
      // = 0.4 on a 184 dp card, the 164 dp track (after 10 dp padding on each side) gets a 65.6 dp
      // accent fill.
      item.progress?.let { p ->
        Spacer(Modifier.height(6.dp))
        Box(
          Modifier
            .fillMaxWidth()
            .height(3.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color.White.copy(alpha = .22f))
        ) {
          Box(
            Modifier
              .fillMaxWidth(p)
              .height(3.dp)
              .background(Nava.Accent)
          )
        }
      }
    }
  }
}

/**
 * Carte d'application : bannière TV si l'app en fournit une, sinon icône + nom.
 */
@Composable
fun AppCard(
  app: InstalledApp,
  onClick: () -> Unit,
  onLongClick: () -> Unit,
  modifier: Modifier = Modifier.width(144.dp),
) {
  val shape = RoundedCornerShape(12.dp)
  // The default modifier supplies the 144 dp width, so a caller passing its own modifier must set
  // a width itself; the 16:9 ratio is appended in either case.
  GlassSurface(
    onClick = onClick,
    onLongClick = onLongClick,
    shape = shape,
    modifier = modifier.aspectRatio(16f / 9f),
  ) {
    // When a banner exists, it fills the whole card cropped to 16:9 and carries the label as its
    // content description. Otherwise the card falls back to an icon and the label.
    if (app.banner != null) {
      Image(
        bitmap = app.banner,
        contentDescription = app.label,
        contentScale = ContentScale.Crop,
        modifier = Modifier.fillMaxSize().clip(shape),
      )
    } else {
      Column(
        Modifier
          .fillMaxSize()
          .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
      ) {
        // The icon is optional, and without one only the spacer and the label show, still
        // centered.
        app.icon?.let {
          Image(bitmap = it, contentDescription = null, modifier = Modifier.size(34.dp))
        }
        Spacer(Modifier.height(6.dp))
        Text(
          text = app.label,
          color = Nava.TextPrimary,
          fontSize = 10.sp,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
        )
      }
    }
  }
}

@Composable
fun EmptyHint(text: String) {
  // The hint uses the shelf margin so its text starts where a shelf's first card would.
  Box(
    Modifier
      .fillMaxWidth()
      .padding(horizontal = ShelfPadding, vertical = 14.dp)
  ) {
    Text(text, color = Nava.TextTertiary, fontSize = 12.sp)
  }
}

/** Wordmark « soldara » : icône + « nava » léger + « tv » en accent. */
@Composable
fun Logo(modifier: Modifier = Modifier) {
  // The two adjacent Text calls have no gap between them, so they read as one word: light primary
  // text followed by semibold accent text.
  Row(modifier, verticalAlignment = Alignment.CenterVertically) {
    NavaIcon(res = R.drawable.ic_logo, size = 18.dp, tint = Nava.Accent)
    Spacer(Modifier.width(7.dp))
    Text("nava", color = Nava.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Light, letterSpacing = 1.5.sp)
    Text("tv", color = Nava.Accent, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 1.5.sp)
  }
}

/** Pied de page des écrans : le wordmark, centré. */
@Composable
fun ScreensFooter() {
  // The box fills the width, so Center alignment centers the logo across the parent, 20 dp below
  // whatever comes before it.
  Box(
    Modifier
      .fillMaxWidth()
      .padding(top = 20.dp),
    contentAlignment = Alignment.Center,
  ) {
    Logo()
  }
}
