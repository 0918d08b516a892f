/*
 * Uploads log lines to a remote endpoint through a Retrofit PositioningApi, but only while logging
 * is enabled. getInstance builds one shared client with authorization and version network
 * interceptors, 7-second timeouts, and a base URL taken from a string resource. log prefixes each
 * message with a sequence number and sends it asynchronously; responses and failures are
 * discarded.
 */
package com.bramerel.positioning.positioning;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bramerel.map.auth.InjectAuthorizationTokenInterceptor;
import com.bramerel.map.auth.InjectVersionInterceptor;
import com.bramerel.positioning.R;
import com.bramerel.positioning.positioning.model.dto.LogRequestBody;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RemoteLogger {
  private final PositioningApi api;
  /**
   * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
   */
  private static volatile RemoteLogger instance;
  /**
   * Off by default, so anything logged before setEnabled(true) is dropped.
   */
  private boolean enabled = false;
  /**
   * Atomic, so concurrent log calls each receive a distinct sequence number.
   */
  private final AtomicInteger sequence = new AtomicInteger(0);

  public RemoteLogger(Context context) {
    OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();
    httpClientBuilder
        .addNetworkInterceptor(new InjectAuthorizationTokenInterceptor())
        .addNetworkInterceptor(new InjectVersionInterceptor());
    httpClientBuilder
        .callTimeout(7, TimeUnit.SECONDS)
        .connectTimeout(7, TimeUnit.SECONDS)
        .readTimeout(7, TimeUnit.SECONDS)
        .writeTimeout(7, TimeUnit.SECONDS);
    Retrofit retrofit =
        new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(context.getString(R.string.bts_base_url))
            .client(httpClientBuilder.build())
            .build();
    api = retrofit.create(PositioningApi.class);
  }

  public void resetSequence(){
    sequence.set(0);
  }
  /**
   * The context is read only by the first call that creates the instance; later calls ignore it.
   */
  public static RemoteLogger getInstance(@NonNull Context context) {
    if (instance == null) {
      synchronized (RemoteLogger.class) {
        if (instance == null) {
          instance = new RemoteLogger(context);
        }
      }
    }
    return instance;
  }

  public void log(String message) {
    if (enabled) {
      int currentSeq = sequence.getAndIncrement();
      // When the counter reaches Integer.MAX_VALUE, that value is used once and the counter goes
      // back to 0, so the prefix never becomes negative through overflow.
      if (currentSeq == Integer.MAX_VALUE) {
        sequence.set(0);
      }
      LogRequestBody requestBody = new LogRequestBody();
      // The message goes out as "sequence,text", so the 43rd call sends "42,text".
      requestBody.setMessage(currentSeq + "," + message);
      api.uploadLog(requestBody)
          .enqueue(
              new Callback<ResponseBody>() {
                @Override
                public void onResponse(
                    @NonNull Call<ResponseBody> call,
                    @NonNull Response<ResponseBody> response) {}

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {}
              });
    }
  }

  /**
   * Always returns true, whatever value is passed in.
   */
  public boolean setEnabled(boolean enabled) {
    this.enabled = enabled;
    return true;
  }
}
