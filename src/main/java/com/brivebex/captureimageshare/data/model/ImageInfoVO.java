/*
 * Serializable holder for one image row, filled by ImageDatabase from image_tb columns and read
 * back when inserting. It carries id, path, name, tag and URL without any checks. The no-argument
 * constructor leaves the id at 0 and the strings null, which is also what getImageById returns
 * when no row matches.
 */
package com.brivebex.captureimageshare.data.model;

import java.io.Serializable;

public class ImageInfoVO implements Serializable {

    private long imageId;
    private String imagePath;
    private String imageName;
    private String imageTag;
    /**
     * Left null by getImageById, which reads only the first four columns; getAllImages fills it.
     */
    private String imageUrl;

    public ImageInfoVO() {

    }

    public ImageInfoVO(long id, String filepath, String filename, String tagname, String imageUrl){
        imageId = id;
        imagePath = filepath;
        imageName = filename;
        imageTag = tagname;
        this.imageUrl = imageUrl;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageTag(String imageTag) {
        this.imageTag = imageTag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageTag() {
        return imageTag;
    }
}
