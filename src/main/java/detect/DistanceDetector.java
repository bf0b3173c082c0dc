/*
 * Turns per-frame iris depth into a periodic too-close verdict. Each update corrects the raw depth
 * with DistanceCompensator, smooths it with an exponential moving average, scales it and counts
 * frames below maxDistance. After windowSize frames it notifies the listener and clears its
 * counters and histories.
 */
package detect;

import com.multimedia.model.core.AnoleCode;
import com.multimedia.model.core.Recognition;
import com.multimedia.model.detector.JniUtils;

import app.result.ResultNotifier;
import facedetect.AonLogger;

import java.util.ArrayList;

public class DistanceDetector extends BaseDetector {
  /**
   * Static, so shared by all instances: the share of close frames in a window that must be
   * exceeded.
   */
  public static float threshold = 0.6f;

  public int windowSize = 10;
  public int frameCount = 0;
  /**
   * A float, so closeCount / frameCount divides as floating point rather than as integers.
   */
  public float closeCount = 0;

  public int maxDistance = 30;
  public float scale = 1f;

  public int filterWindow = 5;
  public int smoothWindow = 8;
  public ArrayList<Float> smoothedDistances = new ArrayList<>();
  public ArrayList<Float> angleHistory = new ArrayList<>();
  public float distance = -1f;
  public ResultNotifier listener;

  public int cooldownMillis;
  public long lastTime = 0;

  /**
   * The threshold argument becomes the distance limit maxDistance, not the static ratio; time
   * becomes the cooldown in milliseconds.
   */
  public DistanceDetector(ResultNotifier listener, int frames, int threshold, int time, float scale) {
    this.windowSize = frames;
    this.listener = listener;
    this.maxDistance = threshold;
    this.cooldownMillis = time;
    this.scale = scale;
  }

  public void reset() {
    frameCount = 0;
    closeCount = 0;
    smoothedDistances.clear();
    angleHistory.clear();
  }

  public float getDistance() {
    return distance;
  }

  @Override
  public void update(Recognition recognition, float[] gVector, int rollDegreePitch) {
    float[] angles = recognition.getAngles();
    float angleFaceY = (float) Math.abs(Math.toDegrees(gVector[1]));
    float angleFaceX = (float)Math.abs(Math.toDegrees(gVector[2]));
    float degree = JniUtils.smoothValue(angleHistory, -angles[0], filterWindow, smoothWindow);
    distance = recognition.getIrisDepth();

    distance = DistanceCompensator.compensate(distance, degree, angleFaceY, angleFaceX, rollDegreePitch);

    if (smoothedDistances.size() == 0) {
      smoothedDistances.add(distance);
    } else {
      // Weight 0.2 on the new sample: a previous value of 40 and a new one of 30 give 38.
      float newD = smoothedDistances.get(smoothedDistances.size() - 1) * 0.8f + distance * 0.2f;
      smoothedDistances.add(newD);
    }
    // Only the reported value is scaled; the history stays unscaled.
    distance = smoothedDistances.get(smoothedDistances.size() - 1) * scale;
    AonLogger.logInfo("DISTSTATE", " dis " + distance);

    if (distance < maxDistance) {
      ++closeCount;
    }
    ++frameCount;
    // Example: windowSize 10 with 7 close frames gives 0.7 > 0.6, so 131074 is sent unless the
    // last such report was within cooldownMillis; 131073 is sent without any cooldown.
    if (frameCount >= windowSize) {
      if (closeCount / frameCount > threshold) {
        long current = System.currentTimeMillis();
        if ((current - lastTime) > cooldownMillis) {
          lastTime = current;
          AonLogger.logInfo("DISTSTATE", "too close");
          listener.notifyIrisDepth(AnoleCode.SUCCESS_DEPTH, 131074);
        }
      } else {
        AonLogger.logDebug("DISTSTATE", "normal");
        listener.notifyIrisDepth(AnoleCode.SUCCESS_DEPTH, 131073);
      }
      // reset also empties both histories, so each window starts its average from its first new
      // sample.
      reset();
    }
  }
}
