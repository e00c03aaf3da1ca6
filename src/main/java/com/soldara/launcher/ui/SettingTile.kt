package com.soldara.launcher.ui

/**
 * Private to this file; equality compares icon, title, subtitle and action.
 */
private data class SettingTile(val icon: Int, val title: String, val subtitle: String, val action: String)
