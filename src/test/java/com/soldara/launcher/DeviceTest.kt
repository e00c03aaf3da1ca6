/*
 * Robolectric tests on a TV-qualified screen that install fake apps through the shadow
 * PackageManager, then drive the Compose UI and check what the launcher starts or toasts. Each
 * test installs first, then calls comeBack before looking. The tests expect the list to show the
 * new apps once the activity is resumed again. Started intents are read through the consuming
 * queue in started, so each read must match one expected launch.
 */
package com.soldara.launcher

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The device's own apps and settings screens, as the launcher lists and opens them. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class DeviceTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use shadows the PackageManager of the activity the rule currently holds.
     */
    private val packages get() = shadowOf(rule.activity.packageManager)

    /**
     * Each read pops the next intent from the application's queue, so two reads give two different
     * intents, and null means nothing was started since the last read.
     */
    private val started get() = shadowOf(rule.activity.application).nextStartedActivity

    /** Installs an app with one launcher entry in [categories], and a banner when [banner]. */
    private fun install(pkg: String, label: String, vararg categories: String, banner: Boolean = false) {
        val app = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        if (banner) {
            // Resource id 1 is resolved to a 32×18 bitmap for this package, so loading the banner
            // finds a drawable.
            app.banner = 1
            packages.addDrawableResolution(pkg, 1, BitmapDrawable(rule.activity.resources, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888)))
        }
        val activity = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = app }
        packages.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
        packages.addOrUpdateActivity(activity)
        // Each category goes on one filter with ACTION_MAIN, so a query for ACTION_MAIN plus
        // either launcher category matches this activity.
        packages.addIntentFilterForActivity(
            ComponentName(pkg, activity.name), IntentFilter(Intent.ACTION_MAIN).apply { categories.forEach(::addCategory) },
        )
    }

    /** Leaves the launcher and comes back, as after opening another app. */
    private fun comeBack() {
        // Dropping to CREATED and going back to RESUMED replays the pause and resume that happen
        // when another app has been in front.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    /**
     * The list loads off the main thread, so this polls the semantics tree for up to 5,000 ms
     * until some node has the text.
     */
    private fun waitFor(text: String) = rule.waitUntil(5_000) {
        rule.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun listsOpensAndDetailsTheInstalledApps() {
        // Before any install nothing is launchable, so the empty-list message shows.
        waitFor("Aucune application lançable détectée.")
        // Listed under both launcher categories, it still gets one card.
        install("tv.example.player", "Lecteur", Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER, banner = true)
        install("com.example.notes", "Bloc-notes", Intent.CATEGORY_LAUNCHER)
        comeBack()
        waitFor("Bloc-notes")
        // Lecteur has a banner, and its card is matched by content description rather than by
        // text.
        rule.onNodeWithContentDescription("Lecteur").assertExists()

        rule.onNodeWithText("Applications").performClick()
        // Two, not three: Lecteur sits in both categories and is counted once.
        rule.onNodeWithText("2 applications · OK pour ouvrir · appui long pour les détails").assertExists()

        rule.onNodeWithText("Bloc-notes").performClick()
        // The component is the package plus "$pkg.Main", as install names the activity.
        assertEquals(ComponentName("com.example.notes", "com.example.notes.Main"), started.component)

        // A long press opens the system details screen, whose data is "package:" followed by the
        // package name.
        rule.onNodeWithContentDescription("Lecteur").performTouchInput { longClick() }
        val details = started
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:tv.example.player", details.dataString)

        packages.removeActivity(ComponentName("com.example.notes", "com.example.notes.Main"))
        packages.removePackage("com.example.notes")
        // The card is still shown because no comeBack reloaded the list, but the package is gone,
        // so no launch intent is found and a toast shows instead.
        rule.onNodeWithText("Bloc-notes").performClick()
        assertEquals("Impossible d'ouvrir Bloc-notes", ShadowToast.getTextOfLatestToast())
        // null confirms that the failed launch started nothing.
        assertNull(started)
    }

    @Test
    fun settingsTilesOpenTheScreensTheDeviceHas() {
        install("com.example.notes", "Bloc-notes", Intent.CATEGORY_LAUNCHER)
        val wifi = ComponentName("com.android.tv.settings", "WifiSettings")
        // Only Wi-Fi is registered, with CATEGORY_DEFAULT so an implicit ACTION_WIFI_SETTINGS
        // intent resolves to it; Son has no screen and takes the toast path.
        packages.addActivityIfNotPresent(wifi)
        packages.addIntentFilterForActivity(
            wifi, IntentFilter(Settings.ACTION_WIFI_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) },
        )
        comeBack()
        waitFor("Bloc-notes")

        rule.onNodeWithText("Paramètres").performClick()
        // One app: only Bloc-notes is installed here.
        rule.onNodeWithText("1 applications", substring = true).assertExists()

        rule.onNodeWithText("Réseau et Internet").performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.action)

        rule.onNodeWithText("Son").performClick()
        assertEquals("Paramètre indisponible sur cet appareil", ShadowToast.getTextOfLatestToast())
        assertNull(started)
    }
}
