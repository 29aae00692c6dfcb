/*
 * Plays one media file, whose path and length arrive as intent extras, on a SurfaceView, and
 * offers share, delete, re-convert, back and home actions. mediaPlayer is null whenever no player
 * exists, and every handler checks for this; setting it to null also ends the 50 ms progress loop.
 * currentPosition carries the playback point across pause, release and restart. needsRestore
 * decides whether a surface creation builds a player. On a first showing, the surface prepares a
 * player without starting it; after the activity is stopped and shown again, no player is built
 * there, and a tap on the start control goes through startPlayer instead.
 */
package com.dorledor.flvtomp3converter.ui;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorledor.flvtomp3converter.R;
import com.dorledor.flvtomp3converter.ads.MyBaseActivityWithAds;
import com.dorledor.flvtomp3converter.uiflvto.MainActivity2;

import java.io.File;
import java.io.IOException;

import ads.ActionCallback;
import ads.AdManager;
import app.converter.MediaUtils;

import vn.nms.dynamic_seekbar.DynamicSeekBarView;

public class PlayMediaMyConvertActivity extends MyBaseActivityWithAds implements
        SurfaceHolder.Callback,MediaPlayer.OnPreparedListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer mediaPlayer = null;
    public DynamicSeekBarView seekBar;
    public ImageView  backButton, playButton , pauseButton, homeButton;
    public TextView durationText, titleText;
    public LinearLayout shareLayout, deleteLayout, changeLayout;
    public String time, title, filePath;
    /**
     * Playback point in milliseconds. The poller and pausing set it, every seek before a start
     * reads it, and it is reset to 0 when playback completes.
     */
    public int currentPosition;
    public Button cancelButton, okButton;

    private void setListeners() {
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        seekBar.setSeekBarChangeListener(this);
        shareLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        changeLayout.setOnClickListener(this);
        titleText.setText(title);
    }

    private void findViews() {
        Bundle bundle = getIntent().getExtras();
       // The same path serves as the player's data source and as the file to share, delete or
       // re-convert.
       filePath = bundle.getString("KEY_INTENT_NAME_FOLDER");
       time = bundle.getString("KEY_TIME");
        surfaceView = findViewById(R.id.vdConvertVideo);
        playButton = findViewById(R.id.imgPlayFragment);
        pauseButton = findViewById(R.id.imgPauseFragment);
        durationText = findViewById(R.id.txtNumberSnapFragment);
        backButton = findViewById(R.id.imgBackPlayVideo);
        seekBar = findViewById(R.id.defaultSeekBar);
        homeButton =findViewById(R.id.imgHomePlay);
        shareLayout = findViewById(R.id.lnShare);
        changeLayout = findViewById(R.id.lnChangeConvert);
        deleteLayout = findViewById(R.id.lnDelete);
        titleText = findViewById(R.id.txtTitlePlayVideo);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }



    /**
     * Follows the same steps as the first-creation branch of surfaceCreated, adding a seek to
     * currentPosition, and does not start playback.
     */
    public final void preparePlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfaceHolder);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // A seek is only valid on a prepared player, which is why it follows the synchronous
            // prepare call.
            mediaPlayer.seekTo(currentPosition);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            durationText.setText(MediaUtils.formatDuration("" + mediaPlayer.getDuration()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaPlayer.OnVideoSizeChangedListener listener = new MediaPlayer.OnVideoSizeChangedListener() {

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The size is read from the player rather than from the callback arguments. The
                // surface is then sized to the video's pixel dimensions and centred, using
                // FrameLayout params.
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                surfaceView.setLayoutParams(new FrameLayout.LayoutParams(videoWidth,
                        videoHeight, Gravity.CENTER));
            }
        };
        mediaPlayer.setOnVideoSizeChangedListener(listener);
        needsRestore = true;
    }

    /**
     * Builds a player, starts it right away from currentPosition, then begins polling. The seek
     * bar's maximum is the file's length in milliseconds, so its progress value is a playback
     * time.
     */
    public final void startPlayer(String filePath) {
       mediaPlayer = new MediaPlayer();
        try {

           mediaPlayer.setDataSource(filePath);
           mediaPlayer.prepare();
           mediaPlayer.seekTo(currentPosition);
           mediaPlayer.setDisplay(surfaceHolder);
           mediaPlayer.setOnPreparedListener(this);
           mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
           seekBar.setMax(mediaPlayer.getDuration());
           durationText.setText(MediaUtils.formatDuration("" + mediaPlayer.getDuration()));
            // Completion tears the player down and sets the resume point to 0, so the next start
            // begins at the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayer();
                    currentPosition = 0;
                }
            });

            mediaPlayer.seekTo(currentPosition);
            mediaPlayer.start();
            scheduleProgressUpdate();
        } catch (IOException e) {
            // A player that could not be opened is dropped, so the next tap tries again.
            releasePlayer();
        }
    }

    /**
     * Setting the field to null makes a second call, such as onDestroy after onPause, do nothing.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public final void stopPlayer() {
        MediaUtils.showFirstImage(pauseButton, playButton);
        // The pending poll is removed first so the progress loop does not run again on this
        // player.
        handler.removeCallbacks(progressUpdater);
        // The length is read while the player is still prepared; after reset it is no longer
        // available.
        durationText.setText(MediaUtils.formatDuration("" + mediaPlayer.getDuration()));
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        // Lets the screen turn off again once playback has ended.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public Handler handler = new Handler();
    /**
     * False on a fresh instance. surfaceCreated builds a player only while this is false and flips
     * it each time. onStop sets it to true, so a surface recreated after the screen returns builds
     * no player, and the start control falls through to startPlayer.
     */
    public boolean needsRestore = false;

    /**
     * Copies the player's position into currentPosition and the seek bar, then posts itself again.
     * Once mediaPlayer is null the chain stops by itself, so release paths need not remove it.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            if (mediaPlayer != null) {
                currentPosition = mediaPlayer.getCurrentPosition();

                seekBar.setProgress(currentPosition);
                seekBar.setInfoText(MediaUtils.formatDuration(currentPosition + ""), currentPosition);

                scheduleProgressUpdate();
            }
        }
    };

    public final void scheduleProgressUpdate() {
        // Posts to the Handler created with the activity, so the runnable runs on that thread
        // about 20 times a second during playback. Each call adds one more pending post.
        handler.postDelayed(progressUpdater, 50);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This control pauses. The position is saved so that a later start resumes from the
            // same point.
            case R.id.imgPlayFragment:
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    currentPosition = mediaPlayer.getCurrentPosition();
                    MediaUtils.showFirstImage(pauseButton, playButton);
                }

                break;
            // This control starts playback. It resumes an existing player from currentPosition or,
            // after a release, opens a new one through startPlayer.
            case R.id.imgPauseFragment:
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(currentPosition);
                    mediaPlayer.start();
                    seekBar.setMax(mediaPlayer.getDuration());
                    scheduleProgressUpdate();
                    MediaUtils.showSecondImage(pauseButton, playButton);
                } else {
                    startPlayer(filePath);
                }
                break;
            case R.id.imgBackPlayVideo:
                // After the ad, the list screen is brought back with FLAG_ACTIVITY_CLEAR_TOP,
                // which finishes this screen when the list sits below it in the task.
                AdManager.showAd(new ActionCallback() {
                    @Override
                    public void onAction(Object result, int code) {
                        Intent intent = new Intent(getApplicationContext(), MyVideoConvertActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                },this);

                break;
            case R.id.imgHomePlay:
                Intent intent = new Intent(this,MainActivity2.class);
                startActivity(intent);
                finish();
                break;
            case R.id.lnShare:
                MediaUtils.shareScannedFile(this, filePath);
                break;

            case R.id.lnChangeConvert:
                // The non-empty check value makes ConvertVideoActivity read the change-convert
                // path key instead of its plain entry keys.
                Intent convertIntent = new Intent(this , ConvertVideoActivity.class);
                convertIntent.putExtra("KEY_INTENT_PATH_FOLDER_CHANGE_CONVERT",filePath);
                convertIntent.putExtra("KEY_INTENT_CHECK_CHANGE_CONVERT", "KEY_CHECK");
                startActivity(convertIntent);
                break;
            case R.id.lnDelete:
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_delete);
                cancelButton =  dialog.findViewById(R.id.btCancelDialogDelete);
                okButton = dialog.findViewById(R.id.btOkeDialogDelete);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After deletion, the media scan updates the system's record for the
                        // removed path before the list screen is reopened.
                        File fileToDelete = new File(filePath);
                        fileToDelete.delete();
                        MediaUtils.scanMediaFile(PlayMediaMyConvertActivity.this, filePath);
                        Intent listIntent = new Intent(PlayMediaMyConvertActivity.this,MyVideoConvertActivity.class);
                        listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(listIntent);
                        dialog.cancel();
                    }
                });
                MediaUtils.fitDialogToWidth(dialog);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_media_convert);
        findViews();
        setListeners();
        if (needsRestore) {
            preparePlayer();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause drops the player. currentPosition keeps the last polled point, so the next
        // start resumes near it.
        releasePlayer();
        MediaUtils.showFirstImage(pauseButton, playButton);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Marks that the next surface creation follows a return to this screen, so that creation
        // builds no player.
        needsRestore = true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Removes any poll that is still queued so the runnable does not fire after destruction.
        handler.removeCallbacks(progressUpdater);
    }



    @Override
    public void onPrepared(MediaPlayer mp) {
        // Acts only on a player that reports a positive length. The completion handler installed
        // here resets the seek bar and the resume point to 0.
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            seekBar.setProgress(currentPosition);
            seekBar.setMax(mediaPlayer.getDuration());
            MediaUtils.showSecondImage(pauseButton, playButton);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    currentPosition = 0;
                    mediaPlayer.reset();
                    mediaPlayer = null;
                    seekBar.setInfoText(MediaUtils.formatDuration("0"), 0);
                    MediaUtils.showFirstImage(pauseButton, playButton);
                    seekBar.setProgress(0);
                }
            });
            mediaPlayer.start();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so any progress change that reaches this listener pauses
        // polling, updates the label and restarts polling.
        if (mediaPlayer != null) {
            handler.removeCallbacks(progressUpdater);
            this.seekBar.setInfoText(MediaUtils.formatDuration("" + progress), progress);
            durationText.setText(MediaUtils.formatDuration("" + mediaPlayer.getDuration()));
            scheduleProgressUpdate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks when the drag ends. Polling is paused first so a pending tick cannot overwrite the
        // dragged value with the old position.
        if (mediaPlayer != null) {
            handler.removeCallbacks(progressUpdater);
            mediaPlayer.seekTo(seekBar.getProgress());
            this.seekBar.setInfoText(MediaUtils.formatDuration("" + seekBar.getProgress()), seekBar.getProgress());

            scheduleProgressUpdate();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // On a first surface creation, a player is prepared on this surface but not started. If
        // preparing fails, mediaPlayer is left null.
        if (!needsRestore) {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                durationText.setText(MediaUtils.formatDuration("" + mediaPlayer.getDuration()));
            } catch (IOException e) {
                e.printStackTrace();
                // No unprepared player is kept: the next tap builds one through startPlayer.
                releasePlayer();
                return;
            }

            MediaPlayer.OnVideoSizeChangedListener listener = new MediaPlayer.OnVideoSizeChangedListener() {

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    int videoWidth = mediaPlayer.getVideoWidth();

                    int videoHeight = mediaPlayer.getVideoHeight();
                    surfaceView.setLayoutParams(new FrameLayout.LayoutParams(videoWidth,
                            videoHeight, Gravity.CENTER));
                }
            };
            mediaPlayer.setOnVideoSizeChangedListener(listener);
            needsRestore = true;
        } else {
            needsRestore = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {


    }
}
