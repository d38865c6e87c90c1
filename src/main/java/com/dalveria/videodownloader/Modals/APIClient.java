/*
 * Builds Retrofit clients, each call creating a new OkHttpClient and Retrofit with nothing cached.
 * getAppClient returns a raw Retrofit whose interceptor buffers every response body. getClient and
 * getTokan return APIInterface proxies with basic logging, on two ports of the same host.
 */
package com.dalveria.videodownloader.Modals;

import okio.BufferedSource;
import okio.Buffer;

import java.io.IOException;
import java.nio.charset.Charset;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class APIClient {

    public static Retrofit getAppClient() {
    	
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The response is passed through unchanged; reading it here only fills the
                // source's buffer, and the string that is produced is discarded.
                Response originalResponse = chain.proceed(chain.request());
                getResponseString(originalResponse);
                return originalResponse;
            }
        });
        OkHttpClient client = httpClient.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://203.0.113.10/");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);
        return builder.build();
    }


    public static String getResponseString(Response response) {
        ResponseBody body = response.body();
        BufferedSource bufferSource = body.source();
        try {
            // Asks for up to Long.MAX_VALUE bytes, which pulls the whole body into memory until
            // the stream ends; on an IOException the trace is printed and whatever was already
            // buffered is used.
            bufferSource.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = bufferSource.buffer();
        // UTF-8 is the fallback. contentType.charset(default) returns that default when the
        // Content-Type header has no charset parameter.
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }

        if (charset == null) return " ";
        // Reading a clone leaves the original buffer untouched, so the converter further down can
        // still read the full body.
        return buffer.clone().readString(charset);
    }

    public static APIInterface getClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines with size and timing, not the headers or
        // bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://203.0.113.20:1133/");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(APIInterface.class);
    }

    /**
     * The same as getClient except for the port in the base URL.
     */
    public static APIInterface getTokan() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://203.0.113.20:1452/");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(APIInterface.class);
    }
}
