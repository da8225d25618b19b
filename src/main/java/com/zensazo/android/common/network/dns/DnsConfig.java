/*
 * Settings for DnsLogic: a URL format filled with the encrypted host and authId, plus the key, key
 * algorithm and cipher transformation used both ways.
 */
package com.zensazo.android.common.network.dns;

public class DnsConfig {

    public final String url;
    public final String authId;
    public final String authKey;
    public final String encryptMethod;
    public final String algorithm;

    public DnsConfig(String url, String authId, String authKey, String encryptMethod,
            String algorithm) {
        this.url = url;
        this.authId = authId;
        this.authKey = authKey;
        this.encryptMethod = encryptMethod;
        this.algorithm = algorithm;
    }
}
