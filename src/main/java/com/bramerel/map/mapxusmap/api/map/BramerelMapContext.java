/*
 * Holds the process-wide map context: a static block creates the service provider when the class
 * loads, and init later stores the application context, sets up Cognito and then initializes the
 * provider's context implementation.
 */
package com.bramerel.map.mapxusmap.api.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bramerel.map.auth.CognitoContext;
import com.bramerel.map.mapxusmap.api.map.interfaces.IMapServiceProvider;
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMapContext;
import com.bramerel.map.mapxusmap.impl.MapServiceProviderImpl;

public class BramerelMapContext {

    private static final String TAG = "BramerelMapContext";

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    private static final IBramerelMapContext bramerelMapContextImpl;

    private static final IMapServiceProvider mapServiceProvider;

    private BramerelMapContext() {

    }

    public static void init(@NonNull Context context) {
        // Empty strings pass the null check and select the initCognito overload without
        // credentials.
        init(context, "", "");
    }

    public static void init(@NonNull Context context, String cognitoId, String cognitoSecret) {
        // A null id or secret returns before anything is stored, so getContext keeps whatever an
        // earlier init stored, or null.
        if (cognitoId == null || cognitoSecret == null) {
            return;
        }
        // Keeps the application context rather than the caller's, so the static field does not
        // hold an activity.
        mContext = context.getApplicationContext();
        if (!TextUtils.isEmpty(cognitoId) && !TextUtils.isEmpty(cognitoSecret)) {
            CognitoContext.initCognito(mContext, cognitoId, cognitoSecret);
        } else {
            CognitoContext.initCognito(mContext);
        }
        bramerelMapContextImpl.init(mContext);
    }

    public static Context getContext() {
        return mContext;
    }

    public static IMapServiceProvider getMapServiceProvider() {
        return mapServiceProvider;
    }

    static {
        // Runs at class load, so getMapServiceProvider returns this instance even before init.
        mapServiceProvider = new MapServiceProviderImpl();
        bramerelMapContextImpl = mapServiceProvider.getBramerelMapContext();
    }
}
