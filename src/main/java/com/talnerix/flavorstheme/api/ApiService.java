package com.talnerix.flavorstheme.api;

import java.util.List;

import e.b_2;
import retrofit2.http.GET;

/** The server's calls. */
public interface ApiService {

  @GET("ads")
  b_2<Void> getAdsItems();

  @GET("wallpapers")
  b_2<List<String>> getWallpapers();
}
