/*
 * Subclasses call super first to get the log line and then handle the reply themselves. Both
 * methods run on OkHttp's thread, so subclasses must post any view work to the UI thread.
 */
package com.galsatix.smartpark.callback;

import android.app.Activity;

import com.galsatix.jsjklibrary.utils.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Logs each reply. The body is left unread for the subclass.
 */
public class CommonHttpCallback implements Callback {

    /**
     * This is not used here and is kept for subclasses.
     */
    protected Activity activity;

    public CommonHttpCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        L.e("CommonHttpCallback", call.request().url() + " failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        L.d("CommonHttpCallback", call.request().url() + " -> " + response.code());
    }
}
