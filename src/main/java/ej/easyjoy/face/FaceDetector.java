/*
 * Sends bitmaps to a remote face-detection service and reports each found face's age, gender and
 * center. detectFaces keeps at most one pending bitmap under the instance lock and queues a task
 * on TaskExecutor. The task takes that bitmap, JPEG- and Base64-encodes it, and enqueues
 * FaceApi.detect through Retrofit. A newer call replaces the pending bitmap, so a burst of frames
 * sends only the latest one.
 */
package ej.easyjoy.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaceDetector  {

	/**
	 * Called only when the reply holds at least one face; failures and empty replies never reach
	 * it.
	 */
	public interface FaceListener {
		public void onFaceResult(List<FaceInfo> faces);
	}
	private Bitmap bitmap;

	/**
	 * FaceApi is initialized here, before any detect call can run.
	 */
	public FaceDetector(Context context) {
		FaceApi.init(context);
	}

	/**
	 * The bitmap passes to this detector: it is recycled after encoding, or by the next call if no
	 * task took it first, so callers must not reuse it.
	 */
	public synchronized void detectFaces(Bitmap imageBitmap, final FaceListener listener) {
		// Recycles the previously held bitmap that no task has taken yet, even when imageBitmap
		// turns out to be null.
		if (bitmap != null) {
			bitmap.recycle();
            bitmap = null;
		}
		if(imageBitmap == null){
			return;
		}
		bitmap = imageBitmap;
		Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // Takes the newest bitmap for this task alone; a task that finds none returns,
                    // as a newer call's task has already sent it.
                    Bitmap image;
                    synchronized (FaceDetector.this) {
                        image = bitmap;
                        bitmap = null;
                    }
                    if (image == null) {
                        return;
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Encodes as JPEG at quality 80, then Base64 with DEFAULT flags, which wraps
                    // lines. The bitmap is recycled once encoded, since only the string is sent.
                    image.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    image.recycle();
                    FaceApi.detect(encodedImage, null, null).enqueue(new Callback<FaceResponse>() {
                        @Override
                        public void onResponse(Call<FaceResponse> call, Response<FaceResponse> response) {
                            // A missing response, body or face list ends the callback silently;
                            // Retrofit leaves body null for non-2xx replies.
                            if(response == null){
                                return;
                            }

                            if(response.body() == null){
                                return;
                            }

                            if(response.body().getFaces() == null){
                                return;
                            }
                            if (listener != null) {
                                if (response.body().getFaces().size() > 0) {
                                    List<FaceInfo> faces = new ArrayList<FaceInfo>();
                                    Iterator<Face> faceIterator = response.body().getFaces().iterator();
                                    while (faceIterator.hasNext()) {
                                        Face face = faceIterator.next();
                                        // Each Face becomes a FaceInfo holding age, gender and
                                        // center x/y; its other attributes are dropped.
                                        FaceInfo info = new FaceInfo();
                                        info.age = face.getAttribute().getAge();
                                        info.gender = face.getAttribute().getGender();
                                        info.centerX = face.getPosition().getCenter().getX();
                                        info.centerY = face.getPosition().getCenter().getY();
                                        faces.add(info);
                                    }
                                    listener.onFaceResult(faces);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<FaceResponse> call, Throwable t) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    System.gc();
                }
            }
        };
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Flattened result per face; onResponse overwrites every default for each face it builds.
	 */
	public class FaceInfo{
		public int age = 0;
		public String gender = "Male";
		public int centerX = 0;
		public int centerY = 0;

		@Override
		public String toString(){
			return "age:" + age + "," + gender + ",x-y:" + centerX + "-" + centerY;
		}
	}


}
