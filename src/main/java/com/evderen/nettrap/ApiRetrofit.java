/*
 * Declares the Retrofit calls: two parameterless POSTs that return lists of add_pade_model from
 * the operational-manual and parts-manual endpoints, and one form-encoded POST that sends a single
 * baler record as string fields and returns the raw response body.
 */
package com.evderen.nettrap;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiRetrofit {
    @POST("operationalmanual.php")
    Call<List<add_pade_model>> get_product_pics();

    @POST("partsmanual.php")
    Call<List<add_pade_model>> get_product_pics_parts();

    @FormUrlEncoded
    @POST("baler_insertion.php")
    Call<ResponseBody> push_server(
            @Field("baler_name") String baler_name,
            @Field("baler_count") String baler_count,
            @Field("current_bale") String current_bale,
            @Field("baler_time") String baler_time,
            @Field("lattitude") String lattitude,
            @Field("longitude") String longitude,
            @Field("hour") String hour
    );
}
