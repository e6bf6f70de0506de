/*
 * Unlike the reply entities, it has a setter for every field, so code can fill it step by step,
 * for example counting pictures while it scans a folder.
 */
package com.elrira.master.client.entity;

/**
 * A folder of the phone's pictures in the avatar picker (AccountInformationActivity): its name,
 * how many pictures it holds and the first of them, shown as its cover.
 */
public class ImageBean {
    private String folderName;
    private int imageCounts;
    /**
     * Stored as a path string; nothing here checks that the file exists.
     */
    private String topImagePath;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }
}
