package model;

/**
 * A converted file of My videos; its duration is called time there.
 */
public class VideoItem extends MediaItem {
    public VideoItem(String path, String name, Long size, String time) {
        super(path, name, size, time);
    }

    public String getTime() {
        return getDuration();
    }
}
