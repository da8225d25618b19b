/*
 * Holds the shared argument key string "position_x" for UI arguments.
 */
package com.zensazo.android.common.ui.constant;

public class UiArgumentConst {

    public static final String POSITION_X = "position_x";
}
