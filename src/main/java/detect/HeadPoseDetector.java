/*
 * Classifies head pose each frame into one of four result codes and reports the dominant one per
 * window. update builds a smoothed pitch from the recognition angles, adds 6 when a smoothed
 * fourth angle exceeds 0.5, and passes it with gravity and device-angle data to classifyHead.
 * After frameCount frames the codes are tallied, one listener notification is made at most, and
 * all per-window state is reset. classifyHead also stores rollDegree and pitchDegree, which
 * getDegrees exposes.
 */
package detect;

import com.multimedia.model.core.AnoleCode;
import com.multimedia.model.core.Recognition;
import com.multimedia.model.detector.JniUtils;

import app.result.ResultNotifier;
import facedetect.AonLogger;

import java.util.ArrayList;

public class HeadPoseDetector extends BaseDetector {
  /**
   * Static: the share of a window's frames that a non-normal code must exceed to be reported.
   */
  public static float THRESHOLD = 0.6f;
  /**
   * Gravity Z, truncated to one decimal, at or below this value enables the roll check.
   */
  public static float GRAVITY_Z_LIMIT = 8.8f;

  public int frames = 5;
  public int windowSize = 8;
  public int frameCount = 40;

  public int rollThreshold = 50;
  public int rollLimit = 25, degreeLimit = 60;
  /**
   * Gravity Z at or below this value is classified as 65539 before any other check.
   */
  public float gravityZMin = -4.5f;

  public float total = 0f;
  /**
   * Floats, so the ratio tests divide as floating point.
   */
  public float downCount = 0, normalCount = 0, sizeDownCount = 0, upCount = 0;
  public ResultNotifier listener;

  public int cooldownMillis = 10000;
  public long lastTime = 0;

  public ArrayList<Integer> pitchResults = new ArrayList<>();
  public ArrayList<Float> gammaValues = new ArrayList<>();
  public ArrayList<Float> gammaSmoothed = new ArrayList<>();

  /**
   * Both stay -1 until classifyHead computes them, and they keep their last values across reset.
   */
  public int rollDegree = -1, pitchDegree = -1;

  /**
   * zDegreeLimit sets gravityZMin, and downThreshold sets degreeLimit, which is passed to the
   * native pitch computation; rollThreshold is the pitch limit for 65538.
   */
  public HeadPoseDetector(ResultNotifier listener, int frameCount, int rollThreshold, int rollLimit,
      float zDegreeLimit, int downThreshold, int cooldownMillis) {
    this.frameCount = frameCount;
    this.rollThreshold = rollThreshold;
    this.rollLimit = rollLimit;
    this.gravityZMin = zDegreeLimit;
    this.degreeLimit = downThreshold;
    this.cooldownMillis = cooldownMillis;
    this.listener = listener;
  }

  public void reset() {
    downCount = 0;
    normalCount = 0;
    upCount = 0;
    total = 0;
    sizeDownCount = 0;
    gammaValues.clear();
    pitchResults.clear();
    gammaSmoothed.clear();
  }

  public float[] getDegrees() {
    return new float[] {pitchDegree, rollDegree};
  }

  @Override
  public void update(Recognition recognition, float[] gVector, int rollDegreePitch,
      int fullDegreePitch) {
    float[] angles = recognition.getAngles();
    // Index 5 is read as gravity Z; indices 1 and 2 are converted from radians to absolute
    // degrees.
    float gRZ = gVector[5];
    float gRoll = (float) Math.abs(Math.toDegrees(gVector[1]));
    float gPitch = (float) Math.abs(Math.toDegrees(gVector[2]));

    float p = JniUtils.smoothValue(gammaValues, -angles[0], frames, windowSize);
    float y = angles[1];
    float r = angles[2];
    float s = angles[3];

    float gs = JniUtils.smoothValue(gammaSmoothed, s, frames, 0.5f);
    if (gs > 0.5) {
      p += 6;
    }
    int result = classifyHead(gRZ, r, p, y, rollDegreePitch, gRoll, gPitch, fullDegreePitch);
    pitchResults.add(result);

    // Until reset, pitchResults holds exactly total entries.
    ++total;
    if (total >= frameCount) {
      for (Integer count : pitchResults) {
        if (count == 65538) {
          ++downCount;
        } else if (count == 65539) {
          ++upCount;
        } else if (count == 65540) {
          ++sizeDownCount;
        } else if (count == 65537) {
          ++normalCount;
        }
      }
      // With THRESHOLD at 0.6 at most one share can exceed it, since the four shares sum to at
      // most 1. Example: frameCount 10 with 7 down frames gives 0.7 and sends 65538 unless within
      // the cooldown.
      if (downCount / total > THRESHOLD) {
        long current = System.currentTimeMillis();
        // The three non-normal codes share lastTime, so any report starts the cooldown for the
        // others; 65537 is never throttled.
        if ((current - lastTime) > cooldownMillis) {
          lastTime = current;
          AonLogger.logInfo("HEADSTATE", "down");
          listener.notifyHeadPose(AnoleCode.SUCCESS_POSE, 65538);
        }
      } else if (upCount / total > THRESHOLD) {
        long current = System.currentTimeMillis();
        if ((current - lastTime) > cooldownMillis) {
          lastTime = current;
          AonLogger.logInfo("HEADSTATE", "up");
          listener.notifyHeadPose(AnoleCode.SUCCESS_POSE, 65539);
        }
      } else if (sizeDownCount / total > THRESHOLD) {
        long current = System.currentTimeMillis();
        if ((current - lastTime) > cooldownMillis) {
          lastTime = current;
          AonLogger.logInfo("HEADSTATE", "size down");
          listener.notifyHeadPose(AnoleCode.SUCCESS_POSE, 65540);
        }
      } else {
        AonLogger.logDebug("HEADSTATE", "normal");
        listener.notifyHeadPose(AnoleCode.SUCCESS_POSE, 65537);
      }
      reset();
    }
  }

