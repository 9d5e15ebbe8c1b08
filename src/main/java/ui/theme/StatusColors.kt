package ui.theme

import androidx.compose.ui.graphics.Color

// Status colours of the Shizuku page.
val SuccessColor = Color(0xFF2E7D32)
val WarningColor = Color(0xFFF57C00)
