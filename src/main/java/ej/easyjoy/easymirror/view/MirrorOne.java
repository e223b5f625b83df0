/*
 * Shows the front camera's preview in a TextureView and reports detected faces in view
 * coordinates. When the surface becomes available, openCamera opens the camera, picks a preview
 * size, recycles one callback buffer, starts the preview and reapplies the stored exposure and
 * zoom values. startFaceDetection then waits 1500 ms before registering a face listener whose
 * results pass through mapFaces. The main-thread handler holds these delayed starts, and release
 * cancels them and frees the camera when the surface is destroyed. The zoom, exposure and flash
 * setters read and write the open camera's parameters.
 */
package ej.easyjoy.easymirror.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.TextureView;
import android.widget.Toast;

import ej.easyjoy.easymirror.MirrorApplication;
import ej.easyjoy.easymirror.cn.R;

import java.io.IOException;
import java.util.List;

public class MirrorOne extends TextureView implements TextureView.SurfaceTextureListener{

    private Context context;
    private Camera camera = null;
    /**
     * True while the preview is believed to be running; toggleFlash refuses to act while it is
     * false.
     */
    private boolean previewing = false;
    /**
     * Angle passed to setDisplayOrientation in startCamera; mapFaces rotates driver coordinates by
     * the same amount, so the two must change together.
     */
    private int displayRotation = 0;
    /**
     * Main-looper handler for the delayed preview start and the delayed face-detection start;
     * release clears everything posted to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private FaceListener faceListener;

    public MirrorOne(Context context) {
        super(context);
        this.context=context;
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The camera is opened first so the delayed face-detection runnable finds it non-null.
        openCamera(surface, width, height);
        startFaceDetection();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells TextureView that the surface texture may be released after this
        // callback.
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    /**
     * 建议预览尺寸
     * @param width
     * @param height
     *
     * @return
     */
    protected Camera.Size chooseOptimalPreviewSize(int width, int height) {
        // First looks for a supported size whose pixel count equals the view's. Otherwise it
        // returns the size whose height/width ratio is nearest the view's width/height ratio; the
        // axes are swapped because the preview is shown rotated 90 degrees. For a 1080x2160 view
        // with no size of equal area, the target is 0.5, so 1440x720 (720/1440 = 0.5) beats
        // 1920x1080 (0.5625). On a tie the earlier size is kept. An empty list gives null, and
        // openCamera then keeps the default size.
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        for(Camera.Size s : sizes){
            if(s.width * s.height == width * height){
                return s;
            }
        }
        float targetRatio = (float) width / height;
        float minDiff = Float.MAX_VALUE;
        float diff;
        Camera.Size size = null;
        for(Camera.Size s : sizes){
            diff = Math.abs(targetRatio - ((float)s.height) / s.width);
            if(diff < minDiff){
                minDiff = diff;
                size = s;
            }
        }
        return size;
    }

