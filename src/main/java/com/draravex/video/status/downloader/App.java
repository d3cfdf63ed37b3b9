/*
 * Application subclass that stores itself in the static instance field when the process starts,
 * then starts FirebaseIDService on each process start.
 */
package com.draravex.video.status.downloader;

import android.app.Application;
import android.content.Intent;

import com.draravex.video.status.downloader.services.FirebaseIDService;

public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Firebase starts the token service when it makes the token; its stand-in makes one per start.
        startService(new Intent(this, FirebaseIDService.class));
    }
}
