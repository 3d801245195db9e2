// Stand-in for the Firebase Realtime Database client, which is not served here: one database
// kept in memory as a tree of references, with only what the app calls.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final DatabaseReference root = new DatabaseReference();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return root;
    }
}
