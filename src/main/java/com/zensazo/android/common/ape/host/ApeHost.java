/*
 * Defines hostnames for four deployment types and assembles them into HostSets through a builder.
 * Each Builder starts with one HostSet builder per type: DEV, TST, PRE and OL. Each role method,
 * such as gallery or lop, adds that role's hostname to all four, and build turns them into a
 * HostSets. A set therefore holds only the roles chosen before build. Callers such as the API
 * classes read a role back with getHostname and the matching HOST_ key.
 */
package com.zensazo.android.common.ape.host;

import com.zensazo.android.common.network.host.HostSet;
import com.zensazo.android.common.network.host.HostSets;

import java.util.HashMap;
import java.util.Map;

public class ApeHost {

    public static final String MAIN_DOMAIN = "example";

    private static final String DEBUG_HOST = "api-test.example";
    private static final String DEBUG_GALLERY_HOST = "gallery-test.example";
    private static final String DEBUG_PLANET_HOST = "planet-test.example";
    private static final String DEBUG_CDN_HOST = "gallery-test.example";
    private static final String DEBUG_CDN_ALT_HOST = "gallery2-test.example";
    private static final String DEBUG_YTK_CONTENT_HOST = "api-test.example";
    private static final String DEBUG_YTK_LOP_HOST = "lop-test.example";
    private static final String DEBUG_YTK_CELS_HOST = "cels-test.example";
    private static final String DEBUG_YTK_CELS_USER_HOST = "cels-audio-test.example";

    /**
     * The builder fills both the DEV and TST types from these TEST constants.
     */
    public static final String TEST_HOST = "api-test.example";
    private static final String TEST_GALLERY_HOST = "gallery-test.example";
    private static final String TEST_PLANET_HOST = "planet-test.example";
    private static final String TEST_CDN_HOST = "gallery-test.example";
    private static final String TEST_CDN_ALT_HOST = "gallery2-test.example";
    private static final String TEST_YTK_CONTENT_HOST = "api-test.example";
    private static final String TEST_YTK_LOP_HOST = "lop-test.example";
    private static final String TEST_YTK_CELS_HOST = "cels-test.example";
    private static final String TEST_YTK_CELS_USER_HOST = "cels-audio-test.example";

    /**
     * Only the ape role has a separate pre-online host; every other role gives PRE the same
     * hostname as OL.
     */
    public static final String PRE_ONLINE_HOST = "api-pre.example";
    public static final String ONLINE_HOST = "api.example";
    private static final String ONLINE_GALLERY_HOST = "gallery.example";
    private static final String ONLINE_PLANET_HOST = "planet.example";
    private static final String ONLINE_CDN_HOST = "gallery-cdn.example";
    private static final String ONLINE_CDN_ALT_HOST = "gallery2-cdn.example";
    private static final String ONLINE_YTK_CONTENT_HOST = "content.example";
    private static final String ONLINE_YTK_LOP_HOST = "lop.example";
    private static final String ONLINE_YTK_CELS_HOST = "cels.example";
    private static final String ONLINE_YTK_CELS_USER_HOST = "cels-audio.example";

    /**
     * Role keys: each names one hostname inside a HostSet and is the key passed to getHostname.
     */
    public static final String HOST_APE = "ape";
    public static final String HOST_GALLERY = "gallery";
    public static final String HOST_PLANET = "planet";
    public static final String HOST_CDN = "cdn";
    public static final String HOST_CDN_ALT = "cdn_alt";
    public static final String HOST_CONTENT = "content";
    public static final String HOST_LOP = "lop";
    public static final String HOST_CELS = "cels";
    public static final String HOST_CELS_USER = "cels_user";

    public static class Builder {

        /**
         * Receives the finished per-type HostSet objects in build.
         */
        private HostSets.Builder builder;
        /**
         * Keyed by type name. All four keys are filled by the instance initializer, so the map.get
         * calls in the role methods never return null.
         */
        private Map<String, HostSet.Builder> map;

        {
            // Runs for every new Builder before any constructor body, so each builder owns its own
            // four named per-type sets with no hostnames yet.
            this.builder = new HostSets.Builder();
            this.map = new HashMap<String, HostSet.Builder>();
            map.put(HostSets.Type.DEV.getName(),
                    new HostSet.Builder().name(HostSets.Type.DEV.getName()));
            map.put(HostSets.Type.TST.getName(),
                    new HostSet.Builder().name(HostSets.Type.TST.getName()));
            map.put(HostSets.Type.PRE.getName(),
                    new HostSet.Builder().name(HostSets.Type.PRE.getName()));
            map.put(HostSets.Type.OL.getName(),
                    new HostSet.Builder().name(HostSets.Type.OL.getName()));
        }

        /**
         * DEV and TST both get TEST_HOST, PRE gets PRE_ONLINE_HOST and OL gets ONLINE_HOST; this
         * is the one role registered with plain add.
         */
        public Builder ape() {
            map.get(HostSets.Type.DEV.getName()).add(HOST_APE, TEST_HOST);
            map.get(HostSets.Type.TST.getName()).add(HOST_APE, TEST_HOST);
            map.get(HostSets.Type.PRE.getName()).add(HOST_APE, PRE_ONLINE_HOST);
            map.get(HostSets.Type.OL.getName()).add(HOST_APE, ONLINE_HOST);
            return this;
        }

