/*
 * Shared callback interfaces for asynchronous results, plus handleCallback overloads that invoke
 * them only when they are not null. The plain overloads call the callback at once on the current
 * thread. The Handler overloads post the call to the handler's thread and do the null check inside
 * the posted runnable. ProgressCallback adds progress reports to SuccessException, and
 * DocumentUpload adds a hook that receives the open HTTP connection.
 */
package com.veldatia.forcemanager.shareProjectClasses;

import android.os.Handler;

import java.net.HttpURLConnection;

public class Callback {


    public interface SuccessObjectException<T>{
        /**
         * The second argument is generic despite its name and carries whatever result type T the
         * caller picks.
         */
        void completion(boolean success, T bytes, Exception exception);
    }

    public interface SuccessObject<A>{
        void completion(boolean success, A result);
    }

    public interface Success{
        void completion(boolean success);
    }

    public interface DefaultNotification{
        void completion();
    }

    public interface SuccessException{
        void completion(boolean success, Exception exception);
    }

    public interface ProgressCallback extends SuccessException {
        /**
         * Reports progress as a current count out of a total, while the inherited completion
         * delivers the final outcome.
         */
        void onProgressChanged(int currentSize, int totalItems);
    }

    public interface DocumentUpload extends ProgressCallback {
        void onConnected(HttpURLConnection connectionRef);
    }

    /**
     * A null callback is skipped without error, so callers can pass null when they want no result.
     */
    public static <A> void handleCallback(SuccessObject<A> successObject, boolean success, A result){
        if(successObject!=null){
            successObject.completion(success,result);
        }
    }

    public static <T> void handleCallback(SuccessObjectException<T> successObject, boolean success, T bytes, Exception exception){
        if(successObject!=null){
            successObject.completion(success,bytes,exception);
        }
    }

    public static void handleCallback(SuccessException successObject, boolean success, Exception exception){
        if(successObject!=null){
            successObject.completion(success,exception);
        }
    }

    public static void handleCallback(Success successObject, boolean success){
        if(successObject!=null){
            successObject.completion(success);
        }
    }

    public static void handleCallback(DefaultNotification successObject){
        if(successObject!=null){
            successObject.completion();
        }
    }

    public static void handleCallback(Handler handler, final Success successObject, boolean success){
        // The handler itself must be non-null, since post is called on it before any check; only
        // the callback may be null.
        handler.post(()-> {
            if (successObject != null) {
                successObject.completion(success);
            }
        });

    }

    public static void handleCallback(Handler handler, final SuccessException successObject, boolean success, Exception exception){
        handler.post(()-> {
            if (successObject != null) {
                successObject.completion(success, exception);
            }
        });

    }

    /**
     * Arguments are captured when the runnable is created, so the posted call uses the values
     * passed in here.
     */
    public static <T> void handleCallback(Handler handler, final SuccessObjectException<T> successObject, boolean success, T bytes, Exception exception){
        handler.post(()-> {
            if (successObject != null) {
                successObject.completion(success, bytes, exception);
            }
        });
    }

    public static <T> void handleCallback(Handler handler, final SuccessObject<T> successObject, boolean success, T object){
        handler.post(()-> {
            if (successObject != null) {
                successObject.completion(success,object);
            }
        });
    }
}
