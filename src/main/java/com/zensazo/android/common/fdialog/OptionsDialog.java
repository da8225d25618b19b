/*
 * Shows a titled list of options, labels each row with the item's toString, and reports the tapped
 * row's index to a delegate. The dialog and its views are created first; setDelegate then fills in
 * the title and list and installs the click handlers, so options appear only after it is called.
 * Tapping a row or the background dismisses the dialog, and only a row tap reaches the delegate.
 * applyTheme colors the container, title, divider and list divider.
 */
package com.zensazo.android.common.fdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.base.dialog.BaseDialogFragment;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.ui.list.YtkListAdapter;
import com.zensazo.android.common.ui.theme.UiThemePlugin;

import java.util.List;

public class OptionsDialog<T> extends BaseDialogFragment {

    /**
     * Views that initView and applyTheme dereference; they must be set before setDelegate is
     * called.
     */
    @ViewId(resName = "ytkfdialog_container")
    private View container;
    @ViewId(resName = "ytkfdialog_background")
    private View background;
    @ViewId(resName = "ytkfdialog_title_text")
    private TextView titleText;
    @ViewId(resName = "ytkfdialog_divider")
    private View dividerView;
    @ViewId(resName = "ytkfdialog_list_view")
    private ListView listView;

    private OptionsDialogDelegate<T> delegate;

    /**
     * Each call rebuilds the adapter and listeners from the new delegate, so calling it again
     * replaces the shown options.
     */
    public void setDelegate(@NonNull OptionsDialogDelegate<T> delegate) {
        this.delegate = delegate;
        initView();
    }

    private void initView() {
        titleText.setText(delegate.getTitle());

        InnerAdapter adapter = new InnerAdapter(getActivity());
        adapter.setItems(delegate.getOptions());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then passes the position, which indexes the list returned by
                // getOptions; for example, tapping the third row calls onOptionSelected(2).
                dismiss();
                delegate.onOptionSelected(position);
            }
        });

        // Tapping the area around the list closes the dialog without notifying the delegate.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getDialogStyle());
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(
                R.layout.ytkfdialog_options, null));
        // Cancelable, so the back key also closes it without a selection.
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(container, R.color.ytkui_bg_window);
        getThemePlugin().applyTextColor(titleText, R.color.ytkfdialog_text_01);
        getThemePlugin().applyBackgroundColor(dividerView, R.color.ytkui_bg_divider_list);
        UiThemePlugin.getInstance().applyListDividerColor(listView, R.color.ytkui_bg_divider_list);
    }

    /**
     * Rows are plain TextViews built in code, with no layout resource.
     */
    private static class InnerAdapter<T> extends YtkListAdapter<T> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected View newView(int position, LayoutInflater layoutInflater, ViewGroup parent) {
            TextView textView = new TextView(context);
            UiUtils.setTextSizeById(textView, R.dimen.text_17);
            // 50 dip tall, converted to pixels for the current density.
            textView.setHeight(UiUtils.dip2pix(50.0F));
            textView.setGravity(Gravity.CENTER);
            ThemePlugin.getInstance().applyTextColor(textView, R.color.ytkfdialog_text_02);
            return textView;
        }

        @Override
        protected void bindView(int position, View view) {
            ((TextView) view).setText(getItem(position).toString());
        }

        /**
         * A single reuse id makes every row the same view type, so any recycled row can be rebound
         * to any position.
         */
        @Override
        protected int getReuseId(int position) {
            return 0;
        }
    }

    /**
     * Implemented by whoever calls setDelegate; getTitle and getOptions are read once per
     * setDelegate call.
     */
    public interface OptionsDialogDelegate<T> {
        /***
         * 返回控件中的文字
         */
        String getTitle();

        /***
         * 重写 Object 的 toString 方法，提供选项列表
         * 
         * @return 要显示的内容
         */
        List<T> getOptions();

        void onOptionSelected(int pos);
    }
}
