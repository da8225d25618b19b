package com.zensazo.android.common.ape.data;

import com.zensazo.android.common.data.BaseData;

/**
 * Server answer for an uploaded public image: the id it is stored under.
 */
public class ImageMeta extends BaseData {

    private String imageId;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
