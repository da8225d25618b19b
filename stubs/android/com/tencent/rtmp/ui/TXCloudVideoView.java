// Stand-in for TXCloudVideoView of Tencent's LiteAV player SDK, which no registry serves: the view
// a TXVodPlayer renders into, here a FrameLayout holding a SurfaceView.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private final SurfaceView surfaceView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The SDK's on-screen debug log; this stand-in has none. */
    public void showLog(boolean show) {
    }

    /** The surface the player draws on. */
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
