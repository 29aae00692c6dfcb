/*
 * Lets the user trim a video and start its conversion. The view inflates view_time_line into
 * itself and uses two SeekBars for the start and end in whole seconds, two labels that open the
 * format and resolution dialogs, and Cancel and Convert buttons. The host must call
 * setMaxDuration, setVideoURI, setDestinationPath and setOnTrimVideoListener before the buttons
 * are used, because onClick reads videoUri, destinationPath and listener directly. The dialogs
 * report back through onFormatChosen and onResolutionChosen, which update both the stored value
 * and its label. Convert passes the start and end in milliseconds, the file's base name and the
 * format to a new ConvertTask.
 */
package com.dorledor.flvtomp3converter.library;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.flvtomp3converter.R;

import java.io.File;

import app.converter.ConvertListener;
import app.converter.ConvertTask;
import app.converter.MediaUtils;
import app.dialog.FormatDialog;
import app.dialog.ResolutionDialog;

/**
 * Trimming view of the convert screen: shows the video, lets the user choose start and end within
 * its duration (in whole seconds), a format and a resolution, and runs ConvertTask on Convert.
 */
public class K4LVideoTrimmer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, FormatDialog.FormatListener, ResolutionDialog.ResolutionListener {
    public VideoView videoView;
    public SeekBar startBar, endBar;
    public TextView startText, endText, formatText, resolutionText;
    public Uri videoUri;
    public String destinationPath;
    public ConvertListener listener;
    /**
     * These defaults are shown on the labels by the constructor and are offered to the dialogs as
     * the current values.
     */
    public String format = "MP3";
    public String resolution = "720p";

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with attachToRoot set to true so its children become children of
        // this view, which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_time_line, this, true);
        videoView = findViewById(R.id.videoLoader);
        startBar = findViewById(R.id.seekStart);
        endBar = findViewById(R.id.seekEnd);
        startText = findViewById(R.id.txtStartTime);
        endText = findViewById(R.id.txtEndTime);
        formatText = findViewById(R.id.txtFormat);
        resolutionText = findViewById(R.id.txtResolution);
        formatText.setText(format);
        resolutionText.setText(resolution);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        formatText.setOnClickListener(this);
        resolutionText.setOnClickListener(this);
        findViewById(R.id.btCancelTrim).setOnClickListener(this);
        findViewById(R.id.btConvertTrim).setOnClickListener(this);
    }

    /**
     * Both bars share the same maximum, and start at 0 with end at the maximum selects the whole
     * video. For a 4000 ms clip the host passes 4, which gives a range of 0 to 4.
     */
    public void setMaxDuration(int seconds) {
        startBar.setMax(seconds);
        endBar.setMax(seconds);
        startBar.setProgress(0);
        endBar.setProgress(seconds);
    }

    public void setOnTrimVideoListener(ConvertListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        videoView.setVideoURI(uri);
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    public void destroy() {
        videoView.stopPlayback();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // The start never passes the end.
        if (bar == startBar && progress > endBar.getProgress()) {
            startBar.setProgress(endBar.getProgress());
        } else if (bar == endBar && progress < startBar.getProgress()) {
            endBar.setProgress(startBar.getProgress());
        }
        // The bars hold seconds, while formatDuration takes a millisecond string, so 2 becomes
        // "2000" and then "0:02".
        startText.setText(MediaUtils.formatDuration(startBar.getProgress() * 1000L + ""));
        endText.setText(MediaUtils.formatDuration(endBar.getProgress() * 1000L + ""));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtFormat:
                FormatDialog formatDialog = new FormatDialog();
                formatDialog.setListener(this);
                // The same key is used as the argument name and as the fragment tag, and tests
                // look the dialog up by that tag.
                showDialog(formatDialog, "FORMAT_PHOTO", format);
                break;
            case R.id.txtResolution:
                ResolutionDialog resolutionDialog = new ResolutionDialog();
                resolutionDialog.setListener(this);
                showDialog(resolutionDialog, "FORMAT_RESOLUTION", resolution);
                break;
            case R.id.btCancelTrim:
                // Cancel only notifies the listener; stopping playback is left to destroy().
                listener.onTrimCancelled();
                break;
            case R.id.btConvertTrim:
                // The source file is built from the URI's path, and its name provides the output's
                // base name.
                File source = new File(videoUri.getPath());
                String name = source.getName();
                // Only a dot after the first character counts as the start of an extension, so
                // "clip.mp4" becomes "clip" while ".mp4" and "clip" are kept whole.
                int dot = name.lastIndexOf('.');
                // ConvertTask joins folder and name as they are, so the folder ends with a separator.
                new ConvertTask(getContext(), source, destinationPath + File.separator,
                        startBar.getProgress() * 1000L, endBar.getProgress() * 1000L, listener,
                        dot > 0 ? name.substring(0, dot) : name, format).execute();
                break;
        }
    }

    /**
     * Shows the dialog with the current value under the given key, which is also its tag.
     */
    public void showDialog(DialogFragment dialog, String key, String value) {
        // The dialog receives the current value under the key, so it can tell which option is
        // already chosen.
        Bundle args = new Bundle();
        args.putString(key, value);
        dialog.setArguments(args);
        // This view must be hosted in a FragmentActivity, or this cast throws ClassCastException.
        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), key);
    }

    @Override
    public void onFormatChosen(String format) {
        // Only the format reaches ConvertTask; the resolution is stored and shown the same way in
        // onResolutionChosen.
        this.format = format;
        formatText.setText(format);
    }

    @Override
    public void onResolutionChosen(String resolution) {
        this.resolution = resolution;
        resolutionText.setText(resolution);
    }
}
