/*
 * Turns a face measure into a distance through native JniUtils calls, either straight from a box
 * width or from the foreground cells of a 64x64 segmentation grid.
 */
package facedetect;

import com.multimedia.model.detector.JniUtils;

public class DepthCalculator {
    // Input Size
    public final int gridSize = 64;

    //Distance from the Width
    public float depthFromWidth(int boxWidth){
        return JniUtils.getDepthFromWidthNative(boxWidth);
    }

    // Distance by Segmentation
    public float computeDepth(Size2 inputSize, float[][] grid, float slowPr, float focalLength) {
        int wSum = 0;
        int hSum = 0;
        // starts at one so the count is never zero
        int fgCt = 1;

        // grid must be at least 64 by 64. Each cell above slowPr adds its column to wSum and its
        // row to hSum, so cells (2,3) and (5,1) as (h,w) give fgCt 3, wSum 4 and hSum 7.
        for (int h = 0; h < gridSize; h++) {
            for (int w = 0; w < gridSize; w++) {
                if (grid[h][w] > slowPr) {
                    fgCt++;
                    wSum += w;
                    hSum += h;
                }
            }
        }
        final float f = 3.77F;
        final float imgsensorSize = 5.248F;

        float depth = JniUtils.CalculateDepthSegNative(wSum, hSum, fgCt, inputSize.width, inputSize.height, focalLength, f, imgsensorSize);
        return depth;
    }
}
