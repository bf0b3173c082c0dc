/*
 * Scores whether an eye image is closed, using a TensorFlow Lite model on a 24×24 normalized-gray
 * float input. The constructor loads the asset, allocates the input buffer and runs one inference
 * on the zero-filled buffer. judgeEyeClosed then scales each bitmap, refills that shared buffer
 * and applies a threshold to the single output.
 */
package vision.model;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import facedetect.AonLogger;

/**识别是否闭眼*/
public class EyeClosedDetector extends BaseInterpreterModel{
  public final float minPixel = 0f;
  public final float maxPixel = 255f;
  public final int inputDepth = 4;
  public final int inputWidth = 24;
  public final int inputHeight = 24;
  public final float closeThreshold = 0.5f;
  public ByteBuffer mInputBuffer = null;

  public EyeClosedDetector(AssetManager assetManager) throws IOException {
    String actualModelFileName = "enc_close.tflite";
    loadModel(assetManager, actualModelFileName, true, true);
    // 24 × 24 pixels × 4 bytes per float = 2304 bytes, the size fillNormalizedGrayInput writes.
    mInputBuffer = ByteBuffer.allocateDirect(24 * 24 * 4);
    mInputBuffer.order(ByteOrder.nativeOrder());
    float[][] eyeClose = new float[1][1];
    interpreter.run(mInputBuffer, eyeClose);
  }

  //true == closed
  public boolean judgeEyeClosed(Bitmap finalFaceBitmap) {
    Bitmap tmp = Bitmap.createScaledBitmap(finalFaceBitmap, 24, 24, true);
    int[] intValues = new int[24 * 24];
    // A mean of 0 and a std of 255 map gray 0–255 to 0.0–1.0.
    fillNormalizedGrayInput(tmp, mInputBuffer, intValues, 24, 24, minPixel, maxPixel);
    if (interpreter == null) {
      AonLogger.logError("EyeClosedDetect", "has not been initialized; Skipped.");
    }

    float[][] eyeClose = new float[1][1];
    interpreter.run(mInputBuffer, eyeClose);
    // True when the score is at least 0.5: a score of 0.5 counts as closed, and 0.49 counts as
    // open.
    return !(eyeClose[0][0] < closeThreshold);
  }

  @Override
  public void close() {
    super.close();
  }
}
