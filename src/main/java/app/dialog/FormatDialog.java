/*
 * A bottom sheet that offers the five media formats other than the one passed in its arguments,
 * and reports the tapped one to a listener. onCreateView inflates the layout, looks up the close
 * icon and the five option texts, and routes all six clicks to onClick. It then fills the texts
 * through setOptions from the FORMAT_PHOTO argument. Tapping an option passes the tapped view
 * first and the other four after it to MediaUtils.selectFirstFormatTab, hands that option's text
 * to the listener, and dismisses the sheet. The close icon only dismisses.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorledor.flvtomp3converter.R;

import app.converter.MediaUtils;

public class FormatDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public View rootView;
    public ImageView closeButton;
    public TextView locationOne;
    public TextView locationTwo;
    public TextView locationThree;
    public TextView locationFour;
    public TextView locationFive;
    public String format;
    /**
     * Receives the chosen format. onClick calls it without a null check, so setListener must run
     * before any option can be tapped.
     */
    public FormatListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.bottom_dialog_formate, container, false);
        // Binding must come first, because the listener and setOptions calls that follow write to
        // these fields and would hit null otherwise.
        bindViews();
        bindClickListeners();
        // The arguments must hold a non-null string under this key, since setOptions calls equals
        // on it.
        format = getArguments().getString("FORMAT_PHOTO");
        setOptions(format, locationOne, locationTwo, locationThree, locationFour, locationFive);
        return rootView;
    }

    private void bindViews() {
        closeButton = rootView.findViewById(R.id.imgCloseDialogFragment);
        locationOne = rootView.findViewById(R.id.txtLocationOne);
        locationTwo = rootView.findViewById(R.id.txtLocationTown);
        locationThree = rootView.findViewById(R.id.txtLocationThree);
        locationFour = rootView.findViewById(R.id.txtLocationFour);
        locationFive = rootView.findViewById(R.id.txtLocationFive);
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        locationOne.setOnClickListener(this);
        locationTwo.setOnClickListener(this);
        locationThree.setOnClickListener(this);
        locationFour.setOnClickListener(this);
        locationFive.setOnClickListener(this);
    }

    public interface FormatListener {
        void onFormatChosen(String format);
    }

    public void setListener(FormatListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Each case id must match the one looked up in bindViews. A view id outside these six
        // cases does nothing.
        switch (view.getId()) {
            case R.id.imgCloseDialogFragment:
                this.dismiss();
                break;
            // Each option case passes the tapped text first and the other four after it. It then
            // reports the label that setOptions wrote and closes the sheet.
            case R.id.txtLocationTown:
                MediaUtils.selectFirstFormatTab(getContext(), locationTwo, locationOne, locationThree, locationFour, locationFive);
                listener.onFormatChosen(locationTwo.getText().toString());
                dismiss();
                break;
            case R.id.txtLocationThree:
                MediaUtils.selectFirstFormatTab(getContext(), locationThree, locationOne, locationTwo, locationFour, locationFive);
                listener.onFormatChosen(locationThree.getText().toString());
                dismiss();
                break;
            case R.id.txtLocationFour:
                MediaUtils.selectFirstFormatTab(getContext(), locationFour, locationTwo, locationThree, locationOne, locationFive);
                listener.onFormatChosen(locationFour.getText().toString());
                dismiss();
                break;
            case R.id.txtLocationFive:
                MediaUtils.selectFirstFormatTab(getContext(), locationFive, locationTwo, locationThree, locationFour, locationOne);
                listener.onFormatChosen(locationFive.getText().toString());
                dismiss();
                break;
            case R.id.txtLocationOne:
                MediaUtils.selectFirstFormatTab(getContext(), locationOne, locationTwo, locationThree, locationFour, locationFive);
                listener.onFormatChosen(locationOne.getText().toString());
                dismiss();
                break;
        }
    }

    // Fills the five options with every format except the current one.
    public void setOptions(String format, TextView locationOne, TextView locationTwo, TextView locationThree, TextView locationFour, TextView locationFive) {
        // Only all-lowercase or all-uppercase spellings match, so a value such as Mp4 leaves all
        // five texts unchanged. Each branch lists MP4, AVI, FLV, MPG, WMV, MP3 in that order,
        // minus the current format. For example, avi gives MP4, FLV, MPG, WMV, MP3.
        if (format.equals("mp4") || format.equals("MP4")) {
            locationOne.setText("AVI");
            locationTwo.setText("FLV");
            locationThree.setText("MPG");
            locationFour.setText("WMV");
            // For every video format, MP3 ends up in the fifth slot.
            locationFive.setText("MP3");

        } else if (format.equals("avi") || format.equals("AVI")) {
            locationOne.setText("MP4");
            locationTwo.setText("FLV");
            locationThree.setText("MPG");
            locationFour.setText("WMV");
            locationFive.setText("MP3");
        } else if (format.equals("flv") || format.equals("FLV")) {
            locationOne.setText("MP4");
            locationTwo.setText("AVI");
            locationThree.setText("MPG");
            locationFour.setText("WMV");
            locationFive.setText("MP3");
        } else if (format.equals("mpg") || format.equals("MPG")) {
            locationOne.setText("MP4");
            locationTwo.setText("AVI");
            locationThree.setText("FLV");
            locationFour.setText("WMV");
            locationFive.setText("MP3");
        } else if (format.equals("wmv") || format.equals("WMV")) {
            locationOne.setText("MP4");
            locationTwo.setText("AVI");
            locationThree.setText("FLV");
            locationFour.setText("MPG");
            locationFive.setText("MP3");
        } else if (format.equals("mp3") || format.equals("MP3")) {
            locationOne.setText("MP4");
            locationTwo.setText("AVI");
            locationThree.setText("FLV");
            locationFour.setText("MPG");
            locationFive.setText("WMV");
        }
    }

}
