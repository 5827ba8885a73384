/*
 * Declares the Retrofit endpoints of the tracking server as paths relative to the base URL chosen
 * in ServiceGeneratorCollege. Each method returns a Call, which runs only when it is executed or
 * enqueued. Methods marked @FormUrlEncoded send their arguments as form fields, and the GET
 * methods send them as query parameters. Gson parses each response into a JsonObject, except
 * getSummary, which expects a JsonArray.
 */
package app.solsanix.ingolabspro.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("login")
    Call<JsonObject> userLogin(@Field("username") String username, @Field("password") String password, @Field("fcm_token") String fcmToken);

    @FormUrlEncoded
    @POST("save_object")
    Call<JsonObject> saveObject(@Field("imei") String imei, @Field("sim_number") String simNumber, @Field("name") String name, @Field("object_name") String objectName);

    @FormUrlEncoded
    @POST("recover")
    Call<JsonObject> getRecovrSevice(@Field("user_id") String username);

    @GET("object_data")
    Call<JsonObject> getVehicleData(@Query("user_id") String userId, @Query("cmd") String cmd);

    @GET("object_info")
    Call<JsonObject> getVehicleInfo(@Query("user_id") String userId, @Query("token") String token, @Query("imei") String imei);

    @GET("vehicle_list")
    Call<JsonObject> userVehicalList(@Query("user_id") String userId, @Query("token") String token);

    /**
     * The values dateFrom, dateTo and minStop go out as the query names dtf, dtt and
     * stop_duration. They are sent as given, so the caller must format them the way the server
     * expects.
     */
    @GET("history")
    Call<JsonObject> getVehicleHistory(@Query("user_id") String userId, @Query("token") String token, @Query("imei") String imei,
                                       @Query("dtf") String dateFrom, @Query("dtt") String dateTo, @Query("stop_duration") String minStop);

    @GET("summary")
    Call<JsonArray> getSummary(@Query("user_id") String userId, @Query("token") String token, @Query("imei") String imei, @Query("date") String date);

    /**
     * engine_command and new_engine_command take the same four fields. Choosing between them
     * changes only the server path, not the request body.
     */
    @FormUrlEncoded
    @POST("engine_command")
    Call<JsonObject> sendEngineeOnOff(@Field("imei") String imei, @Field("cmd") String cmd, @Field("sim_number") String simNumber, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("new_engine_command")
    Call<JsonObject> sendNewEngineeOnOff(@Field("imei") String imei, @Field("cmd") String cmd, @Field("sim_number") String simNumber, @Field("user_id") String userId);

    /**
     * Retrofit sends one zone_vertices field for each element of the array, in order, so an empty
     * array sends no zone_vertices field at all.
     */
    @FormUrlEncoded
    @POST("zone")
    Call<JsonObject> saveZone(@Field("cmd") String cmd, @Field("zone_id") String zoneId, @Field("group_id") String groupId,
                              @Field("zone_name") String zoneName, @Field("zone_color") String zoneColor, @Field("zone_visible") String zoneVisible,
                              @Field("zone_name_visible") String zoneNameVisible, @Field("zone_area") String zoneArea,
                              @Field("zone_vertices") int[] zoneVertices, @Field("user_id") String userId);

    @GET("report")
    Call<JsonObject> userReport(@Query("user_id") String userId, @Query("token") String token);

    @GET("contact")
    Call<JsonObject> userContect(@Query("user_id") String userId, @Query("token") String token);
}
