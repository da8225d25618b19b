/*
 * Renders a two-button alert whose title, message, labels and colors come from overridable
 * getters, and hides any piece whose getter returns null. BaseCommonDialog calls initView after
 * inflation to fill in text and collapse missing parts, then wires up the button clicks.
 * applyTheme separately colors the views and picks button backgrounds from the same null checks,
 * so the two methods must agree on which buttons exist. A positive click broadcasts a
 * DialogButtonClickIntent carrying the dialog's arguments before the base class dismisses.
 */
package com.zensazo.android.common.fdialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.base.broadcast.DialogButtonClickIntent;
import com.zensazo.android.common.injector.ViewId;

public class AlertDialog extends BaseCommonDialog {

    /**
     * These view fields are read by initView and applyTheme, so they must be populated before
     * either runs.
     */
    @ViewId(resName = "ytkfdialog_container")
    private View container;

    @ViewId(resName = "ytkfdialog_title")
    private TextView title;

    @ViewId(resName = "ytkfdialog_desc")
    private TextView desc;

    @ViewId(resName = "divider_top")
    private View dividerTop;

    @ViewId(resName = "divider_middle")
    private View dividerMiddle;

    @ViewId(resName = "btn_positive")
    private TextView btnPositive;

    @ViewId(resName = "btn_negative")
    private TextView btnNegative;

    @Override
    protected void initView(Dialog dialog) {
        String titleStr = getTitle();
        String descStr = getMessage();
        String positiveButtonLabel = getPositiveButtonLabel();
        String negativeButtonLabel = getNegativeButtonLabel();

        if (titleStr != null) {
            title.setText(titleStr);
        } else {
            title.setVisibility(View.GONE);
        }
        if (descStr != null) {
            // 0 means the size is taken from the dimension id; any other value is applied as a
            // literal size. For example, 16 is applied directly, while 0 loads text_13.
            int descTextSize = getDescTextSize();
            if (descTextSize == 0) {
                UiUtils.setTextSizeById(desc, getDescTextSizeId());
            } else {
                UiUtils.setTextSize(desc, descTextSize);
            }
            desc.setText(descStr);
            desc.setGravity(getDescriptionGravity());
        } else {
            desc.setVisibility(View.GONE);
        }
        // With no positive label, the negative button stands alone: the middle divider goes, and
        // the negative button gets the full-width selector instead of the left-half one. If both
        // labels are null, both buttons are hidden.
        if (positiveButtonLabel == null) {
            btnPositive.setVisibility(View.GONE);
            dividerMiddle.setVisibility(View.GONE);
            getThemePlugin().applyBackgroundDrawable(btnNegative,
                    R.drawable.ytkui_selector_common_dialog_btn);
        }
        if (negativeButtonLabel == null) {
            btnNegative.setVisibility(View.GONE);
            dividerMiddle.setVisibility(View.GONE);
            getThemePlugin().applyBackgroundDrawable(btnPositive,
                    R.drawable.ytkui_selector_common_dialog_btn);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ytkfdialog_alert;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundDrawable(container,
                R.drawable.ytkfdialog_shape_common_bg_noborder);
        getThemePlugin().applyTextColor(title, R.color.ytkfdialog_text_00);
        getThemePlugin().applyTextColor(desc, getDescColorId());
        getThemePlugin().applyBackgroundColor(dividerTop,
                R.color.ytkui_div_common_dialog_btn);
        getThemePlugin().applyBackgroundColor(dividerMiddle,
                R.color.ytkui_div_common_dialog_btn);
        // Repeats the button-background choice from initView: left and right halves when both
        // buttons exist, the single selector when one label is null. Whichever of the two methods
        // runs last, the result is the same.
        if (getPositiveButtonLabel() == null) {
            getThemePlugin().applyBackgroundDrawable(btnNegative,
                    R.drawable.ytkui_selector_common_dialog_btn);
        } else {
            getThemePlugin().applyBackgroundDrawable(btnNegative,
                    R.drawable.ytkui_selector_common_dialog_btn_left);
        }
        getThemePlugin().applyTextColor(btnNegative, getNegativeTextColor());
        if (getNegativeButtonLabel() == null) {
            getThemePlugin().applyBackgroundDrawable(btnPositive,
                    R.drawable.ytkui_selector_common_dialog_btn);
        } else {
            getThemePlugin().applyBackgroundDrawable(btnPositive,
                    R.drawable.ytkui_selector_common_dialog_btn_right);
        }
        getThemePlugin().applyTextColor(btnPositive, getPositiveTextColor());
    }

    @Override
    protected void onPositiveButtonClick() {
        // The broadcast goes out before super possibly dismisses, and it carries the same argument
        // bundle the dialog was shown with.
        DialogButtonClickIntent intent = new DialogButtonClickIntent(this);
        intent.putArguments(getArguments());
        mContextDelegate.sendLocalBroadcastSync(intent);
        super.onPositiveButtonClick();
    }

    /**
     * The color, size and gravity hooks default to the shared dialog resources; subclasses
     * override them to restyle the message and buttons.
     */
    protected int getDescColorId() {
        return R.color.ytkfdialog_text_00;
    }

    protected int getDescTextSizeId() {
        return R.dimen.text_13;
    }

    protected int getNegativeTextColor() {
        return R.color.ytkui_selector_text_common_dialog_btn;
    }

    protected int getPositiveTextColor() {
        return R.color.ytkui_selector_text_common_dialog_btn;
    }

    /**
     * 获取文字大小
     *
     * @return 如果>0，则标明指定了具体数值；如果==0，则按照id去加载。
     */
    protected int getDescTextSize() {
        return 0;
    }

    protected int getDescriptionGravity() {
        return Gravity.LEFT;
    }

    /**
     * Both default to null, so a plain AlertDialog hides its title and message unless a subclass
     * overrides these.
     */
    protected String getMessage() {
        return null;
    }

    protected String getTitle() {
        return null;
    }
}
