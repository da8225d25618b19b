package com.vallenix.android.eva.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.eva.R;
import com.vallenix.android.eva.util.VendorUtils;
import com.zensazo.android.common.app.util.AppActivityUtils;
import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.base.dialog.BaseDialogFragment;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.ui.constant.UiConst;
import com.zensazo.android.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RateDialog extends BaseDialogFragment {

    /**
     * Cells per row; updateRateViews pads every row out to this count.
     */
    private static final int MAX_ITEM = 4;
    private static final int ITEM_PADDING_H = UiConst.MARGIN_SMALL;
    private static final int ITEM_PADDING_V = UiConst.MARGIN_NORMAL;
    /**
     * The icon edge is converted from 48 dp to pixels once, at class load.
     */
    private static final int ITEM_SIZE = UiUtils.dip2pix(48);

    /**
     * Keys are matched against the vendor reported by VendorUtils; values are the store package
     * names used to filter the resolved activities.
     */
    private static final Map<String, String> whiteListMap = new HashMap<String, String>();

    static {
        whiteListMap.put("tencent", "com.tencent.android.qqdownloader");
        whiteListMap.put("baidu", "com.baidu.appsearch");
        whiteListMap.put("qihu", "com.qihoo.appstore");
        whiteListMap.put("xiao_mi", "com.xiaomi.market");
        whiteListMap.put("wandoujia", "com.wandoujia.phoenix2");
        whiteListMap.put("an_zhi", "cn.goapk.market");
        whiteListMap.put("huawei", "com.huawei.appmarket");
        whiteListMap.put("hiapk", "com.hiapk.marketpho");
        whiteListMap.put("app_china", "com.yingyonghui.market");
    }

    @ViewId(R.id.container_activities)
    private ViewGroup activityContainer;
    @ViewId(R.id.container_bg)
    private View container;
    @ViewId(com.huawei.android.hms.base.R.id.divider)
    private View divider;
    @ViewId(R.id.text_title)
    private TextView textTitle;

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        // The dialog is cancelable and closes on an outside touch; a click on the content root
        // also dismisses it.
        Dialog dialog =
                new Dialog(getActivity(), R.style.YtkFDialog_Theme_Dialog);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_rate, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(android.R.id.content).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RateDialog.this.dismiss();
                    }
                });
        return dialog;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);

        // Runs once views are injected, so activityContainer is available to receive the cells.
        updateRateViews(buildRateResInfos());
    }

    /**
     * Returns true only after launching the store mapped to the current vendor; returns false when
     * the vendor has no entry or that store does not resolve the market link.
     */
    public static boolean goRateIfVendorMatch(Context context) {
        String vendor = VendorUtils.INSTANCE.getVendor();
        if (whiteListMap.containsKey(vendor)) {
            String rateActivityPackageName = whiteListMap.get(vendor);
            List<ResolveInfo> resolveInfos = getRateResInfos(context);
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.activityInfo.packageName.equals(rateActivityPackageName)) {
                    goRate(context, resolveInfo);
                    return true;
                }
            }
        }
        return false;
    }

    private static List<ResolveInfo> getRateResInfos(Context context) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        List<ResolveInfo> resolveInfos
                = context.getPackageManager().queryIntentActivities(rateIntent, 0);
        for (Iterator<ResolveInfo> iterator = resolveInfos.iterator(); iterator.hasNext(); ) {
            ResolveInfo resolveInfo = iterator.next();
            if (!whiteListMap.containsValue(resolveInfo.activityInfo.packageName)) {
                iterator.remove();
            }
        }
        return resolveInfos;
    }

    /**
     * Targets the chosen store's activity explicitly by package and class name, so the link opens
     * in that store rather than in whichever handler the system would pick.
     */
    private static void goRate(Context context, ResolveInfo resolveInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        context.startActivity(intent);
    }

    /**
     * Moves the first match of one specific store package to the front, then appends the rest in
     * query order; the break stops after that first match, so at most one entry is removed.
     */
    private List<ResolveInfo> buildRateResInfos() {
        List<ResolveInfo> sortedRateResInfos = new ArrayList<ResolveInfo>();
        List<ResolveInfo> resolveInfos = getRateResInfos(getActivity());
        for (Iterator<ResolveInfo> iterator = resolveInfos.iterator(); iterator.hasNext(); ) {
            ResolveInfo resolveInfo = iterator.next();
            if (resolveInfo.activityInfo.packageName.equals("com.tencent.android.qqdownloader")) {
                sortedRateResInfos.add(resolveInfo);
                iterator.remove();
                break;
            }
        }
        sortedRateResInfos.addAll(resolveInfos);

        // When no whitelisted store is installed, a bare ResolveInfo with no activityInfo is
        // added. buildRateView and the click listener check for that null activityInfo to use the
        // bundled logo and the web page.
        if (CollectionUtils.isEmpty(sortedRateResInfos)) {
            ResolveInfo tencentRateResolveInfo = new ResolveInfo();
            tencentRateResolveInfo.resolvePackageName = "tencent";
            sortedRateResInfos.add(tencentRateResolveInfo);
        }

        return sortedRateResInfos;
    }

    private void updateRateViews(List<ResolveInfo> resolveInfos) {
        activityContainer.removeAllViews();

        // The cell count is rounded up to whole rows: for 5 stores, ceil(5/4) gives 2 rows, so 8
        // cells, and the cells at indices 5 to 7 become empty Views that keep every cell a quarter
        // of the row wide.
        int row = (int) ((Math.ceil(resolveInfos.size() / (float) MAX_ITEM)) * MAX_ITEM);
        LinearLayout currentLayout = null;
        for (int i = 0; i < row; i++) {
            View rateView;
            if (i < resolveInfos.size()) {
                ResolveInfo resolveInfo = resolveInfos.get(i);
                rateView = buildRateView(resolveInfo);
                rateView.setTag(resolveInfo);
                rateView.setOnClickListener(onItemClickListener);
            } else {
                rateView = new View(getActivity());
            }
            // A new row starts at every multiple of four, and the previous row is added only at
            // that point, so the last row has to be added after the loop.
            if (i % MAX_ITEM == 0) {
                if (currentLayout != null) {
                    activityContainer.addView(
                            currentLayout,
                            new LinearLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT));
                }
                currentLayout = new LinearLayout(getActivity());
            }
            // Zero width with weight 1 splits each row equally among its four cells.
            LinearLayout.LayoutParams lp = new LinearLayout
                    .LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            currentLayout.addView(rateView, lp);
        }
        if (currentLayout != null) {
            activityContainer.addView(
                    currentLayout,
                    new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Reads the ResolveInfo stored as the view tag. The fallback entry has no activityInfo and
     * opens a web page; any other entry launches its store directly. The dialog closes either way.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ResolveInfo resolveInfo = (ResolveInfo) v.getTag();
            if (resolveInfo.activityInfo == null) {
                String url = "http://a.myapp.com/o/simple.jsp?pkgname="
                        + getActivity().getPackageName();
                AppActivityUtils.openUrl(getActivity(), url);
            } else {
                goRate(getActivity(), resolveInfo);
            }
            RateDialog.this.dismiss();
        }
    };

    /**
     * The fallback entry uses a bundled label and logo; real entries use the label and icon that
     * the package manager loads for the store activity.
     */
    private View buildRateView(ResolveInfo resolveInfo) {
        PackageManager pm = getActivity().getPackageManager();
        if (resolveInfo.activityInfo == null) {
            return buildRateView("应用宝", getResources().getDrawable(R.drawable.tencent_logo));
        }
        return buildRateView(
                String.valueOf(resolveInfo.loadLabel(pm)),
                resolveInfo.loadIcon(pm));
    }

    /**
     * Builds one vertical cell: a fixed ITEM_SIZE square icon above a centered label, both themed
     * through the theme plugin, with the cell padded on all sides.
     */
    private View buildRateView(String rateText, Drawable rateIcon) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageDrawable(rateIcon);
        getThemePlugin().applyViewAlpha(imageView);
        layout.addView(imageView, new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE));

        TextView textView = new TextView(getActivity());
        UiUtils.setTextSizeById(textView, R.dimen.text_14);
        getThemePlugin().applyTextColor(textView, R.color.text_007);
        textView.setText(rateText);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textLp.setMargins(0, UiConst.MARGIN_NORMAL, 0, 0);
        layout.addView(textView, textLp);

        layout.setPadding(ITEM_PADDING_H, ITEM_PADDING_V, ITEM_PADDING_H, ITEM_PADDING_V);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        return layout;
    }


}
