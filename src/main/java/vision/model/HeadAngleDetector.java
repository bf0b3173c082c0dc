/*
 * Estimates head pitch, yaw, roll, a confidence value and ten landmark values from a 64×64
 * grayscale face image, using a quantized TensorFlow Lite model. The constructor allocates a
 * one-byte-per-pixel input, one byte each for the three angles and the confidence, and ten bytes
 * of landmarks. It maps these outputs to indices 0–4 and runs one inference. detect fills the
 * input, rewinds the outputs and reruns the model. It then dequantizes each uint8 as (q − zero
 * point) × scale into a 14-float array.
 */
package vision.model;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import facedetect.AonLogger;

/**
 * 推理角度模型
 */
public class HeadAngleDetector extends BaseInterpreterModel{

  public ByteBuffer mPitchBuffer;
  public ByteBuffer mYawBuffer;
  public ByteBuffer mRollBuffer;
  public ByteBuffer mConfidenceBuffer;
  public ByteBuffer mLandmarkBuffer;
  public ByteBuffer mInputBuffer = null;
  public Map<Integer, Object> mOutputMap;
  public final int mInputWidth = 64;
  public final int mInputHeight = 64;
  public final int mInputChannels = 1;
  /**
   * Zero-point and scale pairs used for dequantization; the pitch and yaw results are negated,
   * while roll is not.
   */
  public final int PITCH_ZERO_POINT = 137;
  public final float PITCH_SCALE = 0.29458844661712646f;
  public final int YAW_ZERO_POINT = 127;
  public final float YAW_SCALE = 0.5296157598495483f;
  public final int ROLL_ZERO_POINT = 127;
  public final float ROLL_SCALE = 1.3925467729568481f;
  public final int OUTPUT_OFFSET = 0;
  public final float NORM_SCALE = 0.00390625f;

  // 加载模型
  public HeadAngleDetector(AssetManager assetManager) throws IOException {
    String actualModelFileName = "enc_angle_v2.1.tflite";
    loadModel(assetManager, actualModelFileName, true, true);
    // 64 × 64 × 1 channel = 4096 bytes.
    mInputBuffer = ByteBuffer.allocateDirect(4096);
    mInputBuffer.order(ByteOrder.nativeOrder());
    mPitchBuffer = ByteBuffer.allocateDirect((1));
    mPitchBuffer.order(ByteOrder.nativeOrder());
    mYawBuffer = ByteBuffer.allocateDirect((1));
    mYawBuffer.order(ByteOrder.nativeOrder());
    mRollBuffer = ByteBuffer.allocateDirect((1));
    mRollBuffer.order(ByteOrder.nativeOrder());
    mConfidenceBuffer = ByteBuffer.allocateDirect((1));
    mConfidenceBuffer.order(ByteOrder.nativeOrder());
    mLandmarkBuffer = ByteBuffer.allocateDirect((10));
    mLandmarkBuffer.order(ByteOrder.nativeOrder());
    mOutputMap = new HashMap<>();
    mOutputMap.put(0, mPitchBuffer);
    mOutputMap.put(1, mYawBuffer);
    mOutputMap.put(2, mRollBuffer);
    mOutputMap.put(3, mConfidenceBuffer);
    mOutputMap.put(4, mLandmarkBuffer);
    interpreter.runForMultipleInputsOutputs(new Object[]{mInputBuffer}, mOutputMap);
  }

  /**
   * 推理角度
   *
   * 返回14个值：前4个为x方向角度、y方向角度、自转角度、置信度，
   * 其后10个为坐标值
   */
  public float[] detect(Bitmap finalFaceBitmap) {
    if (interpreter == null) {
      AonLogger.logError("Angles", "has not been initialized; Skipped.");
    }

    int[] intValues = new int[64 * 64];
    // The bitmap is used as given, so it must be exactly 64 pixels wide with no more than 4096
    // pixels.
    fillGrayscaleInput(finalFaceBitmap, mInputBuffer, intValues, 64, 64);

    ((Buffer) mPitchBuffer).rewind();
    ((Buffer) mYawBuffer).rewind();
    ((Buffer) mRollBuffer).rewind();
    ((Buffer) mConfidenceBuffer).rewind();
    ((Buffer) mLandmarkBuffer).rewind();
    interpreter.runForMultipleInputsOutputs(new Object[]{mInputBuffer}, mOutputMap);

    float[] res = new float[14];
    // Example: a pitch byte of 147 gives −(147 − 137) × 0.2946 ≈ −2.95, and a roll byte of 137
    // gives (137 − 127) × 1.3925 ≈ 13.93.
    res[0] = -((mPitchBuffer.get(0) & 0xFF) - PITCH_ZERO_POINT) * PITCH_SCALE;
    res[1] = -((mYawBuffer.get(0) & 0xFF) - YAW_ZERO_POINT) * YAW_SCALE;
    res[2] = ((mRollBuffer.get(0) & 0xFF) - ROLL_ZERO_POINT) * ROLL_SCALE;
    res[3] = (mConfidenceBuffer.get(0) & 0xFF) * NORM_SCALE;
    AonLogger.logInfo("Angles", " first detect mRotateDegree Roll " + res[2]);
    for (int i = 0; i < mLandmarkBuffer.capacity(); i++) {
      // Fills res[4] through res[13]. A byte of 127 maps to 0.5, and a byte of 255 maps to 128 ×
      // 0.0035944 + 0.5 ≈ 0.960.
      float coord = ((mLandmarkBuffer.get(i) & 0xFF) - 127.0f) * 0.035943813622f / 10 + 0.5f;
      res[i + 4] = coord;
    }
    return res;
  }

}
