/*
 * Declares the server's two GET calls, relative to ApiClient's base URL: ads with no body read,
 * wallpapers as a list of URL strings.
 */
package com.talnerix.flavorstheme.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/** The server's calls. */
public interface ApiService {

  @GET("ads")
  Call<Void> getAdsItems();

  @GET("wallpapers")
  Call<List<String>> getWallpapers();
}
