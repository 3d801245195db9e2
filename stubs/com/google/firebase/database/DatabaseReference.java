// Stand-in for the Firebase Realtime Database client: one node of the in-memory tree that
// FirebaseDatabase keeps.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
    private static long pushed = 0;
    public final Map<String, DatabaseReference> children = new LinkedHashMap<>();
    public Object value;

    public DatabaseReference child(String path) {
        return children.computeIfAbsent(path, key -> new DatabaseReference());
    }

    // A new child under a new unique key; keys sort in the order they were made.
    public synchronized DatabaseReference push() {
        return child(String.format("-%016d", ++pushed));
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
