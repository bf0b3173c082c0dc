package com.oplus.studycenter.common.widget

import android.view.animation.PathInterpolator

/** An animation curve given by the two control points of a cubic Bézier from (0,0) to (1,1). */
class CubicBezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) : PathInterpolator(x1, y1, x2, y2)
