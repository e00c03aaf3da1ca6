/*
 * Builds the launcher's root screen and its five tab bodies: home, films, series, apps and
 * settings. NavaApp owns the shared state: the selected tab, the installed-app list reloaded on
 * every resume, and the accent colour passed to the background. It passes that state down with
 * callbacks for watching media, launching an app and opening its details. AnimatedContent swaps
 * the tab body under TopBar. Three focus requesters link the top bar, the content group and the
 * hero so D-pad focus lands somewhere sensible at start and after Back. The list screens share
 * ContentTop as their top padding, and a hero can call scrollTop to bring its list back to the
 * first item.
 */
package com.soldara.launcher.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.tv.material3.Text
import com.soldara.launcher.R
import com.soldara.launcher.data.Catalog
import com.soldara.launcher.data.InstalledApp
import com.soldara.launcher.data.InstalledApps
import com.soldara.launcher.data.Kind
import com.soldara.launcher.data.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Top padding reused by every list and grid, and, plus 6 dp, the leading inset given to
 * ProvideInsetScroll; changing it moves the first row of every tab relative to the top bar.
 */
private val ContentTop = 74.dp

/**
 * Écran racine. Les onglets utilisent [AnimatedContent] : fondu enchaîné entre les écrans.
 */
@Composable
fun NavaApp() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Index 0 to 3 selects a screen in the when below, and any other value falls through to
    // settings; rememberSaveable keeps the index across configuration changes, while apps and
    // accent below use plain remember.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // Null means not loaded yet, which the screens show differently from an empty list; for
    // example, AppsShelf shows a loading hint for null and a "no app" hint for an empty list.
    var apps by remember { mutableStateOf<List<InstalledApp>?>(null) }
    // Starts from palette[1] of the first featured item, so Catalog.featured must not be empty and
    // each palette needs at least two entries, otherwise first() or the index throws.
    var accent by remember { mutableStateOf(Catalog.featured.first().palette[1]) }

    val tabFocus = remember { FocusRequester() }
    val contentFocus = remember { FocusRequester() }
    val heroFocus = remember { FocusRequester() }

    // Recharge la grille d'apps à chaque retour sur l'écran : installation / désinstallation prises en compte.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // The load runs in the composition scope and the callback returns at once; assigning the
        // result recomposes every screen that reads apps.
        scope.launch { apps = loadApps(context) }
    }

    // Focalise le héros une fois l'écran monté.
    LaunchedEffect(Unit) {
        // The 250 ms wait gives the hero time to be laid out, and runCatching swallows the failure
        // requestFocus raises if the requester is not yet attached to a node.
        delay(250)
        runCatching { heroFocus.requestFocus() }
    }

    // Touche retour : depuis un onglet secondaire → retour à l'accueil. Depuis l'accueil, elle est absorbée.
    BackHandler {
        // On the home tab the handler stays enabled but does nothing, so Back never leaves the
        // launcher.
        if (tab != 0) {
            tab = 0
            // Focus goes to the first top-bar tab because the content under it is being replaced
            // by the home screen.
            runCatching { tabFocus.requestFocus() }
        }
    }

    // Local function so it can be passed as ::launch; a false return from InstalledApps.launch is
    // the only failure signal, and it becomes a toast naming the app.
    fun launch(app: InstalledApp) {
        if (!InstalledApps.launch(context, app.packageName)) {
            toast(context, "Impossible d'ouvrir ${app.label}")
        }
    }

    // Used as the long-click action on app cards in both the home shelf and the apps grid.
    fun details(app: InstalledApp) = InstalledApps.openDetails(context, app.packageName)

    // Aucune source vidéo n'est branchée : on l'indique sans lancer de lecture.
    fun watch(item: MediaItem) {
        toast(context, "« ${item.title} » — catalogue de démonstration, aucune source vidéo connectée")
    }

    Box(Modifier.fillMaxSize()) {
        LiquidBackground(accent)

        ProvideInsetScroll(leading = ContentTop + 6.dp, trailing = 20.dp) {
            // focusRequester(contentFocus) gives TopBar a target inside whichever tab body is
            // showing, and focusGroup makes the body act as one group for D-pad moves.
            AnimatedContent(
                targetState = tab,
                modifier = Modifier.focusRequester(contentFocus).focusGroup(),
                transitionSpec = { fadeIn(tween(350)) togetherWith fadeOut(tween(250)) },
                label = "tabs",
            ) { current ->
                when (current) {
                    // Only the home and catalog tabs update the accent; the apps and settings tabs
                    // keep whatever colour was set last.
                    0 -> HomeScreen(apps, ::watch, ::launch, ::details, heroFocus) { accent = it.palette[1] }
                    1 -> CatalogScreen(Kind.FILM, ::watch) { accent = it.palette[1] }
                    2 -> CatalogScreen(Kind.SERIE, ::watch) { accent = it.palette[1] }
                    // While the list is loading, the apps grid receives null and settings receives
                    // a count of 0 through apps?.size ?: 0.
                    3 -> AppsScreen(apps, ::launch, ::details)
                    else -> SettingsScreen(apps?.size ?: 0)
                }
            }
        }

        // Declared after the content inside the same Box, so it is drawn above the scrolling
        // screens.
        TopBar(
            selected = tab,
            onSelect = { tab = it },
            firstTabFocus = tabFocus,
            contentFocus = contentFocus,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

// Remonte la liste en haut si elle a défilé.
private fun scrollTop(scope: CoroutineScope, list: LazyListState) {
    // Both the index and the offset are checked so a partly scrolled first item also triggers the
    // scroll; a list already at the top starts no animation.
    if (list.firstVisibleItemIndex != 0 || list.firstVisibleItemScrollOffset != 0) {
        scope.launch { list.animateScrollToItem(0) }
    }
}

// ───── Accueil ────────────────────────────────────────────────────────────────────────────────────────────────────

@Composable
private fun HomeScreen(
    apps: List<InstalledApp>?,
    onWatch: (MediaItem) -> Unit,
    onApp: (InstalledApp) -> Unit,
    onAppDetails: (InstalledApp) -> Unit,
    heroFocus: FocusRequester,
    onFeatured: (MediaItem) -> Unit,
) {
    // The state and scope live here so the hero's callback can scroll this column back to its top.
    val list = rememberLazyListState()
    val scope = rememberCoroutineScope()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = list,
        contentPadding = PaddingValues(top = ContentTop, bottom = 48.dp),
    ) {
        // The trailing lambda scrolls this column to the top; HeroSection decides when to call it.
        item { HeroSection(Catalog.featured, onWatch, onFeatured, heroFocus) { scrollTop(scope, list) } }

        item {
            // Les programmes en cours arrivent en premier.
            Shelf(
                title = "Continuer la lecture",
                items = Catalog.continueWatching,
                key = { it.id },
                itemContent = { item -> MediaCard(item = item, onClick = { onWatch(item) }) },
            )
        }

        // AppsShelf picks between the loading, empty and filled states of the shared app list.
        item { AppsShelf(apps, onApp, onAppDetails) }

        item {
            Shelf(
                title = "Tendances",
                items = Catalog.trending,
                key = { it.id },
                itemContent = { item -> MediaCard(item = item, onClick = { onWatch(item) }, width = 160.dp) },
            )
        }
    }
}

@Composable
private fun AppsShelf(
    apps: List<InstalledApp>?,
    onApp: (InstalledApp) -> Unit,
    onAppDetails: (InstalledApp) -> Unit,
) {
    // The section title appears in all three branches, so the heading stays in place when the list
    // arrives.
    when {
        apps == null -> {
            // Premier passage : on garde la mise en page sans afficher un faux contenu.
            SectionTitle("Applications installées")
            EmptyHint("Chargement des applications…")
        }
        apps.isEmpty() -> {
            SectionTitle("Applications installées")
            EmptyHint("Aucune application lançable détectée.")
        }
        else -> Shelf(
            title = "Applications installées",
            items = apps,
            key = { it.packageName },
            itemContent = { app -> AppCard(app, onClick = { onApp(app) }, onLongClick = { onAppDetails(app) }) },
        )
    }
}

// ───── Films et séries ────────────────────────────────────────────────────────────────────────────────────────────

@Composable
private fun CatalogScreen(
    kind: Kind,
    onWatch: (MediaItem) -> Unit,
    onFeatured: (MediaItem) -> Unit,
) {
    // Any kind other than FILM gets the series list, and the same rule picks the label below.
    val all = if (kind == Kind.FILM) Catalog.films else Catalog.series
    val label = if (kind == Kind.FILM) "films" else "séries"
    // Each catalog screen has its own requester, separate from the one NavaApp focuses at start.
    val heroFocus = remember { FocusRequester() }
    val list = rememberLazyListState()
    val scope = rememberCoroutineScope()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = list,
        contentPadding = PaddingValues(top = ContentTop, bottom = 48.dp),
    ) {
        // Le héros présente les quatre premiers titres du catalogue.
        item { HeroSection(all.take(4), onWatch, onFeatured, heroFocus) { scrollTop(scope, list) } }
        item {
            // The threshold splits the catalog in two: year 2026 or later goes here, and 2025 goes
            // to À redécouvrir, so every item is in exactly one of those two shelves and also in
            // the full list.
            Shelf("Nouveautés", all.filter { it.year >= 2026 }, { it.id }) { item ->
                MediaCard(item, { onWatch(item) })
            }
        }
        item {
            // Natural String order compares UTF-16 code units, so it is case-sensitive and a title
            // starting with É sorts after one starting with Z.
            Shelf("Tous les $label", all.sortedBy { it.title }, { it.id }) { item ->
                MediaCard(item, { onWatch(item) }, width = 160.dp)
            }
        }
        item {
            Shelf("À redécouvrir", all.filter { it.year < 2026 }, { it.id }) { item ->
                MediaCard(item, { onWatch(item) }, width = 160.dp)
            }
        }
    }
}

