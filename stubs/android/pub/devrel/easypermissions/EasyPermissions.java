// Stand-in for pub.devrel:easypermissions (support-library version), which no registry serves for
// android.support: the part of its API this app uses, backed by ContextCompat/ActivityCompat and
// the support Fragment's own permission request.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    /**
     * Receives the outcome of a request passed through
     * {@link #onRequestPermissionsResult(int, String[], int[], Object...)}.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    /**
     * True when every permission is granted (always true for an empty list).
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions. When all are held already, the activity's
     * onRequestPermissionsResult is called right away with every permission granted. The
     * rationale is not shown.
     */
    public static void requestPermissions(@NonNull Activity activity, @NonNull String rationale,
                                          int requestCode, @NonNull String... perms) {
        if (hasPermissions(activity, perms)) {
            if (activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
                ((ActivityCompat.OnRequestPermissionsResultCallback) activity)
                        .onRequestPermissionsResult(requestCode, perms, allGranted(perms));
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * Same as the activity form; the result comes back to the fragment's
     * onRequestPermissionsResult.
     */
    public static void requestPermissions(@NonNull Fragment fragment, @NonNull String rationale,
                                          int requestCode, @NonNull String... perms) {
        if (fragment.getContext() != null && hasPermissions(fragment.getContext(), perms)) {
            fragment.onRequestPermissionsResult(requestCode, perms, allGranted(perms));
            return;
        }
        fragment.requestPermissions(perms, requestCode);
    }

    /**
     * Splits the result into granted and denied permissions and calls each receiver that is a
     * {@link PermissionCallbacks}: onPermissionsGranted when some were granted,
     * onPermissionsDenied when some were denied.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults,
                                                  @NonNull Object... receivers) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    private static int[] allGranted(String[] perms) {
        int[] results = new int[perms.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        return results;
    }
}
