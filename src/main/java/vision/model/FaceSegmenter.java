/*
 * Scores a face image with a segmentation TensorFlow Lite model and turns the result into a depth
 * value through DepthCalculator. getMaskScoreRaw scales the bitmap to 64×64, fills three bytes per
 * pixel and runs the model. It then extracts the class-1 byte of each pixel into a 64×64 float
 * grid and passes that grid to computeDepth, together with the original bitmap's size.
 * getMaskScoreFromFaceWidth skips the model and asks the same calculator for a value from the
 * width alone.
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

import facedetect.DepthCalculator;
import facedetect.Size2;

public class FaceSegmenter extends BaseInterpreterModel {
  public final int mBatchSize = 1;
  public final int mInputChannels = 3;
  public final int mNumInputs = 1;
  public final int mInputWidth = 64;
  public final int mInputHeight = 64;
  public final int mMaskSize = 64;
  public int mNumClasses = 2;
  public final float PIXEL_SCALE = 0.00390625f;

  public ByteBuffer mInputBuffer;
  public ByteBuffer mOutputBuffer;
  public Map<Integer, Object> mOutputMap;
  public DepthCalculator mDepthCalculator;

  public FaceSegmenter(AssetManager assetManager) throws IOException {
    String actualModelFileName = "enc_seg.tflite";
    loadModel(assetManager, actualModelFileName, true, true);
    mInputBuffer = ByteBuffer.allocateDirect(64 * 64 * 3);
    mInputBuffer.order(ByteOrder.nativeOrder());
    // 2 classes × 64 × 64 = 8192 bytes: one byte per class per pixel, with the classes
    // interleaved.
    mOutputBuffer = ByteBuffer.allocateDirect(mNumClasses * 64 * 64);
    mOutputBuffer.order(ByteOrder.nativeOrder());
    mOutputMap = new HashMap<Integer, Object>();
    mOutputMap.put(0, mOutputBuffer);
    interpreter.runForMultipleInputsOutputs(new Object[]{mInputBuffer}, mOutputMap);
    mDepthCalculator = new DepthCalculator();
  }

  public float getMaskScoreRaw(Bitmap finalFaceBitmap) {
    int[] intValues = new int[64 * 64];
    Bitmap bitmap = Bitmap.createScaledBitmap(finalFaceBitmap, 64, 64, true);
    fillChannelInput(bitmap, mInputBuffer, intValues, 64, 64, false, true);
    ((Buffer) mOutputBuffer).rewind();
    interpreter.runForMultipleInputsOutputs(new Object[]{mInputBuffer}, mOutputMap);
    float[][] maskScoreRaw = new float[64][64];
    // For example, i = 131 is odd, so it is pixel 65, which lands at row 1, column 1; a byte of
    // 255 becomes 255/256 ≈ 0.996.
    for (int i = 0; i < mOutputBuffer.capacity(); i++) {
      if (i % mNumClasses == 1) { // 只取每个像素类别 1 的分值
        int value = mOutputBuffer.get(i) & 0xFF;
        int offset = i / mNumClasses;
        maskScoreRaw[offset/64][offset%64] = value * PIXEL_SCALE;
      }
    }

    return mDepthCalculator.computeDepth(new Size2(finalFaceBitmap), maskScoreRaw, 0.6f, 1.08f);
  }

  public float getMaskScoreFromFaceWidth(int faceWidthInPixel) {
    return mDepthCalculator.depthFromWidth(faceWidthInPixel);
  }

}
