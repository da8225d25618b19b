// Stand-in for RefreshTrigger of the com.aspsine.irecyclerview library, which no registry serves:
// the callbacks a refresh header view gets while it is pulled, released, refreshing and reset.
package com.aspsine.irecyclerview;

public interface RefreshTrigger {
    /** A pull starts; headerHeight is the height past which a release refreshes. */
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    /** The header is now shown moved pixels high. */
    void onMove(boolean isComplete, boolean automatic, int moved);

    void onRelease();

    void onRefresh();

    void onComplete();

    void onReset();
}