        /**
         * Registers two roles, cdn and cdn_alt, each with its own host per type; PRE and OL share
         * the online CDN hosts.
         */
        public Builder cdn() {
            map.get(HostSets.Type.DEV.getName()).addNoProcess(HOST_CDN, TEST_CDN_HOST);
            map.get(HostSets.Type.TST.getName()).addNoProcess(HOST_CDN, TEST_CDN_HOST);
            map.get(HostSets.Type.PRE.getName()).addNoProcess(HOST_CDN, ONLINE_CDN_HOST);
            map.get(HostSets.Type.OL.getName()).addNoProcess(HOST_CDN, ONLINE_CDN_HOST);

            map.get(HostSets.Type.DEV.getName()).addNoProcess(HOST_CDN_ALT, TEST_CDN_ALT_HOST);
            map.get(HostSets.Type.TST.getName()).addNoProcess(HOST_CDN_ALT, TEST_CDN_ALT_HOST);
            map.get(HostSets.Type.PRE.getName()).addNoProcess(HOST_CDN_ALT, ONLINE_CDN_ALT_HOST);
            map.get(HostSets.Type.OL.getName()).addNoProcess(HOST_CDN_ALT, ONLINE_CDN_ALT_HOST);
            return this;
        }

        /**
         * Returns this like every role method, so roles chain in one expression such as new
         * ApeHost.Builder().gallery().planet().build().
         */
        public Builder gallery() {
            map.get(HostSets.Type.DEV.getName()).addNoParseDate(HOST_GALLERY, TEST_GALLERY_HOST);
            map.get(HostSets.Type.TST.getName()).addNoParseDate(HOST_GALLERY, TEST_GALLERY_HOST);
            map.get(HostSets.Type.PRE.getName()).addNoParseDate(HOST_GALLERY, ONLINE_GALLERY_HOST);
            map.get(HostSets.Type.OL.getName()).addNoParseDate(HOST_GALLERY, ONLINE_GALLERY_HOST);
            return this;
        }

        public Builder planet() {
            map.get(HostSets.Type.DEV.getName()).addNoParseDate(HOST_PLANET, TEST_PLANET_HOST);
            map.get(HostSets.Type.TST.getName()).addNoParseDate(HOST_PLANET, TEST_PLANET_HOST);
            map.get(HostSets.Type.PRE.getName()).addNoParseDate(HOST_PLANET, ONLINE_PLANET_HOST);
            map.get(HostSets.Type.OL.getName()).addNoParseDate(HOST_PLANET, ONLINE_PLANET_HOST);
            return this;
        }

        public Builder content() {
            map.get(HostSets.Type.DEV.getName()).addNoProcess(HOST_CONTENT, TEST_YTK_CONTENT_HOST);
            map.get(HostSets.Type.TST.getName()).addNoProcess(HOST_CONTENT, TEST_YTK_CONTENT_HOST);
            map.get(HostSets.Type.PRE.getName())
                    .addNoProcess(HOST_CONTENT, ONLINE_YTK_CONTENT_HOST);
            map.get(HostSets.Type.OL.getName()).addNoProcess(HOST_CONTENT, ONLINE_YTK_CONTENT_HOST);
            return this;
        }

        public Builder lop() {
            map.get(HostSets.Type.DEV.getName()).addNoProcess(HOST_LOP, TEST_YTK_LOP_HOST);
            map.get(HostSets.Type.TST.getName()).addNoProcess(HOST_LOP, TEST_YTK_LOP_HOST);
            map.get(HostSets.Type.PRE.getName()).addNoProcess(HOST_LOP, ONLINE_YTK_LOP_HOST);
            map.get(HostSets.Type.OL.getName()).addNoProcess(HOST_LOP, ONLINE_YTK_LOP_HOST);
            return this;
        }

        /**
         * Adds two roles at once, cels and cels_user, so a set built with cels() answers both
         * keys.
         */
        public Builder cels() {
            map.get(HostSets.Type.DEV.getName()).addNoProcess(HOST_CELS, TEST_YTK_CELS_HOST);
            map.get(HostSets.Type.TST.getName()).addNoProcess(HOST_CELS, TEST_YTK_CELS_HOST);
            map.get(HostSets.Type.PRE.getName()).addNoProcess(HOST_CELS, ONLINE_YTK_CELS_HOST);
            map.get(HostSets.Type.OL.getName()).addNoProcess(HOST_CELS, ONLINE_YTK_CELS_HOST);

            map.get(HostSets.Type.DEV.getName()).addNoProcess(HOST_CELS_USER, TEST_YTK_CELS_USER_HOST);
            map.get(HostSets.Type.TST.getName()).addNoProcess(HOST_CELS_USER, TEST_YTK_CELS_USER_HOST);
            map.get(HostSets.Type.PRE.getName()).addNoProcess(HOST_CELS_USER, ONLINE_YTK_CELS_USER_HOST);
            map.get(HostSets.Type.OL.getName()).addNoProcess(HOST_CELS_USER, ONLINE_YTK_CELS_USER_HOST);
            return this;
        }

        public HostSets build() {
            // Builds each per-type set and adds it to the HostSets builder. HashMap iteration has
            // no fixed order, so the four sets arrive in an unspecified order. All four types are
            // included even when no role method was called, and in that case each holds no
            // hostnames.
            for (HostSet.Builder b : map.values()) {
                builder.add(b.build());
            }
            return builder.build();
        }
    }
}
