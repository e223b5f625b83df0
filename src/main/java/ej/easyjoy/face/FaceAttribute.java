/*
 * Per-face attributes from the detection reply. Only age and gender have getters, which
 * FaceDetector copies into FaceInfo; the eye and mouth open degrees and the pose appear only in
 * toString.
 */
package ej.easyjoy.face;

public class FaceAttribute {

    private int age;
    private String gender;
    private int leftEyeOpenDegree;
    private int mouthOpenDegree;
    private Pose pose;
    private int rightEyeOpenDegree;

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    @Override
    public String toString() {
        return "Attribute [age=" + age + ", gender=" + gender + ", lefteye_opendegree=" + leftEyeOpenDegree + ", mouth_opendegree="
                + mouthOpenDegree + ", pose=" + pose + ", righteye_opendegree=" + rightEyeOpenDegree + "]";
    }

}
