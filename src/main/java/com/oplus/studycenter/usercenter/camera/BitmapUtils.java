/*
 * Scales, crops, pads and rotates Android bitmaps, and converts pixel data between Bitmap, YUV
 * byte arrays and ByteBuffers laid out as model input. Every member is static, and a static
 * initializer loads the native libraries that back the native methods. Several Java entry points
 * copy pixels into int or byte arrays and pass them to a native routine, while YUV2RGB, the
 * byte-array YUV converter and addPixelValue do the per-pixel work in Java. The counter behind
 * generateFiftyTimeName is the mutable state that calls share. paddingBitmapRight draws into its
 * first argument, and createScaledBitmap and two padding helpers can return their input unchanged.
 */
package com.oplus.studycenter.usercenter.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.Image;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * JPEG quality used by encodeImage; 100 is the top of the 0..100 range that Bitmap.compress
     * accepts.
     */
    private static final int QUALITY_HIGH = 100;
    private static final int DEFAULTINSAMPLESIZE = 1;
    private static boolean useNativeConversion;
    /**
     * Counter for generateFiftyTimeName; it cycles through 1..50 and persists across calls for the
     * life of the class.
     */
    private static int mGenerateName;

    public BitmapUtils() {
    }

    /**
     * Rounds a positive n up to a power of two by smearing the top set bit of n-1 into every lower
     * bit and then adding one. For n=5, 4 is 0b100, smearing gives 0b111, and the result is 8; an
     * n that is already a power of two, such as 8, stays 8.
     */
    private static int nextPowerOf2(int n) {
        --n;
        n |= n >> 16;
        n |= n >> 8;
        n |= n >> 4;
        n |= n >> 2;
        n |= n >> 1;
        ++n;
        return n;
    }

    /**
     * Turns a down-scale factor into a decode sample size: ceil(1/scale) is rounded up to a power
     * of two while it is at most 8, and to a multiple of 8 above that. An initial size of 3
     * becomes 4, and 10 becomes (10+7)>>3<<3 = 16. A scale of zero or below returns 1, which also
     * avoids dividing by zero.
     */
    public static int computeSampleSize(float scale) {
        if (scale <= 0.0F) {
            return 1;
        }
        int initialSize = (int)Math.ceil((double)(1.0F / scale));
        if (initialSize <= 1) {
            initialSize = 1;
        }

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = nextPowerOf2(initialSize);
        } else {
            roundedSize = initialSize + 7 >> 3 << 3;
        }

        return roundedSize;
    }

    public static void saveBitmap(Bitmap mAnimationFrameBmp, String sDirName, Context mContext) {
    }

    /**
     * Compresses the bitmap to JPEG at QUALITY_HIGH and returns the bytes as a single-line Base64
     * string, because NO_WRAP adds no line breaks. Returns null for a null bitmap or when an
     * IOException is caught.
     */
    public static String encodeImage(Bitmap bm) {
        String encImage = null;
        if (bm == null) {
            return encImage;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                bm.compress(CompressFormat.JPEG, QUALITY_HIGH, baos);
                byte[] jpgByteArray = baos.toByteArray();
                encImage = Base64.encodeToString(jpgByteArray, Base64.NO_WRAP);
                baos.close();
            } catch (IOException e) {
                Log.d("BitmapUtils", e.getMessage());
            }

            return encImage;
        }
    }

    private static Config getConfig(Bitmap bitmap) {
        Config config = bitmap.getConfig();
        if (config == null) {
            config = Config.ARGB_8888;
        }

        return config;
    }

    /**
     * Scales both axes by the square root of sizeLimit / byteCount, since byte count grows with
     * area. A bitmap of 4,000,000 bytes with a limit of 1,000,000 gets a rate of 0.5 and comes out
     * at half the width and half the height. A limit above the current byte count gives a rate
     * above 1, which enlarges the image.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int sizeLimit) {
        if (bitmap == null) {
            Log.d("BitmapUtils", "bitmap is null");
            return null;
        } else {
            Matrix matrix = new Matrix();
            float size = (float)bitmap.getByteCount();
            float compressSize = (float)sizeLimit;
            float compressRate = (float)Math.sqrt((double)(compressSize / size));
            Log.d("BitmapUtils", "compressSize=" + compressRate);
            matrix.postScale(compressRate, compressRate);
            Bitmap compressBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return compressBitmap;
        }
    }

    /**
     * Float edges are truncated to int before cropping, so the rect (10.7, 20.2, 110.9, 70.5)
     * crops 100x50 pixels starting at (10, 20). Bitmap.createBitmap throws
     * IllegalArgumentException when the truncated rect does not lie inside the bitmap.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF rect) {
        int w = (int)(rect.right - rect.left);
        int h = (int)(rect.bottom - rect.top);
        int x = (int)rect.left;
        int y = (int)rect.top;
        Bitmap ret = Bitmap.createBitmap(bitmap, x, y, w, h);
        return ret;
    }

    public static Bitmap resizeBitmap(Bitmap raw, int dstWidth, int dstHeight) {
        Log.d("BitmapUtils", "resizeBitmap started");
        long ts = System.currentTimeMillis();
        // Passing false turns off bilinear filtering, so pixels are sampled without smoothing; the
        // elapsed time is logged around the call.
        Bitmap output = Bitmap.createScaledBitmap(raw, dstWidth, dstHeight, false);
        output.setConfig(Config.ARGB_8888);

        ts = System.currentTimeMillis() - ts;
        Log.d("BitmapUtils", "resizeBitmap stopped, cost " + ts + " ms.");
        return output;
    }

    /**
     * Returns {bitmap, scale}. When the size already matches and degree is 0, the source itself
     * comes back with an Integer 1. Otherwise the scale is a Float, so callers must not cast
     * ret[1] to one boxed type.
     */
    public static Object[] createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, int degree) {
        if (src == null) {
            return null;
        } else {
            Object[] ret = new Object[2];
            if (src.getWidth() == dstWidth && src.getHeight() == dstHeight && degree == 0) {
                ret[0] = src;
                ret[1] = 1;
                return ret;
            } else {
                int width = src.getWidth();
                int height = src.getHeight();
                // Clamping each target to the source size keeps both ratios at or below 1, so this
                // method only shrinks. For 1920x1080 into 640x640 the ratios are 0.333 and 0.593,
                // and the smaller one, 0.333, is used for both axes to keep the aspect ratio.
                int min1 = Math.min(dstWidth, width);
                int min2 = Math.min(dstHeight, height);
                float scaleWidth = (float)min1 / (float)width;
                float scaleHeight = (float)min2 / (float)height;
                if (scaleWidth >= scaleHeight) {
                    scaleWidth = scaleHeight;
                } else {
                    scaleHeight = scaleWidth;
                }

                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleWidth);
                // The rotation is applied after scaling about the origin; createBitmap with a
                // matrix sizes the output to the transformed bounds, so 90 degrees swaps width and
                // height.
                matrix.postRotate((float)degree);
                Bitmap dst;
                if (src.isRecycled() || src.getConfig() != Config.ARGB_8888) {
                    dst = Bitmap.createBitmap(width, height, Config.ARGB_8888);
                } else {
                    Log.d("BitmapUtils", "create bitmap");
                    dst = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
                }

                ret[0] = dst;
                ret[1] = scaleWidth;
                Log.d("BitmapUtils", "ret class:" + ret.getClass());
                return ret;
            }
        }
    }

    public static native void Rotate90AndPad(byte[] src, int width, int height, byte[] dst);

    public static native void CropResizeNative(byte[] src, int srcWidth, int srcHeight, int dstWidth, int dstHeight, byte[] dst);

    public static native int PostProcessAnchorFreeNative(byte[] output0, byte[] output1, byte[] output2, byte[] output3, byte[] output4, byte[] output5, float[] quantScales, int[] quantZeroPoints, float[] boxes, int[] labels, float[] scores);

    /**
     * Draws frontBitmap centred on a mutable ARGB_8888 copy of backBitmap, leaving backBitmap
     * itself untouched. With a 100x100 back and a 51x60 front, integer division puts the front at
     * (24, 20); a front larger than the back gets negative offsets and is clipped. Returns null if
     * either bitmap is null or recycled.
     */
    public static Bitmap paddingBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        if (backBitmap != null && !backBitmap.isRecycled()) {
            if (frontBitmap != null && !frontBitmap.isRecycled()) {
                Bitmap bmOverlay = backBitmap.copy(Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bmOverlay);
                Rect rect1 = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());
                Rect rect2 = new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());
                Log.d("BitmapUtils", "backBitmap " + rect1 + " frontBitmap " + rect2);
                canvas.drawBitmap(frontBitmap, (float)((backBitmap.getWidth() - frontBitmap.getWidth()) / 2), (float)((backBitmap.getHeight() - frontBitmap.getHeight()) / 2), (Paint)null);
                return bmOverlay;
            } else {
                Log.d("BitmapUtils", "backBitmap " + backBitmap + " frontBitmap " + frontBitmap);
                return null;
            }
        } else {
            Log.d("BitmapUtils", "backBitmap " + backBitmap + " frontBitmap " + frontBitmap);
            return null;
        }
    }

    /**
     * Draws the bitmap at the top-left of a new targetSize square. A new ARGB_8888 bitmap starts
     * fully transparent, so the area that is not covered stays transparent, and any part beyond
     * targetSize is clipped.
     */
    public static Bitmap paddingBitmap(Bitmap backBitmap, int targetSize) {
        if (backBitmap != null && !backBitmap.isRecycled()) {
            Bitmap bmOverlay = Bitmap.createBitmap(targetSize, targetSize, Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(backBitmap, 0.0F, 0.0F, (Paint)null);
            return bmOverlay;
        } else {
            return null;
        }
    }

    /**
     * Draws bitmap at the origin of result in place and returns the same result object. A Canvas
     * needs a mutable bitmap, so result must be mutable. Returns null if either argument is null
     * or recycled.
     */
    public static Bitmap paddingBitmapRight(Bitmap result, Bitmap bitmap) {
        if (result != null && !result.isRecycled()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, (Paint)null);
                return result;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Copies the remaining bytes of each plane into its own array before calling native code,
     * because the conversion takes arrays rather than direct buffers. The row and pixel strides of
     * plane 1 are passed for both chroma planes, so plane 2 is treated as having the same layout.
     * The output holds one packed ARGB int per pixel, width*height in all.
     */
    public static int[] convertYUV420ToARGB8888(Image imrayage) {
        if (imrayage == null) {
            return null;
        } else {
            byte[][] mYUVBytes = new byte[3][];

            for(int i = 0; i < imrayage.getPlanes().length; ++i) {
                ByteBuffer buffer = imrayage.getPlanes()[i].getBuffer();
                mYUVBytes[i] = new byte[buffer.remaining()];
                Log.i("BitmapUtils", "imagewidth " + imrayage.getWidth() + " imageHeight " + imrayage.getHeight() + " bytelength " + mYUVBytes[i].length);
                buffer.get(mYUVBytes[i]);
            }

            int yRowStride = imrayage.getPlanes()[0].getRowStride();
            int uvRowStride = imrayage.getPlanes()[1].getRowStride();
            int uvPixelStride = imrayage.getPlanes()[1].getPixelStride();
            int[] rgbBytes = new int[imrayage.getWidth() * imrayage.getHeight()];
            convertYUV420ToARGB8888Native(mYUVBytes[0], mYUVBytes[1], mYUVBytes[2], imrayage.getWidth(), imrayage.getHeight(), yRowStride, uvRowStride, uvPixelStride, rgbBytes);
            return rgbBytes;
        }
    }

    /**
     * Passes width as both row strides and 2 as the chroma pixel stride, which describes a buffer
     * with no row padding whose chroma samples lie two bytes apart. yuvByte must be laid out that
     * way for the given width and height.
     */
    public static Bitmap yuv4202BitmapGolf(byte[] yuvByte, int width, int height) {
        int[] rgbBytes = new int[width * height];
        convertYUVdataToARGB8888NativeGolf(yuvByte, width, height, width, width, 2, rgbBytes);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        bitmap.setPixels(rgbBytes, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Each chroma sample covers a 2x2 block of luma pixels, so both coordinates are halved when
     * the chroma offset is formed. For x=5 and y=3 the chroma offset is uvRowStride*1 +
     * 2*uvPixelStride. out must hold width*height ints and is filled in row order.
     */
    public static void convertYUV420ToARGB8888(byte[] yData, byte[] uData, byte[] vData, int width, int height, int yRowStride, int uvRowStride, int uvPixelStride, int[] out) {
        int i = 0;

        for(int y = 0; y < height; ++y) {
            int pY = yRowStride * y;
            int uv_row_start = uvRowStride * (y >> 1);

            for(int x = 0; x < width; ++x) {
                int uv_offset = uv_row_start + (x >> 1) * uvPixelStride;
                out[i++] = YUV2RGB(convertByteToInt(yData, pY + x), convertByteToInt(uData, uv_offset), convertByteToInt(vData, uv_offset));
            }
        }

    }

    private static int convertByteToInt(byte[] arr, int pos) {
        // Masking with 255 reads the Java byte as unsigned, so a stored -1 becomes 255 instead of
        // staying negative.
        return arr[pos] & 255;
    }

    static final int kMaxChannelValue = 262143;

    // Fixed-point YUV to ARGB conversion; channels are clamped to 18 bits before packing.
    private static int YUV2RGB(int nY, int nU, int nV) {
        // Video-range values are shifted to start at zero and chroma is centred on zero. The
        // coefficients are the conversion factors scaled by 1024, so for Y=235 and U=V=128, nR =
        // 1192*219 = 261048.
        nY -= 16;
        nU -= 128;
        nV -= 128;
        if (nY < 0) {
            nY = 0;
        }

        int nB = 1192 * nY + 2066 * nU;
        int nG = 1192 * nY - 833 * nV - 400 * nU;
        int nR = 1192 * nY + 1634 * nV;
        nR = Math.min(262143, Math.max(0, nR));
        nG = Math.min(262143, Math.max(0, nG));
        nB = Math.min(262143, Math.max(0, nB));
        // Each shift and mask keeps bits 10..17 of a channel, which divides it by 1024 and places
        // it in its byte. 261048 becomes 254, so the example above packs to 0xFFFEFEFE; -16777216
        // sets alpha to 0xFF.
        return -16777216 | (nR << 6 & 16711680 | nG >> 2 & '\uff00' | nB >> 10 & 255);
    }

    public static native void convertYUV420ToARGB8888Native(byte[] yData, byte[] uData, byte[] vData, int width, int height, int yRowStride, int uvRowStride, int uvPixelStride, int[] out);

    public static native void convertYUVdataToARGB8888Native(byte[] yuv, int width, int height, int yRowStride, int uvRowStride, int uvPixelStride, int[] out);

    public static native void convertYUVdataToARGB8888NativeGolf(byte[] yuv, int width, int height, int yRowStride, int uvRowStride, int uvPixelStride, int[] out);

    public static native void convertYUVdataToARGB8888NativeGeneric(byte[] yuv, int width, int height, int yRowStride, int uvRowStride, int uvPixelStride, int uOffset, int vOffset, int[] out);

    /**
     * Reads only the top-left width x height region, so the bitmap may be larger than the output.
     * A null or smaller bitmap leaves yuv untouched and reports nothing.
     */
    public static void bitmapToNv21(Bitmap bmp, int width, int height, byte[] yuv) {
        if (bmp != null && bmp.getWidth() >= width && bmp.getHeight() >= height) {
            int[] argb = new int[width * height];
            bmp.getPixels(argb, 0, width, 0, 0, width, height);
            argbToNv21Native(argb, width, height, yuv);
        }
    }

    private static void argbToNv21(int[] argb, int width, int height, byte[] yuv) {
        int uvIndex = width * height;
        int yIndex = 0;
        int index = 0;

        for(int j = 0; j < height; ++j) {
            for(int i = 0; i < width; ++i) {
                int R = (argb[index] & 16711680) >> 16;
                int G = (argb[index] & '\uff00') >> 8;
                int B = argb[index] & 255;
                int Y = (66 * R + 129 * G + 25 * B + 128 >> 8) + 16;
                int U = (-38 * R - 74 * G + 112 * B + 128 >> 8) + 128;
                int V = (112 * R - 94 * G - 18 * B + 128 >> 8) + 128;
                yuv[yIndex++] = (byte)(Y < 0 ? 0 : (Y > 255 ? 255 : Y));
                if (j % 2 == 0 && index % 2 == 0 && uvIndex < yuv.length - 2) {
                    yuv[uvIndex++] = (byte)(V < 0 ? 0 : (V > 255 ? 255 : V));
                    yuv[uvIndex++] = (byte)(U < 0 ? 0 : (U > 255 ? 255 : U));
                }
                index++;
            }
        }

    }

    private static native void argbToNv21Native(int[] argb, int width, int height, byte[] yuv);

    /**
     * -16777216 is opaque black (0xFF000000), so the new rows are black rather than transparent. A
     * 100x50 bitmap with 20 rows of padding becomes 100x70, with the image drawn from row 20 down.
     */
    public static Bitmap addPaddingTopForBitmap(Bitmap bitmap, int paddingTop) {
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + paddingTop, Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawColor(-16777216);
        canvas.drawBitmap(bitmap, 0.0F, (float)paddingTop, (Paint)null);
        return outBitmap;
    }

    /**
     * Splits the padding between top and bottom; integer division puts the odd row at the bottom,
     * so padding 5 adds 2 rows above and 3 below. Zero padding returns the same instance, not a
     * copy.
     */
    public static Bitmap addPaddingTopBottomForBitmap(Bitmap bitmap, int paddingTop) {
        if (paddingTop == 0) {
            return bitmap;
        } else {
            Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + paddingTop, Config.ARGB_8888);
            Canvas canvas = new Canvas(outBitmap);
            canvas.drawColor(-16777216);
            canvas.drawBitmap(bitmap, 0.0F, (float)(paddingTop / 2), (Paint)null);
            return outBitmap;
        }
    }

    /**
     * The extra rows are added below the image, which is drawn at the origin, and they are filled
     * black.
     */
    public static Bitmap addPaddingBottomForBitmap(Bitmap bitmap, int paddingTop) {
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + paddingTop, Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawColor(-16777216);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, (Paint)null);
        return outBitmap;
    }

    /**
     * The extra columns are added to the right of the image, which is drawn at the origin, and
     * they are filled black.
     */
    public static Bitmap addPaddingRightForBitmap(Bitmap bitmap, int paddingLeft) {
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth() + paddingLeft, bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawColor(-16777216);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, (Paint)null);
        return outBitmap;
    }

    /**
     * The image is drawn paddingLeft columns from the left edge, and the black columns sit to its
     * left.
     */
    public static Bitmap addPaddingLeftForBitmap(Bitmap bitmap, int paddingLeft) {
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth() + paddingLeft, bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawColor(-16777216);
        canvas.drawBitmap(bitmap, (float)paddingLeft, 0.0F, (Paint)null);
        return outBitmap;
    }

    /**
     * Both paddings at zero return the input itself. Otherwise the image sits paddingLeft columns
     * in, with black columns on both sides.
     */
    public static Bitmap addPaddingLeftRightForBitmap(Bitmap bitmap, int paddingLeft, int paddingRight) {
        if (paddingLeft == 0 && paddingRight == 0) {
            return bitmap;
        } else {
            Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth() + paddingLeft + paddingRight, bitmap.getHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(outBitmap);
            canvas.drawColor(-16777216);
            canvas.drawBitmap(bitmap, (float)paddingLeft, 0.0F, (Paint)null);
            return outBitmap;
        }
    }

    /**
     * Cuts a square of side crop_size/4 centred on a point read from position_local, with x at one
     * index and y at the next, shifted by dx and dy. For crop_size 200 the side is 50 and the half
     * side is 25.
     */
    public static Bitmap getEyeBox(Bitmap src, int[] position_local, float dx, float dy, int crop_size, boolean iseye) {
        Bitmap outBitmap;
        if (iseye) {
            int right_eye_x = (int)((float)position_local[176] + dx);
            int right_eye_y = (int)((float)position_local[177] + dy);
            // This branch adds no padding, so a square that reaches past the bitmap edge makes
            // createBitmap throw IllegalArgumentException.
            outBitmap = Bitmap.createBitmap(src, right_eye_x - crop_size / 4 / 2, right_eye_y - crop_size / 4 / 2, crop_size / 4, crop_size / 4);
        } else {
            int nose_x = (int)((float)position_local[68] + dx);
            int nose_y = (int)((float)position_local[69] + dy);
            Log.d("Utils:", nose_x + " " + nose_y);
            // The left edge is checked first, and the top edge is checked only when the left edge
            // fits. For nose_x = 10 and a half side of 25, the bitmap gets 15 black columns on the
            // left and the crop starts at x 0.
            if (nose_x - crop_size / 4 / 2 < 0) {
                src = addPaddingLeftForBitmap(src, crop_size / 4 / 2 - nose_x);
                nose_x = 0;
                nose_y = nose_y - crop_size / 4 / 2;
            } else if (nose_y - crop_size / 4 / 2 < 0) {
                src = addPaddingTopForBitmap(src, crop_size / 4 / 2 - nose_y);
                nose_x = nose_x - crop_size / 4 / 2;
                nose_y = 0;
            } else {
                nose_x = nose_x - crop_size / 4 / 2;
                nose_y = nose_y - crop_size / 4 / 2;
            }

            outBitmap = Bitmap.createBitmap(src, nose_x, nose_y, crop_size / 4, crop_size / 4);
        }

        return outBitmap;
    }

    public static float calScale(int width, int height, int dstWidth, int dstHeight) {
        float ratio = 1.0F;
        // Images that already fit keep scale 1. Otherwise the smaller of the two axis ratios is
        // used so both sides fit: 1920x1080 into 640 wide gives 640/1920 = 0.333.
        if (width <= dstWidth && height <= dstHeight) {
            ratio = 1.0F;
        } else if (width > height) {
            ratio = Math.min((float)dstWidth / (float)width, (float)dstHeight / (float)height);
        } else {
            ratio = Math.min((float)dstWidth / (float)width, (float)dstHeight / (float)height);
        }

        return ratio;
    }

    /**
     * Same precondition as bitmapToNv21: a null or smaller bitmap leaves y, u and v untouched, and
     * only the top-left width x height pixels are read.
     */
    public static void bitmapToYuv(Bitmap bmp, int width, int height, byte[] y, byte[] u, byte[] v) {
        if (bmp != null && bmp.getWidth() >= width && bmp.getHeight() >= height) {
            int[] argb = new int[width * height];
            bmp.getPixels(argb, 0, width, 0, 0, width, height);
            argbToYuvNative(argb, width, height, y, u, v);
        }
    }

    /**
     * Reads the top-left width x height pixels into y through native code; a null or smaller
     * bitmap writes nothing.
     */
    public static void getY8FromArgb(Bitmap bmp, int width, int height, byte[] y) {
        if (bmp != null && bmp.getWidth() >= width && bmp.getHeight() >= height) {
            int[] argb = new int[width * height];
            bmp.getPixels(argb, 0, width, 0, 0, width, height);
            getY8FromArgbNative(argb, width, height, y);
        }
    }

    /**
     * Returns the scale at which the longer side equals sideLength: 400x300 with 200 gives
     * min(0.5, 0.667) = 0.5. The result is not capped, so 100x50 with 200 gives 2.
     */
    public static float getScaleBySideLength(int width, int height, int sideLength) {
        float scaleWidth = (float)sideLength / (float)width;
        float scaleHeight = (float)sideLength / (float)height;
        return scaleWidth > scaleHeight ? scaleHeight : scaleWidth;
    }

    private static native void argbToYuvNative(int[] argb, int width, int height, byte[] y, byte[] u, byte[] v);

    private static native void getY8FromArgbNative(int[] argb, int width, int height, byte[] y);

    /**
     * Uses the same stride arguments as yuv4202BitmapGolf but calls a different native converter.
     */
    public static Bitmap convertYuvToBitmap(byte[] yuv, int width, int height) {
        int[] rgbBytes = new int[width * height];
        convertYUVdataToARGB8888Native(yuv, width, height, width, width, 2, rgbBytes);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        bitmap.setPixels(rgbBytes, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Builds an opaque grey image from the luma bytes alone, copying each value into R, G and B.
     * rowStride lets rows carry padding: with width 1080 and rowStride 1088, eight bytes are
     * skipped at the end of each row.
     */
    public static Bitmap convertYToBitmap(byte[] yuv, int width, int height, int rowStride) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        int[] pixels = new int[width * height];
        int index = 0;

        for(int j = 0; j < height; ++j) {
            int pos = rowStride * j;

            for(int i = 0; i < width; ++i) {
                int tmp = yuv[pos + i] & 255;
                pixels[index] = 0xff000000 | tmp << 16 | tmp << 8 | tmp;
                ++index;
            }
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The name has one-second resolution and uses the default locale, so two calls within the same
     * second give the same name.
     */
    private static String generateCurrentTimeName() {
        Calendar calendar = new GregorianCalendar();
        DateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return dataFormat.format(calendar.getTime()) + ".jpg";
    }

    /**
     * The counter goes 1..50: once it reaches 50 the next call resets it and returns 1, giving
     * names such as no_1_time_<timestamp>.jpg.
     */
    public static String generateFiftyTimeName() {
        if (mGenerateName == 50) {
            mGenerateName = 0;
        }

        ++mGenerateName;
        String timeName = generateCurrentTimeName();
        return "no_" + mGenerateName + "_time_" + timeName;
    }

    public static void saveTimeBitmap(Bitmap bitmap, Context context) {
        saveBitmap(bitmap, "failBitmap_" + generateCurrentTimeName(), context);
    }

    /**
     * Rewinds imgData and writes from position 0, so its capacity must fit every pixel in the
     * chosen format, for example 12 bytes per pixel for float RGB. The pixel index only ever
     * advances, so the output follows the row order of getPixels whatever the loop bounds are
     * named. A null buffer writes nothing.
     */
    public static void convertBitmapToByteBuffer(Bitmap bitmap, ByteBuffer imgData, int format, int mean) {
        int[] intValues = new int[bitmap.getWidth() * bitmap.getHeight()];
        if (imgData == null) {
            return;
        } else {
            imgData.rewind();
            bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            int pixel = 0;

            for(int i = 0; i < bitmap.getWidth(); ++i) {
                for(int j = 0; j < bitmap.getHeight(); ++j) {
                    int val = intValues[pixel++];
                    addPixelValue(val, imgData, format, mean);
                }
            }

        }
    }

    /**
     * intValues is supplied by the caller and must hold at least the bitmap's width*height ints.
     * The loop uses the width and height arguments, so their product must not exceed that count.
     * The weights are the luma weights 0.299/0.587/0.114 and the sum is truncated: pure red 255
     * gives 76.245, stored as 76.
     */
    public static void convertBitmapToByteBufferUint8Gray(Bitmap bitmap, ByteBuffer imgData, int[] intValues, int width, int height) {
        if (imgData == null) {
            return;
        } else {
            imgData.rewind();
            bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            int pixel = 0;

            for(int i = 0; i < width; ++i) {
                for(int j = 0; j < height; ++j) {
                    int val = intValues[pixel++];
                    float grayValue = (float)(val >> 16 & 255) * 0.299F + (float)(val >> 8 & 255) * 0.587F + (float)(val & 255) * 0.114F;
                    imgData.put((byte)((int)grayValue));
                }
            }

        }
    }

    // Format bits: 0x01 BGR, 0x02 RGB, 0x04 gray, 0x80 raw bytes instead of normalized floats.
    private static void addPixelValue(int pixelValue, ByteBuffer imgData, int format, int mean) {
        // The bits can be combined, and each enabled block is written in turn, so 0x03 writes six
        // floats per pixel, BGR then RGB. Gray is written only together with 0x80, and mean is
        // used only in the float paths.
        boolean isInt8Enable = (format & 128) == 128;
        boolean isBgrEnabled = (format & 1) == 1;
        boolean isRgbEnabled = (format & 2) == 2;
        boolean isGrayEnabled = (format & 4) == 4;
        if (isBgrEnabled && !isInt8Enable) {
            // 0.0078125 is 1/128, so with mean 128 a channel value of 200 becomes (200-128)/128 =
            // 0.5625 and the range maps to about -1..1.
            imgData.putFloat(((float)(pixelValue & 255) - (float)mean) * 0.0078125F);
            imgData.putFloat(((float)(pixelValue >> 8 & 255) - (float)mean) * 0.0078125F);
            imgData.putFloat(((float)(pixelValue >> 16 & 255) - (float)mean) * 0.0078125F);
        }

        if (isRgbEnabled && !isInt8Enable) {
            imgData.putFloat(((float)(pixelValue >> 16 & 255) - (float)mean) * 0.0078125F);
            imgData.putFloat(((float)(pixelValue >> 8 & 255) - (float)mean) * 0.0078125F);
            imgData.putFloat(((float)(pixelValue & 255) - (float)mean) * 0.0078125F);
        }

        if (isRgbEnabled && isInt8Enable) {
            imgData.put((byte)(pixelValue >> 16 & 255));
            imgData.put((byte)(pixelValue >> 8 & 255));
            imgData.put((byte)(pixelValue & 255));
        }

        if (isBgrEnabled && isInt8Enable) {
            imgData.put((byte)(pixelValue & 255));
            imgData.put((byte)(pixelValue >> 8 & 255));
            imgData.put((byte)(pixelValue >> 16 & 255));
        }

        if (isGrayEnabled && isInt8Enable) {
            double grayValue = (double)(pixelValue >> 16 & 255) * 0.3 + (double)(pixelValue >> 8 & 255) * 0.59 + (double)(pixelValue & 255) * 0.11;
            imgData.put((byte)((int)grayValue));
        }

    }

    /**
     * Angles within 45 degrees of a quarter turn are snapped to it, checked in the order 90, 180,
     * 270, then 0, so 135 snaps to 90. An angle outside every window, such as 330, is used
     * unchanged. The bitmap turns by the negated angle about its centre, without filtering.
     */
    public static Bitmap rotateBitmap(Bitmap bitMap, float degree) {
        if (bitMap == null) {
            return null;
        } else {
            float newDegree = degree;
            if (Math.abs(degree - 90.0F) <= 45.0F) {
                newDegree = 90.0F;
            } else if (Math.abs(degree - 180.0F) <= 45.0F) {
                newDegree = 0.0F;
            } else if (Math.abs(degree - 270.0F) <= 45.0F) {
                newDegree = -90.0F;
            } else if (Math.abs(degree) <= 45.0F) {
                newDegree = 0.0F;
            }

            int w = bitMap.getWidth();
            int h = bitMap.getHeight();
            Matrix mtx = new Matrix();
            mtx.postTranslate(-w / 2.0F, -h / 2.0F);
            mtx.postRotate(-newDegree);
            mtx.postTranslate(w / 2.0F, h / 2.0F);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitMap, 0, 0, w, h, mtx, false);
            return rotatedBitmap;
        }
    }

    /**
     * Each byte becomes an opaque grey pixel: 0x80 gives 0xFF808080. get(i) reads by absolute
     * index, and the buffer must hold width*height bytes.
     */
    public static Bitmap getBitmap(ByteBuffer grayPixels, int width, int height) {
        grayPixels.rewind();
        Bitmap img = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        int size = width * height;
        int[] colors = new int[size];

        for(int i = 0; i < size; ++i) {
            int val = grayPixels.get(i) & 255;
            colors[i] = -16777216 + val * 256 * 256 + val * 256 + val;
        }

        img.setPixels(colors, 0, width, 0, 0, width, height);
        return img;
    }

    /**
     * Reads three bytes per pixel in R, G, B order, so the buffer must hold width*height*3 bytes.
     * The loop stops before a group of three would run past that count.
     */
    public static Bitmap getRGBBitmap(ByteBuffer grayPixels, int width, int height) {
        grayPixels.rewind();
        Bitmap img = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        int size = width * height;
        int[] colors = new int[size];
        int i = 0;

        for(int i_cur = 0; i + 2 < size * 3; ++i_cur) {
            colors[i_cur] = -16777216 + (grayPixels.get(i) & 255) * 256 * 256 + (grayPixels.get(i + 1) & 255) * 256 + (grayPixels.get(i + 2) & 255);
            i += 3;
        }

        img.setPixels(colors, 0, width, 0, 0, width, height);
        return img;
    }

    /**
     * Produces one grey byte per pixel in row order using 0.3/0.59/0.11 weights. Values above 127
     * show as negative Java bytes but keep their unsigned bit pattern.
     */
    public static byte[] convertBitmapToByteBuffer(Bitmap bitmap) {
        byte[] buf = new byte[bitmap.getWidth() * bitmap.getHeight()];
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for(int i = 0; i < bitmap.getWidth() * bitmap.getHeight(); ++i) {
            int val = pixels[i];
            byte grayValue = (byte)((int)((double)(val >> 16 & 255) * 0.3 + (double)(val >> 8 & 255) * 0.59 + (double)(val & 255) * 0.11));
            buf[i] = grayValue;
        }

        return buf;
    }

    /**
     * Writes R, G and B bytes per pixel in row order and drops alpha, so the array is
     * width*height*3 long.
     */
    public static byte[] convertRGBBitmapToByteBuffer(Bitmap bitmap) {
        byte[] buf = new byte[bitmap.getWidth() * bitmap.getHeight() * 3];
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int i = 0;

        for(int c = 0; c < bitmap.getWidth() * bitmap.getHeight(); ++c) {
            int val = pixels[c];
            buf[i] = (byte)(val >> 16 & 255);
            buf[i + 1] = (byte)(val >> 8 & 255);
            buf[i + 2] = (byte)(val & 255);
            i += 3;
        }

        return buf;
    }

    /**
     * Each channel becomes value/norm + mean, truncated to int and then narrowed to its low 8
     * bits. With norm 1 and mean -128, a channel of 200 becomes 72 and 0 becomes -128.
     */
    public static byte[] convertRGBBitmapToByteBufferInt8(Bitmap bitmap, float mean, float norm) {
        byte[] buf = new byte[bitmap.getWidth() * bitmap.getHeight() * 3];
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int i = 0;

        for(int c = 0; c < bitmap.getWidth() * bitmap.getHeight(); ++c) {
            int val = pixels[c];
            buf[i] = (byte)((int)((float)(val >> 16 & 255) / norm + mean));
            buf[i + 1] = (byte)((int)((float)(val >> 8 & 255) / norm + mean));
            buf[i + 2] = (byte)((int)((float)(val & 255) / norm + mean));
            i += 3;
        }

        return buf;
    }

    static {
        // The three libraries load in order inside one try, so if one fails the ones after it are
        // not loaded. The error is only logged, and calling a native method whose library is
        // absent throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("bitmapUtil");
            System.loadLibrary("ROTATE90PAD");
            System.loadLibrary("NoTopK");
        } catch (UnsatisfiedLinkError e) {
            Log.d("BitmapUtils", "UnsatisfiedLinkError Native library not found");
        }

        useNativeConversion = false;
        mGenerateName = 0;
    }
}
