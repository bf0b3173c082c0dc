package filter;

/**
 * Tuning values. Before each pass, filterAll copies them with deadband and range doubled.
 */
public class FilterConfig {
  public float deadband; // 滤波器死区，控制滤波器截除的最小误差
  public float cutoff;// 滤波器截止频率，控制滤波器的平滑性和响应速度
  public float smoothing;// 滤波器平滑系数，控制滤波器的平滑性
  public float blend;// 滤波器线性混合系数，控制预测时导数的权重
  public float range;// 滤波器范围，控制滤波器的有效范围
}
