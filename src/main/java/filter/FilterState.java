/*
 * Per-point filter memory: previous input, filtered value, derivative and warm-up stage.
 */
package filter;

import android.graphics.PointF;

public class FilterState {
  public PointF lastInput; // 上一次输入值
  public PointF lastFiltered; // 上一次过滤后的值
  public PointF lastDerivative; // 上一次导数值
  public long stage; // 0、1、2 分别代表不同的模式
}
