/*
 * Builds Android toasts from a context, a message and a length. Every public method funnels into
 * make, so the success and error variants produce identical plain toasts and differ only in name
 * and parameter type.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Success and error toasts; the caller calls show().
 */
public class ToastHelper {

    public static Toast makeSuccess(Context context, String message, int duration) {
        return make(context, message, duration);
    }

    public static Toast makeError(Context context, String message, int duration) {
        return make(context, message, duration);
    }

    public static Toast success(Activity activity, String message, int duration) {
        return make(activity, message, duration);
    }

    public static Toast error(Activity activity, String message, int duration) {
        return make(activity, message, duration);
    }

    /**
     * The only method here that displays the toast itself, and it always uses the short duration.
     */
    public static void show(Activity activity, String message) {
        make(activity, message, Toast.LENGTH_SHORT).show();
    }

    private static Toast make(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
