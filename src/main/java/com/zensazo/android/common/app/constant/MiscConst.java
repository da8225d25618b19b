package com.zensazo.android.common.app.constant;

/**
 * Base of the miscellaneous constant holders of the library modules.
 */
public interface MiscConst {
}
