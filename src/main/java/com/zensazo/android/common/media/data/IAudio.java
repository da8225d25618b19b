/*
 * Contract for one piece of audio: a unique id that caching relies on, and its length.
 */
package com.zensazo.android.common.media.data;

public interface IAudio
{
    /**
     * 获取用于缓存的重要参数 audioId，该参数是唯一的，
     * 表示同一段音频（如果有多个访问不同来源或不同格式的音频文件，记住是同一段音频），
     * !!! 该参数必须唯一
     */
    String getAudioId();


    /**
     * 获取audio的长度
     */
    long getDuration();
}
