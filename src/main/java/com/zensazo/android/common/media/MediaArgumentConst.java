/*
 * Intent extra keys that MediaPlayService.onStartCommand reads to get a URL and choose local or
 * prepared playback.
 */
package com.zensazo.android.common.media;

public interface MediaArgumentConst
{
    public static final String FROM_LOCAL = "from.local";
    public static final String FILE_URL = "file.url";
}
