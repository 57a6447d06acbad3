package com.brilerix.fxcenter.framework.album;

import java.io.Serializable;

// one picture of the album: its file, date and media id, and whether it is picked
public class SingleImageModel implements Serializable {
    public String path;
    public long date;
    public long id;
    public boolean isPicked;

    /**
     * The empty form leaves path null, the numbers 0 and the picture unpicked.
     */
    public SingleImageModel() {
    }

    public SingleImageModel(String path, boolean isPicked, long date, long id) {
        this.path = path;
        this.isPicked = isPicked;
        this.date = date;
        this.id = id;
    }
}
