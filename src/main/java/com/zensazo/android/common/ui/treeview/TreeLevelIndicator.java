/*
 * Draws the connector column of a tree row: a toggle image with one line above and one below it,
 * whose geometry depends on the row's level. render sets the lines' visibility, the image level,
 * the top line's height and the bottom line's top margin, then picks the none, expand or fold
 * drawable. It stores hasChildren and isExpanded so that applyTheme can reapply the same drawable
 * along with the line colors. Both methods use the views looked up in init, so init must run
 * first.
 */
package com.zensazo.android.common.ui.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.layout.YtkRelativeLayout;
import com.zensazo.android.common.ui.R;

public class TreeLevelIndicator extends YtkRelativeLayout {

    protected ImageView imageToggle;
    protected View lineTop;
    protected View lineBtm;

    /**
     * These fields are kept from the last render so applyTheme can pick the toggle drawable again;
     * before any render, they select the no-children drawable.
     */
    protected boolean hasChildren = false;
    protected boolean isExpanded = false;

    public TreeLevelIndicator(Context context) {
        super(context);
    }

    public TreeLevelIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeLevelIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.ytkui_view_tree_indicator, this);

        imageToggle = (ImageView)findViewById(R.id.image_toggle);
        lineTop = findViewById(R.id.line_top);
        lineBtm = findViewById(R.id.line_bottom);
    }

    public void render(int level, boolean hasChildren, boolean isExpanded,
            boolean showTopLine, boolean showBtmLink) {

        this.hasChildren = hasChildren;
        this.isExpanded = isExpanded;

        lineTop.setVisibility(showTopLine ? VISIBLE : INVISIBLE);
        lineBtm.setVisibility(showBtmLink ? VISIBLE : INVISIBLE);

        // Passing the level as the image level lets a level-aware drawable vary by tree depth.
        imageToggle.setImageLevel(level);

        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams)lineTop.getLayoutParams();
        params.height = topLineHeight(level);
        lineTop.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams)lineBtm.getLayoutParams();
        params.topMargin = btmLineMarginTop(level);
        lineBtm.setLayoutParams(params);

        final int toggleRes = getToggleRes(hasChildren, isExpanded );
        getThemePlugin().applyImageResource(imageToggle, toggleRes);
    }

    /**
     * Only levels 0 and 1 get their own heights; any other value, including a negative one, gets
     * 22dp.
     */
    protected int topLineHeight(int level) {
        if (level == 0) { // first, 45dp - 28dp = 17dp
            return UiUtils.dip2pix(17f);
        }
        else if (level == 1) { // last, 65dp - 45dp = 20dp
            return UiUtils.dip2pix(20f);
        }
        else {
            return UiUtils.dip2pix(22f);
        }
    }

    /**
     * The same level split as topLineHeight: for example, level 5 gives a 35dp margin.
     */
    protected int btmLineMarginTop(int level) {
        if (level == 0) {
            return UiUtils.dip2pix(38f);
        }
        else if (level == 1) {
            return UiUtils.dip2pix(37f);
        }
        else { // middle, 65dp - 30dp = 35dp
            return UiUtils.dip2pix(35f);
        }
    }

    /**
     * The expanded flag counts only when there are children, so hasChildren false with isExpanded
     * true still gives the none drawable.
     */
    protected int getToggleRes(boolean hasChildren, boolean isExpanded) {
        if (!hasChildren) {
            return R.drawable.ytkui_tree_indicator_none;
        }
        else if(isExpanded) {
            return R.drawable.ytkui_tree_indicator_expand;
        }
        else {
            return R.drawable.ytkui_tree_indicator_fold;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(lineTop, R.color.ytkui_tree_indicator_line);
        getThemePlugin().applyBackgroundColor(lineBtm, R.color.ytkui_tree_indicator_line);

        final int toggleRes = getToggleRes(hasChildren, isExpanded );
        getThemePlugin().applyImageResource(imageToggle, toggleRes);
    }
}
