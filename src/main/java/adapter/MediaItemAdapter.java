/*
 * Shows a list of media files as rows inflated from item_video, with each row's name, size and
 * duration. The adapter keeps the caller's list as given and reads its size on every getItemCount
 * call, so changes to that list appear after the usual notify call. A tap on a row hands the row's
 * current adapter position to ProgressChangeListener.onProgressChanged. VideoAdapter reuses the
 * adapter by passing its ProgressListener.onProgress as that callback.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.flvtomp3converter.R;

import java.util.ArrayList;

import app.converter.MediaUtils;
import app.converter.ProgressChangeListener;
import model.MediaItem;

/**
 * Rows of media files with name, size and duration. A tap hands the row's position to the
 * listener.
 */
public class MediaItemAdapter extends RecyclerView.Adapter<MediaItemAdapter.ViewHolder> {
    /**
     * The wildcard type lets subclasses pass a list of a MediaItem subtype, such as
     * ArrayList<VideoItem>; the adapter only reads from it.
     */
    public ArrayList<? extends MediaItem> items;
    public Context context;
    public ProgressChangeListener listener;

    public MediaItemAdapter(ArrayList<? extends MediaItem> items, Context context, ProgressChangeListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are applied, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        holder.name.setText(item.getName());
        // The size is stored in bytes and formatted with 1024-based units, so 1536 shows as "1.5
        // KB".
        holder.size.setText(MediaUtils.formatFileSize(item.getSize()));
        holder.time.setText(item.getDuration());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from the bound
                // position, because a recycled or moved holder may no longer sit where it was
                // bound.
                listener.onProgressChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each holder looks up its three labels once per inflated row, so binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView size;
        public TextView time;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txtNameVideo);
            size = view.findViewById(R.id.txtSizeVideo);
            time = view.findViewById(R.id.txtTimeVideo);
        }
    }
}
