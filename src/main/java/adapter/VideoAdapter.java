package adapter;

import android.content.Context;

import java.util.ArrayList;

import app.converter.ProgressListener;
import model.VideoItem;

/**
 * Rows of My videos; a tap hands the row's position to the ProgressListener.
 */
public class VideoAdapter extends MediaItemAdapter {
    public VideoAdapter(ArrayList<VideoItem> items, Context context, ProgressListener listener) {
        super(items, context, listener::onProgress);
    }
}
