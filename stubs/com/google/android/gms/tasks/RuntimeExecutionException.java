// Stand-in for Google Play services Tasks (used by the Google sign-in stand-in).
package com.google.android.gms.tasks;

/** Thrown by {@link Task#getResult(Class)} for a task that failed otherwise; the cause is the failure. */
public class RuntimeExecutionException extends RuntimeException {

    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
