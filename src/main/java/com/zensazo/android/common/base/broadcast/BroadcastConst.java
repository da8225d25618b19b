/*
 * Shared broadcast action names, plus the extra key under which a sender's hash travels with
 * dialog broadcasts.
 */
package com.zensazo.android.common.base.broadcast;

public interface BroadcastConst {

    String DIALOG_CANCELED = "DIALOG_CANCELED";

    String DIALOG_BUTTON_CLICKED = "DIALOG_BUTTON_CLICKED";

    String PERMISSION_SETTING = "permission.setting";

    String UPDATE_THEME = "update.theme";

    String BROADCAST_HANDLER_HASH = "broadcast_handler_hash";

}
