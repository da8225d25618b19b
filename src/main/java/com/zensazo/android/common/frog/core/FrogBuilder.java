package com.zensazo.android.common.frog.core;

import android.content.Context;

import com.zensazo.android.common.frog.core.impl.DefaultFrog;
import com.zensazo.android.common.frog.core.impl.DefaultFrogStore;
import com.zensazo.android.common.frog.core.impl.DefaultPostPolicy;
import com.zensazo.android.common.frog.core.impl.DefaultProtobufFrogPoster;
import com.zensazo.android.common.frog.core.interfaces.IFrog;
import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy;
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster;
import com.zensazo.android.common.frog.core.interfaces.IFrogStore;

/**
 * a builder used to build instances of Frog.
 * <p/>
 * There are 3 items need to be initialized during build(). This class will fill
 * the default implementations for unspecified item.
 */
public class FrogBuilder {

    /**
     * All three stay null until they are set, or until build fills in a default.
     */
    private IFrogStore frogStore;
    private IFrogPoster frogPoster;
    private IFrogPostPolicy frogPostPolicy;

    /**
     * specify a store for Frog.
     * 
     * @param store
     * @return builder itself.
     */
    public FrogBuilder frogStore(IFrogStore store) {
        this.frogStore = store;
        return this;
    }

    /**
     * specify a poster for Frog.
     * 
     * @param frogPoster
     * @return the builder itself.
     */
    public FrogBuilder frogPoster(IFrogPoster frogPoster) {
        this.frogPoster = frogPoster;
        return this;
    }

    /**
     * specify a post policy for Frog.
     * 
     * @param frogPostPolicy
     * @return the builder itself.
     */
    public FrogBuilder frogPostPolicy(IFrogPostPolicy frogPostPolicy) {
        this.frogPostPolicy = frogPostPolicy;
        return this;
    }

    /**
     * construct a Frog instance.
     * 
     * @param context
     *            context
     * @return a non-null Frog instance.
     */
    public IFrog build(Context context) {
        // Defaults are written into the builder's own fields. A second build on the same builder
        // therefore reuses the same store, poster and policy instances.
        if (null == frogStore) {
            // use database as default
            frogStore = new DefaultFrogStore(context);
        }
        if (null == frogPoster) {
            // use protobuf poster as default
            frogPoster = new DefaultProtobufFrogPoster(
                    "http://frog.example/statV2");
        }
        if (null == frogPostPolicy) {
            // use default strategy policy
            frogPostPolicy = new DefaultPostPolicy();
        }

        // The default poster does not look at useTestHosts. YtkFrog passes its own poster when
        // test hosts are wanted.
        return new DefaultFrog(frogStore, frogPoster, frogPostPolicy);
    }

}
