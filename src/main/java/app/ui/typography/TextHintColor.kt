package app.ui.typography

import androidx.compose.ui.graphics.Color

/** Colour of the hint texts in the account forms' empty fields. */
val TextHintColor = Color(0xFF757575)
