/*
 * A bottom sheet that offers the five resolutions other than the one passed in its arguments, and
 * reports the tapped one to a listener. onCreateView inflates the layout, looks up the close icon
 * and five option texts, and sends all six clicks to onClick. It then fills the texts through
 * setOptions from the FORMAT_RESOLUTION argument. Tapping an option passes the tapped view first
 * and the remaining four after it to MediaUtils.selectFirstFormatTab, gives that option's text to
 * the listener, and dismisses. The close icon only dismisses.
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

public class ResolutionDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public View rootView;
    public ImageView closeButton;
    public TextView locationOne;
    public TextView locationTwo;
    public TextView locationThree;
    public TextView locationFour;
    public TextView locationFive;
    /**
     * Called directly from onClick with no null check, so setListener has to be called before the
     * sheet accepts a tap.
     */
    public ResolutionDialog.ResolutionListener listener;
    public String resolution;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.bottom_dialog_resolution, container, false);
        bindViews();
        // Listeners are attached only after bindViews has filled the fields, which they would
        // otherwise find null.
        bindClickListeners();
        // The arguments must carry a non-null string under this key, because setOptions calls
        // equals on it.
        resolution = getArguments().getString("FORMAT_RESOLUTION");
        setOptions(resolution, locationOne, locationTwo, locationThree, locationFour, locationFive);
        return rootView;
    }

    private void bindViews() {
        closeButton = rootView.findViewById(R.id.imgCloseDialogResolutionFragment);

        locationOne = rootView.findViewById(R.id.txtLocationOneResolution);
        locationTwo = rootView.findViewById(R.id.txtLocationTownResolution);
        locationThree = rootView.findViewById(R.id.txtLocationThreeResolution);
        locationFour = rootView.findViewById(R.id.txtLocationFourResolution);
        locationFive = rootView.findViewById(R.id.txtLocationFiveResolution);
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        locationOne.setOnClickListener(this);
        locationTwo.setOnClickListener(this);
        locationThree.setOnClickListener(this);
        locationFour.setOnClickListener(this);
        locationFive.setOnClickListener(this);
    }

    public interface ResolutionListener {
        void onResolutionChosen(String resolution);
    }

    public void setListener(ResolutionDialog.ResolutionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        // The cases must use the same ids as bindViews. Any other view id falls through without
        // effect.
        switch (view.getId()) {
            case R.id.imgCloseDialogResolutionFragment:
                dismiss();
                break;
            // Each option case passes the tapped text first and the other four in ascending slot
            // order. For example, tapping the third option passes three, then one, two, four,
            // five. The case then reports the label setOptions wrote and closes.
            case R.id.txtLocationTownResolution:
                MediaUtils.selectFirstFormatTab(getContext(), locationTwo, locationOne, locationThree, locationFour, locationFive);
                listener.onResolutionChosen(locationTwo.getText().toString());
                dismiss();
                break;
            case R.id.txtLocationThreeResolution:
                MediaUtils.selectFirstFormatTab(getContext(), locationThree, locationOne, locationTwo, locationFour, locationFive);
                listener.onResolutionChosen(locationThree.getText().toString());
                dismiss();
                break;
            case R.id.txtLocationFourResolution:
                MediaUtils.selectFirstFormatTab(getContext(), locationFour, locationOne, locationTwo, locationThree, locationFive);
                listener.onResolutionChosen(locationFour.getText().toString());
                dismiss();
                break;
            case R.id.txtLocationFiveResolution:
                MediaUtils.selectFirstFormatTab(getContext(), locationFive, locationOne, locationTwo, locationThree, locationFour);
                listener.onResolutionChosen(locationFive.getText().toString());
                dismiss();
                break;
            case R.id.txtLocationOneResolution:
                MediaUtils.selectFirstFormatTab(getContext(), locationOne, locationTwo, locationThree, locationFour, locationFive);
                listener.onResolutionChosen(locationOne.getText().toString());
                dismiss();
                break;
        }
    }

    // Fills the five options with every resolution except the current one.
    public void setOptions(String resolution, TextView locationOne, TextView locationTwo, TextView locationThree, TextView locationFour, TextView locationFive) {
        // Matching is exact and case-sensitive, so a value such as 720P or 720 leaves the five
        // texts unchanged. Each branch lists 240p, 360p, 480p, 720p, 1080p, 1440p minus the
        // current one. For example, 1080p gives 240p, 360p, 480p, 720p, 1440p.
        if (resolution.equals("240p")) {
            locationOne.setText("360p");
            locationTwo.setText("480p");
            locationThree.setText("720p");
            locationFour.setText("1080p");
            locationFive.setText("1440p");
        } else if (resolution.equals("360p")) {
            locationOne.setText("240p");
            locationTwo.setText("480p");
            locationThree.setText("720p");
            locationFour.setText("1080p");
            locationFive.setText("1440p");
        } else if (resolution.equals("720p")) {
            locationOne.setText("240p");
            locationTwo.setText("360p");
            locationThree.setText("480p");
            locationFour.setText("1080p");
            locationFive.setText("1440p");
        } else if (resolution.equals("480p")) {
            locationOne.setText("240p");
            locationTwo.setText("360p");
            locationThree.setText("720p");
            locationFour.setText("1080p");
            locationFive.setText("1440p");
        } else if (resolution.equals("1080p")) {
            locationOne.setText("240p");
            locationTwo.setText("360p");
            locationThree.setText("480p");
            locationFour.setText("720p");
            locationFive.setText("1440p");
        } else if (resolution.equals("1440p")) {
            locationOne.setText("240p");
            locationTwo.setText("360p");
            locationThree.setText("480p");
            locationFour.setText("720p");
            locationFive.setText("1080p");
        }
    }
}