  /**
   * Returns the first match: gravity Z at or below gravityZMin gives 65539; when gravity Z is at
   * most 8.8, a native roll degree at or above rollLimit gives 65540; a pitch at or below -361
   * gives 65537; otherwise the native pitch, possibly capped by adjustPose, gives 65538 when it
   * reaches rollThreshold, or 65537.
   */
  public final int classifyHead(float gZ, float r, float p, float y, int rdPitch, float gRoll,
      float gPitch, int rPitch) {
    AonLogger.logInfo("HEADSTATE", "gZ " + gZ);
    if (gZ <= gravityZMin) {
      //up
      return 65539;
    }
    // Truncates to one decimal: 8.87 becomes 8.8 and passes the limit, while 8.9 does not.
    float gz = (int)(gZ * 10) / 10f;
    if (gz <= GRAVITY_Z_LIMIT) {
      rollDegree = (int) JniUtils.computeRollDegreeNative(rPitch, r);
      AonLogger.logInfo("HEADSTATE",
          " r " + r + " " + rollDegree + " pr " + rPitch + " pp " + gRoll + " pph " + gPitch + " rd "
              + rdPitch);
      if (rollDegree >= rollLimit) {
        //sizedown
        return 65540;
      }
    }
    // Such a pitch skips the native computation and leaves pitchDegree at its previous value.
    if (p <= -361) {
      //normal
      return 65537;
    }
    pitchDegree = (int) JniUtils.computeDegreeNative(p, r, gRoll, gPitch, rdPitch, degreeLimit);

    pitchDegree = adjustPose(pitchDegree, rdPitch, (int) gRoll, (int)gPitch, y, rollThreshold);
    AonLogger.logInfo("HEADSTATE",
        "p " + p + " rp " + pitchDegree + " r " + rollDegree + " pp " + gRoll + " pph " + gPitch
            + " rd " + rdPitch);
    if (pitchDegree >= rollThreshold) {
      //down
      return 65538;
    }
    //normal
    return 65537;
  }

  // Caps the pitch just below the threshold for certain yaw and device-angle combinations.
  public final int adjustPose(int pitchDegree, int rdPitch, int gRoll, int gPitch, float y, int rollThreshold) {
    // For rdPitch 0 or -1 the device angle checked is gRoll, for -90 and 90 it is gPitch. Example:
    // rdPitch 90, gPitch 30, y 19, pitch 55 and threshold 50 return 49, so classifyHead reports
    // 65537; y 18 keeps 55. Any other rdPitch returns the pitch unchanged.
    if (rdPitch == 0 || rdPitch == -1) {
      if (gRoll <= 40) {
        if ((y < -20 || y > 20) && pitchDegree >= rollThreshold) {
          return rollThreshold - 1;
        }
      }
    } else if (rdPitch == -90) {
      if (gPitch <= 40) {
        if ((y < -20 || y > 20) && pitchDegree >= rollThreshold) {
          return rollThreshold - 1;
        }
      }
    } else if (rdPitch == 90) {
      if (gPitch <= 40) {
        if ((y < -20 || y > 18) && pitchDegree >= rollThreshold) {
          return rollThreshold - 1;
        }
      }
    }

    return pitchDegree;
  }
}
