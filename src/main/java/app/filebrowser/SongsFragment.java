/*
 * Lists the audio and video files of a user-chosen folder, loads their embedded artwork in the
 * background and offers play, share, rename and delete from a tap menu. refreshList reads the
 * folder from the location preferences, triggers a media scan and calls loadFiles, which rebuilds
 * items, mediaNames and mediaFiles in step so one index names the same file in all three.
 * onItemClick stores that index in selectedIndex for the dialog listeners to read. Every rename or
 * delete ends by clearing the adapter and calling loadFiles again, and search text goes straight
 * to the adapter's filter.
 */
package app.filebrowser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.converter.StorageHelper;

import com.dorledor.flvtomp3converter.R;
import com.dorledor.flvtomp3converter.uiflvto.MainActivity2;
import com.dorledor.flvtomp3converter.uiflvto.list_filemanag;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener
{
	public SharedPreferences prefs;
	public ListView songsList;
	public SwipeRefreshLayout refreshLayout;
	public List<String> sizeLabels;
	public List<String> mediaNames;
	public List<String> paths;
	public Button okButton;
	public Button cancelButton;
	public ArrayList<FileItem> items;
	public TextView locationView;
	public String location;
	public File directory;
	/**
	 * Static and rebuilt by each loadFiles; the thumbnail task walks it by index, in step with
	 * items.
	 */
	public static ArrayList<File> mediaFiles;

	public EditText nameInput;
	public File[] files;
	/**
	 * Position tapped in the list, read later by the action and delete listeners to index
	 * mediaNames.
	 */
	public int selectedIndex;
	public String fileName;
	public String baseName;
	public String extension;
	public String selectedPath;
	public File selectedFile;
	public Dialog renameDialog;
	public View rootView;
	public SearchView searchView;
	public MediaMetadataRetriever retriever;

	/**
	 * Android 13 and later split storage access into per-media permissions, so audio read access
	 * is checked there and general external storage read access before that.
	 */
	public final boolean hasStoragePermission()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
		}
		return ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public void loadFiles()
	{
		items = new ArrayList<>();
		sizeLabels = new ArrayList<>(); 
		mediaFiles = new ArrayList<>();
		// prefs must already be assigned by refreshList, which runs before every call of
		// loadFiles.
		location=prefs.getString("changed_loc", StorageHelper.getDefaultPath(getActivity()));
		directory = new File(location);
		mediaNames = new ArrayList<>();
		paths = new ArrayList<>();    
		// listFiles returns null when the path is not a readable directory, which the check below
		// treats like an empty folder.
		files = directory.listFiles();
		if(files!=null && files.length>0)
		{
			for(int i=0;i<files.length;i++)
			{
				String name=files[i].getName();
				// Integer division happens before conversion to double, so sizes are whole KB;
				// e.g. 5,242,880 bytes gives 5120 KB, which exceeds 1024 and becomes 5.0, shown as
				// 5MB. Exactly 1024 KB stays 1024KB because the test is strictly greater.
				double size = files[i].length()/1024;
				String sizeString;
				if(size > 1024)
				{
					size = size/1024;
					if(size > 1024)
					{
						size = size/1024;
						// Splitting on the dot keeps only the integer part of the double's text,
						// so 1.9 GB shows as 1GB.
						sizeString=String.valueOf(size).split("\\.")[0]+"GB";
					}
					else
						sizeString=String.valueOf(size).split("\\.")[0]+"MB";
				}
				else
					sizeString=String.valueOf(size).split("\\.")[0]+"KB";
				// paths and sizeLabels receive every entry, media or not, while the three lists
				// below receive only media files.
				paths.add(files[i].getAbsolutePath());
				sizeLabels.add(sizeString);
				String lowerName=name.toLowerCase();
				if(lowerName.contains(".mp3") || lowerName.contains(".aac") || lowerName.contains(".avi") || lowerName.contains(".flv") || lowerName.contains(".mp4") || lowerName.contains(".mpg") || lowerName.contains(".wmv"))
				{
					mediaNames.add(name);
					mediaFiles.add(files[i]);
					items.add(new FileItem(name,sizeString,null));
				}  
			}	
		}

		// A fresh adapter is created on each load, replacing the static adapter that the search,
		// dialog and thumbnail code use.
		adapter = new FileListAdapter(getActivity(), R.layout.simple_list_item_1, items);
		songsList.setAdapter(adapter);

		new ThumbnailLoader().execute();
	}

	public void refreshList()
	{
		prefs=getActivity().getSharedPreferences("location", Context.MODE_PRIVATE);
		location=prefs.getString("changed_loc", StorageHelper.getDefaultPath(getActivity()));
		File extractedDir=new File(location);
		if(extractedDir.exists())
		{
			locationView.setText(new StringBuilder(getResources()
					.getString(R.string.location_label)).append(location)
					.toString());
			String paths[] = {location};
			String mimeTypes[] = new String[] {"audio/*","video/*"};
			// The scan asks the system to index the folder so other apps can see the files; the
			// listing below does not wait for it to finish.
			MediaScanner.scanMedia(getActivity(), paths, mimeTypes);
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				loadFiles();
				songsList.setOnItemClickListener(this);

			} else {
				loadFiles();
				songsList.setOnItemClickListener(this);
			}
		}
		else
		{
			// A missing folder without permission ends the activity; with permission it only shows
			// a notice and leaves the list as it was.
			if(!hasStoragePermission())
			{
				Toast.makeText(getActivity(), getResources().getString(R.string.no_permission_given), Toast.LENGTH_LONG).show();
				getActivity().finish();
			}
			else
				Toast.makeText(getActivity(), getResources().getString(R.string.not_extracted), Toast.LENGTH_LONG).show();
		}	
	}

	public void onReady() {

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is the one the folder picker is launched with.
		if (requestCode == list_filemanag.REQUEST_CODE && resultCode == Activity.RESULT_OK)
		{
			((MainActivity2) getActivity()).dismissAdView();
		}
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
			if (context instanceof MainActivity2) {
				((MainActivity2) context).setAdsCallback(this);
			}


	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_folder_cancel1:
				renameDialog.dismiss();
				break;

			case R.id.button_ok1:
				// An empty name skips the rename, but the dialog still closes and the list
				// reloads.
				if(nameInput.length()!=0)
				{
					String newName = nameInput.getText().toString();
					// The original extension is reattached, e.g. input clip with extension mp3
					// renames to clip.mp3 in the same folder.
					String newFileName = newName+"."+extension;
					File from = new File(location+File.separator+fileName);
					File to = new File(location+File.separator+newFileName);
          	boolean success = false;
                    try{
				
					// renameTo reports failure as false, and a SecurityException leaves success
					// false as well, so both cases show the failure toast.
					success = from.renameTo(to);
					} catch (SecurityException ignored) {}
					if(!success)
						Toast.makeText(getActivity(), R.string.rename_fail, Toast.LENGTH_LONG).show();
				}
				renameDialog.dismiss();
				// Clearing the adapter empties the current items list before loadFiles replaces it
				// with a fresh listing that reflects the rename.
				adapter.clear();
				loadFiles();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		rootView = inflater.inflate(R.layout.activity_songs, null);
		setHasOptionsMenu(true); 
		locationView=rootView.findViewById(R.id.location);
		locationView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivityForResult(new Intent(getActivity(), list_filemanag.class), list_filemanag.REQUEST_CODE);
			}			
		});
		songsList=rootView.findViewById(R.id.songslist);
		refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Posting with zero delay runs the refresh on a later pass of the main looper,
				// after this callback returns; the spinner stops only once the reload has run.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshList();
						refreshLayout.setRefreshing(false);
					}
				}, 0);
			}
		});
		refreshList();
		
		return rootView;
	}
	public class SearchMenuListener implements MenuItemCompat.OnActionExpandListener{
		@Override
		public boolean onMenuItemActionCollapse(MenuItem item) { return true; }
		@Override
		public boolean onMenuItemActionExpand(MenuItem item) {
			// Focusing the search view and forcing the soft keyboard lets typing start as soon as
			// the action expands; returning true allows the expansion.
			searchView.requestFocus();
			InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			return true;
		}
	}
	  
	public class ThumbnailLoader extends AsyncTask<Void, Void,Void>
	{
		public Bitmap bitmap;
		@Override
		public Void doInBackground(Void... arg0)
		{	
			// Runs off the main thread; index i in mediaFiles matches index i in items because
			// loadFiles appends to both in the same step.
			for(int i=0;i<mediaFiles.size();i++)
			{
				try
				{
					retriever = new MediaMetadataRetriever();
					retriever.setDataSource(mediaFiles.get(i).toString());

				} catch(Exception ignore) {}

				byte[] art = retriever.getEmbeddedPicture();
				try
				{
					retriever.release();
				} catch(Exception ignore) {}

				if(art!=null)
				{
					ByteArrayInputStream bs = new ByteArrayInputStream(art);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 2 halves both dimensions, e.g. 600 by 600 artwork decodes
					// to 300 by 300 and uses a quarter of the memory.
					options.inSampleSize = 2;
					bitmap = BitmapFactory.decodeStream(bs,null,options);
					// items may have been rebuilt by a reload while this task runs, so the index
					// is checked first; a clear on the main thread between check and get is caught.
					if(i<getItems(SongsFragment.this).size()) {
						try
						{
							getItems(SongsFragment.this).get(i).setThumbnail(bitmap);
						} catch(IndexOutOfBoundsException ignore) {}
					}

				}
				else
					bitmap=null;

				// Each file triggers onProgressUpdate on the main thread, so rows redraw as
				// artwork arrives, whether or not this file had any.
				publishProgress();
			}
				return null;
		}

		@Override
		public void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The thumbnail task calls this on each use, so it sees the list currently assigned to items
	 * rather than one captured when the task began.
	 */
	public static ArrayList<FileItem> getItems(SongsFragment fragment) {
		return fragment.items;
	}

	public static FileListAdapter adapter;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		selectedIndex = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.choose_tab));
		// The order of these entries fixes the which values the dialog listener handles: 0 play, 1
		// share, 2 rename, 3 delete.
		IconMenuAdapter menuAdapter = new IconMenuAdapter(getActivity(), android.R.layout.select_dialog_item);
		menuAdapter.add(new IconMenuAdapter.IconItem(getResources().getString(R.string.play), R.drawable.play));
		menuAdapter.add(new IconMenuAdapter.IconItem(getResources().getString(R.string.share), R.drawable.share));
		menuAdapter.add(new IconMenuAdapter.IconItem(getResources().getString(R.string.rename_tab), R.drawable.rename));
		menuAdapter.add(new IconMenuAdapter.IconItem(getResources().getString(R.string.delete_tab), R.drawable.delete));


		builder.setAdapter(menuAdapter, new ActionDialogListener());
		builder.show();
	}
	public class ActionDialogListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Every option resolves the tapped file from selectedIndex into mediaNames, so that
			// index must fit the current listing.
			selectedPath=directory.getAbsolutePath()+File.separator+mediaNames.get(selectedIndex);
			selectedFile=new File(selectedPath);	    	
			String fName=mediaNames.get(selectedIndex);
			String[] fn = fName.split("\\.");
			String ext = fn[fn.length-1];
			final Context context = getActivity().getApplicationContext();
			if(which == 0)
			{
				String path = location+File.separator+mediaNames.get(selectedIndex);
				// The authority string has to match a FileProvider declared by the app, and the
				// read grant flag lets the chosen app open the content URI.
				Uri pathUri = FileProvider.getUriForFile(context,context.getPackageName()+".my.package.name.provider",new File(path));
				Intent intentOpen = new Intent(Intent.ACTION_VIEW);
				// The suffix test is case-sensitive on the full path; anything not ending in
				// lower-case .mp3 or .aac opens as video.
				if(path.endsWith(".mp3") || path.endsWith(".aac"))
					intentOpen.setDataAndType(pathUri, "audio/*");
				else
					intentOpen.setDataAndType(pathUri, "video/*");
				intentOpen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(intentOpen, null));
			}
			else if(which == 1)
			{
				String path = location+File.separator+mediaNames.get(selectedIndex);
				Uri pathUri = FileProvider.getUriForFile(context,context.getPackageName()+".my.package.name.provider",new File(path));
				Intent intentShareFile = new Intent(Intent.ACTION_SEND);   
				intentShareFile.setType("video/*");
				intentShareFile.putExtra(Intent.EXTRA_STREAM, pathUri);
				intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(intentShareFile, getResources().getString(R.string.share_audio_file)));
			}
			else if(which == 2)
			{
				fileName=mediaNames.get(selectedIndex);
				// Drops the last four characters, e.g. song.mp3 gives song, which prefills the
				// name field.
				baseName =fileName.substring(0, fileName.length()-4);
				String[] fn1 = mediaNames.get(selectedIndex).split("\\.");
				extension = fn1[fn1.length-1];
				renameDialog = new Dialog(getActivity());
				renameDialog.setContentView(R.layout.rename_dialog);
				renameDialog.setTitle(getResources().getString(R.string.rename));
				nameInput=renameDialog.findViewById(R.id.editText_Folder_name1);
				okButton=renameDialog.findViewById(R.id.button_ok1);
				cancelButton=renameDialog.findViewById(R.id.button_folder_cancel1);
				nameInput.setText(baseName);
				renameDialog.show();
				// Both buttons route to the fragment's own onClick, which tells them apart by view
				// id.
				okButton.setOnClickListener(SongsFragment.this);
				cancelButton.setOnClickListener(SongsFragment.this);
			}
			else if(which == 3)
			{
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle(getResources().getString(R.string.confirm));
				alertDialog.setMessage(getResources().getString(R.string.delete_message));
				alertDialog.setButton(getResources().getString(R.string.ok),new DeleteConfirmListener());
				alertDialog.setButton2(getResources().getString(R.string.cancel),new CancelDialogListener(alertDialog));
				alertDialog.show();
			}
		}

		public class CancelDialogListener implements DialogInterface.OnClickListener
		{
			public final AlertDialog dialog;
			public CancelDialogListener(AlertDialog alertDialog)
			{
				dialog = alertDialog;
			}
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				this.dialog.dismiss();
			}
		}

		public class DeleteConfirmListener implements DialogInterface.OnClickListener
		{           
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{

				// The path is rebuilt from location and the selected name, and a SecurityException
				// counts as a failed delete; the list reloads either way.
				File fileToDelete =new File(location+File.separator+mediaNames.get(selectedIndex));  
				boolean success = false;
                try{
				success = fileToDelete.delete();
				} catch (SecurityException ignored) {}

				if(!success)
					Toast.makeText(getActivity(), R.string.delete_fail, Toast.LENGTH_LONG).show();
				
				adapter.clear();
				loadFiles();
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_songs, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) searchItem.getActionView();
		MenuItemCompat.setOnActionExpandListener(searchItem, new SearchMenuListener());
		// Each change in the query text refilters the current adapter, and submit returns false so
		// the search view's default submit handling applies.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) { return false; }
			@Override
			public boolean onQueryTextChange(String newText) {
				adapter.filter(newText);
				return true;
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
