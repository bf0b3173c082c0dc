/*
 * Wraps a TensorFlow Lite Interpreter loaded from an app asset, and fills direct ByteBuffers with
 * pixel data shaped for model inputs. loadModel reads the asset into a native-ordered direct
 * buffer through readModelFile, optionally attaches an NNAPI delegate, and builds the interpreter;
 * subclasses call it from their constructors before they touch the public interpreter field. The
 * three fill methods share one pattern: rewind the target buffer, copy every bitmap pixel into a
 * caller-supplied int array, then walk that array row by row writing bytes or floats. close
 * releases the interpreter and the delegate, and must come after the last inference.
 */
package vision.model;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.multimedia.model.detector.JniUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.nnapi.NnApiDelegate;

/**
 * Interpreter 的封装，支持NnApi，支持图片缓冲区加载等。
 */
public class BaseInterpreterModel {

    /**
     * Null until loadModel runs and null again after close; subclasses call it directly, so every
     * inference path depends on that order.
     */
    public Interpreter interpreter;
    /**
     * Kept as a field so the model bytes stay referenced for as long as the interpreter built from
     * them.
     */
    public ByteBuffer modelBuffer;
    private NnApiDelegate nnApiDelegate;
    /**
     * The three weights are the BT.601 luma weights and sum to 1.0, so a weighted gray of 0–255
     * channels stays within 0–255.
     */
    public final float RED_FACTOR = 0.299f;
    public final float GREEN_FACTOR = 0.587f;
    public final float BLUE_FACTOR = 0.114f;

    public BaseInterpreterModel() {
    }

    /**
     * 加载模型
     * @param assetManager  资产管理器
     * @param modelName     模型名称
     * @param useNnApi      是否使用 NnApi
     * @param parseNative   是否在Native层解析
     */
    public void loadModel(AssetManager assetManager, String modelName, boolean useNnApi, boolean parseNative) throws IOException {
        modelBuffer = readModelFile(assetManager, modelName, parseNative);
        final Interpreter.Options options = new Interpreter.Options();
        if (useNnApi) {
            final NnApiDelegate.Options delegateOptions = new NnApiDelegate.Options();
            // Low-power execution preference; setUseNnapiCpu receives useNnApi, which is always
            // true inside this branch.
            delegateOptions.setExecutionPreference(NnApiDelegate.Options.EXECUTION_PREFERENCE_LOW_POWER);
            delegateOptions.setUseNnapiCpu(useNnApi);
            final NnApiDelegate delegate = new NnApiDelegate(delegateOptions);
            options.addDelegate(delegate);
            // Held so close() can release the delegate; close shuts the interpreter first, since a
            // TensorFlow Lite delegate must outlive the interpreter that uses it.
            nnApiDelegate = delegate;
        }
        interpreter = new Interpreter(modelBuffer, options);
    }

    public ByteBuffer readModelFile(AssetManager assetManager, String modelName, boolean parseNative) throws IOException {
        try (InputStream in = assetManager.open(modelName)) {
            // The whole asset is sized from available() and read with a single call into one byte
            // array.
            final int bufferSize = in.available();
            byte[] bytes = new byte[bufferSize];
            in.read(bytes);

            // When parseNative is set, the array and its length go to JniUtils.parseModelJNI
            // before the copy below, so whatever that call leaves in the array is what the
            // interpreter receives.
            if (parseNative) JniUtils.parseModelJNI(bufferSize, bytes);

            // The Interpreter constructor that takes a ByteBuffer needs a direct buffer in native
            // byte order.
            final ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
            buffer.order(ByteOrder.nativeOrder());
            buffer.put(bytes);

            return buffer;
        }
    }

