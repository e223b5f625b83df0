/*
 * One detected face from the reply. FaceDetector reads only its attribute and position; the id and
 * tag appear only in toString.
 */
package ej.easyjoy.face;

public class Face {

    private FaceAttribute attribute;
    private String faceId;
    private Position position;
    private String tag;

    public FaceAttribute getAttribute() {
        return attribute;
    }

    public Position getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "Face [attribute=" + attribute + ", face_id=" + faceId + ", position=" + position + ", tag=" + tag + "]";
    }

}
