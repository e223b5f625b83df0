/*
 * Center point of a face; FaceDetector copies x and y into FaceInfo.centerX and centerY.
 */
package ej.easyjoy.face;

public class FaceCenter {

    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Center [x=" + x + ", y=" + y + "]";
    }

}
