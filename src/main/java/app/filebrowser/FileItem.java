/*
 * Holds one list row's data: a file name, a preformatted size label and an optional thumbnail
 * bitmap, all public and mutable.
 */
package app.filebrowser;

import android.graphics.Bitmap;

public class FileItem
{
    public String name;
    public String size;
    /**
     * Stays null until the background artwork loader in SongsFragment sets it; until then the row
     * shows a type icon instead.
     */
    public Bitmap thumbnail;

    public FileItem(String name, String size,Bitmap bmp)
    {
        this.name = name;
        this.size = size;
        this.thumbnail = bmp;
    }

    public String getName()
    {
        return name;
    }

    public String getSize()
    {
        return size;
    }



    public void setName(String name)
    {
        this.name = name;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSize(String size)
    {
        this.size = size;
    }

}
