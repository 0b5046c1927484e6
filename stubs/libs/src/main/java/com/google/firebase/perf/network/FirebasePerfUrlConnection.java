// Stand-in for Firebase Performance's FirebasePerfUrlConnection (com.google.firebase.perf.network): no tracing, the connection is used as is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static <T> T instrument(T connection) {
        return connection;
    }
}
