/*
 * Applies day or night styling to Android views: each apply method resolves a resource id, color
 * or drawable through ThemeUtils for the theme held in the singleton, sets it on the view and
 * returns the plugin so calls can chain. Overloads taking a root and view id look the view up,
 * those taking a view use its own context, and the context-taking variants do the work. The held
 * theme is read from YtkTheme when the singleton is built and again by resetTheme, while
 * changeTheme writes it both here and through to YtkTheme.
 */
package com.zensazo.android.common.theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ThemePlugin {

	/**
	 * Each constant carries a suffix appended to resource names; NIGHT turns "ytktheme_cover" into
	 * "ytktheme_cover_night", the pairing seen in R.color.
	 */
	public static enum THEME {
		DAY(""),
		NIGHT("_night");

		private String resSuffix;

		private THEME(String resSuffix) {
			this.resSuffix = resSuffix;
		}

		public String formatResName(String ori) {
			return ori + resSuffix;
		}

		/**
		 * True only for constants whose suffix differs from DAY's, so DAY gives false and NIGHT
		 * gives true.
		 */
		public boolean hasResSuffix() {
			return !this.resSuffix.equals(DAY.resSuffix);
		}
	}

	protected static ThemePlugin me;

	/**
	 * Lazily creates the singleton with double-checked locking; the constructor reads YtkTheme, so
	 * the delegate should be set through YtkTheme.init before the first call or the theme starts
	 * as DAY.
	 */
	public static ThemePlugin getInstance() {
		if (me == null) {
			synchronized (ThemePlugin.class) {
				if (me == null) {
					me = new ThemePlugin();
				}
			}
		}
		return me;
	}

	private THEME theme;

	protected ThemePlugin() {
		theme = YtkTheme.getInstance().getTheme();
	}

	/**
	 * Stores the theme here first, so styling switches even when YtkTheme has no delegate; in that
	 * case the write-through is dropped, and a later resetTheme brings the theme back to DAY.
	 */
	public void changeTheme(THEME theme) {
		this.theme = theme;
		YtkTheme.getInstance().setTheme(theme);
	}

	public void resetTheme() {
		this.theme = YtkTheme.getInstance().getTheme();
	}

	public THEME getCurrentTheme() {
		return this.theme;
	}

	/**
	 * Looks the view up under root; a missing id gives null and the next call then throws on
	 * getContext.
	 */
	public ThemePlugin applyBackgroundDrawable(View root, int viewId,
			int drawableId) {
		return applyBackgroundDrawable(root.findViewById(viewId), drawableId);
	}

	public ThemePlugin applyBackgroundColor(View root, int viewId, int colorId) {
		return applyBackgroundColor(root.findViewById(viewId), colorId);
	}

	/**
	 * The found view must be a TextView, or the cast throws ClassCastException.
	 */
	public ThemePlugin applyTextColor(View root, int viewId, int colorId) {
		return applyTextColor((TextView) root.findViewById(viewId), colorId);
	}

	public ThemePlugin applyImageResource(View root, int viewId, int drawableId) {
		return applyImageResource((ImageView) root.findViewById(viewId),
				drawableId);
	}

	public ThemePlugin applyBackgroundDrawable(View view, int drawableId) {
		return applyBackgroundDrawable(view.getContext(), view, drawableId);
	}

	public ThemePlugin applyBackgroundColor(View view, int colorId) {
		return applyBackgroundColor(view.getContext(), view, colorId);
	}

	public ThemePlugin applyTextColor(TextView view, int colorId) {
		return applyTextColor(view.getContext(), view, colorId);
	}
	
	public ThemePlugin applyHintTextColor(TextView view, int colorId) {
		return applyHintTextColor(view.getContext(), view, colorId);
	}

	public ThemePlugin applyButtonTextColor(Button view, int colorId) {
		return applyButtonTextColor(view.getContext(), view, colorId);
	}

	public ThemePlugin applyImageResource(ImageView view, int drawableId) {
		return applyImageResource(view.getContext(), view, drawableId);
	}
	
	public ThemePlugin applyViewAlpha(View view) {
		return applyViewAlpha(view.getContext(), view);
	}

	/**
	 * The four side helpers pass 0 for the other sides, which applyTextDrawable hands on
	 * unchanged, so those sides are cleared; applyTextLeftDrawable(view, id) sets (id, 0, 0, 0).
	 */
	public ThemePlugin applyTextLeftDrawable(TextView view, int drawableId) {
		return applyTextDrawable(view, drawableId, 0, 0, 0);
	}

	public ThemePlugin applyTextTopDrawable(TextView view, int drawableId) {
		return applyTextDrawable(view, 0, drawableId, 0, 0);
	}

	public ThemePlugin applyTextRightDrawable(TextView view, int drawableId) {
		return applyTextDrawable(view, 0, 0, drawableId, 0);
	}

	public ThemePlugin applyTextBottomDrawable(TextView view, int drawableId) {
		return applyTextDrawable(view, 0, 0, 0, drawableId);
	}

	public ThemePlugin applyTextDrawable(TextView view, int leftDrawableId,
			int topDrawableId, int rightDrawableId, int bottomDrawableId) {
		return applyTextDrawable(view.getContext(), view, leftDrawableId,
				topDrawableId, rightDrawableId, bottomDrawableId);
	}

	public ThemePlugin applyListDividerDrawable(ListView view, int drawableId) {
		return applyListDividerDrawable(view.getContext(), view, drawableId);
	}

	public ThemePlugin applyListDividerColor(ListView view, int colorId, int dividerHeight) {
		return applyListDividerColor(view.getContext(), view, colorId, dividerHeight);
	}
	
	public ThemePlugin applyListSelector(ListView view, int drawableId) {
		return applyListSelector(view.getContext(), view, drawableId);
	}

	public ThemePlugin applyListScrollbarThumb(ListView view, int drawableId) {
		return applyListScrollbarThumb(view.getContext(), view, drawableId);
	}

	public ThemePlugin applyListScrollbarTrack(ListView view, int drawableId) {
		return applyListScrollbarTrack(view.getContext(), view, drawableId);
	}
	
	public ThemePlugin applyProgressDrawable(ProgressBar view, int drawableId) {
		return applyProgressDrawable(view.getContext(), view, drawableId);
	}
	
	public ThemePlugin applyBackgroundDrawable(Context context, View view,
			int drawableId) {
		view.setBackgroundResource(ThemeUtils.processDrawableResId(context,
				theme, drawableId));
		return this;
	}

	public ThemePlugin applyBackgroundColor(Context context, View view,
			int colorId) {
		 // The color id is passed as a background resource, so the view gets a drawable built from
		 // the resolved color resource.
		 view.setBackgroundResource(ThemeUtils.processColorResId(context,
				theme, colorId));
		 return this;
	}

	public ThemePlugin applyTextColor(Context context, TextView view,
			int colorId) {
		view.setTextColor(ThemeUtils.processColorList(context, theme, colorId));
		return this;
	}	

	public ThemePlugin applyHintTextColor(Context context, TextView view, int colorId) {
		view.setHintTextColor(ThemeUtils.processColorList(context, theme, colorId));
		return this;
	}
	
	private ThemePlugin applyButtonTextColor(Context context, Button view,
			int colorId) {
		view.setTextColor(ThemeUtils.processColorList(context, theme, colorId));
		return this;
	}

	public ThemePlugin applyImageResource(Context context, ImageView view,
			int drawableId) {
		view.setImageResource(ThemeUtils.processDrawableResId(context, theme,
				drawableId));
		return this;
	}
	
	/**
	 * No theme is passed here; the alpha depends only on what ThemeUtils derives from the context.
	 */
	public ThemePlugin applyViewAlpha(Context context, View view) {
		view.setAlpha(ThemeUtils.processAlpha(context));
		return this;
	}

	private ThemePlugin applyTextDrawable(Context context, TextView view,
			int leftDrawableId, int topDrawableId, int rightDrawableId,
			int bottomDrawableId) {
		// 0 means no drawable and skips resolution, since setCompoundDrawablesWithIntrinsicBounds
		// treats 0 as none.
		int leftDrawable = leftDrawableId == 0 ? leftDrawableId
				: ThemeUtils.processDrawableResId(context, theme,
						leftDrawableId);
		int topDrawable = topDrawableId == 0 ? topDrawableId : ThemeUtils
				.processDrawableResId(context, theme, topDrawableId);
		int rightDrawable = rightDrawableId == 0 ? rightDrawableId
				: ThemeUtils.processDrawableResId(context, theme,
						rightDrawableId);
		int bottomDrawable = bottomDrawableId == 0 ? bottomDrawableId
				: ThemeUtils.processDrawableResId(context, theme,
						bottomDrawableId);

		view.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable,
				rightDrawable, bottomDrawable);
		return this;
	}

	private ThemePlugin applyListDividerDrawable(Context context, ListView view,
			int drawableId) {
		view.setDivider(ThemeUtils.processDrawable(context, theme, drawableId));
		return this;
	}

	private ThemePlugin applyListDividerColor(Context context, ListView view,
		int colorId, int dividerHeight) {
		
		// Resolves a color value rather than a resource id, then wraps it in a ColorDrawable.
		int color = ThemeUtils.processColor(context, theme, colorId);
		view.setDivider(new ColorDrawable(color));
		// Height is set after setDivider because ListView takes the divider height from the new
		// drawable's intrinsic height, which a ColorDrawable lacks.
		view.setDividerHeight(dividerHeight);
		return this;
	}
	
	private ThemePlugin applyListSelector(Context context, ListView view, int drawableId) {
		view.setSelector(ThemeUtils.processDrawable(context, theme, drawableId));
		return this;
	}
	
	private ThemePlugin applyListScrollbarThumb(Context context, ListView view, int drawableId) {
		Drawable drawable = ThemeUtils.processDrawable(context, theme, drawableId);
		
		// Reaches the vertical scrollbar through View's mScrollCache field and its scrollBar
		// object by reflection; if any field or method is absent, or a field holds null, the
		// exception is swallowed, nothing changes and the plugin is still returned.
		try {
			Field scrollCacheField = View.class
					.getDeclaredField("mScrollCache");
			scrollCacheField.setAccessible(true);
			Object scrollCacheObj = scrollCacheField.get(view);

			Field scrollBarField = scrollCacheObj.getClass().getDeclaredField(
					"scrollBar");
			scrollBarField.setAccessible(true);
			Object scrollBarObj = scrollBarField.get(scrollCacheObj);

			Method method = scrollBarObj.getClass().getDeclaredMethod(
					"setVerticalThumbDrawable", Drawable.class);
			method.setAccessible(true);
			method.invoke(scrollBarObj, drawable);
		} catch (Exception ex) {
		}
		return this;
	}


	private ThemePlugin applyListScrollbarTrack(Context context, ListView view, int drawableId) {
		Drawable drawable = ThemeUtils.processDrawable(context, theme, drawableId);

		// Same reflective path as the thumb, ending at setVerticalTrackDrawable instead.
		try {
			Field scrollCacheField = View.class
					.getDeclaredField("mScrollCache");
			scrollCacheField.setAccessible(true);
			Object scrollCacheObj = scrollCacheField.get(view);

			Field scrollBarField = scrollCacheObj.getClass().getDeclaredField(
					"scrollBar");
			scrollBarField.setAccessible(true);
			Object scrollBarObj = scrollBarField.get(scrollCacheObj);

			Method method = scrollBarObj.getClass().getDeclaredMethod(
					"setVerticalTrackDrawable", Drawable.class);
			method.setAccessible(true);
			method.invoke(scrollBarObj, drawable);
		} catch (Exception ex) {
		}
		return this;
	}
	
	private ThemePlugin applyProgressDrawable(Context context, ProgressBar view, int drawableId) {
		// The current progress drawable must be a LayerDrawable, else the cast throws; its bounds
		// are read before the swap and copied onto the new drawable so it keeps the old size.
		LayerDrawable layerDrawable = (LayerDrawable) view.getProgressDrawable();
		Drawable drawable = ThemeUtils.processDrawable(context, theme, drawableId);		
		drawable.setBounds(layerDrawable.getBounds());		
		view.setProgressDrawable(drawable);
		return this;
	}
}
