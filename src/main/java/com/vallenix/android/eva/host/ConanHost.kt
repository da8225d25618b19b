/*
 * Assembles a HostSets that holds one HostSet for each environment: DEV, TST, PRE and OL. Each
 * chained Builder method registers one key in each environment's set. The exception is bucketAlt,
 * which fills only OL. DEV reuses the test values, and PRE shares the online values with OL. Call
 * the registering methods before build(), since only keys added by then appear in the result.
 */
package com.vallenix.android.eva.host

import com.zensazo.android.common.network.host.HostSet
import com.zensazo.android.common.network.host.HostSets

object ConanHost {
    const val HOST_CONAN = "conan"
    private const val ONLINE_CONAN_HOST = "conan.online.example"
    private const val TEST_CONAN_HOST = "conan.test.example"
    /**
     * DEV has no server of its own and points at the test host.
     */
    private const val DEBUG_CONAN_HOST = TEST_CONAN_HOST

    const val HOST_EVA = "eva"
    private const val ONLINE_EVA_HOST = "eva.online.example"
    private const val TEST_EVA_HOST = "eva.test.example"
    private const val DEBUG_EVA_HOST = TEST_EVA_HOST

    const val HOST_KE = "ke"
    private const val ONLINE_KE_HOST = "ke.online.example"
    private const val TEST_KE_HOST = "ke.test.example"
    private const val DEBUG_KE_HOST = TEST_KE_HOST

    /**
     * HOST_BUCKET maps to a full content host name, BUCKET to a bucket name, and BUCKET_ALT to the
     * alternate online host.
     */
    const val HOST_BUCKET = "bucket_host"
    const val BUCKET = "bucket"
    const val BUCKET_ALT = "bucket_alt"
    private const val ONLINE_BUCKET_HOST = "cherry-online.content.example"
    private const val ONLINE_BUCKET_HOST_ALT = "cherry-online2.content.example"
    private const val TEST_BUCKET_HOST = "cherry-test.content.example"
    private const val DEBUG_BUCKET_HOST = TEST_BUCKET_HOST

    private const val ONLINE_BUCKET = "cherry-online"
    private const val ONLINE_BUCKET_ALT = "cherry-online2"
    private const val TEST_BUCKET = "cherry-test"
    private const val DEBUG_BUCKET = TEST_BUCKET

    class Builder {
        /**
         * Collects the finished per-environment HostSets.
         */
        private val builder = HostSets.Builder()

        /**
         * Keyed by environment name, and filled in the order DEV, TST, PRE, OL. mutableMapOf keeps
         * insertion order, so build() adds the sets in that order.
         */
        private val map = mutableMapOf<String, HostSet.Builder>()

        /**
         * All four entries must exist before any registering call. The later ?. lookups would
         * otherwise skip an environment without any error.
         */
        init {
            map[HostSets.Type.DEV.getName()] = HostSet.Builder().name(HostSets.Type.DEV.getName())
            map[HostSets.Type.TST.getName()] = HostSet.Builder().name(HostSets.Type.TST.getName())
            map[HostSets.Type.PRE.getName()] = HostSet.Builder().name(HostSets.Type.PRE.getName())
            map[HostSets.Type.OL.getName()] = HostSet.Builder().name(HostSets.Type.OL.getName())
        }

        fun conan(): Builder {
            // The host keys conan, eva and ke are added with addNoParseDate, while the bucket keys
            // use addNoProcess.
            map[HostSets.Type.DEV.getName()]?.addNoParseDate(HOST_CONAN, DEBUG_CONAN_HOST)
            map[HostSets.Type.TST.getName()]?.addNoParseDate(HOST_CONAN, TEST_CONAN_HOST)
            // Pre-release uses the online host.
            map[HostSets.Type.PRE.getName()]?.addNoParseDate(HOST_CONAN, ONLINE_CONAN_HOST)
            map[HostSets.Type.OL.getName()]?.addNoParseDate(HOST_CONAN, ONLINE_CONAN_HOST)
            return this
        }

        fun eva(): Builder {
            map[HostSets.Type.DEV.getName()]?.addNoParseDate(HOST_EVA, DEBUG_EVA_HOST)
            map[HostSets.Type.TST.getName()]?.addNoParseDate(HOST_EVA, TEST_EVA_HOST)
            map[HostSets.Type.PRE.getName()]?.addNoParseDate(HOST_EVA, ONLINE_EVA_HOST)
            map[HostSets.Type.OL.getName()]?.addNoParseDate(HOST_EVA, ONLINE_EVA_HOST)
            return this
        }

        fun ke(): Builder {
            map[HostSets.Type.DEV.getName()]?.addNoParseDate(HOST_KE, DEBUG_KE_HOST)
            map[HostSets.Type.TST.getName()]?.addNoParseDate(HOST_KE, TEST_KE_HOST)
            map[HostSets.Type.PRE.getName()]?.addNoParseDate(HOST_KE, ONLINE_KE_HOST)
            map[HostSets.Type.OL.getName()]?.addNoParseDate(HOST_KE, ONLINE_KE_HOST)
            return this
        }

        /**
         * Registers the bucket name rather than a host. For example, TST gets "cherry-test".
         */
        fun bucket(): Builder {
            map[HostSets.Type.DEV.getName()]?.addNoProcess(BUCKET, DEBUG_BUCKET)
            map[HostSets.Type.TST.getName()]?.addNoProcess(BUCKET, TEST_BUCKET)
            map[HostSets.Type.PRE.getName()]?.addNoProcess(BUCKET, ONLINE_BUCKET)
            map[HostSets.Type.OL.getName()]?.addNoProcess(BUCKET, ONLINE_BUCKET)
            return this
        }

        fun bucketHost(): Builder {
            map[HostSets.Type.DEV.getName()]?.addNoProcess(HOST_BUCKET, DEBUG_BUCKET_HOST)
            map[HostSets.Type.TST.getName()]?.addNoProcess(HOST_BUCKET, TEST_BUCKET_HOST)
            map[HostSets.Type.PRE.getName()]?.addNoProcess(HOST_BUCKET, ONLINE_BUCKET_HOST)
            map[HostSets.Type.OL.getName()]?.addNoProcess(HOST_BUCKET, ONLINE_BUCKET_HOST)
            return this
        }

        /**
         * 只为线上环境配置备用桶域名
         */
        fun bucketAlt(): Builder {
            // DEV, TST and PRE get no BUCKET_ALT entry at all.
            map[HostSets.Type.OL.getName()]?.addNoProcess(BUCKET_ALT, ONLINE_BUCKET_HOST_ALT)
            return this
        }

        fun build(): HostSets {
            // Each environment builder is built here and added to the outer builder.
            map.values.forEach {
                builder.add(it.build())
            }
            return builder.build()
        }
    }
}
