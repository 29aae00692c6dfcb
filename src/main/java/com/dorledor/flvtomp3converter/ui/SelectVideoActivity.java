/*
 * Lists media files of one chosen extension (avi, flv, mp4, mpg, wmv or mp3) from MediaStore,
 * newest first, and opens the conversion screen for the picked item. The chosen tab is saved under
 * KEY_CHECK_NAME in the gameSetting preferences and restored by onCreate. Each select method sets
 * selectedFormat, refills mediaItems through loadMediaFiles, notifies the adapter and restyles the
 * tabs. The adapter reports a pick through onProgressChanged, which reads the same list by
 * position.
 */
package com.dorledor.flvtomp3converter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.flvtomp3converter.R;
import com.dorledor.flvtomp3converter.ads.MyBaseActivityWithAds;

import java.util.ArrayList;

import model.MediaItem;

import app.converter.MediaUtils;
import app.converter.ProgressChangeListener;

import adapter.MediaItemAdapter;

/**
 * Màn hình danh sách file media.
 */
public class SelectVideoActivity extends MyBaseActivityWithAds implements View.OnClickListener, ProgressChangeListener {
    public ImageView backButton;
    public TextView aviTab, flvTab, mp4Tab, mpgTab, wmvTab, mp3Tab;
    public boolean aviSelected = false, flvSelected = false, mp4Selected = false,
            mpgSelected = false, wmvSelected = false, mp3Selected = false;
    public String selectedFormat;

    public RecyclerView fileList;
    /**
     * Created once in setupRecyclerView and handed to the adapter; loadMediaFiles clears and
     * refills it rather than assigning a new list.
     */
    public ArrayList<MediaItem> mediaItems;
    public MediaItemAdapter adapter;

    /**
     * Splits ms into hours, minutes and seconds, padding minutes only when there are hours, while
     * seconds are always padded. For 3,725,000 ms: hr = 1, remainder 125,000 gives min = 2 and sec
     * = 5, so "1:02:05". 65,000 ms gives "1:05", and leftover ms are dropped.
     */
    public static String formatDuration(long durationInMillis) {
        long remainingMillis = durationInMillis % 3600000;
        int hr = (int) (durationInMillis / 3600000);
        int min = (int) (remainingMillis / 60000);
        int sec = (int) ((remainingMillis % 60000) / 1000);

        return hr > 0
                ? hr + ":"
                + (min < 10 ? "0" + min : min + "")
                + ":"
                + (sec < 10 ? "0" + sec : sec + "")
                : min + ":"
                + (sec < 10 ? "0" + sec : sec + "");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);

        // Views are looked up before listeners are attached, and the list and adapter exist before
        // the restored tab loads files into them.
        bindViews();
        setupClickListeners();
        setupRecyclerView();

