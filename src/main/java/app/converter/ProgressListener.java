package app.converter;

/**
 * Callback receiving the current position as an int.
 */
public interface ProgressListener {
    void onProgress(int currentPosition);
}
