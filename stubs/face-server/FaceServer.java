/*
 * Stand-in for the cloud face-attribute server that ej.easyjoy.face.FaceApi calls (not that
 * service's code). No package estimates age or gender, so it is plain: POST /detect with a form
 * field "image", a base64 JPEG, is answered with the image's size and one face at its centre,
 * half the image wide and high, with no attributes estimated. What is not a JPEG gets 400.
 *
 * Run: java stubs/face-server/FaceServer.java [port]   (default 8090; 0 picks a free port)
 * It listens on the loopback address only and prints its base URL.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

public class FaceServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/detect", FaceServer::detect);
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void detect(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        BufferedImage image = null;
        for (String pair : body.split("&")) {
            if (pair.startsWith("image=")) {
                image = readJpeg(URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        String answer;
        if (image == null) {
            status = 400;
            answer = "{\"resCode\":\"not a JPEG image\"}";
        } else {
            int width = image.getWidth();
            int height = image.getHeight();
            answer = "{\"imgWidth\":" + width + ",\"imgHeight\":" + height + ",\"resCode\":\"0\","
                    + "\"faces\":[{\"faceId\":\"0\",\"attribute\":{},\"position\":{"
                    + "\"center\":{\"x\":" + width / 2 + ",\"y\":" + height / 2 + "},"
                    + "\"width\":" + width / 2 + ",\"height\":" + height / 2 + "}}]}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Returns null unless the text is base64 of a readable JPEG. */
    private static BufferedImage readJpeg(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            if (bytes.length < 3 || (bytes[0] & 0xFF) != 0xFF || (bytes[1] & 0xFF) != 0xD8) {
                return null;
            }
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }
}