        SharedPreferences prefs = getSharedPreferences("gameSetting", MODE_PRIVATE);
        if (prefs != null) {
            // An empty or unknown stored value matches no branch, so no tab is highlighted and the
            // list stays empty until a tab is tapped.
            selectedFormat = prefs.getString("KEY_CHECK_NAME", "");
            if (selectedFormat.equals("avi")) {
                selectAviFormat();
            } else if (selectedFormat.equals("flv")) {
                selectFlvFormat();
            } else if (selectedFormat.equals("mp4")) {
                selectMp4Format();
            } else if (selectedFormat.equals("mpg")) {
                selectMpgFormat();
            } else if (selectedFormat.equals("wmv")) {
                selectWmvFormat();
            } else if (selectedFormat.equals("mp3")) {
                selectMp3Format();
            }
        }
    }

    public final void setupRecyclerView() {
        mediaItems = new ArrayList<>();
        adapter = new MediaItemAdapter(mediaItems, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        fileList.setLayoutManager(linearLayoutManager);
        fileList.setAdapter(adapter);
    }

    public final void bindViews() {
        backButton = findViewById(R.id.imgBackSelectVideo);
        aviTab = findViewById(R.id.txtAvi);
        flvTab = findViewById(R.id.txtFlv);
        mp4Tab = findViewById(R.id.txtMp4);
        mpgTab = findViewById(R.id.txtMpg);
        wmvTab = findViewById(R.id.txtWmv);
        mp3Tab = findViewById(R.id.txtMp3);
        fileList = findViewById(R.id.rccSelectFile);
    }

    public final void setupClickListeners() {
        backButton.setOnClickListener(this);
        aviTab.setOnClickListener(this);
        flvTab.setOnClickListener(this);
        mp4Tab.setOnClickListener(this);
        mpgTab.setOnClickListener(this);
        wmvTab.setOnClickListener(this);
        mp3Tab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The same "gameSetting" file that onCreate reads.
        SharedPreferences settings = getSharedPreferences("gameSetting", MODE_PRIVATE);
        // commit() writes synchronously, so the choice is stored before the next onCreate reads
        // it.
        SharedPreferences.Editor editor = settings.edit();
        switch (view.getId()) {
            case R.id.txtAvi:
                if (!aviSelected) {
                    selectAviFormat();
                    editor.putString("KEY_CHECK_NAME", selectedFormat);
                    editor.commit();
                }
                break;

            case R.id.txtFlv:
                if (!flvSelected) {
                    selectFlvFormat();
                    editor.putString("KEY_CHECK_NAME", selectedFormat);
                    editor.commit();
                }
                break;

            case R.id.txtMp4:
                if (!mp4Selected) {
                    selectMp4Format();
                    editor.putString("KEY_CHECK_NAME", selectedFormat);
                    editor.commit();
                }
                break;

            case R.id.txtMpg:
                if (!mpgSelected) {
                    selectMpgFormat();
                    editor.putString("KEY_CHECK_NAME", selectedFormat);
                    editor.commit();
                }
                break;

            case R.id.txtWmv:
                if (!wmvSelected) {
                    selectWmvFormat();
                    editor.putString("KEY_CHECK_NAME", selectedFormat);
                    editor.commit();
                }
                break;

            case R.id.txtMp3:
                if (!mp3Selected) {
                    selectMp3Format();
                    editor.putString("KEY_CHECK_NAME", selectedFormat);
                    editor.commit();
                }
                break;

            case R.id.imgBackSelectVideo:
                finish();
                break;
        }
    }

    /**
     * Each select method passes its own tab to selectFirstFileTab first, followed by the other
     * five.
     */
    public final void selectAviFormat() {
        selectedFormat = "avi";
        loadMediaFiles(selectedFormat);
        adapter.notifyDataSetChanged();
        MediaUtils.selectFirstFileTab(this, aviTab, flvTab, mp4Tab, mpgTab, wmvTab, mp3Tab);
    }

    public final void selectFlvFormat() {
        selectedFormat = "flv";
        loadMediaFiles(selectedFormat);
        adapter.notifyDataSetChanged();
        MediaUtils.selectFirstFileTab(this, flvTab, aviTab, mp4Tab, mpgTab, wmvTab, mp3Tab);
    }

    public final void selectMp4Format() {
        selectedFormat = "mp4";
        loadMediaFiles(selectedFormat);
        adapter.notifyDataSetChanged();
        MediaUtils.selectFirstFileTab(this, mp4Tab, aviTab, flvTab, mpgTab, wmvTab, mp3Tab);
    }

    public final void selectMpgFormat() {
        mediaItems.clear();
        selectedFormat = "mpg";
        loadMediaFiles(selectedFormat);
        adapter.notifyDataSetChanged();
        MediaUtils.selectFirstFileTab(this, mpgTab, aviTab, flvTab, mp4Tab, wmvTab, mp3Tab);
    }

    public final void selectWmvFormat() {
        mediaItems.clear();
        selectedFormat = "wmv";
        loadMediaFiles(selectedFormat);
        adapter.notifyDataSetChanged();
        MediaUtils.selectFirstFileTab(this, wmvTab, aviTab, flvTab, mp4Tab, mpgTab, mp3Tab);
    }

    public final void selectMp3Format() {
        mediaItems.clear();
        selectedFormat = "mp3";
        loadMediaFiles(selectedFormat);
        adapter.notifyDataSetChanged();
        MediaUtils.selectFirstFileTab(this, mp3Tab, wmvTab, aviTab, flvTab, mp4Tab, mpgTab);
    }


    /**
     * Rebuilds mediaItems from one MediaStore query, newest modification first. It keeps rows
     * whose lower-cased path ends with extension, a plain suffix test with no dot.
     */
    public final void loadMediaFiles(String extension) {
        mediaItems.clear();

        // Songs are kept in the audio collection, so the mp3 tab asks that one.
        Uri collection = extension.equals("mp3") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The Video.Media column constants are the shared MediaColumns names, so they also resolve
        // on the audio collection.
        String order = MediaStore.Video.Media.DATE_MODIFIED + " DESC";

        // Any runtime failure, including a null cursor or a size that is not a number, ends in the
        // toast; rows added before the failure stay in the list.
        try (Cursor cursor = getContentResolver().query(collection, null, null, null, order)) {
            if (cursor.moveToFirst()) {
                do {
                    String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    long durationInMs = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    // continue in a do-while jumps to the moveToNext condition, so only this row
                    // is skipped.
                    if (durationInMs < 0) continue;

                    String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    String fileSize = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                    // Example: "/x/Clip.MP4" matches "mp4" after lower-casing.
                    if (filePath.toLowerCase().endsWith(extension)) {
                        mediaItems.add(new MediaItem(filePath, fileName, Long.valueOf(fileSize), formatDuration(durationInMs)));
                    }
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "Error retrieving media files: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // ProgressChangeListener
    @Override
    public void onProgressChanged(int position) {
        Intent intent = new Intent(this, ConvertVideoActivity.class);
        // position indexes mediaItems directly, so it must match the list this activity last
        // loaded.
        intent.putExtra("KEY_INTENT_PATH_FOLDER", mediaItems.get(position).getPath());
        startActivity(intent);
    }
}
