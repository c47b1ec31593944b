package e;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Stand-in for the HTTP call that the app reaches as e.b_2: hands on to a Retrofit 2 call.
 * a(callback) enqueues it and answers the callback on Retrofit's callback executor.
 */
public class b_2<T> {

  private final Call<T> call;
  private final Executor callbackExecutor;

  b_2(Call<T> call, Executor callbackExecutor) {
    this.call = call;
    this.callbackExecutor = callbackExecutor;
  }

  public void a(final d_2<T> callback) {
    call.enqueue(new Callback<T>() {
      @Override
      public void onResponse(Call<T> c, Response<T> response) {
        callbackExecutor.execute(() -> callback.a(b_2.this, new l<>(response)));
      }

      @Override
      public void onFailure(Call<T> c, Throwable t) {
        callbackExecutor.execute(() -> callback.a(b_2.this, t));
      }
    });
  }

  /** Lets a Retrofit service method return b_2; give the Retrofit builder a callback executor. */
  public static final class Factory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
      if (getRawType(returnType) != b_2.class) {
        return null;
      }
      final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
      return new CallAdapter<Object, b_2<Object>>() {
        @Override
        public Type responseType() {
          return responseType;
        }

        @Override
        public b_2<Object> adapt(Call<Object> call) {
          return new b_2<>(call, retrofit.callbackExecutor());
        }
      };
    }
  }
}
