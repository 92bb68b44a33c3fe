// Stand-in for Firebase Analytics (not the real SDK): takes events and user properties and sends them nowhere, one
// instance per application; a = logEvent, and it is its own measurement delegate (field a; a(origin, name, value, b) =
// setUserProperty).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {
    private static final Map<Context, FirebaseAnalytics> INSTANCES = new WeakHashMap<>();
    public final FirebaseAnalytics a = this;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new FirebaseAnalytics());
    }

    public void logEvent(String name, Bundle params) {
    }

    public void a(String name, Bundle params) {
        logEvent(name, params);
    }

    public void a(Object origin, String name, String value, boolean b) {
    }

    // getAppInstanceId: a complete Task with this installation's id
    public final String appInstanceId = java.util.UUID.randomUUID().toString().replace("-", "");

    public Task getAppInstanceId() {
        return new Task(appInstanceId, null);
    }
}
