/*
 * Builds fixed, in-memory sample content as plain lists of MediaItem. The films and series lists
 * are the sources. The continueWatching, trending and featured lists are built by indexing into
 * them by position, so those two lists must be declared first and keep their order. Every base
 * entry gets its palette from the c helper, and only continueWatching items carry a progress
 * value.
 */
package com.soldara.launcher.data

import androidx.compose.ui.graphics.Color

object Catalog {

    /**
     * Turns each 0xAARRGGBB Long into a Compose Color and keeps the argument order, so each entry
     * below gets a three-color palette in the order written.
     */
    private fun c(vararg hex: Long) = hex.map { Color(it) }

    /**
     * Positions matter here: films[2] is f3 and films[5] is f6, and the derived lists below read
     * them by index. Inserting or reordering entries silently changes what those lists show.
     */
    val films: List<MediaItem> = listOf(
        MediaItem("f1", "Horizon de Verre", Kind.FILM, "Science-fiction", 2026, "2 h 08", "Une architecte découvre que la ville flottante qu'elle a conçue réécrit chaque nuit ses propres plans.", c(0xFF1E3A8AL, 0xFF7C3AEDL, 0xFF06B6D4L)),
        MediaItem("f2", "Les Heures Bleues", Kind.FILM, "Drame", 2025, "1 h 52", "Deux frères reprennent le phare familial le temps d'un dernier hiver sur la côte bretonne.", c(0xFF0F172AL, 0xFF1D4ED8L, 0xFF93C5FDL)),
        MediaItem("f3", "Nuit Polaire", Kind.FILM, "Thriller", 2026, "1 h 47", "Une station scientifique perd le contact avec le monde. Huit chercheurs, une seule balise.", c(0xFF020617L, 0xFF0E7490L, 0xFFA5F3FCL)),
        MediaItem("f4", "Ambre", Kind.FILM, "Romance", 2024, "1 h 39", "À Lisbonne, une restauratrice de vitraux croise chaque jeudi le même inconnu dans le tram 28.", c(0xFF451A03L, 0xFFD97706L, 0xFFFDE68AL)),
        MediaItem("f5", "Le Dernier Signal", Kind.FILM, "Action", 2026, "2 h 15", "Une pilote de drones doit traverser les Alpes en 24 heures pour livrer un message impossible à intercepter.", c(0xFF450A0AL, 0xFFDC2626L, 0xFFFB923CL)),
        MediaItem("f6", "Jardins Suspendus", Kind.FILM, "Animation", 2025, "1 h 31", "Une jeune botaniste et son robot jardinier font refleurir les toits d'une mégapole grise.", c(0xFF052E16L, 0xFF16A34AL, 0xFFBBF7D0L)),
        MediaItem("f7", "Mirage", Kind.FILM, "Mystère", 2023, "1 h 58", "Un photographe retrouve, sur une pellicule oubliée, un village qui n'apparaît sur aucune carte.", c(0xFF3B0764L, 0xFFC026D3L, 0xFFF9A8D4L)),
        MediaItem("f8", "Contre-Courant", Kind.FILM, "Sport", 2026, "1 h 44", "Une nageuse en eau libre prépare la traversée de la Manche après une blessure qui aurait dû l'arrêter.", c(0xFF082F49L, 0xFF0284C7L, 0xFF67E8F9L))
    )

    /**
     * Indexed the same way as films: series[0] is s1 and series[4] is s5, both read by
     * continueWatching.
     */
    val series: List<MediaItem> = listOf(
        MediaItem("s1", "Station Orion", Kind.SERIE, "Science-fiction", 2026, "2 saisons", "À bord d'une station orbitale commerciale, une enquêtrice traque un saboteur parmi 400 passagers.", c(0xFF0B1026L, 0xFF4F46E5L, 0xFF22D3EEL)),
        MediaItem("s2", "Rive Gauche", Kind.SERIE, "Comédie", 2025, "3 saisons", "Le quotidien chaotique d'une librairie parisienne tenue par trois colocataires que tout oppose.", c(0xFF3F1D0BL, 0xFFEA580CL, 0xFFFED7AAL)),
        MediaItem("s3", "Les Veilleurs", Kind.SERIE, "Policier", 2026, "1 saison", "Une brigade de nuit marseillaise enquête sur des disparitions liées à un ancien réseau portuaire.", c(0xFF111827L, 0xFF374151L, 0xFF60A5FAL)),
        MediaItem("s4", "Archipel", Kind.SERIE, "Aventure", 2024, "2 saisons", "Après un naufrage, douze inconnus doivent reconstruire une société sur une île qui semble les observer.", c(0xFF042F2EL, 0xFF0D9488L, 0xFF99F6E4L)),
        MediaItem("s5", "Cristal", Kind.SERIE, "Drame", 2025, "4 saisons", "Trois générations d'une famille de verriers de Murano se disputent l'héritage d'un atelier légendaire.", c(0xFF1E1B4BL, 0xFF7E22CEL, 0xFFE9D5FFL)),
        MediaItem("s6", "Signal Faible", Kind.SERIE, "Thriller", 2026, "1 saison", "Une hackeuse repentie infiltre une startup de domotique dont les enceintes écoutent un peu trop bien.", c(0xFF0A0A0AL, 0xFF16A34AL, 0xFF4ADE80L)),
        MediaItem("s7", "Haute Saison", Kind.SERIE, "Comédie", 2024, "2 saisons", "Un hôtel des Alpes au bord de la faillite tente l'impossible : survivre à une saison complète.", c(0xFF172554L, 0xFF3B82F6L, 0xFFE0F2FEL)),
        MediaItem("s8", "Écho", Kind.SERIE, "Fantastique", 2026, "1 saison", "Chaque matin, une ingénieure du son entend la conversation qui aura lieu le soir même.", c(0xFF2E1065L, 0xFF9333EAL, 0xFF67E8F9L))
    )

    /**
     * copy leaves the base entries unchanged, with progress still null, and yields new items whose
     * progress is a fraction. For example, 0.62f on series[0] gives s1 at 62%. Because progress is
     * part of data-class equality, these copies are not equal to their originals.
     */
    val continueWatching: List<MediaItem> = listOf(
        series[0].copy(progress = 0.62f),
        films[2].copy(progress = 0.28f),
        series[4].copy(progress = 0.85f),
        films[5].copy(progress = 0.12f),
        series[1].copy(progress = 0.47f)
    )

    /**
     * Alternates film and series by index: films[0] is f1, series[5] is s6, and so on down to
     * series[3], which is s4.
     */
    val trending: List<MediaItem> = listOf(
        films[0], series[5], films[4], series[7], films[6], series[2], films[7], series[3]
    )

    /**
     * Reuses the same entries as the base lists, so these items keep progress null.
     */
    val featured: List<MediaItem> = listOf(films[0], series[0], films[4], series[7])
}
