/*
 * Position of a face in the image: center, both eyes, and box height and width. FaceDetector reads
 * only the center, through getCenter.
 */
package ej.easyjoy.face;

public class Position {

    private FaceCenter center;
    private EyeLeft     eyeLeft;
    private EyeRight    eyeRight;
    private int         height;
    private int         width;

    public FaceCenter getCenter() {
        return center;
    }

    @Override
    public String toString() {
        return "Position [center=" + center + ", eye_left=" + eyeLeft + ", eye_right=" + eyeRight + ", height=" + height + ", width="
                + width + "]";
    }

}
