// Stand-in for Google Play services Tasks (used by the Google sign-in stand-in): tasks that are
// already complete when they are handed out.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /** @throws RuntimeExecutionException when the task failed */
    public abstract TResult getResult();

    /** Throws the failure itself when it is an {@code exceptionType}. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    /** The listener is called on the main thread, after the current message. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** As {@link #addOnCompleteListener(OnCompleteListener)}; the activity does not change when it is called. */
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}
