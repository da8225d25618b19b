/*
 * Full-screen dialog that waits for one of two outcomes: a local broadcast saying the unlock
 * circle succeeded, or a tap that cancels. initView sends an entry analytics event and hides the
 * navigation bar. It also wires three tappable areas to one cancel listener and registers a local
 * receiver for the success action, tied to the window's attach state. Cancelling reports false to
 * the delegate. Success may dismiss the dialog and then announces the result with a second local
 * broadcast.
 */
package com.tencent.liteav.demo.play.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.utils.FrogBroadcastHelper;
import com.zensazo.android.common.fdialog.BaseCommonDialog;

public class BabyLockDialog extends BaseCommonDialog {

    /**
     * Action the receiver listens for on the local broadcast bus; any local sender of this action
     * triggers the success path in circleSuccess.
     */
    public static final String VIDEO_LOCK_FULL_CIRCLE_SUCCESS =
            "com.vallenix.android.eva.dialog.circle.success";

    private LinearLayout fullBg;
    private View backgroundView;
    private ImageView cancelImg;
    /**
     * Optional. Only the cancel path calls it (with false). The success path does not call it and
     * instead sends a broadcast.
     */
    private BabyLockDialogCallback delegate;

    public interface BabyLockDialogCallback {
        //解锁成功(true) or 取消试听(false)
        void onTryingResult(boolean isSuccess);
    }

    public void setDelegate(BabyLockDialogCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_lock_dialog;
    }

    @Override
    protected void initView(final Dialog dialog) {

        FrogBroadcastHelper.INSTANCE.broadcastFrogEvent(getContext(), "babyDialogEnter");

        // Hides the navigation bar at once. The listener below reapplies the full immersive flag
        // set each time the system UI visibility changes.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                // Sticky immersive mode exists from KITKAT (API 19). Older versions fall back to
                // low-profile dimming.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });

        fullBg = dialog.findViewById(R.id.full_bg);
        backgroundView = dialog.findViewById(R.id.background);
        cancelImg = dialog.findViewById(R.id.img_close);

        // All three views share one listener, so tapping the backdrop, the close icon or the full
        // background has the same effect.
        backgroundView.setOnClickListener(cancelClickListener);
        cancelImg.setOnClickListener(cancelClickListener);
        fullBg.setOnClickListener(cancelClickListener);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(VIDEO_LOCK_FULL_CIRCLE_SUCCESS);
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        broadcastManager.registerReceiver(circleSuccess, filter);
        // The receiver was already registered just above. Unregistering before registering again
        // on attach keeps it from being registered twice. Unregistering on detach limits it to the
        // time the window is shown.
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                broadcastManager.unregisterReceiver(circleSuccess);
                broadcastManager.registerReceiver(circleSuccess, filter);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                broadcastManager.unregisterReceiver(circleSuccess);
            }
        });
    }

    /**
     * Sends the quit event, dismisses the dialog, then reports false to the delegate if one is
     * set.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            FrogBroadcastHelper.INSTANCE.broadcastFrogEvent(getContext(), "babyDialogQuit");

            BabyLockDialog.this.dismiss();
            if (delegate != null) {
                delegate.onTryingResult(false);
            }
        }
    };

    private BroadcastReceiver circleSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(VIDEO_LOCK_FULL_CIRCLE_SUCCESS)) {
                // When the base class's autoDismiss() returns false, the dialog stays open, but
                // the done broadcast below is still sent.
                if (autoDismiss()) {
                    BabyLockDialog.this.dismiss();
                }
                // Tells other local listeners the lock finished with success=true. This is the
                // only way the success result leaves this class.
                Intent intent1 = new Intent();
                intent1.setAction("com.vallenix.android.eva.video.lock.dialog.done");
                intent1.putExtra("success", true);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent1);
            }
        }
    };

    /**
     * Only defers to the base class; no delegate callback or broadcast happens on this path.
     */
    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
    }
}
