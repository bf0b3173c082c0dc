/*
 * Finds faces in a bitmap and builds one Recognition per face, holding a box, five landmarks, pose
 * values and an optional depth. detect shrinks the frame to fit inputSize and pads it to a square,
 * then reads boxes from poseModel and crops each face for poseModelFallback. It turns the relative
 * landmarks into absolute ones, optionally scores an eye crop with depthModel and distanceModel,
 * and maps everything back to the original frame. init and initPose load the four models, and the
 * poseReady, distanceReady and detecting flags decide what releasePose and release may close. A
 * lone face is smoothed by two filters kept in fields across calls.
 */
package facedetect;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.multimedia.model.core.Recognition;

import filter.PointFilter;
import vision.model.EyeClosedDetector;
import vision.model.FaceSegmenter;
import vision.model.HeadAngleDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FaceDetector {
    // pose
    public vision.model.FaceDetector poseModel = null;
    public HeadAngleDetector poseModelFallback = null;

    // distance
    public FaceSegmenter distanceModel = null;
    public EyeClosedDetector depthModel = null;

    // constants
    public int inputSize;              // detector input size
    public final int patchSize = 64;   // face patch size
    public final int recordSize = 14;  // faceDetect model output vector size
    public final int landmarkCount = 5;
    public final int historySize = 8;

    public boolean poseReady = false;
    public boolean distanceReady = false;
    public boolean detecting = false;

    /**
     * Each filter is one instance reused on every detect call; the box filter works on two corner
     * points.
     */
    public final PointFilter landmarkSmoother = new PointFilter(landmarkCount);
    public final PointFilter boxSmoother = new PointFilter(2);

    public FaceDetector(int size) {
        this.inputSize = size;
    }

    /**
     * distanceReady is set even when loading fails, so later releasePose calls keep the pose
     * models. Each model is built only while its field is null, so a repeated init reloads just
     * the ones that failed; a failure leaves the field null and is logged.
     */
    public void init(Application app) {
        distanceReady = true;
        initPose(app);
        if (depthModel == null) {
            try {
                depthModel = new EyeClosedDetector(app.getAssets());
            } catch (IOException e) {
                depthModel = null;
                AonLogger.logError("FaceDetect", "initDistance 1 init fail");
                e.printStackTrace();
            }
        }

        if (distanceModel == null) {
            try {
                distanceModel = new FaceSegmenter(app.getAssets());
            } catch (IOException e) {
                distanceModel = null;
                AonLogger.logError("FaceDetect", "initDistance 2 init fail");
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same load-if-null pattern as init; detect returns an empty list unless both pose
     * models loaded.
     */
    public void initPose(Application app) {
        poseReady = true;
        if (poseModel == null) {
            try {
                poseModel = new vision.model.FaceDetector(app.getAssets());
            } catch (IOException e) {
                poseModel = null;
                AonLogger.logError("FaceDetect", "initPose 1 init fail");
                e.printStackTrace();
            }
        }
        if (poseModelFallback == null) {
            try {
                poseModelFallback = new HeadAngleDetector(app.getAssets());
            } catch (IOException e) {
                poseModelFallback = null;
                AonLogger.logError("FaceDetect", "initPose 2 init fail");
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears poseReady but keeps the pose models while distance use or detecting is still flagged;
     * release calls this only after clearing distanceReady.
     */
    public void releasePose() {
        poseReady = false;
        if (distanceReady || detecting) {
            return;
        }
        if (poseModel != null) {
            poseModel.close();
            poseModel = null;
        }
        if (poseModelFallback != null) {
            poseModelFallback.close();
            poseModelFallback = null;
        }
    }

    /**
     * When pose use or detecting is still flagged, only the two distance models close. Otherwise
     * releasePose also closes the pose models, since distanceReady is already false by then.
     */
    public void release() {
        distanceReady = false;
        if (poseReady || detecting) {
            if (depthModel != null) {
                depthModel.close();
                depthModel = null;
            }
            if (distanceModel != null) {
                distanceModel.close();
                distanceModel = null;
            }
            return;
        }

        releasePose();
        if (depthModel != null) {
            depthModel.close();
            depthModel = null;
        }
        if (distanceModel != null) {
            distanceModel.close();
            distanceModel = null;
        }
    }

    /**
     * Returns a fresh array in the order poseReady, distanceReady, detecting.
     */
    public boolean[] getState() {
        return new boolean[]{poseReady, distanceReady, detecting};
    }

    public List<Recognition> detect(Bitmap bitmap, boolean withDistance) {
        if (poseModel == null || poseModelFallback == null) {
            return new ArrayList<>();
        }

        // convert bitmap to square
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For a 1280x720 frame and inputSize 320, the scale is 0.25, so the frame becomes 320x180
        // and is padded at the top-left to 320x320. Frames that already fit keep scale 1 and are
        // only padded.
        float resizeScale = BitmapUtils.fitScale(width, height, inputSize, inputSize);
        Bitmap squareBitmap = BitmapUtils.padToSquare(
                BitmapUtils.scale(
                        bitmap,
                        (int) Math.floor(width * resizeScale),
                        (int) Math.floor(height * resizeScale),
                        true), inputSize);

        // result[0] is the face count. Record i starts at i*14+1 with left, top, right and bottom
        // in square-bitmap pixels, followed by five x,y landmark pairs.
        int[] result = poseModel.detectFaces(squareBitmap);
        int count = result[0];

        // collect detected faces
        List<Recognition> filteredDetections = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int offset = i * recordSize;
            float left = (float) result[offset + 1];
            float top = (float) result[offset + 2];
            float right = (float) result[offset + 3];
            float bottom = (float) result[offset + 4];
            RectF boundingBox = new RectF(left, top, right, bottom);

            int[] landmarkX = new int[]{
                    result[offset + 5],
                    result[offset + 7],
                    result[offset + 9],
                    result[offset + 11],
                    result[offset + 13]
            };
            int[] landmarkY = new int[]{
                    result[offset + 6],
                    result[offset + 8],
                    result[offset + 10],
                    result[offset + 12],
                    result[offset + 14]
            };

            // smooth box (the filters keep one track, so only a lone face is smoothed)
            if (count == 1) {
                smoothBox(boundingBox);
            }

            // pose detect
            Bitmap facePatch = BitmapUtils.cropSquare(squareBitmap, boundingBox, patchSize);
            float[] pose = poseModelFallback.estimateAngles(facePatch);
            AonLogger.logInfo("FaceDetect", "pyr " + pose[0] + " " + pose[1] + " " + pose[2] + " m " + pose[3]);

            // convert landmark to absolute position
            float bw = boundingBox.right - boundingBox.left;
            float bh = boundingBox.bottom - boundingBox.top;
            float[] absLandmark = new float[]{
                    bw * pose[4] + boundingBox.left,
                    bh * pose[5] + boundingBox.top,
                    bw * pose[6] + boundingBox.left,
                    bh * pose[7] + boundingBox.top,
                    bw * pose[8] + boundingBox.left,
                    bh * pose[9] + boundingBox.top,
                    bw * pose[10] + boundingBox.left,
                    bh * pose[11] + boundingBox.top,
                    bw * pose[12] + boundingBox.left,
                    bh * pose[13] + boundingBox.top
            };

            // smooth landmark
            if (count == 1) {
                smoothLandmarks(absLandmark);
            }

            // estimate distance
            float depth = -1;
            if (distanceModel != null && depthModel != null && withDistance) {
                // When pose[1] is below 8, the crop at the first landmark is tried first;
                // otherwise the crop at the second landmark is tried first. The first crop that
                // depthModel flags goes to scoreMask, and if neither is flagged, scoreClass gets
                // the width of the crop tried first.
                if (pose[1] < 8) {
                    Bitmap eye1 = cropFace(squareBitmap, boundingBox, absLandmark, 1.0f, true);
                    if (depthModel.isEyeClosed(eye1)) {
                        depth = distanceModel.scoreMask(eye1);
                    } else {
                        Bitmap eye2 = cropFace(squareBitmap, boundingBox, absLandmark, 1.0f, false);
                        if (depthModel.isEyeClosed(eye2)) {
                            depth = distanceModel.scoreMask(eye2);
                        } else {
                            depth = distanceModel.scoreClass(eye1.getWidth());
                        }
                    }
                } else {
                    Bitmap eye1 = cropFace(squareBitmap, boundingBox, absLandmark, 1.0f, false);
                    if (depthModel.isEyeClosed(eye1)) {
                        depth = distanceModel.scoreMask(eye1);
                    } else {
                        Bitmap eye2 = cropFace(squareBitmap, boundingBox, absLandmark, 1.0f, true);
                        if (depthModel.isEyeClosed(eye2)) {
                            depth = distanceModel.scoreMask(eye2);
                        } else {
                            depth = distanceModel.scoreClass(eye1.getWidth());
                        }
                    }
                }
            }

            // convert predicted face frame to absolute input frame
            if (resizeScale != 1) {
                rescale(resizeScale, absLandmark, boundingBox);
            }
            // The id is the face index as text and the confidence is fixed at 1. The original
            // frame size is passed, not the square's.
            filteredDetections.add(new Recognition("" + i, 1.0f, boundingBox, absLandmark, pose, depth, bitmap.getWidth(), bitmap.getHeight()));
        }

        return filteredDetections;
    }

    /**
     * Cuts a square whose side is one third of the box width, centred on landmark 0 when eye1 is
     * true and on landmark 1 otherwise. The cut is clipped to 0 at the top-left and to the bitmap
     * at the right and bottom, then drawn at the corner of a transparent w by w bitmap. With a box
     * width of 90, w is 30, and a landmark at (10, 50) starts the cut at (0, 35). initScale
     * divides all coordinates first; detect passes 1.
     */
    public final Bitmap cropFace(Bitmap bitmap, RectF box, float[] pt, float initScale, boolean eye1) {
        // undo the scale on the landmark positions
        float[] p = new float[landmarkCount * 2];
        for (int i = 0; i < landmarkCount; i++) {
            p[i * 2] = pt[i * 2] / initScale;
            p[i * 2 + 1] = pt[i * 2 + 1] / initScale;
        }

        int w = (int) (box.right / initScale - box.left / initScale) / 3;

        if (eye1) {
            // apply non-exceed border rule
            int x = (int) p[0];
            int y = (int) p[1];
            x = Math.max(x - w / 2, 0);
            y = Math.max(y - w / 2, 0);
            int cw = Math.min(w, bitmap.getWidth() - x);
            int ch = Math.min(w, bitmap.getHeight() - y);
            Bitmap output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
            Bitmap subBitmap = Bitmap.createBitmap(bitmap, x, y, cw, ch
            );
            return BitmapUtils.overlay(output, subBitmap);
        } else {
            // apply non-exceed border rule
            int x = (int) p[2];
            int y = (int) p[3];
            x = Math.max(x - w / 2, 0);
            y = Math.max(y - w / 2, 0);
            int cw = Math.min(w, bitmap.getWidth() - x);
            int ch = Math.min(w, bitmap.getHeight() - y);
            Bitmap output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
            Bitmap subBitmap = Bitmap.createBitmap(bitmap, x, y, cw, ch
            );
            return BitmapUtils.overlay(output, subBitmap);
        }
    }

    /**
     * Works in place: points are divided by inputSize before filtering and multiplied back
     * afterwards, so the filter sees coordinates as fractions of inputSize.
     */
    public final void smoothLandmarks(float[] landmarks) {
        Vector<PointF> points = new Vector<>();
        for (int i = 0; i < landmarkCount; i++) {
            points.add(new PointF(landmarks[i * 2] / inputSize, landmarks[i * 2 + 1] / inputSize));
        }
        landmarkSmoother.filterAll(points, 1);
        for (int i = 0; i < points.size(); i++) {
            landmarks[i * 2] = points.get(i).x * inputSize;
            landmarks[i * 2 + 1] = points.get(i).y * inputSize;
        }
    }

    /**
     * The box is filtered as its top-left and bottom-right corners, normalized the same way as the
     * landmarks, and written back in place.
     */
    public final void smoothBox(RectF box) {
        Vector<PointF> points = new Vector<>();
        points.add(new PointF(box.left / inputSize, box.top / inputSize));
        points.add(new PointF(box.right / inputSize, box.bottom / inputSize));
        boxSmoother.filterAll(points, 1);
        box.left = points.get(0).x * inputSize;
        box.top = points.get(0).y * inputSize;
        box.right = points.get(1).x * inputSize;
        box.bottom = points.get(1).y * inputSize;
    }

    /**
     * Reverses the scaling in detect, applied in place to the box and all five landmark pairs.
     */
    public final void rescale(float resizeScale, float[] absLandmark, RectF boundingBox) {
        boundingBox.left = boundingBox.left / resizeScale;
        boundingBox.top = boundingBox.top / resizeScale;
        boundingBox.right = boundingBox.right / resizeScale;
        boundingBox.bottom = boundingBox.bottom / resizeScale;
        for (int j = 0; j < landmarkCount; j++) {
            absLandmark[j * 2] = absLandmark[j * 2] / resizeScale;
            absLandmark[j * 2 + 1] = absLandmark[j * 2 + 1] / resizeScale;
        }
    }
}
