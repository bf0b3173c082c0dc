/*
 * Runs a face-detection TensorFlow Lite model on a 320×320 input with three bytes per pixel, and
 * hands its nine raw output tensors to JniUtils.PostProcess, whose int array is returned. The
 * constructor allocates the input buffer and nine fixed-size output buffers, maps them by output
 * index, and runs one inference. faceDetect(Bitmap) fills the shared input buffer and then calls
 * faceDetect(), which rewinds the outputs, reruns the model and post-processes the results.
 * Calling faceDetect() on its own reuses whatever input was written last.
 */
package vision.model;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.multimedia.model.detector.JniUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * face detect model
 * 1、加载人脸模型；
 * 2、推理；
 * 3、经 native 后处理得到结果。
 */
public class FaceDetector extends BaseInterpreterModel {

  public final int mAnchorsPerCell = 4;
  public final int mFeatureStride = 8;
  public final int mMaxFaces = 20;

  public ByteBuffer mInputBuffer = null;
  public ByteBuffer mOutput0Buffer;
  public ByteBuffer mOutput1Buffer;
  public ByteBuffer mOutput2Buffer;
  public ByteBuffer mOutput3Buffer;
  public ByteBuffer mOutput4Buffer;
  public ByteBuffer mOutput5Buffer;
  public ByteBuffer mOutput6Buffer;
  public ByteBuffer mOutput7Buffer;
  public ByteBuffer mOutput8Buffer;
  public Map<Integer, Object> mOutputMap;

  public FaceDetector(AssetManager assetManager) throws IOException {
    String actualModelFileName = "enc_fd_0307.tflite";
    loadModel(assetManager, actualModelFileName, true, true);
    // 320 × 320 pixels × 3 bytes, one byte per channel, as fillChannelInput writes them.
    mInputBuffer = ByteBuffer.allocateDirect(320 * 320 * 3);
    mInputBuffer.order(ByteOrder.nativeOrder());
    // These byte sizes must equal the model's output tensors in order; the map keys 0–8 below are
    // the output indices the interpreter fills.
    mOutput0Buffer = ByteBuffer.allocateDirect(6400);
    mOutput0Buffer.order(ByteOrder.nativeOrder());
    mOutput1Buffer = ByteBuffer.allocateDirect(12800);
    mOutput1Buffer.order(ByteOrder.nativeOrder());
    mOutput2Buffer = ByteBuffer.allocateDirect(32000);
    mOutput2Buffer.order(ByteOrder.nativeOrder());
    mOutput3Buffer = ByteBuffer.allocateDirect(1600);
    mOutput3Buffer.order(ByteOrder.nativeOrder());
    mOutput4Buffer = ByteBuffer.allocateDirect(3200);
    mOutput4Buffer.order(ByteOrder.nativeOrder());
    mOutput5Buffer = ByteBuffer.allocateDirect(8000);
    mOutput5Buffer.order(ByteOrder.nativeOrder());
    mOutput6Buffer = ByteBuffer.allocateDirect(400);
    mOutput6Buffer.order(ByteOrder.nativeOrder());
    mOutput7Buffer = ByteBuffer.allocateDirect(800);
    mOutput7Buffer.order(ByteOrder.nativeOrder());
    mOutput8Buffer = ByteBuffer.allocateDirect(2000);
    mOutput8Buffer.order(ByteOrder.nativeOrder());
    mOutputMap = new HashMap<>();
    mOutputMap.put(0, mOutput0Buffer);
    mOutputMap.put(1, mOutput1Buffer);
    mOutputMap.put(2, mOutput2Buffer);
    mOutputMap.put(3, mOutput3Buffer);
    mOutputMap.put(4, mOutput4Buffer);
    mOutputMap.put(5, mOutput5Buffer);
    mOutputMap.put(6, mOutput6Buffer);
    mOutputMap.put(7, mOutput7Buffer);
    mOutputMap.put(8, mOutput8Buffer);
    interpreter.runForMultipleInputsOutputs(new Object[]{mInputBuffer}, mOutputMap);
  }

  /**
   * Reruns on the current contents of mInputBuffer. The output buffers are rewound first, so each
   * run writes from position 0 and PostProcess reads fresh data.
   */
  public int[] faceDetect() {
    ((Buffer) mOutput0Buffer).rewind();
    ((Buffer) mOutput1Buffer).rewind();
    ((Buffer) mOutput2Buffer).rewind();
    ((Buffer) mOutput3Buffer).rewind();
    ((Buffer) mOutput4Buffer).rewind();
    ((Buffer) mOutput5Buffer).rewind();
    ((Buffer) mOutput6Buffer).rewind();
    ((Buffer) mOutput7Buffer).rewind();
    ((Buffer) mOutput8Buffer).rewind();
    interpreter.runForMultipleInputsOutputs(new Object[]{mInputBuffer}, mOutputMap);
    // Nanoseconds / 1000000 gives whole milliseconds; for example, 12,500,000 ns logs 12.
    Log.d("FaceDetectRF", "runForMultipleInputsOutputs fd success "
        + interpreter.getLastNativeInferenceDurationNanoseconds() / 1000000);
    // The same 320 used for the input size is passed along with the nine outputs in index order.
    return JniUtils.PostProcess(mOutput0Buffer, mOutput1Buffer, mOutput2Buffer, mOutput3Buffer,
        mOutput4Buffer, mOutput5Buffer, mOutput6Buffer, mOutput7Buffer, mOutput8Buffer, 320);
  }

  public int[] faceDetect(Bitmap bitmap) {
    int[] intValues = new int[320 * 320];
    // With isRGB false, each pixel is written as R, G, B, and isNormalize has no effect. The
    // bitmap is not scaled here, so it must already be 320 pixels wide with at most 102400 pixels.
    fillChannelInput(bitmap, mInputBuffer, intValues, 320, 320, false, true);
    return faceDetect();
  }
}
