/*
 * Keeps an ordered list of picture entries, each added unpicked. Callers read an entry's path and
 * pick mark by index, and flip or set that mark by index or by matching the path.
 */
package com.brilerix.fxcenter.framework.album;

import java.util.ArrayList;

// the pictures of one album directory, with their picked marks
public class ImageDirectoryModel {
    /**
     * Insertion order is the index order used by the getters and by toggleSetImage(int). getImages
     * returns this same list, so changes the caller makes to it show here.
     */
    private ArrayList<SingleImageModel> images = new ArrayList<>();

    public void addImage(String path, long date, long id) {
        images.add(new SingleImageModel(path, false, date, id));
    }

    public String getImagePath(int index) {
        return images.get(index).path;
    }

    public boolean getImagePickOrNot(int index) {
        return images.get(index).isPicked;
    }

    public ArrayList<SingleImageModel> getImages() {
        return images;
    }

    public int getImageCounts() {
        return images.size();
    }

    /**
     * Paths match ignoring case, and the loop does not stop at the first hit, so every entry with
     * an equal path flips. An unknown path changes nothing.
     */
    public void toggleSetImage(String path) {
        for (SingleImageModel image : images) {
            if (image.path.equalsIgnoreCase(path)) {
                image.isPicked = !image.isPicked;
            }
        }
    }

    public void toggleSetImage(int index) {
        images.get(index).isPicked = !images.get(index).isPicked;
    }

    public void setImage(String path) {
        mark(path, true);
    }

    public void unsetImage(String path) {
        mark(path, false);
    }

    /**
     * Assigns the mark instead of flipping it, so calling setImage twice still leaves the entries
     * picked.
     */
    private void mark(String path, boolean picked) {
        for (SingleImageModel image : images) {
            if (image.path.equalsIgnoreCase(path)) {
                image.isPicked = picked;
            }
        }
    }
}
