package com.ralrador.ui.theme

import androidx.compose.ui.graphics.Color

// Colours shared by files whose screens also keep private colours of the same names.

// ── Catálogo (FileListScreen y sus piezas) ─────────────────────────────────────
val BgSurface = Color(0xFF1A1F2B)
val AccentBlue = Color(0xFF3D8BFF)
val TextPrimary = Color(0xFFFFFFFF)
val TextSecondary = Color(0xFFB0B8C4)
val TextMuted = Color(0xFF7A8494)

// ── Registro ──────────────────────────────────────────────────────────────────
val Accent = Color(0xFFE50914)
