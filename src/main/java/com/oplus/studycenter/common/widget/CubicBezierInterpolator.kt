package com.oplus.studycenter.common.widget

import android.view.animation.PathInterpolator

/** The cubic Bézier easing with control points (x1, y1) and (x2, y2). */
class CubicBezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) : PathInterpolator(x1, y1, x2, y2)
