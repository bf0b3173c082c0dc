/*
 * Holds mutable loading-indicator state for a switch, with every field starting at zero or null.
 */
package com.heytap.nearx.uikit.internal.widget

import android.graphics.drawable.Drawable

class NearLoadingSwitchPropertyBean {
    var loadingAlpha = 0f

    var loadingScale = 0f

    var loadingRotation = 0f

    var loadingDrawable: Drawable? = null
}
