/*
 * A lazily created process-wide singleton that forwards salt lookups and reloads to an
 * ApeDelegate. Call init first: the delegate starts null, and both forwarding methods use it
 * directly.
 */
package com.zensazo.android.common.ape;

public class Ape {

    private static Ape me;

    private ApeDelegate delegate;

    private Ape() {
    }

    public static Ape getInstance() {
        if (me == null) {
            synchronized (Ape.class) {
                // Re-checked under the lock so that two threads that both passed the outer check
                // create only one instance.
                if (me == null) {
                    me = new Ape();
                }
            }
        }
        return me;
    }

    public static void init(ApeDelegate delegate) {
        getInstance().delegate = delegate;
    }

    public String getSalt(boolean checkInit) {
        return delegate.getSalt(checkInit);
    }

    public void reloadSaltSync(boolean andNotify) throws Throwable {
        delegate.reloadSaltSync(andNotify);
    }


    public static interface ApeDelegate {

        String getSalt(boolean checkInit);

        void reloadSaltSync(boolean andNotify) throws Throwable;

    }

}
