/*
 * Footer row with a retry icon, a progress bar and a label, switched between an idle load-more
 * state and a loading state. It has to be created through inflate, which looks up the child views.
 * Built by a constructor alone, those fields stay null, and setLoading and isLoading cannot be
 * used. The progress bar's visibility is the only record of the loading state.
 */
package com.zensazo.android.common.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

public class LoadMoreView extends YtkLinearLayout
{
    private ImageView retryImage;
    private ProgressBar progressBar;
    private TextView textView;

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public LoadMoreView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LoadMoreView(Context context)
    {
        super(context);
    }

    public void setLoading(boolean loading)
    {
        if (loading)
        {
            retryImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            textView.setText(R.string.ytkloadmore_footer_loading);
        }
        else
        {
            retryImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textView.setText(R.string.ytkloadmore_footer_loadmore);
        }
    }

    /**
     * Reads the state back from the view, so anything else that changes the progress bar's
     * visibility changes the answer.
     */
    public boolean isLoading()
    {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    private void init()
    {
        retryImage = (ImageView) findViewById(R.id.ytkloadmore_footer_retry);
        progressBar = (ProgressBar) findViewById(R.id.ytkloadmore_footer_progress);
        textView = (TextView) findViewById(R.id.ytkloadmore_footer_text);
    }

    @Override
    public void applyTheme()
    {
        super.applyTheme();
        // textView is null until init runs, so a theme applied before then gets only the base
        // styling.
        if (textView != null)
        {
            getThemePlugin().applyTextColor(textView, R.color.ytkloadmore_text_footer);
        }
    }

    public static LoadMoreView inflate(LayoutInflater inflater)
    {
        // Inflated with no parent, so the layout's root must be a LoadMoreView for the cast to
        // work; init runs afterwards because the children exist only then.
        LoadMoreView loadMoreView = (LoadMoreView) inflater.inflate(
                R.layout.ytkloadmore_view_footer,
                null);
        loadMoreView.init();
        return loadMoreView;
    }
}
