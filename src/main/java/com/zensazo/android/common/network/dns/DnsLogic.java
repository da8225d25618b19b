/*
 * Resolves hostnames through an encrypted HTTP lookup service and caches the answers per host, so
 * callers get IP addresses without waiting. getAddressByName only reads the cache; on a miss it
 * returns null and queues a lookup on a single background HandlerThread. That thread encrypts the
 * host, fetches and decrypts the reply, parses entries of the form ip or ip,ttlSeconds separated
 * by semicolons, and replaces the host's list in a ConcurrentHashMap. Entries whose whole TTL has
 * passed are dropped, and those past 75% of it are still used but queue a refresh. The singleton
 * exists only once YtkNetwork supplies a DnsConfig.
 */
package com.zensazo.android.common.network.dns;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.app.util.NetworkUtils;
import com.zensazo.android.common.network.YtkNetwork;
import com.zensazo.android.common.util.CollectionUtils;
import com.zensazo.android.common.util.HexUtils;
import com.zensazo.android.common.util.RegUtils;
import com.zensazo.android.common.util.StringUtils;
import com.zensazo.android.common.util.TimeUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DnsLogic {

    /**
     * Time of the last error reported to YtkNetwork, shared by all instances; it starts at zero,
     * so the first error is reported.
     */
    private static AtomicLong lastLogNnsError = new AtomicLong();

    /**
     * Fraction of the TTL after which an entry queues a refresh: with a 600 s TTL that is after
     * 450 s.
     */
    private final float TIMEOUT_RATIO = 0.75f;
    /**
     * Seconds, used when a reply entry carries no TTL; multiplied by 1000 when stored.
     */
    private int DEFAULT_TTL = 600;
    /**
     * Connect and read timeout in milliseconds for each lookup.
     */
    private final int TIME_OUT = 5000;

    private DnsConfig config;
    private Handler handler;
    /**
     * Host to its latest parsed entries; written only on the handler thread, read from any caller
     * thread.
     */
    private ConcurrentHashMap<String, List<CacheEntity>> dnsCache =
            new ConcurrentHashMap<>();
    private Random random = new Random();

    private static volatile DnsLogic instance;

    /**
     * Double-checked locking on the volatile field; with no DnsConfig it returns null and tries
     * again on the next call.
     */
    @Nullable
    public static DnsLogic getInstance() {
        if (instance == null) {
            synchronized (DnsLogic.class) {
                if (instance == null) {
                    DnsConfig config = YtkNetwork.getInstance().getDnsConfig();
                    if (config == null) {
                        return null;
                    }
                    instance = new DnsLogic(config);
                }
            }
        }
        return instance;
    }

    private DnsLogic(DnsConfig config) {
        this.config = config;
        // Each instance starts its own lookup thread, and getInstance creates at most one
        // instance.
        initHandler();
    }

    public List<InetAddress> getAddressByName(String hostname) {
        return getAddressByName(hostname, false);
    }

    /**
     * Returns null when the switch is off (unless ignoreSwitch), on a cache miss, or when every
     * entry has expired.
     */
    public List<InetAddress> getAddressByName(String hostname, boolean ignoreSwitch) {
        if (!ignoreSwitch && !YtkNetwork.getInstance().isDnsSwitchOn()) {
            return null;
        }

        List<CacheEntity> list = dnsCache.get(hostname);
        if (CollectionUtils.isEmpty(list)) {
            // 这里不判断域名就不请求dns域名吧
            if (!RegUtils.isIpValid(hostname)) {
                newDnsRequest(hostname);
            }
            return null;
        }
        // 过滤掉ttl到期的，选一个还可以用的ip返回
        List<CacheEntity> filteredList = getValidCache(list);
        // 过滤掉不够长的
        List<CacheEntity> longEnoughCache = getLongEnoughCache(filteredList);
        if (!CollectionUtils.isEmpty(longEnoughCache)) {
            filteredList = longEnoughCache;
        } else {
            // 没有足够新的缓存，再发起一个请求
            newDnsRequest(hostname);
        }
        // 可能原来的都过滤完了，并且新的没拿到，返回null
        if (!CollectionUtils.isEmpty(filteredList)) {
            // A random pick spreads connections over the host's entries; the result is all
            // addresses parsed from that one entry.
            CacheEntity cacheEntity = filteredList.get(random.nextInt(filteredList.size()));
            return cacheEntity.getIp();
        }
        return null;
    }

    /**
     * 筛选出还没过期的缓存
     */
    private List<CacheEntity> getValidCache(List<CacheEntity> cache) {
        // A null or empty input yields an empty list, never null.
        List<CacheEntity> result = new ArrayList<>();
        if (cache != null && cache.size() > 0) {
            Iterator<CacheEntity> iterator = cache.iterator();
            while (iterator.hasNext()) {
                CacheEntity cacheEntity = iterator.next();
                // 没过期的
                if (!TimeUtils.isLongEnough(cacheEntity.getTimestamp(),
                        cacheEntity.getTtl())) {
                    result.add(cacheEntity);
                }
            }
        }
        return result;
    }

    /**
     * 筛选出时间足够长的
     */
    private List<CacheEntity> getLongEnoughCache(List<CacheEntity> cache) {
        // Same filter with the TTL cut by TIMEOUT_RATIO, truncated to whole milliseconds; a null
        // or empty input yields an empty list.
        List<CacheEntity> result = new ArrayList<>();
        if (cache != null && cache.size() > 0) {
            Iterator<CacheEntity> iterator = cache.iterator();
            while (iterator.hasNext()) {
                CacheEntity cacheEntity = iterator.next();
                // 没过期的
                if (!TimeUtils
                        .isLongEnough(cacheEntity.getTimestamp(),
                                (long) (cacheEntity.getTtl() * TIMEOUT_RATIO))) {
                    result.add(cacheEntity);
                }
            }
        }
        return result;
    }

    private void initHandler() {
        // One thread takes lookups in queue order, so at most one lookup request runs at a time.
        HandlerThread httpDNSHandler = new HandlerThread("HttpDNSHandler", Process.THREAD_PRIORITY_BACKGROUND);
        httpDNSHandler.start();
        handler = new Handler(httpDNSHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                String hostname = bundle.getString("hostname");
                if (StringUtils.isNotBlank(hostname)) {
                    // Hosts with fresh cached entries are skipped, so duplicate queued requests for
                    // one host cost a single lookup.
                    if (!CollectionUtils.isEmpty(getLongEnoughCache(dnsCache.get(hostname)))) {
                        return;
                    }
                    hostname2Ips(hostname);
                }
            }
        };
    }

    /**
     * Returns at once; the calling getAddressByName still answers from the old cache or null.
     */
    private void newDnsRequest(String hostname) {
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("hostname", hostname);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * 某个host通过网络请求得到ips
     */
    private void hostname2Ips(String hostname) {
        String[] ips = getIps(hostname);
        if (!CollectionUtils.isEmpty(ips)) {
            List<CacheEntity> cache = new ArrayList<>();
            for (String string : ips) {
                if (string.contains(",")) {
                    String[] parts = string.split(",");
                    if (parts.length == 2 && RegUtils.isIpValid(parts[0])) {
                        cache.add(new CacheEntity(parts[0], System.currentTimeMillis(),
                                Long.valueOf(parts[1].trim()) * 1000L));
                    }
                } else if (RegUtils.isIpValid(string)) {
                    cache.add(new CacheEntity(string, System.currentTimeMillis(),
                            DEFAULT_TTL * 1000));
                }
            }
            // The host's old entries are replaced wholesale, even by an empty list, which later
            // reads as a miss.
            dnsCache.put(hostname, cache);
        }
    }

    @Nullable
    private String[] getIps(String hostname) {
        // Offline lookups return null without touching the network, leaving the cache as it is.
        if (!NetworkUtils.hasNetwork()) {
            return null;
        }

        HttpURLConnection connection = null;
        try {
            String host = encodeHost(hostname.trim());
            if (StringUtils.isBlank(host)) {
                return null;
            }
            // config.url is a format string taking the encrypted host, then the authId.
            String requestUrl = String.format(config.url, host, config.authId);
            Log.i("HttpDNSLogic", "sendDnsRequest:" + requestUrl);

            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            int timeout = TIME_OUT;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoInput(true);
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            Scanner scanner = new Scanner(inputStream);
            // Only the first whitespace-separated token of the body is decrypted.
            String next = scanner.hasNext() ? scanner.next() : "";
            String ttlStr = decodeResponse(next);
            if (StringUtils.isBlank(ttlStr)) {
                return null;
            }
            ttlStr = ttlStr.trim();
            // Semicolon-separated entries, each parsed by hostname2Ips.
            return StringUtils.split(ttlStr, ";");
        } catch (Throwable t) {
            // Reported to YtkNetwork at most once per 20 seconds across all hosts, but always
            // written to the local log.
            if (TimeUtils.isLongEnough(lastLogNnsError.get(), 20 * 1000)) {
                YtkNetwork.getInstance().logDnsError(hostname, t);
                lastLogNnsError.set(System.currentTimeMillis());
            }
            L.e(this, hostname, t);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Encrypts the UTF-8 host with authKey and sends it as hex; decodeResponse reverses this for
     * the reply, so both use the same key and transformation.
     */
    private String encodeHost(String rawHost) throws Exception {
        SecretKeySpec key = new SecretKeySpec(config.authKey.getBytes(), config.encryptMethod);
        Cipher cipher = Cipher.getInstance(config.algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] doFinal = cipher.doFinal(rawHost.getBytes("utf-8"));
        return HexUtils.encodeHexString(doFinal);
    }

    private String decodeResponse(String response) throws Exception {
        SecretKeySpec key = new SecretKeySpec(config.authKey.getBytes("utf-8"), config.encryptMethod);
        Cipher cipher = Cipher.getInstance(config.algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] input = HexUtils.decodeHex(response.toCharArray());
        byte[] result = cipher.doFinal(input);
        return new String(result);
    }

    /**
     * One parsed IP with the time it was fetched and its TTL in milliseconds; the IP string is
     * turned into InetAddress objects once, here.
     */
    private static class CacheEntity {

        // 向httpdns发送解析的时间
        private long timestamp;
        private List<InetAddress> ip;
        private long ttl;

        public CacheEntity(String ip, long timestamp, long ttl) {
            this.timestamp = timestamp;
            try {
                // getAllByName parses an IP literal without a lookup; if it throws, ip stays null.
                this.ip = Arrays.asList(InetAddress.getAllByName(ip));
            } catch (Exception e) {
                //ignore
            }
            this.ttl = ttl;
        }

        public List<InetAddress> getIp() {
            return ip;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public long getTtl() {
            return ttl;
        }
    }
}