// ───── Applications (grille seule) ────────────────────────────────────────────────────────────────────────────────

@Composable
private fun AppsScreen(
    apps: List<InstalledApp>?,
    onApp: (InstalledApp) -> Unit,
    onAppDetails: (InstalledApp) -> Unit,
) {
    // Five fixed columns; the header and the cards share the same 16 dp spacing.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = ShelfPadding, top = ContentTop, end = ShelfPadding, bottom = 48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // maxLineSpan makes the header fill a whole row instead of one of the five cells.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column(Modifier.padding(top = 8.dp)) {
                Text("Applications", color = Nava.TextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Light)
                Text(
                    text = if (apps == null) {
                        "Chargement…"
                    } else {
                        "${apps.size} applications · OK pour ouvrir · appui long pour les détails"
                    },
                    color = Nava.TextTertiary,
                    fontSize = 11.sp,
                )
            }
        }
        // Null gives an empty grid, leaving only the header's loading text; keys come from
        // packageName, and lazy grid keys must be unique.
        items(apps ?: emptyList(), key = { it.packageName }) { app ->
            AppCard(app, onClick = { onApp(app) }, onLongClick = { onAppDetails(app) })
        }
    }
}

// ───── Paramètres ─────────────────────────────────────────────────────────────────────────────────────────────────