    /**
     * 从灰色图像填充缓冲区
     *
     * @param bitmap    源 Bitmap
     * @param height    填充区域高度
     * @param width     填充区域宽度
     */
    public void fillGrayscaleInput(Bitmap bitmap, ByteBuffer buffer, int[] intValues, int height, int width) {
        if (buffer == null) return;
        ((Buffer) buffer).rewind();
        // Applies to all three fill methods: getPixels copies the whole bitmap, so intValues needs
        // at least bitmap width × height entries. The loop reads the array linearly, so rows line
        // up only when the bitmap is exactly width pixels wide.
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                final int val = intValues[pixel++];
                // The cast keeps the low 8 bits, so grays above 127 become negative bytes; readers
                // recover 0–255 with & 0xFF.
                byte gray = (byte) ((((val >> 16) & 0xFF) * RED_FACTOR
                        + ((val >> 8) & 0xFF) * GREEN_FACTOR
                        + (val & 0xFF) * BLUE_FACTOR));
                buffer.put(gray);
            }
        }
    }

    /**
     * 将 bitmap 填充到 ByteBuffer 缓冲区中
     *
     * @param bitmap        源 Bitmap
     * @param buffer        目的 byteBuffer 缓冲区
     * @param intValues     存放像素值的临时数组
     * @param height        Scanline 高度
     * @param width         Scanline 宽度
     * @param isRGB         为 false 时按 RGB 顺序填充，为 true 时按 isNormalize 填充灰度或 BGR
     * @param isNormalize   isRGB 为 true 时：是否填充灰度值，否则按 BGR 顺序填充
     */
    public void fillChannelInput(Bitmap bitmap, ByteBuffer buffer, int[] intValues, int height, int width, boolean isRGB, boolean isNormalize) {
        if (buffer == null) {
            return;
        }
        ((Buffer) buffer).rewind();
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                final int val = intValues[pixel++];
                // Example for pixel 0xFF336699 (R 51, G 102, B 153): this branch writes 51, 102,
                // 153; the isNormalize branch writes 92 three times (15.249 + 59.874 + 17.442 =
                // 92.565, truncated); the last branch writes 153, 102, 51. Every mode needs height
                // × width × 3 bytes.
                if (!isRGB) {
                    byte a = (byte) ((val >> 16) & 0xFF);
                    byte b = (byte) ((val >> 8) & 0xFF);
                    byte c = (byte) (val & 0xFF);
                    buffer.put(a);
                    buffer.put(b);
                    buffer.put(c);
                } else if (isNormalize) {
                    byte gray = (byte) (((val >> 16) & 0xFF) * RED_FACTOR
                            + ((val >> 8) & 0xFF) * GREEN_FACTOR
                            + (val & 0xFF) * BLUE_FACTOR);
                    buffer.put(gray);
                    buffer.put(gray);
                    buffer.put(gray);
                } else {
                    buffer.put((byte) (val & 0xFF));
                    buffer.put((byte) ((val >> 8) & 0xFF));
                    buffer.put((byte) ((val >> 16) & 0xFF));
                }
            }
        }
    }

    /**
     * 缓冲区归一化
     *
     * @param bitmap        源 Bitmap
     * @param buffer        目的 byteBuffer 缓冲区
     * @param intValues     存放像素值的临时数组
     * @param height        Scanline 高度
     * @param width         Scanline 宽度
     * @param mean          灰度值减去的均值
     * @param std           归一化除数
     */
    public void fillNormalizedGrayInput(Bitmap bitmap, ByteBuffer buffer, int[] intValues, int height, int width, float mean, float std) {
        if (buffer == null) return;
        ((Buffer) buffer).rewind();
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                final int val = intValues[pixel++];
                // Each pixel takes four bytes, so the buffer needs height × width × 4 bytes. With
                // mean 0 and std 255, a white pixel gives 1.0 and a black one 0.0.
                float gray = ((((val >> 16) & 0xFF) * RED_FACTOR + ((val >> 8) & 0xFF) * GREEN_FACTOR + (val & 0xFF) * BLUE_FACTOR) - mean) / std;
                buffer.putFloat(gray);
            }
        }
    }

    public void close() {
        if (interpreter != null) {
            interpreter.close();
            // Nulling each field makes a second close a no-op.
            interpreter = null;
        }
        if (nnApiDelegate != null) {
            nnApiDelegate.close();
            nnApiDelegate = null;
        }
    }
}
