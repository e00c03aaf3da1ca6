package com.soldara.launcher.ui

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import com.soldara.launcher.data.InstalledApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's launchable apps, one per package and sorted by label, the launcher itself left out.
 * TV entries are read first, so a package with both keeps its TV entry and banner. Runs its
 * PackageManager work off the main thread.
 */
suspend fun loadApps(context: Context): List<InstalledApp> = withContext(Dispatchers.IO) {
    val pm = context.packageManager
    listOf(Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER)
        .flatMap { pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(it), 0) }
        .map { it.activityInfo }
        .filter { it.packageName != context.packageName }
        .distinctBy { it.packageName }
        .map { activity ->
            InstalledApp(
                packageName = activity.packageName,
                label = activity.loadLabel(pm).toString(),
                icon = activity.loadIcon(pm)?.toBitmap()?.asImageBitmap(),
                // An activity without a banner of its own falls back to its application's.
                banner = activity.loadBanner(pm)?.toBitmap()?.asImageBitmap(),
            )
        }
        .sortedBy { it.label.lowercase() }
}
