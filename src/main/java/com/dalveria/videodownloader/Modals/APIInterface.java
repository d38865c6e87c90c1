/*
 * Retrofit endpoint declarations. Relative paths resolve against the base URL of the client that
 * created the proxy. Each token parameter is sent as the Authorization header.
 */
package com.dalveria.videodownloader.Modals;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIInterface {
    @POST("catlist")
    Call<VideoStatus_CatList> doGetCategory(  @Header("Authorization") String tokan);

    @POST
    Call<VideoStatus_AllList> doGetList(@Url String url, @Header("Authorization") String tokan, @Header("currentpage") String currentPage, @Header("indexnumber") String indexNumber);

    @FormUrlEncoded
    @POST("console/api/api.php")
    Call<MoreAppList> doGetAppList(@Field("account_name") String account_name);

    @GET("videostatusprovider")
    Call<VideoStatus_MainUrl> Main_Url();

    @POST("token")
    Call<VideoStatus_Tokan> Tokan_Url();
}
