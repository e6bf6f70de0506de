/*
 * Mutable, Serializable bag of what one share needs, passed whole in an Intent. It has a title,
 * text, link and an image given either as bytes or as an address. No serialVersionUID is declared,
 * so the JVM computes one from the class's shape, and any field change alters it.
 */
package com.elrira.master.client.entity;

import java.io.Serializable;

/**
 * What ui.share.ShareActivity shares, handed to it in its Intent (extra "shareBean"): a title, a
 * text and a link, and an image, either as bytes or, when there are none, as an address to fetch.
 */
public class ShareBean implements Serializable {
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImgUrl;
    /**
     * The image as raw bytes; a byte array is Serializable, unlike a Bitmap.
     */
    private byte[] shareBitmapBis;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public byte[] getShareBitmapBis() {
        return shareBitmapBis;
    }

    public void setShareBitmapBis(byte[] shareBitmapBis) {
        // Stores the caller's array itself, not a copy, so later edits to that array show through
        // here.
        this.shareBitmapBis = shareBitmapBis;
    }
}
