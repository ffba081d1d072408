/*
 * Stand-in for the Firebase realtime database client's DataSnapshot (see Firebase in this folder):
 * the value of one node of the in-memory database.
 */
package com.firebase.client;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The named child of a Map node; its value is null when it or the node is absent. */
    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    public Object getValue() {
        return value;
    }
}
