/*
 * Process-wide holder for the logging setup. init stores a YtkFrogDelegate that supplies host
 * choice, vendor, user id, product id, time delta and trial flag. The forwarding getters, getFrog
 * and getFrogHeader all dereference it, so init must run first or a NullPointerException follows.
 * The IFrog is built on the first getFrog call, against a test or production endpoint chosen by
 * the delegate. The Header is built on the first getFrogHeader call and is rebuilt only by
 * updateHeader, so a changed user id or vendor is not seen until that is called.
 */
package com.zensazo.android.common.frog;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.frog.core.FrogBuilder;
import com.zensazo.android.common.frog.core.data.Header;
import com.zensazo.android.common.frog.core.impl.DefaultProtobufFrogPoster;
import com.zensazo.android.common.frog.core.interfaces.IFrog;
import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy;
import com.zensazo.android.common.frog.utils.FrogHelper;

public class YtkFrog {

    private static YtkFrog me;
    private YtkFrogDelegate delegate;

    private Header header;

    public static YtkFrog getInstance() {
        if (null == me) {
            synchronized (YtkFrog.class) {
                if (null == me) {
                    me = new YtkFrog();
                }
            }
        }
        return me;
    }

    public static void init(YtkFrogDelegate frogDelegate) {
        getInstance().delegate = frogDelegate;
    }

    public boolean useTestHosts() {
        return delegate.useTestHosts();
    }

    public static class Type {
        public static final String ENTER = "enter";

    }

    public static abstract class YtkFrogDelegate {
        public abstract boolean useTestHosts();

        public abstract String getVendor();

        public abstract Integer getUserId();

        public abstract int getProductId();

        /**
         * The default adds no offset to the clock that FrogConnector reads.
         */
        public long getTimeDelta() {
            return 0;
        }

        /**
         * Returns null unless overridden, so callers of isTrial must allow for null.
         */
        public Boolean isTrial() {
            return null;
        }

    }

    public long getTimeDelta() {
        return delegate.getTimeDelta();
    }

    public int getProductId() {
        return delegate.getProductId();
    }

    public String getVendor() {
        return delegate.getVendor();
    }

    public Integer getUserId() {
        return delegate.getUserId();
    }

    public Boolean isTrial() {
        return delegate.isTrial();
    }

    /**
     * The frog and its endpoint are fixed at the first call; a later change in useTestHosts has no
     * effect.
     */
    public IFrog getFrog() {
        if (null == frog) {
            frog = initFrog();
        }
        return frog;
    }

    private IFrog frog = null;

    /**
     * In test mode the policy answers true to every shouldPost check and reports a post limit of
     * 1. Production leaves the store and policy to FrogBuilder's defaults.
     */
    public IFrog initFrog() {
        if (useTestHosts()) {
            return new FrogBuilder()
                    .frogPoster(new DefaultProtobufFrogPoster(
                            "http://frog-test.example/statV2"))
                    .frogPostPolicy(new IFrogPostPolicy() {
                        @Override
                        public boolean shouldPost(int queueSize,
                                                  int pendingDataCount) {
                            return true;
                        }

                        @Override
                        public int getPostLimit() {
                            return 1;
                        }
                    })
                    .build(YtkRuntime.getAppContext());
        } else {
            return new FrogBuilder()
                    .frogPoster(new DefaultProtobufFrogPoster(
                            "http://frog.example/statV2"))
                    .build(YtkRuntime.getAppContext());
        }
    }

    public void flush() {
        getFrog().flush();
    }

    /**
     * A null user id from the delegate is recorded as 0.
     */
    public void updateHeader() {
        this.header = FrogHelper.createHeader(
                YtkRuntime.getAppContext(),
                (delegate.getUserId() == null ? 0 : delegate.getUserId()),
                DeviceUtils.getVersionName(),
                delegate.getVendor());
    }

    public Header getFrogHeader() {
        if (header == null) {
            updateHeader();
        }
        return header;
    }
}
