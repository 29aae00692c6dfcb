package model;

/**
 * One media file of a list: its path, name, size in bytes and formatted duration.
 */
public class MediaItem {
    public String path;
    public String name;
    public long size;
    public String duration;

    public MediaItem(String path, String name, long size, String duration) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }
}
