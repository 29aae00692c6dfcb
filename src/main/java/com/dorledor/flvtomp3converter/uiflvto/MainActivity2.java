/*
 * Acts as the launcher screen: it hosts SongsFragment in frameSongs, publishes it through the
 * static sectionsAdapter, and has two buttons that open the select-video and my-videos screens.
 * When the fragment reports no storage access, onCreate asks for the media permissions for the
 * platform level. The list is refreshed once the first permission in the request is granted.
 * setAdsCallback must run before dismissAdView, which then passes the ready signal on to the
 * stored fragment.
 */
package com.dorledor.flvtomp3converter.uiflvto;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dorledor.flvtomp3converter.R;
import com.dorledor.flvtomp3converter.ads.MyBaseActivityWithAds;
import com.dorledor.flvtomp3converter.ui.MyVideoConvertActivity;
import com.dorledor.flvtomp3converter.ui.SelectVideoActivity;

import app.filebrowser.SongsFragment;

/**
 * Launcher: shows the media list of the saved folder and leads to "Convert video" and
 * "My videos".
 */
public class MainActivity2 extends MyBaseActivityWithAds implements View.OnClickListener {
    /**
     * The adapter is static so code outside the activity, including tests, can reach the fragment,
     * and it is replaced on every onCreate.
     */
    public static SectionsAdapter sectionsAdapter;
    public SongsFragment adsCallback;

    /**
     * Holds the fragment this screen shows; refresh() reloads its list from the saved folder.
     */
    public static class SectionsAdapter {
        public final SongsFragment songsFragment;

        public SectionsAdapter(SongsFragment songsFragment) {
            this.songsFragment = songsFragment;
        }

        public void refresh() {
            songsFragment.refreshList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        findViewById(R.id.btConvertVideo).setOnClickListener(this);
        findViewById(R.id.btMyVideo).setOnClickListener(this);
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only when none is found, which avoids stacking two.
        SongsFragment fragment = (SongsFragment) getSupportFragmentManager().findFragmentById(R.id.frameSongs);
        if (fragment == null) {
            fragment = new SongsFragment();
            // commitNow attaches the fragment at once, so it is ready when hasStoragePermission is
            // called below.
            getSupportFragmentManager().beginTransaction().add(R.id.frameSongs, fragment).commitNow();
        }
        sectionsAdapter = new SectionsAdapter(fragment);
        if (!fragment.hasStoragePermission()) {
            // From API 33 (TIRAMISU), reading media needs the per-type audio and video
            // permissions; older levels use the read and write external storage permissions.
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}
                    : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the audio or the read-storage permission. An
        // empty result array, as after an interrupted request, refreshes nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sectionsAdapter.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btConvertVideo:
                startActivity(new Intent(this, SelectVideoActivity.class));
                break;
            case R.id.btMyVideo:
                startActivity(new Intent(this, MyVideoConvertActivity.class));
                break;
        }
    }

    public void setAdsCallback(SongsFragment callback) {
        adsCallback = callback;
    }

    /**
     * No ad view is shown here, so closing it only tells the fragment that the screen is ready.
     */
    public void dismissAdView() {
        // If setAdsCallback was never called, adsCallback is null and this line throws a
        // NullPointerException.
        adsCallback.onReady();
    }
}
