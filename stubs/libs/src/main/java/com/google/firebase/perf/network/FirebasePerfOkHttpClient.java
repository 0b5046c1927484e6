// Stand-in for Firebase Performance's FirebasePerfOkHttpClient (com.google.firebase.perf.network): no tracing, the call is executed as is.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