    /**
     * With setPreviewCallbackWithBuffer the camera only delivers a frame into a queued buffer.
     * Handing the same array back after each frame keeps frames flowing; nothing here reads the
     * data.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback(){
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if(MirrorOne.this.camera != null){
                MirrorOne.this.camera.addCallbackBuffer(data);
            }
        }
    };

    /**
     * Opens the front camera and starts its preview. If a camera is already open, it is released
     * and this method runs again with the same arguments. Any failure is printed and leaves camera
     * as it stood at that point.
     */
    @SuppressWarnings("deprecation")
    public void openCamera(SurfaceTexture surface, int width, int height){
        if(camera == null){
            try{
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                Camera.Size size = chooseOptimalPreviewSize(width, height);
                if(size != null){
                    Camera.Parameters params = camera.getParameters();
                    params.setPreviewSize(size.width, size.height);
                    camera.setParameters(params);
                }

                try {
                    camera.setPreviewTexture(surface);
                    // NV21 uses 12 bits per pixel, so a 1080x1920 view gives 1080*1920*12/8 =
                    // 3,110,400 bytes; the size comes from the width and height passed in.
                    int bufferSize = width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
                    camera.addCallbackBuffer(new byte[bufferSize]);
                    camera.setPreviewCallbackWithBuffer(previewCallback);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startCamera();
                // These reapply lightValue (50 at start) and scaleProgress (0 at start), so levels
                // chosen for an earlier camera carry over to the new one.
                setExposure(lightValue);
                setZoomProgress(scaleProgress);
                // The preview is started again 160 ms later on the main thread; the null check
                // skips that start if the camera has been released by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(camera != null) {
                            try{
                                camera.startPreview();
                                previewing=true;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                },160);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else {
            release();
            openCamera(surface,width,height);
        }
    }


    // Maps face rectangles and eye points from camera driver coordinates to view coordinates.
    public Camera.Face[] mapFaces(Camera.Face[] faces) {
        // The transform mirrors x, rotates by displayRotation, scales 2000 driver units to the
        // view size, then moves the origin to the view centre. With displayRotation 90, driver
        // corner (-1000,-1000) becomes (1000,-1000), then (1000,1000), then (w/2,h/2), and finally
        // (w,h), the view's bottom-right corner.
        Matrix matrix = new Matrix();
        // Need mirror for front camera.
        matrix.setScale(-1, 1);
        // This is the value for android.hardware.Camera.setDisplayOrientation.
        matrix.postRotate(displayRotation);
        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to width, height.
        matrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        int index = 0;
        // Each face's rect is overwritten in place, so the returned array is the one passed in.
        // mapRect yields an axis-aligned rect, so left stays at or below right after the mirror,
        // and the int casts drop fractions.
        for(Camera.Face face:faces) {
            RectF sourceRect = new RectF(face.rect);
            RectF rect = new RectF(0,0,0,0);
            matrix.mapRect(rect,sourceRect);
            //映射后的坐标已写入rect，下面用它替换原坐标
            face.rect.left = (int)rect.left;
            face.rect.top = (int)rect.top;
            face.rect.right = (int)rect.right;
            face.rect.bottom = (int)rect.bottom;
            // Only the first face's eye points are mapped and sent to onEyesMapped, and only when
            // the driver supplied both. Each result is an {x, y} array in view pixels.
            if(index == 0 && face.leftEye != null && face.rightEye != null) {
                float lp[] = new float[]{face.leftEye.x, face.leftEye.y};
                float dlp[] = new float[]{0,0};
                float rp[] = new float[]{face.rightEye.x, face.rightEye.y};
                float drp[] = new float[]{0,0};
                matrix.mapPoints(dlp, lp);
                matrix.mapPoints(drp, rp);
                if(faceListener != null){
                    faceListener.onEyesMapped(dlp, drp);
                }
            }
            index++;
        }
        return faces;
    }


    /**
     * Fixed portrait setup: display orientation 90, continuous focus when offered, rotation
     * parameter 270, then the preview start. An exception is printed and leaves previewing
     * unchanged.
     */
    @SuppressWarnings("deprecation")
    private void startCamera(){
        try {
            displayRotation = 90;
            camera.setDisplayOrientation(displayRotation);
            setContinuousFocus();
            setCameraRotation();

            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止预览
     */
    @SuppressWarnings("deprecation")
    public void stopPreview(){
        // Only stops the preview; the camera stays open, so resumePreview can restart it without
        // reopening.
        if(previewing){
            if(camera != null){
                camera.stopPreview();
            }
            previewing = false;
        }
    }

    /**
     * 继续预览
     */
    public void resumePreview(){
        // Restarts the preview and schedules face detection again after 1500 ms. previewing is set
        // to true whatever the outcome, even with no camera open.
        if(!previewing){
            if(camera != null){
                try{
                    camera.startPreview();
                    startFaceDetection();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            previewing = true;
        }
    }

    public boolean isPreviewing(){
        return previewing;
    }

    @SuppressWarnings("deprecation")
    private void setContinuousFocus(){
        if(camera == null){
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            // Picks continuous-video focus when any listed mode contains that name; otherwise the
            // focus mode is left as it was. The parameters are written back either way.
            for (String mode : focusModes) {
                if (mode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }
        }
        camera.setParameters(parameters);
    }


    /**
     * 设置旋转角度
     */
    @SuppressWarnings("deprecation")
    private void setCameraRotation(){
        if(camera == null){
            return;
        }
        Camera.Parameters cameraParams = camera.getParameters();
        // Writes the raw "rotation" key, the same key that Camera.Parameters.setRotation sets for
        // captured pictures.
        cameraParams.set("rotation",270);
        camera.setParameters(cameraParams);
    }

    /**
     * 是否不支持平滑缩放
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public boolean isSmoothZoomUnsupported(){
        // Any exception, including the one thrown when no camera is open, makes this return false,
        // which reports smooth zoom as supported.
        try{
            return !camera.getParameters().isSmoothZoomSupported();
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Last zoom progress (0..100) applied to an open camera; openCamera reapplies it to each new
     * camera.
     */
    private int scaleProgress = 0;

    public int getScaleProgress(){
        return this.scaleProgress;
    }

    @SuppressWarnings("deprecation")
    public void setZoomProgress(int progress){
        if(camera == null){
            return;
        }
        // The progress is stored only when a camera is open; calls made before openCamera are
        // dropped.
        this.scaleProgress = progress;
        Camera.Parameters parameters = camera.getParameters();
        if(parameters.isZoomSupported()){
            try{
                int maxZoom = parameters.getMaxZoom();

                Log.i("MirrorOne","MAX:"+maxZoom);

                // maxZoom 0 means the camera has no zoom steps.
                if(maxZoom == 0)
                    return;

                // progress runs 0..100 and maps to 0..maxZoom with integer math: progress 50 with
                // maxZoom 60 gives zoom 30.
                parameters.setZoom(progress*maxZoom/100);

                camera.setParameters(parameters);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else{
            Log.e("MirrorOne","--------the phone not support zoom");
        }
    }

    /**
     * Last flash mode this view requested: true for torch, false for off.
     */
    private boolean flashOn = false;

    public int getLightValue(){
        return lightValue;
    }

    @SuppressWarnings("deprecation")
    public void toggleFlash(){
        if(camera == null){
            return;
        }
        // The flash is only switched while previewing. A null flash-mode list means the camera has
        // no flash, and the user sees a toast instead.
        if(!previewing){
            return;
        }

        Camera.Parameters params = camera.getParameters();
        if(params == null){
            return;
        }
        if(params.getSupportedFlashModes() == null){
            Log.e("MirrorOne","--------------没有前置闪光灯--------------");
            Toast.makeText(context, context.getResources().getString(R.string.no_flash_led), Toast.LENGTH_SHORT).show();
            return;
        }
        try{
            // Torch mode keeps the light on continuously rather than firing it with a picture.
            if(flashOn){
                flashOn = false;
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
            } else {
                flashOn = true;
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
            }
        }catch(Exception e){
            Log.e("MirrorOne","--------------设置失败--------------");
            e.printStackTrace();
        }
    }

    /**
     * Exposure level from 0 to 100, 50 at start; openCamera reapplies it to each new camera.
     */
    private int lightValue = 50;

    @SuppressWarnings("deprecation")
    public void setExposure(int nLight){
        // The level is stored before the camera is touched, so a call with no camera open still
        // updates it, and the null access then lands in the catch.
        lightValue = nLight;
        try{
            Camera.Parameters parameters = camera.getParameters();
            int maxExposure = parameters.getMaxExposureCompensation();
            int minExposure = parameters.getMinExposureCompensation();

            // maxExposure 0 means the camera offers no compensation range, so nothing is set.
            if(maxExposure == 0)
                return;

            // nLight 0..100 maps linearly onto minExposure..maxExposure. With -12 and 12, nLight 50
            // gives 0, 0 gives -12 and 100 gives 12.
            parameters.setExposureCompensation(((maxExposure-minExposure)*nLight/100) + minExposure);

            camera.setParameters(parameters);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public void release(){
        // Removing every pending runnable keeps a delayed preview start or face-detection start
        // from running after the camera is gone.
        handler.removeCallbacksAndMessages(null);
        if(camera != null){
            try{
                camera.stopPreview();
                previewing = false;
                camera.release();
                camera = null;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * onFacesDetected receives faces already mapped to view coordinates; onEyesMapped receives the
     * first face's eye points.
     */
    public interface FaceListener {
        void onFacesDetected(Camera.Face faces[]);
        void onEyesMapped(float[] left, float[] right);
    }

    public void setFaceListener(FaceListener listener) {
        faceListener = listener;
    }


    // 1500毫秒后检测人脸
    private void startFaceDetection() {
        // After 1500 ms, face detection starts only when a camera is open and reports at least one
        // detectable face. Each detection is mapped and forwarded only if a listener is set and
        // the application's notify setting is on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(camera == null) {
                    return;
                }
                int maxFaces = camera.getParameters().getMaxNumDetectedFaces();
                if(maxFaces <= 0) {
                    return;
                }
                try {
                    camera.startFaceDetection();
                    camera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
                        @Override
                        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                            // mapFaces also fires onEyesMapped, so both callbacks depend on this
                            // check.
                            if(faceListener != null && MirrorApplication.getInstance().isNotifyEnabled()) {
                                faceListener.onFacesDetected(mapFaces(faces));
                            }
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }
}
