/*
 * Robolectric tests of MirrorOne, the first child of mirror_layout in a started MirrorActivity.
 * Each test feeds the view a surface so that it opens the front camera. setUp reads the front
 * camera's Parameters object before the activity runs. Tests then read from it what MirrorOne
 * applied, and write capabilities into it (zoom limits, flash modes, face count) that MirrorOne
 * later sees. tearDown reports the surface destroyed after every test.
 */
package ej.easyjoy.easymirror.view;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import ej.easyjoy.easymirror.MirrorActivity;
import ej.easyjoy.easymirror.MirrorApplication;
import ej.easyjoy.easymirror.cn.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MirrorOneTest {

    private MirrorOne mirror;
    /** The front camera's parameters, which the shadow camera keeps per camera id. */
    private Camera.Parameters parameters;

    @Before
    public void setUp() {
        // The camera is opened only to read its Parameters, then released so MirrorOne can open it
        // itself.
        Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        parameters = camera.getParameters();
        camera.release();
        MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        mirror = (MirrorOne) ((ViewGroup) activity.findViewById(R.id.mirror_layout)).getChildAt(0);
    }

    @After
    public void tearDown() {
        mirror.onSurfaceTextureDestroyed(null);
    }

    private void surfaceAvailable(int width, int height) {
        // The 200 ms of idling lets any work MirrorOne posts to the main looper run before the
        // test checks the camera.
        mirror.onSurfaceTextureAvailable(new SurfaceTexture(0), width, height);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void surfaceOpensTheFrontCameraAndPreviewsAtTheMatchingSize() {
        surfaceAvailable(480, 640);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertTrue(mirror.isPreviewing());
        // A 480x640 surface must lead to a preview 640 wide, the surface's long side.
        assertEquals(640, parameters.getPreviewSize().width);

        // 300x400 is a 3:4 ratio, and the answer expected is 320x240, the same ratio with its
        // sides swapped.
        Camera.Size closestRatio = mirror.chooseOptimalPreviewSize(300, 400);
        assertEquals(320, closestRatio.width);
        assertEquals(240, closestRatio.height);

        mirror.stopPreview();
        assertFalse(mirror.isPreviewing());
        mirror.resumePreview();
        assertTrue(mirror.isPreviewing());
    }

    @Test
    public void exposureAndZoomMapTheirProgressOntoTheCameraRange() {
        // Exposure is set before the camera opens and must still be applied once it does. Progress
        // maps linearly from 0..100 onto -6..6: 0 gives -6, 50 gives 0 and 100 gives 6.
        mirror.setExposure(100);
        surfaceAvailable(480, 640);
        assertEquals(6, parameters.getExposureCompensation());
        mirror.setExposure(0);
        assertEquals(-6, parameters.getExposureCompensation());
        mirror.setExposure(50);
        assertEquals(0, parameters.getExposureCompensation());

        // With max-zoom 60, progress 50 must give zoom 30, half the range.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 60);
        mirror.setZoomProgress(50);
        assertEquals(30, parameters.getZoom());
        // With smooth zoom marked supported, progress 100 must still leave the zoom parameter at
        // the maximum, 60.
        parameters.set("smooth-zoom-supported", "true");
        mirror.setZoomProgress(100);
        assertEquals(60, parameters.getZoom());
    }

    @Test
    public void flashTogglesTheTorchOrSaysThereIsNone() {
        surfaceAvailable(480, 640);
        // Removing the supported flash modes must make toggleFlash show the no_flash_led toast
        // instead of changing the camera.
        parameters.remove("flash-mode-values");
        mirror.toggleFlash();
        assertEquals(mirror.getContext().getString(R.string.no_flash_led), ShadowToast.getTextOfLatestToast());

        // With off and torch supported, toggling alternates: torch first, then off.
        parameters.set("flash-mode-values", "off,torch");
        mirror.toggleFlash();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters.getFlashMode());
        mirror.toggleFlash();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters.getFlashMode());
    }

    @Test
    public void detectedFacesAreMappedToTheViewAndForwardedWhileNotifyIsOn() {
        // Reporting one hardware face lets face detection count as supported before the surface
        // opens the camera.
        parameters.set("max-num-detected-faces-hw", 1);
        surfaceAvailable(480, 640);
        final Camera.Face[][] forwarded = new Camera.Face[1][];
        final float[][] eyes = new float[2][];
        mirror.setFaceListener(new MirrorOne.FaceListener() {
            @Override
            public void onFacesDetected(Camera.Face[] faces) {
                forwarded[0] = faces;
            }

            @Override
            public void onEyesMapped(float[] left, float[] right) {
                eyes[0] = left;
                eyes[1] = right;
            }
        });
        // Gives MirrorOne's delayed work time to run before the camera's face listener is read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Camera camera = ReflectionHelpers.getField(mirror, "camera");
        // mFaceListener is the field where the platform Camera keeps the listener passed to
        // setFaceDetectionListener; calling it directly plays the camera driver's part.
        Camera.FaceDetectionListener driver = ReflectionHelpers.getField(camera, "mFaceListener");

        driver.onFaceDetection(new Camera.Face[]{face()}, camera);
        // Until notify is enabled on the application, a detected face must not reach the view's
        // listener.
        assertNull(forwarded[0]);

        MirrorApplication.getInstance().setNotifyEnabled(true);
        driver.onFaceDetection(new Camera.Face[]{face()}, camera);
        int width = mirror.getWidth();
        int height = mirror.getHeight();
        // Driver coordinates run from -1000 to 1000 on both axes. The full-range face therefore
        // covers the whole view, from (0, 0) to (width, height).
        assertEquals(new Rect(0, 0, width, height), forwarded[0][0].rect);
        // The axes are swapped and flipped: view x = (1000 - driver y) * width / 2000 and view y =
        // (1000 - driver x) * height / 2000. So the left eye (1000, 0) becomes (width / 2, 0) and
        // the right eye (0, -1000) becomes (width, height / 2).
        assertArrayEquals(new float[]{width / 2f, 0}, eyes[0], 0.01f);
        assertArrayEquals(new float[]{width, height / 2f}, eyes[1], 0.01f);
    }

    /** A face over the whole driver range, its eyes at (1000, 0) and (0, -1000). */
    private static Camera.Face face() {
        Camera.Face face = new Camera.Face();
        face.rect = new Rect(-1000, -1000, 1000, 1000);
        face.leftEye = new android.graphics.Point(1000, 0);
        face.rightEye = new android.graphics.Point(0, -1000);
        return face;
    }
}
