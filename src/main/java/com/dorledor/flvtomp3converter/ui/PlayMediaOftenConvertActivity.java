/*
 * Plays one media file, whose path comes in the launching intent, on a SurfaceView and lets the
 * user pause, resume, seek, share, rate or delete it. surfaceCreated builds and prepares a
 * MediaPlayer without starting it. The imgPause tap then starts that player, or startPlayback
 * builds a fresh one if none exists. While a player exists, updateRunnable reposts itself through
 * the shared handler every 50 ms to move the seek bar. Completion, onPause and onDestroy each
 * leave mediaPlayer null, and the player-touching handlers check it first.
 */
package com.dorledor.flvtomp3converter.ui;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dorledor.flvtomp3converter.R;
import com.dorledor.flvtomp3converter.uiflvto.MainActivity2;

import java.io.File;
import java.io.IOException;

import app.converter.MediaUtils;

import vn.nms.dynamic_seekbar.DynamicSeekBarView;

public class PlayMediaOftenConvertActivity extends AppCompatActivity implements View.OnClickListener,
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener {
    /**
     * Null whenever no player is held. releasePlayer, stopPlayback and the completion listener in
     * onPrepared reset it, and updateRunnable's null check ends the refresh loop.
     */
    public MediaPlayer mediaPlayer=null;
    public String timeText;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public Handler handler=new Handler();


    public TextView txtNumberSnap,txtTitle;
    public ImageView imgPause,imgPlay,imgBack,imgHome;
    public LinearLayout lnShare,lnRate,lnDelete;
    /**
     * Holds the path of a single file: it is the player's data source and the file deleted and
     * shared below.
     */
    public String folderPath;
    /**
     * Position in ms saved by the pause tap and sought to on the next resume. It stays 0 until the
     * first pause, so a first start plays from the beginning.
     */
    public int pausedPos;
    /**
     * Flips on each surfaceCreated call, so a player is built there only on every other surface
     * creation.
     */
    public boolean playerCreated=false;
    public Button btCancel,btOke;
    public DynamicSeekBarView seekBarView;
    public String title;
    /**
     * While a player exists, copies its position into the seek bar and label, then posts itself
     * again 50 ms later. Once mediaPlayer is null it does not repost, which ends the loop.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
if(mediaPlayer!=null){
    int currentPosition = mediaPlayer.getCurrentPosition();
    seekBarView.setProgress(currentPosition);
    seekBarView. setInfoText(MediaUtils.formatDuration(currentPosition + ""), currentPosition);
    scheduleNextUpdate();
}

        }
    };




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_media_often_convert);
        // InitUI must run first because bindEven attaches listeners to the views InitUI looks up.
        InitUI();
        bindEven();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing nulls mediaPlayer, so a runnable already queued would not repost; the removal
        // also drops the pending one.
        releasePlayer();
        handler.removeCallbacks( updateRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released, not paused, so on return the imgPause tap rebuilds through
        // startPlayback from the start; pausedPos is not read on that path.
        releasePlayer();
        MediaUtils.showFirstImage(imgPause, imgPlay);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void bindEven() {
        imgPause.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgHome.setOnClickListener(this);
        seekBarView.setSeekBarChangeListener(this);
        lnShare.setOnClickListener(this);
        lnDelete.setOnClickListener(this);
        lnRate.setOnClickListener(this);
        txtTitle.setText(title);
    }

    private void InitUI() {
        // Expects the launching intent to carry extras: getExtras() returns null when there are
        // none, and the getString calls would then throw.
        Bundle bundle = getIntent().getExtras();

        folderPath = bundle.getString("KEY_INTENT_PATH_FOLDER_OFTEN");
        timeText =bundle.getString("KEY_TIME");
        // Only warns when the passed time formats to zero; the screen still loads and plays the
        // file.
        if (MediaUtils.formatDuration(timeText).equals("00:00")){
            Toast.makeText(this, getString(R.string.fail_convertible), Toast.LENGTH_LONG).show();

        }

        surfaceView =findViewById(R.id.vdConvertVideoPlayOftenConvert);
        imgPlay=findViewById(R.id.imgPlayFragmentPlayOftenConvert);
        imgPause=findViewById(R.id.imgPauseFragmentPlayOftenConvert);
        txtNumberSnap=findViewById(R.id.txtNumberSnapFragmentPlayOftenConvert);
        imgBack=findViewById(R.id.imgBackPlayVideoOftenConvert);
        seekBarView=findViewById(R.id.defaultSeekBarPlayOftenConvert);

        imgHome=findViewById(R.id.imgHomePlayOftenConvert);


        lnShare=findViewById(R.id.lnSharePlayOftenConvert);
        lnRate=findViewById(R.id.lnRatePlayOftenConvert);
        lnDelete=findViewById(R.id.lnDeletePlayOftenConvert);
        txtTitle=findViewById(R.id.txtTitlePlayVideoOftenConvert);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

    }



    /**
     * Builds, synchronously prepares and starts a new player, sizes the seek bar to its duration
     * in ms and starts the refresh loop. Completion hands the player to stopPlayback.
     */
    private void startPlayback(String videoPath) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setOnPreparedListener(this); // Đặt listener khi dữ liệu được chuẩn bị

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            seekBarView.setMax(mediaPlayer.getDuration());
            String time=mediaPlayer.getDuration()+"";
            txtNumberSnap.setText(MediaUtils.formatDuration(time));

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();

                }
            });
            mediaPlayer.start();
            scheduleNextUpdate();
        } catch (IOException e) {
            // A player that could not be opened is dropped, so the next tap tries again.
            releasePlayer();
        }
    }



    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * Needs a non-null mediaPlayer. It reads the duration before release, then stops, resets,
     * releases and nulls the player so later taps rebuild through startPlayback.
     */
    private void stopPlayback() {
        String time=mediaPlayer.getDuration()+"";
        txtNumberSnap.setText(MediaUtils.formatDuration(time));
        MediaUtils.showFirstImage(imgPause, imgPlay);
        handler.removeCallbacks(updateRunnable);
        mediaPlayer.stop();


        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void scheduleNextUpdate() {
        // 50 ms gives about 20 refreshes a second. postDelayed queues every post separately, so
        // callers that may already have one pending remove it first.
        handler.postDelayed(updateRunnable, 50);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgBackPlayVideoOftenConvert:
                finish();
                break;
            // This tap resumes: with a player it seeks to pausedPos and starts; without one (after
            // completion or onPause) it builds one through startPlayback.
            case R.id.imgPauseFragmentPlayOftenConvert:
                if (mediaPlayer!=null){
                    mediaPlayer.seekTo(pausedPos);
                    mediaPlayer.start();
                    seekBarView.setMax(mediaPlayer.getDuration());
                    scheduleNextUpdate();

                    MediaUtils.showSecondImage(imgPause, imgPlay);

                }else{
                    startPlayback(folderPath);
                }
                break;

            // Pauses and stores the position for the next resume. The refresh loop keeps reposting
            // the same position while paused.
            case R.id.imgPlayFragmentPlayOftenConvert:
                if (mediaPlayer!=null){
                    mediaPlayer.pause();
                    pausedPos = mediaPlayer.getCurrentPosition();
                    MediaUtils.showFirstImage(imgPause, imgPlay);
                }
                break;
            case R.id.imgHomePlayOftenConvert:
               Intent intent=new Intent(this, MainActivity2.class);
               startActivity(intent);
               finish();
                break;

            case R.id.lnDeletePlayOftenConvert:
                // Cancel only closes the dialog; OK deletes the file, passes the path to
                // scanMediaFile and finishes the activity.
                Dialog dialog=new Dialog(this);
                dialog.setContentView(R.layout.dialog_delete);
                btCancel=dialog.findViewById(R.id.btCancelDialogDelete);
                btOke=dialog.findViewById(R.id.btOkeDialogDelete);

                btCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                btOke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File fDelete = new File(folderPath);
                        fDelete.delete();
                        MediaUtils.scanMediaFile(PlayMediaOftenConvertActivity.this, folderPath);
                        finish();

                        dialog.cancel();
                    }
                });
                MediaUtils.fitDialogToWidth(dialog);

                break;
            case R.id.lnRatePlayOftenConvert:
                MediaUtils.openStorePage(this);


                break;
            case R.id.lnSharePlayOftenConvert:
                MediaUtils.shareScannedFile(this, folderPath);
                break;
        }

    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Prepares a player with its display set but does not start it; the first imgPause tap
        // does. On IOException it releases the player and returns with playerCreated still false.
        if (!playerCreated) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            try {
                mediaPlayer.setDataSource(folderPath);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(this); // Đặt listener khi dữ liệu được chuẩn bị
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                String time = mediaPlayer.getDuration() + "";
                txtNumberSnap.setText(MediaUtils.formatDuration(time));
            } catch (IOException e) {
                e.printStackTrace();
                // No unprepared player is kept: the next tap builds one through startPlayback.
                releasePlayer();
                return;
            }
            // Resizes the surface to the video's pixel size, centred: a 640×360 video gets a
            // 640×360 view whatever the screen size.
            MediaPlayer.OnVideoSizeChangedListener listener=new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoWidth, videoHeight, Gravity.CENTER);
                    surfaceView.setLayoutParams(params);
                }
            };
            mediaPlayer.setOnVideoSizeChangedListener(listener);

            playerCreated = true;

        }else{
            // MediaPlayer đã được tạo trước đó, không cần tạo lại
            playerCreated = false;
        }


    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the finger lifts, then restarts the refresh loop from the new position,
        // removing the queued update first so one stays pending.
        if (mediaPlayer != null) {
            handler.removeCallbacks( updateRunnable);
            mediaPlayer.seekTo(seekBar.getProgress());
            String time = MediaUtils.formatDuration(seekBar.getProgress() + "");
            seekBarView.setInfoText(time, seekBar.getProgress());
            scheduleNextUpdate();

        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Sets up and starts playback only for a positive duration. Its completion listener stops
        // and resets the player and nulls the field without release, then returns the bar and
        // label to 0.
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            seekBarView.setProgress(mediaPlayer.getCurrentPosition());
            seekBarView.setMax(mediaPlayer.getDuration());
            MediaUtils.showSecondImage(imgPause, imgPlay);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer = null;
                    seekBarView.setInfoText(MediaUtils.formatDuration("0"), 0);
                    MediaUtils.showFirstImage(imgPause, imgPlay);
                    seekBarView.setProgress(0);




                }
            });
            mediaPlayer.start();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mediaPlayer != null) {
            // Cancelling then reposting keeps a single refresh queued; the label follows the bar's
            // value in ms.
            handler.removeCallbacks( updateRunnable);
            String formatDuration = MediaUtils.formatDuration(progress+"");
            seekBarView. setInfoText(formatDuration, progress);
            String time= mediaPlayer.getDuration()+"";
            txtNumberSnap.setText(MediaUtils.formatDuration(time));
            scheduleNextUpdate();
        }
    }
}
