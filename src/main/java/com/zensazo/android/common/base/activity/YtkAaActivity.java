/*
 * Same base activity as YtkActivity, but setContentView skips view injection.
 */
package com.zensazo.android.common.base.activity;

public abstract class YtkAaActivity extends YtkActivity {

    @Override
    protected boolean isInjectorEnabled() {
        return false;
    }
}
