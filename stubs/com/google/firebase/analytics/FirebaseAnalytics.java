// Stand-in for Firebase Analytics (not the real SDK): takes events and user properties and sends them nowhere, one
// instance per application.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {
    private static final Map<Context, FirebaseAnalytics> INSTANCES = new WeakHashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new FirebaseAnalytics());
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }

    // getAppInstanceId: a complete Task with this installation's id
    public final String appInstanceId = java.util.UUID.randomUUID().toString().replace("-", "");

    public Task getAppInstanceId() {
        return new Task(appInstanceId, null);
    }
}
