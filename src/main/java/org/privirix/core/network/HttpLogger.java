/*
 * Sends each line from OkHttp's logging interceptor to Logcat at debug level.
 */
package org.privirix.core.network;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("HttpLogger", String.valueOf(message));
    }
}
