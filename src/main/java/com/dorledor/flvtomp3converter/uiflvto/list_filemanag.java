/*
 * Lets the user pick a folder by browsing downward from the external storage root, then saves that
 * folder as the app's location. onCreate lists the root, and onItemClick swaps currentDir for a
 * tapped child and lists it again. FileAdapter draws fileNames straight from the activity, so
 * currentDir and fileNames are the state every step reads and rewrites. The set button's onClick
 * writes currentDir to shared preferences, refreshes MainActivity2's static adapter, returns the
 * path as the result and finishes.
 */
package com.dorledor.flvtomp3converter.uiflvto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorledor.flvtomp3converter.R;

import java.io.File;
import java.util.ArrayList;

public class list_filemanag extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final int REQUEST_CODE = 4323;
    /**
     * Directory whose entries are on screen. It starts at the external storage root and is only
     * ever replaced by one of its own children, so browsing goes deeper but never back up. onClick
     * saves whatever it holds at that moment.
     */
    public File currentDir;
    public FileAdapter adapter;
    public Button setButton;
    /**
     * Bare names, not paths. onItemClick rebuilds a File by joining one of them to currentDir, so
     * this list and currentDir must always describe the same directory.
     */
    public ArrayList<String> fileNames;
    public ListView listView;

    public class FileAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public int getCount() {
            return list_filemanag.this.fileNames.size();
        }

        public Object getItem(int position) {
            return list_filemanag.this.fileNames.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A row is inflated from list_item only when the ListView offers no recycled view, and its
         * TextView is cached in the row's tag. Recycled rows take the cached holder back instead
         * of searching their layout again.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view = convertView;
            this.inflater = list_filemanag.this.getLayoutInflater();
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = this.inflater.inflate(R.layout.list_item, null);
                viewHolder.nameLabel = view.findViewById(R.id.textView1);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A null entry would leave a recycled row showing its old name. The lists built here
            // add only getName() results, which are never null, so this branch always sets the
            // text.
            if (list_filemanag.this.fileNames.get(position) != null) {
                viewHolder.nameLabel.setText(list_filemanag.this.fileNames.get(position));
            }
            return view;
        }
    }

    public class ViewHolder {
        public TextView nameLabel;
    }

    /**
     * commit() writes synchronously, so the new path is stored before the static adapter in
     * MainActivity2 is refreshed and the activity closes. The Uri is the bare path with no
     * scheme.
     */
    public void onClick(View v) {
        SharedPreferences.Editor editor = getSharedPreferences("location", MODE_PRIVATE).edit();
        editor.putString("changed_loc", this.currentDir.toString());
        editor.commit();
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_change) + this.currentDir, Toast.LENGTH_LONG).show();
        MainActivity2.sectionsAdapter.refresh();
        Intent intent = new Intent();
        intent.setData(Uri.parse(this.currentDir.toString()));
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view_file_manage);
        this.listView = findViewById(R.id.listView1);
        this.setButton = findViewById(R.id.set);
        this.fileNames = new ArrayList<>();
        this.setButton.setOnClickListener(this);
        File[] files;
        int i;
        // Both branches run the same steps, so the split at LOLLIPOP_MR1 currently changes
        // nothing, and a change meant for every version has to be made in both.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.currentDir = Environment.getExternalStorageDirectory();
            files = this.currentDir.listFiles();
            if (files != null) {
                for (i = 0; i < files.length; i++) {
                    // Keeps only names with no dot at all. At the root, "Music" is listed, while
                    // "song.mp3" and ".thumbnails" are dropped. A folder named "my.folder" is
                    // hidden too, and a file with no extension such as "notes" is shown.
                    if (!files[i].getName().contains(".")) {
                        this.fileNames.add(files[i].getName());
                    }
                }
            }
            this.adapter = new FileAdapter();
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this);
        } else {
            this.currentDir = Environment.getExternalStorageDirectory();
            files = this.currentDir.listFiles();
            if (files != null) {
                for (i = 0; i < files.length; i++) {
                    if (!files[i].getName().contains(".")) {
                        this.fileNames.add(files[i].getName());
                    }
                }
            }
            this.adapter = new FileAdapter();
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this);
        }
    }

    /**
     * Descends whenever the joined path is not a regular file, which includes a name that has
     * vanished since it was listed. Example: from /storage/emulated/0, tapping "Music" sets
     * currentDir to /storage/emulated/0/Music and lists its undotted children. The list ends up
     * empty if that listing fails.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!new File(this.currentDir, this.fileNames.get(position)).isFile()) {
            this.currentDir = new File(this.currentDir, this.fileNames.get(position));
            File[] files = this.currentDir.listFiles();
            this.fileNames.clear();
            // listFiles() returns null for directories that cannot be read
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].getName().contains(".")) {
                        this.fileNames.add(files[i].getName());
                    }
                }
            }
            this.adapter = new FileAdapter();
            this.listView.setAdapter(this.adapter);
        }
    }

    /**
     * The home button closes the screen without calling setResult, so the caller gets
     * RESULT_CANCELED and no path, and nothing is saved.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
