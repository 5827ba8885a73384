// Stand-in for Firebase Instance ID (push service needing Google Play services): its task always fails, as on a device without the service.
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    public static class Task<T> {
        private final Exception exception;

        Task(Exception exception) {
            this.exception = exception;
        }

        public boolean isSuccessful() {
            return exception == null;
        }

        public Exception getException() {
            return exception;
        }

        public T getResult() {
            // Throws IllegalStateException here, unlike a Play services Task, which throws
            // RuntimeExecutionException wrapping the failure.
            throw new IllegalStateException(exception);
        }

        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }
    }
}
