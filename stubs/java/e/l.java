package e;

import retrofit2.Response;

/** Stand-in for an HTTP response: hands on to Retrofit 2's Response. */
public class l<T> {

  private final Response<T> response;

  l(Response<T> response) {
    this.response = response;
  }

  /** The HTTP status code. */
  public int a() {
    return response.code();
  }

  /** The converted body. */
  public T b() {
    return response.body();
  }
}
