/*
 * Builds a new lenient Gson on every call and wraps one in a Retrofit converter factory, so both
 * share the same settings.
 */
package com.fenrevio.touchsmartpanel.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.converter.gson.GsonConverterFactory;

public class UtilGson {


    public static Gson defGson() {
        return new GsonBuilder().setLenient().create();
    }

    public static GsonConverterFactory defGsonFactory() {
        return GsonConverterFactory.create(defGson());
    }
}
