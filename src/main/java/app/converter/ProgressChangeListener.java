package app.converter;

/**
 * Callback receiving the position of a tapped row.
 */
public interface ProgressChangeListener {
    void onProgressChanged(int position);
}
