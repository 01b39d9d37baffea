package com.dalrinia.news.http.daoImp;

import android.content.Context;

import com.dalrinia.news.http.dao.HttpService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one HttpService. Its base URL is HttpService.BASE_URL unless the system property
 * news.base_url names another.
 */
public class RetrofitManager {

    private static HttpService sHttpService;

    public static synchronized HttpService getInstance(Context context) {
        if (sHttpService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("news.base_url", HttpService.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            sHttpService = retrofit.create(HttpService.class);
        }
        return sHttpService;
    }
}
