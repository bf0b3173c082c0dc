/*
 * Counts light readings above upperLimit and at or below lowerLimit over frameWindow readings. It
 * reports 196610 or 196611 when either share exceeds THRESHOLD, subject to one shared cooldown, or
 * 196609 otherwise, and then starts a new window.
 */
package detect;

import com.multimedia.model.core.AnoleCode;

import app.result.ResultNotifier;

public class LightDetector {
  public static float THRESHOLD = 0.6f;
  public int frameWindow;
  public int count = 0;
  public float upperLimit;
  public float lowerLimit;
  /**
   * leftCount counts readings above upperLimit, rightCount readings at or below lowerLimit; a
   * value between the limits only advances count.
   */
  public float leftCount = 0;
  public float rightCount = 0;
  public ResultNotifier listener;

  public int cooldownMillis;
  public long lastTime = 0;

  public LightDetector(ResultNotifier listener, int frameWindow, int up, int low, int cooldownMillis) {
    this.frameWindow = frameWindow;
    this.listener = listener;
    this.upperLimit = up;
    this.lowerLimit = low;
    this.cooldownMillis = cooldownMillis;
  }

  public void reset() {
    count = 0;
    leftCount = 0;
    rightCount = 0;
  }

  public void onLightValue(float light) {
    if (light > upperLimit) {
      ++leftCount;
    } else if (light <= lowerLimit) {
      ++rightCount;
    }
    ++count;
    if (count >= frameWindow) {
      // Example: frameWindow 10 with 7 readings above upperLimit gives 0.7 and reports 196610;
      // with 6 high and none low the share is 0.6, not above, so 196609 is sent.
      if (leftCount / count > THRESHOLD) {
        long current = System.currentTimeMillis();
        if ((current - lastTime) > cooldownMillis) {
          lastTime = current;
          listener.notifyLightState(AnoleCode.SUCCESS_LIGHT, 196610);
        }
      } else if (rightCount / count > THRESHOLD) {
        long current = System.currentTimeMillis();
        if ((current - lastTime) > cooldownMillis) {
          lastTime = current;
          listener.notifyLightState(AnoleCode.SUCCESS_LIGHT, 196611);
        }
      } else {
        listener.notifyLightState(AnoleCode.SUCCESS_LIGHT, 196609);
      }
      reset();
    }
  }
}
