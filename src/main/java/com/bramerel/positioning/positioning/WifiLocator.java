/*
 * Sends a wifi scan to a remote positioning service through Retrofit and turns the reply into
 * observer callbacks. start and stop toggle an atomic running flag that both globalLocate and the
 * response handler check, so scans and replies arriving while stopped are ignored. Each
 * globalLocate enqueues one asynchronous call held in pendingRequest, which stop and restart
 * cancel. A reply with the expected success code yields INDOOR plus a decoded location. Every
 * other outcome passes a PositioningResponseBody to onResult, with codes 101 or 107 built locally
 * for failures.
 */
package com.bramerel.positioning.positioning;

import android.accounts.AuthenticatorException;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bramerel.map.auth.InjectAuthorizationTokenInterceptor;
import com.bramerel.map.auth.InjectVersionInterceptor;
import com.bramerel.positioning.R;
import com.bramerel.positioning.positioning.model.dto.LatLon;
import com.bramerel.positioning.positioning.model.dto.PositioningRequestBody;
import com.bramerel.positioning.positioning.model.dto.PositioningResponseBody;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class WifiLocator {
    private final List<PositioningObserver> observers = new ArrayList<>();
    private final Context context;
    private final PositioningApi api;
    /**
     * Holds the most recent call so that stop and restart can cancel it; start sets it to null
     * only on the switch from stopped to running.
     */
    private Call<PositioningResponseBody> pendingRequest;
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final RemoteLogger logger;

    public WifiLocator(Context context, RemoteLogger logger) {
        this.logger = logger;
        this.context = context;
        logger.log("WL init");
        OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the interceptor writes nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpBuilder.addInterceptor(loggingInterceptor);

        httpBuilder.addNetworkInterceptor(new InjectAuthorizationTokenInterceptor(false))
                .addNetworkInterceptor(new InjectVersionInterceptor());
        // Each of the four limits is 7 seconds. A connect, read or write timeout surfaces as a
        // SocketTimeoutException, which onFailure only logs.
        httpBuilder.callTimeout(7, TimeUnit.SECONDS)
                .connectTimeout(7, TimeUnit.SECONDS)
                .readTimeout(7, TimeUnit.SECONDS)
                .writeTimeout(7, TimeUnit.SECONDS);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());
        // The base URL is read from a string resource when the locator is built.
        String baseUrl = context.getString(R.string.bts_base_url);
        builder.baseUrl(baseUrl);
        builder.client(httpBuilder.build());
        this.api = builder.build().create(PositioningApi.class);
    }

    public synchronized void start() {
        logger.log("WL start ， indicator " + running.get());
        // compareAndSet turns a second start into a no-op, so pendingRequest is reset only on the
        // switch from stopped to running.
        if (running.compareAndSet(false, true)) {
            pendingRequest = null;
        }
    }

    public synchronized void stop() {
        logger.log("WL stop , indicator " + running.get());
        // Cancels the outstanding call only when actually running. A cancelled call reaches
        // onFailure with isCanceled true, which suppresses observer output.
        if (running.compareAndSet(true, false)) {
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
        }
    }

    public void globalLocate(WifiReading wifiReading) {
        logger.log("WL globalLocate: Start global locate , indicator " + running.get() + ".");
        // running is read without the lock that start and stop hold, and a scan submitted while
        // stopped produces no callback.
        if (!running.get()) {
            return;
        }
        PositioningRequestBody positioningRequestBody = new PositioningRequestBody();
        positioningRequestBody.setWifiDataList(WifiDataMapper.toWifiDataList(wifiReading));

        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // The new call replaces pendingRequest, so stop or restart can cancel only the latest
        // globalLocate.
        pendingRequest = api.uploadPositioning(positioningRequestBody);
        pendingRequest.enqueue(new Callback<PositioningResponseBody>() {
            @Override
            public void onFailure(Call<PositioningResponseBody> call, Throwable t) {
                logger.log("WL onFailure ");
                // Timeouts return before any observer is told, so a slow server produces no result
                // at all.
                if (t instanceof SocketTimeoutException) {
                    logger.log("WL onFailure: Connection timeout.");
                    return;
                }
                // A cancelled call produces no observer output. Other failures give each observer
                // a body carrying the exception message, with code 107 for an
                // AuthenticatorException and 101 for anything else.
                if (!call.isCanceled()) {
                    for (PositioningObserver observer : observers) {
                        if (t instanceof AuthenticatorException) {
                            PositioningResponseBody responseBody = PositioningResponseBody.builder()
                                    .message(t.getMessage())
                                    .code(107)
                                    .build();
                            observer.onResult(responseBody, wifiReading.getTimestamp());
                        } else {
                            PositioningResponseBody responseBody = PositioningResponseBody.builder()
                                    .message(t.getMessage())
                                    .code(101)
                                    .build();
                            observer.onResult(responseBody, wifiReading.getTimestamp());
                        }
                    }
                }
                logger.log("WL onFailure: Canceled by user.");
            }

            @Override
            public void onResponse(Call<PositioningResponseBody> call, retrofit2.Response<PositioningResponseBody> response) {
                logger.log("WL onResponse , indicator " + running.get());
                // Replies that arrive after stop are discarded because the running flag is checked
                // again here.
                if (!running.get()) {
                    return;
                }
                okhttp3.Response rawResponse = response.raw();
                Response success = response.raw();
                PositioningResponseBody body = response.body();
                if (rawResponse.isSuccessful()) {
                    // Success needs a 2xx response, HTTP status exactly 200, and a non-null body
                    // whose code equals 104200200. For example, status 200 with that body code
                    // gives INDOOR and then onLocation, while status 204 or any other body code
                    // falls to the OUTDOOR branch.
                    if (success.code() == 200 && body != null && body.getCode().equals(104200200)) {
                        for (PositioningObserver observer : observers) {
                            observer.onIndoorStateChanged(wifiReading.getTimestamp(), IndoorState.INDOOR);
                        }
                        notifyObservers(LocateMode.GLOBAL_LOCATE, body, wifiReading.getTimestamp());
                        logger.log("WL onResponse: Fingerprinting result received 200.");
                    } else {
                        // Observers see OUTDOOR first and then the unchanged body, which is null
                        // when the server sent none.
                        for (PositioningObserver observer : observers) {
                            observer.onIndoorStateChanged(wifiReading.getTimestamp(), IndoorState.OUTDOOR);
                        }
                        for (PositioningObserver observer : observers) {
                            observer.onResult(body, wifiReading.getTimestamp());
                        }
                        logger.log("WL onResponse: success but not 200.");
                    }
                } else {
                    // An HTTP 401 is replaced by a local body with code 107 and the
                    // permission_denied string, the same code used for an AuthenticatorException
                    // in onFailure.
                    if (success.code() == 401) {
                        for (PositioningObserver observer : observers) {
                            PositioningResponseBody responseBody = PositioningResponseBody.builder()
                                    .message(context.getString(R.string.permission_denied))
                                    .code(107)
                                    .build();
                            observer.onResult(responseBody, wifiReading.getTimestamp());
                        }
                    } else {
                        // Retrofit leaves body() null for an unsuccessful status, so observers
                        // receive null here.
                        for (PositioningObserver observer : observers) {
                            observer.onResult(body, wifiReading.getTimestamp());
                        }
                        logger.log("WL onResponse: Done global locate fail.");
                    }
                }

            }
        });
    }

    public void addObserver(@Nullable PositioningObserver observer) {
        logger.log(String.format("%s , addObserver %s  ", "WL", observer));
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Unlike stop, restart cancels and clears the pending call without touching running, so later
     * scans are still accepted.
     */
    public synchronized void restart() {
        logger.log("WL restart");
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = null;
    }

    /**
     * Builds the log text by hand from the body's fields. It then converts the floor to a
     * FloorInfo2 and the position list to a LatLon-to-Double map, and hands the same objects to
     * every observer.
     */
    private void notifyObservers(LocateMode siteDetectionType, PositioningResponseBody responseBody, long timestamp) {
        String responseText = "PositioningResponseBody{venueId='" + responseBody.getVenueId() + "'buildingId='" + responseBody.getBuildingId()
                + "', floor=" + responseBody.getFloor() + ", latLons=" + responseBody.getLatLons() + ", message='" + responseBody.getMessage()
                + "', code=" + responseBody.getCode() + "}";
        logger.log("WL notifyObservers: siteDetectionType " + siteDetectionType + " , responseBody " + responseText + " , timestamp " + timestamp + ".");
        String strVenueId = responseBody.getVenueId();
        String strBuildingId = responseBody.getBuildingId();
        FloorInfo2 bramerelFloor = BramerelConverter.toFloorEntity(responseBody.getFloor());
        Map<LatLon, Double> latLonDistribution = LatLon.convertToLatLonDistribution(responseBody.getLatLons());
        for (PositioningObserver observer : observers) {
            observer.onLocation(siteDetectionType, strVenueId, strBuildingId, bramerelFloor, latLonDistribution, timestamp);
        }
    }


}
