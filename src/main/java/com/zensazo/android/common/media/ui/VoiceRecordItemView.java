package com.zensazo.android.common.media.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensazo.android.common.ape.R;
import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.media.storage.YtkMediaStore;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.util.StringUtils;
import com.zensazo.android.common.util.UnitUtils;

import java.io.File;

public class VoiceRecordItemView extends YtkLinearLayout {

    public interface AudioRecordItemViewDelegate {
        void onResendClicked(VoiceRecordItemView itemView);
        void onItemClicked(VoiceRecordItemView itemView);
        void onLongClicked(VoiceRecordItemView itemView);
    }

    private static final int MIN_WIDTH = UiUtils.dip2pix(40);
    private static final int MAX_WIDTH = UiUtils.dip2pix(230);

    @ViewId(resName = "ytkmedia_voice_record_fail_resend")
    private TextView failResendView;

    @ViewId(resName = "ytkmedia_voice_piece_indicator")
    private ImageView indicatorView;

    @ViewId(resName = "ytkmedia_voice_piece_text")
    private TextView textView;

    @ViewId(resName = "ytkmedia_voice_piece")
    private LinearLayout voicePieceLayout;

    @ViewId(resName = "ytkmedia_voice_record_unread")
    private ImageView unreadView;

    @ViewId(resName = "ytkmedia_voice_record_progress")
    private ProgressBar progressBar;

    private ApiCall downloadPublicResourceApi;

    private String url;
    protected long duration;

    private AnimationDrawable playIndicatorDrawable;

    private AudioRecordItemViewDelegate delegate;

    public VoiceRecordItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VoiceRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRecordItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.ytkmedia_view_voice_record_item, this);
        // Views are inflated first so the ViewId fields can be found, and initView runs after both
        // because it uses those fields.
        Injector.inject(this, this);
        initView();
    }

    private void initView() {
        // The themed drawable has to be an AnimationDrawable, or this cast throws.
        playIndicatorDrawable = (AnimationDrawable) ThemeUtils.processDrawable(getContext(), R.drawable.ytkmedia_anim_voice_play);
        setOrientation(HORIZONTAL);
        voicePieceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != VoiceRecordItemView.this.delegate) {
                    VoiceRecordItemView.this.delegate.onItemClicked(VoiceRecordItemView.this);
                }
            }
        });
        failResendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != VoiceRecordItemView.this.delegate) {
                    VoiceRecordItemView.this.delegate.onResendClicked(VoiceRecordItemView.this);
                }
            }
        });
        voicePieceLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The event is consumed only when a delegate takes it. Without one, the long press
                // falls through to normal handling.
                if(null != delegate){
                    delegate.onLongClicked(VoiceRecordItemView.this);
                    return true;
                }
                return false;
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The duration needs the injected text view, so set it only after the view has been built.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        onDurationSet();
    }

    public void renderProgress(boolean shouldBeShow) {
        progressBar.setVisibility(shouldBeShow ? View.VISIBLE : View.GONE);
    }

    public void renderFailAndResend(boolean shouldBeShow) {
        failResendView.setVisibility(shouldBeShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The url is the key used by YtkMediaStore.setVoiceNew, so it must match the path the download
     * stored.
     */
    public void renderUnreadDotIfNeeded() {
        boolean isNotRead = YtkMediaStore.getInstance().isVoiceNew(url);
        unreadView.setVisibility(isNotRead ? View.VISIBLE : View.GONE);
    }

    public boolean isAudioReady() {
        // The url is a local file path, not a remote address.
        if (StringUtils.isNotBlank(url)) {
            return new File(url).exists();
        }
        return false;
    }

    public void doAutoPlay() {
        // This goes through the same click listener, so it only plays if a delegate is set.
        voicePieceLayout.performClick();
    }

    public void setDownloadPublicResourceApi(ApiCall call) {
        this.downloadPublicResourceApi = call;
    }

    public void cancelApi() {
        if (downloadPublicResourceApi != null) {
            downloadPublicResourceApi.cancel();
            // Dropping the reference makes a second call do nothing.
            downloadPublicResourceApi = null;
        }
    }

    private void onDurationSet() {
        textView.setText(getDurationDisplay());
        textView.setWidth(getWidthByDuration());
    }

    /**
     * Width is a linear map of duration from [min, max] to [MIN_WIDTH, MAX_WIDTH]. For example,
     * 30500 ms gives 40 + 29500 * 190 / 59000 = 135 dip (converted to pixels). The result is not
     * clamped, so durations outside the range go past the bounds. Subclasses must keep max above
     * min or this divides by zero.
     */
    private int getWidthByDuration() {
        long maxDuration = getMaxDuration();
        long minDuration = getMinDuration();
        // Multiplying before dividing keeps precision in integer math.
        return (int) ((duration - minDuration) * (MAX_WIDTH - MIN_WIDTH)
                / (maxDuration - minDuration) + MIN_WIDTH);
    }

    protected String getDurationDisplay() {
        return String.format("%d\"", UnitUtils.long2Second(duration));
    }

    protected long getMaxDuration() {
        return 60 * 1000;
    }

    protected long getMinDuration() {
        return 1000;
    }

    public void startPlayIndicator() {
        indicatorView.setImageDrawable(playIndicatorDrawable);
        playIndicatorDrawable.start();
    }

    public void stopPlayIndicator() {
        playIndicatorDrawable.stop();
        // This restores the same still frame that applyTheme sets.
        this.getThemePlugin().applyImageResource(indicatorView, R.drawable.ytkmedia_voice_play_3);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundDrawable(voicePieceLayout, R.drawable.ytkmedia_selector_bg_voice_piece);
        getThemePlugin().applyImageResource(indicatorView, R.drawable.ytkmedia_voice_play_3);
        getThemePlugin().applyTextColor(textView, R.color.ytkmedia_text_voice_piece);
        getThemePlugin().applyBackgroundDrawable(failResendView, R.drawable.ytkmedia_icon_voice_send_failed);
        getThemePlugin().applyImageResource(unreadView, R.drawable.ytkmedia_icon_voice_unread);
    }

    public void setDelegate(AudioRecordItemViewDelegate delegate) {
        this.delegate = delegate;
    }
}