@Composable
private fun SettingsScreen(appCount: Int) {
    val context = LocalContext.current
    // The list is rebuilt on every composition; titles serve as grid keys, so they must stay
    // distinct.
    val tiles = listOf(
        SettingTile(R.drawable.ic_wifi, "Réseau et Internet", "Wi-Fi, Ethernet", Settings.ACTION_WIFI_SETTINGS),
        SettingTile(R.drawable.ic_display, "Affichage", "Résolution, HDR, veille", Settings.ACTION_DISPLAY_SETTINGS),
        SettingTile(R.drawable.ic_volume, "Son", "Sortie audio, volume", Settings.ACTION_SOUND_SETTINGS),
        SettingTile(R.drawable.ic_apps, "Applications", "Stockage, autorisations", Settings.ACTION_APPLICATION_SETTINGS),
        SettingTile(R.drawable.ic_home, "Écran d'accueil", "Choisir le launcher par défaut", "android.settings.HOME_SETTINGS"),
        SettingTile(R.drawable.ic_info, "À propos", "Appareil, version système", Settings.ACTION_DEVICE_INFO_SETTINGS),
        SettingTile(R.drawable.ic_settings, "Tous les paramètres", "Paramètres système Android TV", Settings.ACTION_SETTINGS),
    )

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = ShelfPadding, top = ContentTop, end = ShelfPadding, bottom = 48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column(Modifier.padding(top = 8.dp)) {
                Text("Paramètres", color = Nava.TextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Light)
                Text(
                    text = "Nava TV 1.0.0 · Android ${Build.VERSION.RELEASE} · " +
                        "${Build.MANUFACTURER} ${Build.MODEL} · $appCount applications",
                    color = Nava.TextTertiary,
                    fontSize = 11.sp,
                )
            }
        }
        items(tiles, key = { it.title }) { tile ->
            SettingTileItem(tile) {
                // FLAG_ACTIVITY_NEW_TASK lets the start work even if the composition's context is
                // not an activity.
                val intent = Intent(tile.action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // resolveActivity returns null when no activity handles the action; that case and
                // a failed start both end in the same toast.
                val handled = intent.resolveActivity(context.packageManager) != null
                if (handled) {
                    runCatching { context.startActivity(intent) }
                        .onFailure { toast(context, "Paramètre indisponible sur cet appareil") }
                } else {
                    toast(context, "Paramètre indisponible sur cet appareil")
                }
            }
        }
        // The footer spans the full width of the three columns and comes after the last tile.
        item(span = { GridItemSpan(maxLineSpan) }) {
            ScreensFooter()
        }
    }
}

// ───── Utilitaires ──────────────────────────────────────────────────────────────────────────────────────────────

private fun toast(context: Context, text: String) {
    // Every caller runs from a click handler or a composable callback, so the toast is shown from
    // the main thread.
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
