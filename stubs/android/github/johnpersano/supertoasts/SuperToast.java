// Stand-in for the SuperToast class of the "supertoasts" library in the package
// github.johnpersano.supertoasts, which no registry serves (the served 1.3.4 uses another
// package): a small wrapper over android.widget.Toast with the calls YtkToast makes.
package github.johnpersano.supertoasts;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SuperToast {

    /** Durations at or above this many milliseconds show as a long toast. */
    private static final int LONG_THRESHOLD_MS = 2750;

    private static final List<SuperToast> SHOWING = new ArrayList<SuperToast>();

    private final Toast toast;

    private SuperToast(Context context, CharSequence text, int durationMs) {
        toast = Toast.makeText(context.getApplicationContext() != null
                        ? context.getApplicationContext() : context, text,
                durationMs >= LONG_THRESHOLD_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * A plain text toast.
     *
     * @param duration in milliseconds
     */
    public static SuperToast create(Context context, CharSequence text, int duration) {
        return new SuperToast(context, text, duration);
    }

    /**
     * A centred toast reporting success or failure; the outcome is prefixed as a mark.
     *
     * @param duration in milliseconds
     */
    public static SuperToast createDialog(Context context, CharSequence text, int duration,
                                          boolean isSuccess) {
        CharSequence message = (isSuccess ? "\u2713 " : "\u2717 ") + (text == null ? "" : text);
        SuperToast superToast = new SuperToast(context, message, duration);
        superToast.setGravity(Gravity.CENTER, 0, 0);
        return superToast;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        synchronized (SHOWING) {
            SHOWING.add(this);
        }
        toast.show();
    }

    public void dismiss() {
        toast.cancel();
        synchronized (SHOWING) {
            SHOWING.remove(this);
        }
    }

    /**
     * Cancels every toast shown through this class that may still be on screen.
     */
    public static void cancelAllSuperToasts() {
        List<SuperToast> showing;
        synchronized (SHOWING) {
            showing = new ArrayList<SuperToast>(SHOWING);
            SHOWING.clear();
        }
        for (SuperToast superToast : showing) {
            superToast.toast.cancel();
        }
    }
}
