/*
 * Lists the media files found in the VideoConvert folder under public Pictures storage and opens a
 * chosen one in the player screen after an ad. onCreate builds the views and the empty item list
 * first, then scans the folder once. loadVideos turns each file whose length can be read into an
 * item with its path, name, byte size and mm:ss length. Taps come back through onProgress as a
 * position into that item list.
 */
package com.dorledor.flvtomp3converter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.flvtomp3converter.R;
import com.dorledor.flvtomp3converter.ads.MyBaseActivityWithAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import adapter.VideoAdapter;
import ads.ActionCallback;
import ads.AdManager;
import model.VideoItem;
import app.converter.MediaUtils;
import app.converter.ProgressListener;

public class MyVideoConvertActivity extends MyBaseActivityWithAds implements ProgressListener, View.OnClickListener {
    public ArrayList<File> videoFiles;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public ArrayList<VideoItem> items;
    public File folder;
    public ImageView backButton;

    private void loadVideos() {
        videoFiles = listVideoFiles(folder);
        for (int i = 0; i < videoFiles.size(); i++) {
            // Files whose length cannot be read are left out, so a position in items can differ
            // from the same file's position in videoFiles.
            Long duration=  MediaUtils.getDurationOrNull(this,Uri.fromFile(videoFiles.get(i)));
            if (duration!=null)
            {
                File file = videoFiles.get(i);
                String name = file.getName();
                Long size = file.length();
                String time =String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
                items.add(new VideoItem(videoFiles.get(i)+"",name,size,time));
            }

        }

        adapter = new VideoAdapter(items, this,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    private void setListeners() {
        backButton.setOnClickListener(this);
    }



    private void findViews() {
        backButton = findViewById(R.id.imgBackMyVideo);
        recyclerView = findViewById(R.id.rccMyVideo);
        items = new ArrayList<>();
    }
    /**
     * Only the folder's direct entries are examined, because nothing is added to the queue inside
     * the loop. The extension test is case-sensitive, so clip.MP4 is not listed. If listFiles
     * returns null, as for a missing folder, the result is empty.
     */
    public final ArrayList<File> listVideoFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        Queue<File> files = new LinkedList<>();
        File[] listed = parentDir.listFiles();
        if (listed != null) {
            files.addAll(Arrays.asList(listed));
        }
        while (!files.isEmpty()) {
            File file = files.remove();
            if (file.getName().endsWith(".mp4")
                    || file.getName().endsWith(".mp3")
                    || file.getName().endsWith(".avi")
                    || file.getName().endsWith(".flv")
                    || file.getName().endsWith(".mpg")
                    || file.getName().endsWith(".wmv")) {
                // Skips an entry that has already been collected.
                if (!inFiles.contains(file))
                    inFiles.add(file);
            }
        }
        return inFiles;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBackMyVideo:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        findViews();
        setListeners();
        // The leading slash in the child name still resolves inside the Pictures directory.
        folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "/VideoConvert");
        // Must come after findViews, which creates items and finds the RecyclerView used here.
        loadVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onProgress(final int position) {

        // An item whose stored length formats to 00:00 gets a not-convertible message instead of
        // opening the player.
        if (!MediaUtils.formatDuration(items.get(position).getTime()).equals("00:00"))
        {
            // position is final, so the callback, which runs after the ad, reads the same item
            // that was tapped.
            AdManager.showAd(new ActionCallback() {
                @Override
                public void onAction(Object result, int code) {
                    Intent intent = new Intent(MyVideoConvertActivity.this.getApplicationContext(), PlayMediaMyConvertActivity.class);
                    intent.putExtra("KEY_INTENT_NAME_FOLDER",items.get(position).getPath());
                    intent.putExtra("KEY_TIME",items.get(position).getTime());
                    startActivity(intent);
                }
            },this);

        }
        else Toast.makeText(this,getResources().getString(R.string.not_convertible), Toast.LENGTH_LONG).show();
    }

}
