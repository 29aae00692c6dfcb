/*
 * Cuts a time range out of a media file and writes it as an MP4 container in the background,
 * showing a progress dialog meanwhile. onPreExecute creates the dialog, doInBackground picks an
 * unused output name and calls cropMovie, and onPostExecute dismisses the dialog and either scans
 * the result or shows a failure toast. cropMovie snaps the range to sync samples through
 * findSampleTime, crops every track to it and hands the written file to the listener. The
 * outputPath field carries the outcome from the background step to onPostExecute.
 */
package app.converter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceViaHeapImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.dorledor.flvtomp3converter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ConvertTask extends AsyncTask<Void,Integer,Void>
{
    public String baseName;
    /**
     * Created in onPreExecute; onPostExecute, onProgressUpdate and onCancelled all use it, so they
     * depend on that step having run.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by doInBackground to the file actually written, or null after an IOException;
     * onPostExecute reads it to choose between scanning and the failure toast.
     */
    public String outputPath;
    /**
     * Concatenated directly with the file name, so it needs a trailing separator.
     */
    public String directory;
    public Context context;
    public File sourceFile;
    public long startTime;
    public long endTime;
    /**
     * Matched against six extensions, in all-upper or all-lower case only.
     */
    public String format;
    public ConvertListener listener;

    public ConvertTask(@NonNull Context context, @NonNull File sourceFile, @NonNull String directory, long startTime, long endTime, @NonNull ConvertListener listener, @NonNull String baseName, @NonNull String format) {
        this.context = context;
        this.directory = directory;
        this.sourceFile = sourceFile;
        this.startTime = startTime;
        this.endTime = endTime;

        this.baseName = baseName;
        this. format = format;
        this.listener = listener;

    }

    /**
     * Returns, in seconds, a sync sample time near cutHere: with next true the first sync time
     * after cutHere, otherwise the last one at or before it (0.0 if the first already lies after
     * it). For sync times 0, 2 and 4 s and cutHere 3, next gives 4 and otherwise 2; for cutHere 5
     * both give 4. The track needs at least one sync sample, which cropMovie checks before
     * calling.
     */
    public static double findSampleTime(@NonNull Track track, double cutHere, boolean next) {
        int i = 0;
        double currentTime = 0.0;
        double[] syncsTimestamps = new double[track.getSyncSamples().length];
        for (long currentSample = 0; currentSample < track.getSampleDurations().length; currentSample++) {
            long delta = track.getSampleDurations()[(int) currentSample];
            // Sync sample numbers are 1-based, hence currentSample + 1; binarySearch needs the
            // sync table sorted ascending.
            if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                syncsTimestamps[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
            }
            // Durations are in timescale units; 1024 units at a timescale of 44100 add about
            // 0.0232 s.
            currentTime += (double) delta / track.getTrackMetaData().getTimescale();
        }
        double previous = 0.0;
        while (i < syncsTimestamps.length) {
            if (syncsTimestamps[i] > cutHere) {
                if (next) {
                    return syncsTimestamps[i];
                }
                return previous;
            }
            previous = syncsTimestamps[i];
            i++;
        }
        return syncsTimestamps[syncsTimestamps.length - 1];
    }

    public static void cropMovie(@NonNull Context context, @NonNull File inputFile,@NonNull File outputFile, long startTimeMs, long endTimeMs, @NonNull ConvertListener listener) throws IOException {
        Movie inputMovie  = MovieCreator.build(new FileDataSourceViaHeapImpl(inputFile.getAbsolutePath()));
        List<Track> movieTracks = inputMovie.getTracks();
        inputMovie.setTracks(new LinkedList<Track>());
        // Milliseconds are kept: 2500 ms becomes 2.5 s.
        double startTime = startTimeMs / 1000.0;
        double endTime = endTimeMs / 1000.0;
        boolean timeCorrected = false;
        // Only one track with sync samples may move the range, and a second one throws. Start
        // moves back and end moves forward, so the range can only widen.
        for (Track track : movieTracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                if (timeCorrected) {
                    throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                }
                startTime = findSampleTime(track, startTime, false);
                endTime = findSampleTime(track, endTime, true);
                timeCorrected = true;
            }
        }
        for (Track track : movieTracks) {
            // startSample and endSample become the last samples starting at or before startTime
            // and endTime; the currentTime > lastTime test skips a sample that starts at the same
            // time as the one before it. With 1024-unit samples at 44100 and startTime 2.0, sample
            // 86 starts at about 1.997 s and sample 87 at about 2.020 s, so startSample is 86.
            long startSample = -1;
            double currentTime = 0.0;
            double lastTime = -1.0;
            long endSample = -1;
            long currentSample = 0;
            while (currentSample < track.getSampleDurations().length) {
                long delta = track.getSampleDurations()[(int) currentSample];
                if (currentTime > lastTime && currentTime <= startTime) {
                    startSample = currentSample;
                }
                if (currentTime > lastTime && currentTime <= endTime) {
                    endSample = currentSample;
                }
                lastTime = currentTime;
                currentTime += (double) delta / track.getTrackMetaData().getTimescale();
                currentSample++;
            }
            inputMovie.addTrack(new AppendTrack(new CroppedTrack(track, startSample, endSample)));
        }
        outputFile.getParentFile().mkdirs();
        if (!outputFile.exists()) {
            outputFile.createNewFile();
        }
        Container out = new DefaultMp4Builder().build(inputMovie);
        // Both are closed even when writing fails.
        try (FileOutputStream fos = new FileOutputStream(outputFile); FileChannel fc = fos.getChannel()) {
            out.writeContainer(fc);
        }
        // The listener gets a Uri parsed from the plain path, with no file scheme.
        MediaUtils.scanMediaFile(context,outputFile+"");
        listener.onVideoPicked(Uri.parse(outputFile.toString()));
    }
    @Override
    public Void doInBackground(Void... params) {

        String outputName = null;
        // A format outside these six leaves outputName null.
        if (format.equals("MP3") ||  format.equals("mp3") )
        {
            outputName = baseName +".mp3";
        }
        else if (format.equals("MP4") ||  format.equals("mp4") )
        {
            outputName = baseName +".mp4";
        }
        else if (format.equals("AVI") ||  format.equals("avi") )
        {
            outputName = baseName +".avi";
        }
        else if (format.equals("FLV") ||  format.equals("flv") )
        {
            outputName = baseName +".flv";
        }
        else if (format.equals("MPG") ||  format.equals("mpg") )
        {
            outputName = baseName +".mpg";
        }
        else if (format.equals("WMV") ||  format.equals("wmv") )
        {
            outputName = baseName +".wmv";
        }
        outputPath = directory + outputName;

        File output = new File(outputPath);

        //custom filename(if file already exists)
        if(output.exists()){
            int cnt=0 ;
            do{
                output=new File(directory+"("+cnt+")"+outputName);
                ++cnt;
            }while(output.exists());
            outputPath = output.getPath();
        }
        output.getParentFile().mkdirs();
        try {
            cropMovie(context,sourceFile,output,startTime,endTime,listener);
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing was written: onPostExecute reports the failure instead of scanning.
            outputPath = null;
      }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (outputPath == null) {
            Toast.makeText(context, R.string.fail_convertible, Toast.LENGTH_LONG).show();
        } else {
            //scan the file to update the list
            MediaUtils.scanMediaFile(context,outputPath);
        }
        super.onPostExecute(aVoid);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // Progress is read from the second value, so publishers must pass at least two.
        progressDialog.setProgress(values[1]);
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        // On cancel onPostExecute does not run, so only the dialog is closed, with no toast or
        // scan.
        progressDialog.dismiss();
    }

    @Override
    public void onPreExecute() {
        // Built on the UI thread before doInBackground starts, so the later callbacks find it set.
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.Wait));
        progressDialog.show();
        super.onPreExecute();
    }

    public static final String TAG = "g";
}
