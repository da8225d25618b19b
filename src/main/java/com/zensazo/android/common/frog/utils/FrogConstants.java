/*
 * Holds the stat service endpoint URLs for the online and in-house environments.
 */
package com.zensazo.android.common.frog.utils;

public interface FrogConstants {

    String FROG_SERVICE_V2_ONLINE = "http://stat.example/statV2";

    String FROG_SERVICE_V2_INHOUSE = "http://stat-inhouse.example/statV2";
}
