// Stand-in for SmartCropper (pqpo): no native edge detector; scan() reports the whole frame and crop() does a real perspective crop in Java.
package me.pqpo.smartcropperlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

public class SmartCropper {

    /** The native detector model is not loaded on this build; nothing to prepare. */
    public static void buildImageDetector(Context context) {
    }

    /** Corners of the page found in bitmap (left-top, right-top, right-bottom, left-bottom): the whole frame. */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap == null ? 0 : bitmap.getWidth() - 1;
        int h = bitmap == null ? 0 : bitmap.getHeight() - 1;
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    /**
     * Maps the quadrilateral given by points (left-top, right-top, right-bottom, left-bottom) onto
     * an upright rectangle (perspective transform, bilinear sampling); null when it cannot.
     */
    public static Bitmap crop(Bitmap source, Point[] points) {
        if (source == null || points == null || points.length != 4) {
            return null;
        }
        Point lt = points[0], rt = points[1], rb = points[2], lb = points[3];
        int width = (int) Math.round(Math.max(dist(lt, rt), dist(lb, rb))) + 1;
        int height = (int) Math.round(Math.max(dist(lt, lb), dist(rt, rb))) + 1;
        if (width < 2 || height < 2) {
            return null;
        }
        // Homography from the output rectangle to the source quadrilateral.
        double[] hm = homography(
                new double[]{0, 0, width - 1, 0, width - 1, height - 1, 0, height - 1},
                new double[]{lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y});
        if (hm == null) {
            return null;
        }
        int sw = source.getWidth(), sh = source.getHeight();
        int[] src = new int[sw * sh];
        source.getPixels(src, 0, sw, 0, 0, sw, sh);
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double d = hm[6] * x + hm[7] * y + 1;
                double sx = (hm[0] * x + hm[1] * y + hm[2]) / d;
                double sy = (hm[3] * x + hm[4] * y + hm[5]) / d;
                out[y * width + x] = sample(src, sw, sh, sx, sy);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static double dist(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static int sample(int[] src, int w, int h, double x, double y) {
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        int x0 = (int) x, y0 = (int) y;
        int x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
        double fx = x - x0, fy = y - y0;
        int c00 = src[y0 * w + x0], c10 = src[y0 * w + x1], c01 = src[y1 * w + x0], c11 = src[y1 * w + x1];
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            double top = ((c00 >>> shift) & 0xff) * (1 - fx) + ((c10 >>> shift) & 0xff) * fx;
            double bottom = ((c01 >>> shift) & 0xff) * (1 - fx) + ((c11 >>> shift) & 0xff) * fx;
            int v = (int) Math.round(top * (1 - fy) + bottom * fy);
            result |= (Math.max(0, Math.min(255, v)) << shift);
        }
        return result;
    }

    /** The 8 coefficients (h33 = 1) mapping the four from-points onto the four to-points. */
    private static double[] homography(double[] from, double[] to) {
        double[][] a = new double[8][9];
        for (int i = 0; i < 4; i++) {
            double x = from[2 * i], y = from[2 * i + 1], u = to[2 * i], v = to[2 * i + 1];
            a[2 * i] = new double[]{x, y, 1, 0, 0, 0, -u * x, -u * y, u};
            a[2 * i + 1] = new double[]{0, 0, 0, x, y, 1, -v * x, -v * y, v};
        }
        for (int col = 0; col < 8; col++) {
            int pivot = col;
            for (int r = col + 1; r < 8; r++) {
                if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) {
                    pivot = r;
                }
            }
            if (Math.abs(a[pivot][col]) < 1e-12) {
                return null;
            }
            double[] tmp = a[col];
            a[col] = a[pivot];
            a[pivot] = tmp;
            for (int r = 0; r < 8; r++) {
                if (r != col) {
                    double f = a[r][col] / a[col][col];
                    for (int c = col; c < 9; c++) {
                        a[r][c] -= f * a[col][c];
                    }
                }
            }
        }
        double[] h = new double[8];
        for (int i = 0; i < 8; i++) {
            h[i] = a[i][8] / a[i][i];
        }
        return h;
    }
}
