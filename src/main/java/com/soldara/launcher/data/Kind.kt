/*
 * Distinguishes films from series; MediaItem.kind takes one of these two values.
 */
package com.soldara.launcher.data

enum class Kind { FILM, SERIE }
