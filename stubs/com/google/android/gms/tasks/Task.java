// Stand-in for Google Play services Tasks (used by the Google sign-in stand-in): tasks that are
// already complete when they are handed out.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /**
     * Throws the failure itself when it is an {@code exceptionType}.
     *
     * @throws RuntimeExecutionException when the task failed otherwise
     */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
