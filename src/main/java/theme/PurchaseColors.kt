package theme

import androidx.compose.ui.graphics.Color

// The free-trial timeline on the purchase screen: its line and the fade below the last item.
val TimelineLineColor = Color(0xFF4285F4)
val TimelineGradientColor = Color(0x664285F4)
