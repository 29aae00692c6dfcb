/*
 * Shows menu entries as single text rows with an optional icon to the left of the text; the base
 * adapter renders each entry's toString, which is its text.
 */
package app.filebrowser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IconMenuAdapter extends ArrayAdapter<IconMenuAdapter.IconItem> {

    public IconMenuAdapter(@NonNull Context context, @LayoutRes int resource)
    {
        super(context, resource);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // An iconRes of -1 means no icon, and the TextView check keeps layouts with another kind
        // of root view from failing the cast.
        if( view instanceof TextView && getItem(position).iconRes != -1)
            ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(getItem(position).iconRes, 0, 0, 0);

        return view;
    }

    public static class IconItem {
        public String text;
        public int iconRes;

        public IconItem(String text) {
            this(text, -1);
        }

        public IconItem(String text, int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
