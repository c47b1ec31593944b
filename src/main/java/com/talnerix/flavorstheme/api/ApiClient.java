package com.talnerix.flavorstheme.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of the server; its calls answer on the main thread. */
public class ApiClient {

  private static ApiClient instance;
  private final ApiService service;

  private ApiClient(String baseUrl) {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    service = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(new Executor() {
              @Override
              public void execute(Runnable command) {
                mainHandler.post(command);
              }
            })
            .build()
            .create(ApiService.class);
  }

  /** Called by MainApplication at start with the server address of the app's settings. */
  public static void init(String baseUrl) {
    instance = new ApiClient(baseUrl);
  }

  public static ApiClient getInstance() {
    return instance;
  }

  public ApiService getService() {
    return service;
  }
}
