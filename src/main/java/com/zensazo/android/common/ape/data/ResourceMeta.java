package com.zensazo.android.common.ape.data;

import com.zensazo.android.common.data.BaseData;

/**
 * Server answer for an uploaded public resource: the id it is stored under.
 */
public class ResourceMeta extends BaseData {

    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
