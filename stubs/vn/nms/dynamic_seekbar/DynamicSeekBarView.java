package vn.nms.dynamic_seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for the DynamicSeekBar library's view, which no registry serves: a seek bar with a
 * line of info text that stands over the thumb, with the members the players call.
 */
public class DynamicSeekBarView extends LinearLayout {
    public final TextView infoText;
    public final SeekBar seekBar;

    public DynamicSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        infoText = new TextView(context);
        seekBar = new SeekBar(context);
        addView(infoText);
        addView(seekBar);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setInfoText(String text, int progress) {
        infoText.setText(text);
        if (seekBar.getMax() > 0) {
            infoText.setTranslationX((float) seekBar.getWidth() * progress / seekBar.getMax());
        }
    }

    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }
}
