/*
 * Shows a section separator for lists: an optional title line between a top border and a bottom
 * border, inflated from a layout and bound through the injector. Text, border flags and blank
 * height come from XML attributes in init or from the setters, and each setter re-renders only the
 * part it changes. When no title is set, the blank height is kept as a bottom margin under the top
 * border, so the section still takes up space. The static helpers build one such view and add it
 * to a ListView as a non-selectable header or footer.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.ui.R;
import com.zensazo.android.common.util.StringUtils;

public class SectionTitleView extends YtkLinearLayout {

    @ViewId(resName = "ytkui_title_text")
    protected TextView titleTextView;

    @ViewId(resName = "ytkui_border_top")
    protected View topBorderView;

    @ViewId(resName = "ytkui_border_bottom")
    protected View bottomBorderView;

    /**
     * Null or empty means no title row; see renderTitle.
     */
    private String titleText;

    private boolean borderTop;

    private boolean borderBottom;

    /**
     * Blank height in pixels, used only while the title is empty.
     */
    private int sectionHeight;

    public SectionTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionTitleView(Context context) {
        super(context);
    }

    public void setText(String text) {
        titleText = text;
        renderTitle();
    }

    public void setSectionHeight(int height) {
        sectionHeight = height;
        renderTitle();
    }

    public void setBorder(boolean borderTop, boolean borderBottom) {
        this.borderTop = borderTop;
        this.borderBottom = borderBottom;
        renderBorder();
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.ytkui_view_section_title, this, true);

        // Injection must follow the inflate, because the annotated views are looked up by resource
        // name among the inflated children.
        Injector.inject(this, this);

        setOrientation(LinearLayout.VERTICAL);

        // Defaults when an attribute is absent: no text, both borders shown, and the height of the
        // ytkui_margin_section_split dimension. A null attrs, as from the one-argument
        // constructor, yields only these defaults.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.YtkUiSectionTitleView, 0, 0);
        titleText = a.getString(R.styleable.YtkUiSectionTitleView_ytkuiSectionText);
        borderTop = a.getBoolean(
                R.styleable.YtkUiSectionTitleView_ytkuiSectionBorderTop, true);
        borderBottom = a
                .getBoolean(
                        R.styleable.YtkUiSectionTitleView_ytkuiSectionBorderBottom,
                        true);
        sectionHeight = a
                .getDimensionPixelSize(
                        R.styleable.YtkUiSectionTitleView_ytkuiSectionHeight,
                        UiUtils.dimen2pix(R.dimen.ytkui_margin_section_split));
        a.recycle();

        renderTitle();
        renderBorder();
    }

    /**
     * Switching between empty and non-empty text moves the vertical space from the blank margin to
     * the title line and back.
     */
    private void renderTitle() {
        if (StringUtils.isEmpty(titleText)) {
            titleTextView.setVisibility(GONE);
            ((MarginLayoutParams) topBorderView.getLayoutParams()).bottomMargin = sectionHeight;
        } else {
            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText(titleText);
            ((MarginLayoutParams) topBorderView.getLayoutParams()).bottomMargin = 0;
        }
    }

    private void renderBorder() {
        // INVISIBLE rather than GONE keeps a hidden border's space, so the section height does not
        // change with the flags.
        topBorderView.setVisibility(borderTop ? VISIBLE : INVISIBLE);
        bottomBorderView.setVisibility(borderBottom ? VISIBLE : INVISIBLE);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this,
                R.color.ytkui_bg_section);
        getThemePlugin().applyTextColor(titleTextView,
                R.color.ytkui_text_section);
        getThemePlugin().applyBackgroundColor(topBorderView,
                R.color.ytkui_border_section);
        getThemePlugin().applyBackgroundColor(bottomBorderView,
                R.color.ytkui_border_section);
    }

    public static void addHeader(Context context, ListView list) {
        addHeader(context, list, null);
    }

    /**
     * A header with only the bottom border. An empty text leaves it without a title, so it shows
     * as a blank gap of the default height.
     */
    public static void addHeader(Context context, ListView list, String text) {
        SectionTitleView headerSection = new SectionTitleView(context);
        if (StringUtils.isNotEmpty(text)) {
            headerSection.setText(text);
        }
        headerSection.setBorder(false, true);
        list.addHeaderView(headerSection, null, false);
    }

    public static void addFooter(Context context, ListView list) {
        addFooter(context, list, true);
    }

    public static void addFooter(Context context, ListView list,
            boolean needTopLine) {
        SectionTitleView footerSection = new SectionTitleView(context);
        footerSection.setBorder(needTopLine, false);
        list.addFooterView(footerSection, null, false);
    }

    /**
     * blankHeight is in pixels; since no text is set, it becomes the margin under the visible top
     * border.
     */
    public static void addFooter(Context context, ListView list, int blankHeight) {
        SectionTitleView footerSection = new SectionTitleView(context);
        footerSection.setBorder(true, false);
        footerSection.setSectionHeight(blankHeight);
        list.addFooterView(footerSection, null, false);
    }

    public static void addHeaderFooter(Context context, ListView list) {
        SectionTitleView.addHeader(context, list);
        SectionTitleView.addFooter(context, list);
    }

    public static void addHeaderFooter(Context context, ListView list,
            String lable) {
        SectionTitleView.addHeader(context, list, lable);
        SectionTitleView.addFooter(context, list);
    }

}
