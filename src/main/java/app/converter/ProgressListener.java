package app.converter;

/**
 * Callback receiving the position of a tapped row.
 */
public interface ProgressListener {
    void onProgress(int position);
}
