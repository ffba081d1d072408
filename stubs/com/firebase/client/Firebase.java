/*
 * Stand-in for the Firebase realtime database client (com.firebase.client), whose server can't be
 * reached here: a local in-memory database keyed by node URL, with only the calls the app makes.
 * setValue is how a run or a test fills it.
 */
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Firebase {
    private static final Map<String, Object> values = new HashMap<>();
    private static final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private final String url;

    public Firebase(String url) {
        this.url = url;
    }

    public static void setAndroidContext(Context context) {
    }

    public void keepSynced(boolean keepSynced) {
    }

    /** Hands the node's value to the listener on the main thread now and after every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.computeIfAbsent(url, key -> new ArrayList<>()).add(listener);
        deliver(listener);
        return listener;
    }

    /** Stops handing this node's value to the listener, including deliveries already posted. */
    public void removeEventListener(ValueEventListener listener) {
        listeners.getOrDefault(url, new ArrayList<ValueEventListener>()).remove(listener);
    }

    /** Stores a String, or a Map of children, at this node and notifies its listeners. */
    public void setValue(Object value) {
        values.put(url, value);
        for (ValueEventListener listener : listeners.getOrDefault(url, new ArrayList<ValueEventListener>())) {
            deliver(listener);
        }
    }

    private void deliver(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.get(url).contains(listener))
                    listener.onDataChange(new DataSnapshot(values.get(url)));
            }
        });
    }
}
