/*
 * A mutable holder for the latest gravity, magnetic and light readings. SensorObserver's listener
 * writes it field by field, and the getters read the fields back. No method here validates, copies
 * or synchronises the values.
 */
package sensor;

public class PoseData implements Cloneable {
  public float gravityZ;
  public float light;
  /**
   * SensorObserver stores the light reading in magneticZ and the first magnetic component in
   * light, and it reads them back through the matching getters.
   */
  public float magneticY,magneticX, magneticZ;

  public float gravityX, gravityY;

  public PoseData() {
  }

  public float getGravityX() {
    return gravityX;
  }

  public float getGravityY() {
    return gravityY;
  }

  public float getGravityZ() {
    return gravityZ;
  }

  public float getMagneticZ() {
    return magneticZ;
  }

  public float getLight() {
    return light;
  }

  public float getMagneticX() {
    return magneticX;
  }

  public float getMagneticY() {
    return magneticY;
  }

  public void setGravityX(float gravityX) {
    this.gravityX = gravityX;
  }

  public void setGravityY(float gravityY) {
    this.gravityY = gravityY;
  }

  public void setGravityZ(float gravityZ) {
    this.gravityZ = gravityZ;
  }

  public void setMagneticZ(float magnetic) {
    this.magneticZ = magnetic;
  }

  public void setLight(float light) {
    this.light = light;
  }

  public void setMagneticX(float magneticX) {
    this.magneticX = magneticX;
  }

  public void setMagneticY(float magneticY) {
    this.magneticY = magneticY;
  }
}
