package com.oplus.studycenter.common.widget

import android.view.animation.PathInterpolator

/** An interpolator along the cubic Bézier curve from (0,0) to (1,1) with control points (x1,y1), (x2,y2). */
class CubicBezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) : PathInterpolator(x1, y1, x2, y2)
