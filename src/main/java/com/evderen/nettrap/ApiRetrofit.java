package com.evderen.nettrap;

import d5.f0_2;

import java.util.List;

import q5.b_2;

import s5.o_2;
import s5.t_2;

/**
 * Each call posts to a path relative to the client's base URL; push_server sends one bale record
 * as named fields.
 */
public interface ApiRetrofit {
    @o_2("operationalmanual.php")
    b_2<List<add_pade_model>> get_product_pics();

    @o_2("partsmanual.php")
    b_2<List<add_pade_model>> get_product_pics_parts();

    /**
     * All fields go as strings, so number and coordinate formatting is left to the caller.
     */
    @o_2("baler_insertion.php")
    b_2<f0_2> push_server(
            @t_2("baler_name") String str,
            @t_2("baler_count") String str2,
            @t_2("current_bale") String str3,
            @t_2("baler_time") String str4,
            @t_2("lattitude") String str5,
            @t_2("longitude") String str6,
            @t_2("hour") String str7
    );
}
