// Stand-in for Google Play services Tasks (used by the Google sign-in stand-in).
package com.google.android.gms.tasks;

/** A task that holds its result or its failure from the start. */
final class CompletedTask<TResult> extends Task<TResult> {

    private final TResult result;
    private final Exception exception;

    CompletedTask(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }
}
