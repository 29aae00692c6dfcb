/*
 * Hosts a video trimmer for one file, setting it up again on every resume from the launching
 * intent and a saved output folder. The intent carries either a plain path with a length, or a
 * marker value with a second path when the player screen's change-convert action opens it. When
 * the trimmer reports a picked video, its length is formatted and the playback screen opens for
 * it. A cancelled trim destroys the trimmer and closes the screen.
 */
package com.dorledor.flvtomp3converter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorledor.flvtomp3converter.R;
import com.dorledor.flvtomp3converter.library.K4LVideoTrimmer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.converter.ConvertListener;
import app.converter.MediaUtils;
import app.converter.StorageHelper;

public class ConvertVideoActivity extends AppCompatActivity implements View.OnClickListener, ConvertListener {
    public K4LVideoTrimmer trimmer;
    public String folderPath="";
    public String changeCheck="";
    public ImageView backButton;
   public static  Long keyTime;

    public SharedPreferences prefs;


    private void setListeners() {
        backButton.setOnClickListener(this);
    }



    private void findViews() {
        backButton = findViewById(R.id.imgBackConvertVideo);
        trimmer = findViewById(R.id.timeLine);
    }

    @Override
    public void onVideoPicked(Uri uri) {
        long duration = MediaUtils.getDuration(this, uri);

        // Minutes plus the leftover seconds: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds,
        // shown as 02:05. Minutes are not capped at 59, so 3725000 ms shows as 62:05.
        String time =String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

        Intent intent = new Intent(ConvertVideoActivity.this, PlayMediaOftenConvertActivity.class);
        intent.putExtra("KEY_INTENT_PATH_FOLDER_OFTEN", uri+"");
        intent.putExtra("KEY_TIME",time);
        startActivity(intent);
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBackConvertVideo:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_video);
        findViews();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getIntent().getExtras();
        // An empty marker, which is also the default when the extra is absent, selects the plain
        // entry keys. Any other value, such as the one the player screen sends, selects the
        // change-convert path key.
        changeCheck = bundle.getString("KEY_INTENT_CHECK_CHANGE_CONVERT", "");
        if (changeCheck.equals("")) {
            folderPath = bundle.getString("KEY_INTENT_PATH_FOLDER", "");
            keyTime = bundle.getLong("KEY_TIME");

        } else {
            folderPath = bundle.getString("KEY_INTENT_PATH_FOLDER_CHANGE_CONVERT", "");
        }
        if (trimmer != null && folderPath != null) {
            long duration=  MediaUtils.getDuration(this,Uri.fromFile(new File(this.folderPath)));
            // The trimmer's limit is given in whole seconds and truncated, so 90500 ms becomes 90.
            trimmer.setMaxDuration((int)(duration/1000));
            trimmer.setOnTrimVideoListener(this);
            trimmer.setVideoURI(Uri.parse(this.folderPath));

            prefs = this.getSharedPreferences("location", Context.MODE_PRIVATE);
            // Output goes to the folder saved under changed_loc, or to the default path when none
            // was saved.
            String location =  prefs.getString("changed_loc", StorageHelper.getDefaultPath(this));

            trimmer.setDestinationPath(location);
        }

    }
    @Override
    public void onTrimCancelled() {
        trimmer.destroy();
        finish();
    }
}
