/*
 * Binds FileItem rows to an inflated layout and supports live name filtering. The list passed in
 * is the one the base ArrayAdapter displays, so filter rewrites it in place from a snapshot taken
 * at construction, then asks the view to redraw. Constructing the adapter also configures the
 * shared Universal Image Loader singleton. Each row shows the item's thumbnail or a music or video
 * icon chosen by extension, plus a label combining size and extension.
 */
package app.filebrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dorledor.flvtomp3converter.R;

import java.util.ArrayList;
import java.util.Locale;

public class FileListAdapter extends ArrayAdapter<FileItem>
{
	public ArrayList<FileItem> items;
	/**
	 * Snapshot of the rows at construction that is never updated afterwards, so filter can only
	 * restore or narrow this set.
	 */
	public ArrayList<FileItem> allItems;
	public int layoutResourceId;
    public Context context;
    public ImageLoaderConfiguration loaderConfig;
	public ImageLoader imageLoader;
    
    
    public FileListAdapter(Context ctx, int layoutResourceId, ArrayList<FileItem> data)
    {
        super(ctx, layoutResourceId, data);
        context = ctx;
        this.layoutResourceId = layoutResourceId;
        items = data;
		allItems = new ArrayList<>();
		allItems.addAll(items);
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
        // Default display options: no memory cache, images sampled down by powers of two, and the
        // launcher icon for empty or failed URIs.
        loaderConfig = new ImageLoaderConfiguration.Builder(ctx)  
	   	        .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
   	   	        							.cacheInMemory(false)
   	   	        							.displayer(new FadeInBitmapDisplayer(0))
   	   	        							.resetViewBeforeLoading()
   	   	        							.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
   	   	        							.showImageForEmptyUri(R.mipmap.ic_launcher)
   	   	        							.showImageOnFail(R.mipmap.ic_launcher)
   	   	        							.build()).build();
        imageLoader.init(loaderConfig);
    }

    public void filter(String charText) {
	    charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
	    // An empty query restores every row; otherwise matching is a case-insensitive substring
	    // test, e.g. query Mp finds Song.mp3.
	    if (charText.length() == 0) {
			items.addAll(allItems);
	    }else{
			for (int i = 0; i < allItems.size(); i++) {
				if (allItems.get(i).getName().toLowerCase(Locale.getDefault()).contains(charText)) {
					items.add(allItems.get(i));
				}
			}
	    }
	    notifyDataSetChanged();
	}
    
    @Override
    public View getView(int position, View row, ViewGroup parent)
    {
    	ViewHolder holder;
    	// Rows are inflated once and reused, and the ViewHolder stored as the tag avoids repeated
    	// findViewById calls on recycled rows.
    	if(row == null)
        {
            LayoutInflater inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));      
            holder = new ViewHolder();
            row = inflater.inflate(layoutResourceId, null);
            holder.name = row.findViewById(R.id.name);
            holder.size = row.findViewById(R.id.size);
            holder.image = row.findViewById(R.id.imageView1);
            row.setTag(holder);
        }
        else
            holder = (ViewHolder)row.getTag();

        String item = items.get(position).getName();
        Bitmap bmp = items.get(position).getThumbnail();

        // A recycled row must have its image set on both paths, otherwise it would keep the
        // previous row's bitmap.
        if(bmp!=null)
        	holder.image.setImageBitmap(bmp);
        else
        {
        	String lower=item.toLowerCase();
        	if(lower.endsWith(".mp3") || lower.endsWith(".aac"))
        		holder.image.setImageResource(R.drawable.music);
            else
                holder.image.setImageResource(R.drawable.video);
        }

        holder.name.setText(item);

        // The extension is the text after the last dot, e.g. song.remix.mp3 with size 5MB gives a
        // label ending in 5MB | mp3; a name with no dot yields the whole name.
        String[] fn = items.get(position).getName().split("\\.");
        String extension = fn[fn.length-1];
        holder.size.setText(new StringBuilder(context.getResources().getString(R.string.size_type2)).append(" ").append(items.get(position).getSize()).append(" | ").append(extension).toString());

        return row;
    }
    
    public static class ViewHolder
    {
        public TextView name;
        public TextView size;
        public ImageView image;
    }
}
