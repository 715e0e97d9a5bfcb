/*
 * Stand-in for Play services tasks (com.google.android.gms.tasks), not served here in a version
 * that fits. The stand-ins answer at once, so a Task is always complete: it holds either a result
 * or the exception that stopped it.
 */
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <TResult> Task<TResult> completed(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> failed(@NonNull Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Throws IllegalStateException, holding the exception, when the task failed.
     */
    public TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /**
     * Throws the task's exception itself when it is of the given type.
     */
    public <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    /**
     * The task is already complete, so the listener is called at once.
     */
    public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
