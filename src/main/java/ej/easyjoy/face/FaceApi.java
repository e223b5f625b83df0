package ej.easyjoy.face;

import android.content.Context;

import ej.easyjoy.easymirror.utils.MirrorUtils;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client of the face-attribute server. Its address is the "face_server_url" setting, by default
 * a server on this device.
 */
public class FaceApi {

    interface FaceService {
        @FormUrlEncoded
        @POST("detect")
        Call<FaceResponse> detect(@Field("image") String image, @Field("mode") String mode,
                                  @Field("attributes") String attributes);
    }

    private static FaceService service;

    public static void init(Context context) {
        String baseUrl = (String) MirrorUtils.getPreference(context, "face_server_url",
                "http://127.0.0.1:8090/");
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FaceService.class);
    }

    /**
     * image is a base64 JPEG; mode and attributes are left to the server's defaults when null.
     */
    public static Call<FaceResponse> detect(String image, String mode, String attributes) {
        return service.detect(image, mode, attributes);
    }
}
