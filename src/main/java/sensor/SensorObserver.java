/*
 * Registers one listener for the gravity, magnetic field and light sensors. Each event is copied
 * into the shared PoseData, and light readings also go to an optional LightDetector.
 * getOrientation turns the stored gravity and magnetic vectors into azimuth, pitch and roll and
 * appends the raw gravity vector. stopObserver unregisters the listener from all sensors at once.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.result.ResultNotifier;
import detect.LightDetector;
import facedetect.AonLogger;

public class SensorObserver {
  public SensorManager sensorManager = null;
  public LightDetector lightDetector = null;

  public static final String TAG = "b";
  public static final int[] SENSOR_TYPES =
      new int[] {Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LIGHT};
  public PoseData pose = new PoseData();

  public SensorEventListener sensorListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      int type = event.sensor.getType();
      switch (type) {
        case Sensor.TYPE_LIGHT:
          // The light value is kept in pose's magneticZ field, which getLightValue reads; it goes
          // to lightDetector only once one has been created.
          pose.setMagneticZ(event.values[0]);
          if (lightDetector != null) {
              lightDetector.onLightValue(event.values[0]);
          }
          break;
        case Sensor.TYPE_MAGNETIC_FIELD:
          // The three magnetic components go into light, magneticX and magneticY, the same order
          // getOrientation reads to build its magnetic vector.
          pose.setLight(event.values[0]);
          pose.setMagneticX(event.values[1]);
          pose.setMagneticY(event.values[2]);
          break;
        case Sensor.TYPE_GRAVITY:
          pose.setGravityX(event.values[0]);
          pose.setGravityY(event.values[1]);
          pose.setGravityZ(event.values[2]);
          break;
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  };

  public SensorObserver(Context context) {
    this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
  }

  public float getLightValue() {
    return pose.getMagneticZ();
  }

  /**
   * Clears the counts and drops the reference, so later light events only update pose;
   * resetLightDetector keeps the detector.
   */
  public void releaseLightDetector() {
    if (lightDetector != null) {
      lightDetector.reset();
      lightDetector = null;
    }
  }

  public void startObserver() {
    AonLogger.logInfo(TAG, "startObserver");
    registerSensors(SENSOR_TYPES);
  }

  public void stopObserver() {
    if (sensorManager != null) {
      sensorManager.unregisterListener(sensorListener);
      AonLogger.logInfo(TAG, "stopObserver");
    }
  }

  public void createLightDetector(ResultNotifier listener, int frames, int upper, int lower,
      int time) {
    // Replaces any existing detector and discards its counts and cooldown time.
    lightDetector = new LightDetector(listener, frames, upper, lower, time);
  }

  public float[] getOrientation() {
    float[] R = new float[9];
    float[] gavity = new float[] {pose.getGravityX(), pose.getGravityY(), pose.getGravityZ()};
    float[] gm = new float[] {pose.getLight(), pose.getMagneticX(), pose.getMagneticY()};
    // The inclination matrix is not requested; R receives the 3x3 rotation matrix.
    SensorManager.getRotationMatrix(R, null, gavity, gm);
    float[] initialOrientation = new float[3];
    // Fills azimuth, pitch and roll in radians.
    SensorManager.getOrientation(R, initialOrientation);

    // azimuth, pitch, roll, gravity x, y, z
    return new float[] {initialOrientation[0], initialOrientation[1], initialOrientation[2],
        pose.getGravityX(), pose.getGravityY(), pose.getGravityZ()};
  }

  public void resetLightDetector() {
    if (lightDetector != null) {
      lightDetector.reset();
    }
  }

  public final void registerSensors(int[] sensorTypes) {
    // Without a SensorManager, registration does nothing.
    if (sensorManager == null) {
      return;
    }
    AonLogger.logDebug(TAG, "Start the SensorObserver");
    for (int sensorType : sensorTypes) {
      Sensor sensor = sensorManager.getDefaultSensor(sensorType);
      // Sensors the device lacks are skipped; each one present is registered with the same
      // listener at UI rate, and the result is only logged.
      if (sensor != null) {
        boolean registerSuccess = sensorManager.registerListener(sensorListener, sensor,
            SensorManager.SENSOR_DELAY_UI);
        AonLogger.logDebug(TAG,
            "Register sensor " + sensor.getName() + " successfully? " + registerSuccess);
      }
    }
  }
}
