/*
 * Mutable holder for one folder row: the picture count and title shown, the file path of the
 * preview image, and the path reported when the folder is tapped.
 */
package com.bratelio.sticker.moudle.picker;

public class FolderModel {
    private int count;
    private String title;
    /**
     * FolderViewHolder turns this into a file URI, so it must be a local file path.
     */
    private String previewPath;
    private String path;

    public FolderModel(int count, String title, String previewPath, String path) {
        this.count = count;
        this.title = title;
        this.previewPath = previewPath;
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
