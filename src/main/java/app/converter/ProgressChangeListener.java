package app.converter;

/**
 * Callback receiving a progress value as an int.
 */
public interface ProgressChangeListener {
    void onProgressChanged(int progress);
}
