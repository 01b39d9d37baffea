package com.dalrinia.news.http.daoImp;

import android.content.Context;

import com.dalrinia.news.http.dao.HttpService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one HttpService. Its base URL is HttpService.BASE_URL unless the system property
 * news.base_url names another. An HTTP error status has no body that the beans can read, so it
 * reaches the callback's onFailure, as a network failure does.
 */
public class RetrofitManager {

    private static HttpService sHttpService;

    public static synchronized HttpService getInstance(Context context) {
        if (sHttpService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response response = chain.proceed(chain.request());
                            if (!response.isSuccessful()) {
                                response.close();
                                throw new IOException("HTTP " + response.code());
                            }
                            return response;
                        }
                    })
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("news.base_url", HttpService.BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            sHttpService = retrofit.create(HttpService.class);
        }
        return sHttpService;
    }
}
