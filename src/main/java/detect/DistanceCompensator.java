/*
 * Subtracts a correction from a distance reading. The branch is chosen first by device rotation (0
 * or -1, -90, 90), then by a band of the matching face angle (Y for 0 or -1, X for ±90), then by
 * thresholds on degree. Each branch returns the distance unchanged, returns it minus 5, or sets
 * percent and falls through to the final subtraction. Any other rotation leaves the distance as
 * given.
 */
package detect;

public class DistanceCompensator {
  // Lowers the measured distance by an amount that depends on the face angles and the device rotation.
  public static float compensate(float distance, float degree, float degreeFaceY, float degreeFaceX,
      int rollDegreePitch) {
    // percent holds an absolute amount of 1, 2 or 3 that is subtracted at the end, not a ratio;
    // every path that does not return early assigns it.
    float percent;
    if (rollDegreePitch == 0 || rollDegreePitch==-1) {
      // Truncation makes the bands use whole degrees: 60.9 becomes 60, so it falls in the 40 to 60
      // band rather than above 60.
      int faceY = (int) degreeFaceY;
      if (faceY > 60) {
        if (degree > 25) {
          percent = 1;
        } else {
          return distance;
        }
      } else if (faceY > 40) {
        if (degree > 25) {
          return distance - 5;
        } else if (degree > 19) {
          percent = 3;
        } else {
          return distance;
        }
      } else if (faceY > 20) {
        if (degree > 25) {
          return distance - 5;
        } else if ((degree > 10)) {
          percent = 2;
        } else {
          return distance;
        }
      } else {
        if (degree > 15) {
          return distance - 5;
        } else if ((degree > 5)) {
          percent = 2;
        } else {
          return distance;
        }
      }
    } else if (rollDegreePitch==-90) {
      int faceX = (int) degreeFaceX;
      if (faceX > 60) {
        if (degree > 22) {
          percent = 1;
        } else {
          return distance;
        }
      } else if (faceX > 40) {
        if (degree > 22) {
          return distance - 5;
        } else if ((degree > 15)) {
          percent = 2;
        } else {
          return distance;
        }
      } else if (faceX > 20) {
        // This band has no minus-5 case, so any degree above 15 subtracts only 3.
        if (degree > 15) {
          percent = 3;
        } else {
          return distance;
        }
      } else {
        if (degree > 10) {
          percent = 3;
        } else {
          return distance;
        }
      }
    } else if (rollDegreePitch==90) {
      int faceX = (int) degreeFaceX;
      if (faceX > 60) {
        if (degree > 25) {
          percent = 1;
        } else {
          return distance;
        }
      } else if (faceX > 40) {
        if (degree > 27) {
          return distance - 5;
        } else {
          if ((degree > 22)) {
            percent = 2;
          } else {
            return distance;
          }
        }
      } else if (faceX > 20) {
        if (degree > 27) {
          return distance - 5;
        } else {
          if ((degree > 23)) {
            percent = 2;
          } else {
            return distance;
          }
        }
      } else {
        if (degree > 25) {
          return distance -5;
        } else {
          if ((degree > 20)) {
            percent = 2;
          } else {
            return distance;
          }
        }
      }
    } else {
      return distance;
    }
    return distance - percent;
  }
}
