/*
 * Robolectric tests of FaceDetector against a local HTTP server. detect() stores the server
 * address in preferences, calls detectFaces with a listener, and waits up to three seconds on a
 * latch for the callback. One test starts a separate face server program in a child JVM. The other
 * serves an empty face list from an in-process HttpServer and then points at a loopback port with
 * nothing listening.
 */
package ej.easyjoy.face;

import android.content.Context;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ej.easyjoy.easymirror.utils.MirrorUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDetectorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Detects faces on a 200x100 picture through the server at url; null when no callback came. */
    private List<FaceDetector.FaceInfo> detect(String url, Bitmap picture) throws InterruptedException {
        // FaceDetector is expected to take the server address from this preference.
        MirrorUtils.putPreference(context, "face_server_url", url);
        final CountDownLatch answered = new CountDownLatch(1);
        final Object[] result = new Object[1];
        new FaceDetector(context).detectFaces(picture, new FaceDetector.FaceListener() {
            @Override
            public void onFaceResult(List<FaceDetector.FaceInfo> faces) {
                result[0] = faces;
                answered.countDown();
            }
        });
        // The await result is ignored: on a timeout result[0] stays null, so a null return means
        // no callback within three seconds, or a callback that passed null.
        answered.await(3, TimeUnit.SECONDS);
        @SuppressWarnings("unchecked")
        List<FaceDetector.FaceInfo> faces = (List<FaceDetector.FaceInfo>) result[0];
        return faces;
    }

    private static Bitmap picture() {
        return Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void faceServerFindsOneFaceAtThePictureCentre() throws Exception {
        // Runs the face server as a single Java source file with the current JDK. Because stderr
        // is merged into stdout, the first line read must be the URL it prints.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/face-server/FaceServer.java", "0")
                .redirectErrorStream(true).start();
        try {
            String url = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            List<FaceDetector.FaceInfo> faces = detect(url, picture());
            assertEquals(1, faces.size());
            // The centre of the 200x100 picture is (100, 50).
            assertEquals(100, faces.get(0).centerX);
            assertEquals(50, faces.get(0).centerY);
        } finally {
            server.destroy();
        }
    }

    @Test
    public void noPictureNoFacesAndNoServerGiveNoCallback() throws Exception {
        HttpServer noFaces = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noFaces.createContext("/detect", exchange -> {
            // An empty faces list with resCode "0"; the test expects this answer to produce no
            // callback at all.
            byte[] answer = "{\"faces\":[],\"resCode\":\"0\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        noFaces.start();
        try {
            // The server answers under /detect, while the stored address ends at "/".
            String url = "http://127.0.0.1:" + noFaces.getAddress().getPort() + "/";
            // A null picture must give no callback, just as the empty face list must.
            assertEquals(null, detect(url, null));
            assertEquals(null, detect(url, picture()));
        } finally {
            noFaces.stop(0);
        }

        int closedPort;
        // Binds to a free loopback port and closes it at once, leaving a port with nothing
        // listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Bitmap picture = picture();
        assertEquals(null, detect("http://127.0.0.1:" + closedPort + "/", picture));
        // After a failed request, detectFaces must have recycled the bitmap it was given.
        assertTrue(picture.isRecycled());
    }
}
