// Stand-in for Google Play services Tasks (used by the Google sign-in stand-in).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
