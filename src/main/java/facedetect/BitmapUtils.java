package facedetect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class BitmapUtils {
    /**
     * Crop, resize and pad the image to patch size so that it can feed to the face mask segmentation model.
     *
     * @param bitmap source bitmap
     * @param box region to crop
     * @param newSize size of model input
     * @return The new bitmap.
     */
    public static Bitmap cropSquare(Bitmap bitmap, RectF box, int newSize) {
        // Crops are shrunk only when larger than newSize, so a small face stays small in the
        // top-left of the patch.
        Bitmap cropped = crop(bitmap, box);
        float patchScale = fitScale(cropped.getWidth(), cropped.getHeight(), newSize, newSize);
        return padToSquare(scale(
                cropped,
                (int) Math.floor(cropped.getWidth() * patchScale),
                (int) Math.floor(cropped.getHeight() * patchScale),
                true
        ), newSize);
    }

    /**
     * Rotates a bitmap.
     *
     * @param degrees Rotation degrees
     * @return The new bitmap.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Crop a given bitmap like cv::Mat::operator()(const Rect &roi)
     *
     * @param bitmap source bitmap
     * @param box region to crop
     * @return The new bitmap.
     */
    public static Bitmap crop(Bitmap bitmap, RectF box) {
        // make sure that the box doesn't try to cross the borders
        int left = (int) box.left < 0 ? 0 : (int) box.left > bitmap.getWidth() ? bitmap.getWidth() : (int) box.left;
        int top = (int) box.top < 0 ? 0 : (int) box.top > bitmap.getHeight() ? bitmap.getHeight() : (int) box.top;
        int width = ((int) box.right < 0 ? 0 : (int) box.right > bitmap.getWidth() ? bitmap.getWidth() : (int) box.right) - left;
        int height = ((int) box.bottom < 0 ? 0 : (int) box.bottom > bitmap.getHeight() ? bitmap.getHeight() : (int) box.bottom) - top;
        // Each edge is truncated and clamped to the bitmap. A box wholly outside gives zero width
        // or height, which Bitmap.createBitmap rejects.
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * Scale a bitmap to a new size.
     *
     * @param bitmap source bitmap
     * @param newWidth new width
     * @param newHeight new height
     * @param filter whether bilinear filtering is applied
     * @return The new scaled bitmap.
     */
    public static Bitmap scale(Bitmap bitmap, int newWidth, int newHeight, boolean filter) throws OutOfMemoryError {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, filter);
    }

    /**
     * Pad a bitmap to square shape with transparent background, anchored at the top-left corner.
     *
     * @param bitmap original bitmap
     * @param newSize new edge size
     * @return null if the bitmap is null or recycled, else the padded bitmap
     */
    public static Bitmap padToSquare(Bitmap bitmap, int newSize) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        // Output is always ARGB_8888 with a transparent fill. Content beyond newSize is clipped.
        Bitmap output = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        if (bitmap.getHeight() > bitmap.getWidth()) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        return output;
    }

    /**
     * Draw an image on top of another image like OpenCV image merge
     *
     * @param original bitmap
     * @param overlay image to be drew on top
     * @return The new bitmap if both bitmap are valid
     */
    public static Bitmap overlay(Bitmap original, Bitmap overlay) {
        if (original == null || original.isRecycled() ||
                overlay == null || overlay.isRecycled()) {
            return null;
        }
        // Draws into original in place and returns that same object.
        new Canvas(original).drawBitmap(overlay, 0, 0, null);
        return original;
    }

    public static Bitmap flip(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // Scaling about the centre keeps the flipped image within the same bounds.
        matrix.postScale(
                horizontal ? -1 : 1,
                vertical ? -1 : 1,
                bitmap.getWidth() / 2f,
                bitmap.getHeight() / 2f
        );
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return flippedBitmap;
    }

    /**
     * Returns 1 when both sides already fit. Otherwise it returns the ratio for the longer side,
     * so the result never exceeds 1. For example, 1280x720 into 320x320 gives 0.25.
     */
    public static float fitScale(int currentWidth, int currentHeight, int targetWidth, int targetHeight) {
        float scale = 1f;
        if (currentWidth > targetWidth || currentHeight > targetHeight) {
            if (currentWidth > currentHeight) {
                scale = (float) targetWidth / currentWidth;
            } else {
                scale = (float) targetHeight / currentHeight;
            }
        }
        return scale;
    }
}
