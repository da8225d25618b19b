/*
 * Row view that shows one payment channel as a logo, a name and a check mark, and acts as a
 * Checkable so a list can drive its selection. Init inflates the row layout, binds the three views
 * by id through Injector, then sets a horizontal, vertically centred, full-width row with equal
 * padding on each edge. render chooses the logo and name from a numeric payment type and clears
 * the check, so callers must set the check after render.
 */
package com.vallenix.android.eva.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.eva.R;
import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.ui.constant.UiConst;

public class PaymentChannelAdapterItem extends YtkLinearLayout implements Checkable {

    @ViewId(R.id.logo)
    private ImageView logoView;
    @ViewId(R.id.name)
    private TextView nameView;
    @ViewId(R.id.checked)
    private ImageView checkedView;

    private boolean checked;

    public PaymentChannelAdapterItem(Context context) {
        super(context);
    }

    public PaymentChannelAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentChannelAdapterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.payment_adapter_pay_channel, this);
        // Injection has to come after inflation, because the ViewId fields look up children that
        // exist only once the layout has been inflated into this view.
        Injector.inject(this, this);

        setBackgroundResource(R.color.bg_001);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(UiConst.MARGIN_EDGE, UiConst.MARGIN_EDGE, UiConst.MARGIN_EDGE, UiConst.MARGIN_EDGE);
    }

    // Payment channel: 10 is WeChat Pay, 30 is Alipay
    public void render(int paymentType) {
        // Any type other than 10 or 30 keeps resource id 0 and a null name; the ImageView then
        // shows no image and the TextView shows empty text.
        int logoResId = 0;
        String name = null;
        switch (paymentType) {
            case 30:
                logoResId = R.drawable.payment_icon_alipay;
                name = "\u652f\u4ed8\u5b9d";
                break;
            case 10:
                logoResId = R.drawable.payment_icon_weixin;
                name = "\u5fae\u4fe1";
                break;
            default:
                break;
        }

        logoView.setImageResource(logoResId);
        nameView.setText(name);
        // Clears the check on every render, so a reused row does not keep a check from its earlier
        // data.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkedView.setImageResource(checked
                ? R.drawable.payment_icon_checked
                : R.drawable.payment_icon_unchecked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
