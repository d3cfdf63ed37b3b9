/*
 * AdsInitializer.show calls onAction synchronously to run the action it guards.
 */
package app.status.callback;

/**
 * What to do once an ad step is over.
 */
public interface ActionCallback {
    void onAction();
}
