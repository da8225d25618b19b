/*
 * Lays out tappable feature tiles in a flow layout, two to a row. For the home lesson type it
 * fills itself with two fixed entries; tapping one logs an event and then opens a routed page or a
 * support chat. setFeatureType is the entry point used when the view is bound. It delegates to
 * addEntry, which inflates an item, hands it to EntryItemViewHolder for text, icon and
 * pressed-state background, and appends it with a computed width. Entries build up as child views,
 * so getEntryCount also serves as the guard against adding the fixed pair twice.
 */
package com.vallenix.android.eva.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.ModelProp;
import com.airbnb.epoxy.ModelView;
import com.vallenix.android.eva.R;
import com.vallenix.android.eva.frog.FrogUtilsKt;
import com.vallenix.android.eva.router.ActivityRouter;
import com.vallenix.android.eva.sobot.SobotHelper;
import com.vallenix.android.eva.util.EnvValueUtils;
import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.asyncimage.AsyncImageView;
import com.zensazo.android.common.injector.IViewHolder;
import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.ui.misc.YtkFlowLayout;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.ui.constant.UiConst;

/**
 * The annotation makes a list-created instance full width and as tall as its wrapped rows.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
public class FeatureEntryView extends YtkFlowLayout {

    /**
     * The only value setFeatureType acts on; any other value is stored but adds no entries.
     */
    public static int FEATURE_TYPE_HOME_LESSON_FRAGMENT = 1;

    private int featureType = 0;

    public FeatureEntryView(Context context) {
        super(context);
    }

    public FeatureEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // Left and right padding equal the gap between tiles, which the tile width in addEntry
        // relies on: three margins per row of two tiles.
        setPadding(UiConst.MARGIN_EDGE, 0, UiConst.MARGIN_EDGE, 0);
        setHorizontalSpacing(UiConst.MARGIN_EDGE);
        setVerticalSpacing(UiConst.MARGIN_EDGE);
    }

    /**
     * May run again on a view that already holds entries, as when a recycled view is rebound; the
     * zero-count check keeps the two fixed entries from being appended a second time, and the
     * vertical padding is set only on that first fill.
     */
    @ModelProp
    public void setFeatureType(int featureType) {
        this.featureType = featureType;
        if (featureType == FEATURE_TYPE_HOME_LESSON_FRAGMENT && getEntryCount() == 0) {
            setVerticalPadding(UiConst.MARGIN_BIG, UiUtils.dimen2pix(R.dimen.margin_30));
            addEntry(
                    "如何使用",
                    R.color.text_007,
                    R.drawable.lesson_icon_introduction,
                    R.color.bg_137, R.color.bg_051,
                    false,
                    v -> {
                        FrogUtilsKt.frog("/click/lessonPage/howToLearn");
                        // getHowToSt supplies a string resource id, and the string read from it is
                        // what the router opens.
                        ActivityRouter.INSTANCE.route(getResources().getString(EnvValueUtils
                                .INSTANCE.getHowToSt()));
                    });
            addEntry(
                    "订购咨询",
                    R.color.text_007,
                    R.drawable.lesson_icon_online_help,
                    R.color.bg_137, R.color.bg_051,
                    false,
                    v -> {
                        FrogUtilsKt.frog("/click/lessonPage/lessonService");
                        SobotHelper.INSTANCE.startSobotChat(getContext());
                    });
        }
    }

    /**
     * The icon comes from a remote URL, and a null URL leaves the icon as the inflated layout has
     * it. Inflating with a null parent drops the root's XML layout params, so explicit params are
     * given when adding. Width is (SCREEN_WIDTH - 3 * MARGIN_EDGE) / 2, floored: with a 1080 px
     * screen and a 48 px margin, (1080 - 144) / 2 = 468 px, which leaves room for both side
     * paddings and one gap. Height is fixed at 50 dp.
     */
    public void addEntry(String name, @ColorRes int nameColorRes, String imageUrl,
                         @ColorRes int normalBackgroundColorRes,
                         @ColorRes int pressedBackgroundColorRes, boolean hasTip,
                         OnClickListener onClickListener) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_feature_entry_item,
                null);
        new EntryItemViewHolder(view).render(name, nameColorRes, imageUrl,
                normalBackgroundColorRes, pressedBackgroundColorRes, hasTip);
        view.setOnClickListener(onClickListener);
        addView(view, new YtkFlowLayout.LayoutParams(
                (UiConst.SCREEN_WIDTH - UiConst.MARGIN_EDGE * 3) / 2, UiUtils.dip2pix(50.0F)));
    }

    /**
     * Same as the URL overload, except the icon is set from a drawable resource id.
     */
    public void addEntry(String name, @ColorRes int nameColorRes, int imageRes,
                         @ColorRes int normalBackgroundColorRes,
                         @ColorRes int pressedBackgroundColorRes, boolean hasTip,
                         OnClickListener onClickListener) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_feature_entry_item,
                null);
        new EntryItemViewHolder(view).render(name, nameColorRes, imageRes,
                normalBackgroundColorRes, pressedBackgroundColorRes, hasTip);
        view.setOnClickListener(onClickListener);
        addView(view, new YtkFlowLayout.LayoutParams(
                (UiConst.SCREEN_WIDTH - UiConst.MARGIN_EDGE * 3) / 2, UiUtils.dip2pix(50.0F)));
    }

    /**
     * Counts every child, so views added by any other means also count as entries.
     */
    public int getEntryCount() {
        return getChildCount();
    }

    /**
     * Keeps the current left and right padding and replaces only top and bottom.
     */
    public void setVerticalPadding(int top, int bottom) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    private class EntryItemViewHolder implements IViewHolder {

        private View view;

        @ViewId(R.id.icon_image)
        private AsyncImageView iconImage;
        @ViewId(R.id.name_view)
        private TextView nameView;
        @ViewId(R.id.coming_tip)
        private TextView comingTipView;

        EntryItemViewHolder(View view) {
            this.view = view;
            Injector.inject(this, view);
        }

        void render(String name, @ColorRes int nameColorRes, int imageRes,
                    @ColorRes int normalBackgroundColorRes,
                    @ColorRes int pressedBackgroundColorRes, boolean hasTip) {
            iconImage.setImageResource(imageRes);
            render(name, nameColorRes, normalBackgroundColorRes, pressedBackgroundColorRes,
                    hasTip);
        }

        void render(String name, @ColorRes int nameColorRes, String imageUrl,
                    @ColorRes int normalBackgroundColorRes,
                    @ColorRes int pressedBackgroundColorRes, boolean hasTip) {
            if (null != imageUrl) {
                iconImage.loadFromRemoteUrl(imageUrl);
            }
            render(name, nameColorRes, normalBackgroundColorRes, pressedBackgroundColorRes,
                    hasTip);
        }

        /**
         * Shared tail of both render overloads; getResources here is the outer view's.
         */
        private void render(String name, @ColorRes int nameColorRes,
                            @ColorRes int normalBackgroundColorRes,
                            @ColorRes int pressedBackgroundColorRes, boolean hasTip) {
            nameView.setText(name);
            nameView.setTextColor(getResources().getColor(nameColorRes));
            // Builds a background from two rounded 8 dp rectangles, one matched while not pressed
            // and one while pressed, so the tile changes colour on touch without a drawable
            // resource.
            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable normalGradientDrawable = new GradientDrawable();
            normalGradientDrawable.setColor(
                    getResources().getColor(normalBackgroundColorRes));
            normalGradientDrawable.setCornerRadius(UiUtils.dip2pix(8.0F));
            normalGradientDrawable.setShape(GradientDrawable.RECTANGLE);
            stateListDrawable.addState(
                    new int[]{-android.R.attr.state_pressed}, normalGradientDrawable);
            GradientDrawable pressedGradientDrawable = new GradientDrawable();
            pressedGradientDrawable.setColor(
                    getResources().getColor(pressedBackgroundColorRes));
            pressedGradientDrawable.setCornerRadius(UiUtils.dip2pix(8.0F));
            pressedGradientDrawable.setShape(GradientDrawable.RECTANGLE);
            stateListDrawable.addState(
                    new int[]{android.R.attr.state_pressed}, pressedGradientDrawable);
            view.setBackground(stateListDrawable);
            // INVISIBLE rather than GONE keeps the tip's space, so tiles with and without a tip
            // lay out alike.
            comingTipView.setVisibility(hasTip ? VISIBLE : INVISIBLE);
        }
    }
}
