/*
 * Body type of the Retrofit detect call. FaceDetector reads only the face list through getFaces;
 * the image size, id and result code appear only in toString.
 */
package ej.easyjoy.face;

import java.util.List;

public class FaceResponse {

    private List<Face> faces;

    private int imgHeight;

    private String imgId;

    private int imgWidth;

    private String resCode;

    public List<Face> getFaces() {
        return faces;
    }

    @Override
    public String toString() {
        return "FaceAttrs [face=" + faces + ", img_height=" + imgHeight + ", img_id=" + imgId + ", img_width=" + imgWidth + ", res_code="
                + resCode + "]";
    }

}
