package com.draravex.video.status.downloader.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.ui.listeners.PermissionClickListener;

import com.draravex.video.status.downloader.R;

/**
 * Asks for the storage permission that downloads and the WhatsApp saver need, then opens the main
 * screen once it is granted.
 */
public class PermissionActivity extends AppCompatActivity {

    public Button allowButton;

    public static void requestPermissions(PermissionActivity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        allowButton = (Button) findViewById(R.id.button_allow_permission);
        allowButton.setOnClickListener(new PermissionClickListener(this));
    }

    /**
     * A refusal keeps this screen, so the button can ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
    }
}
