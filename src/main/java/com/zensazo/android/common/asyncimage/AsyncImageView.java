/*
 * Shows an image from the shared BitmapCache when it is already cached, and otherwise loads it on
 * a background AsyncTask while a themed preview drawable is shown. Local URIs and remote URLs both
 * try the cache first, then pass a loader to execImageLoader, which stores it as the view's
 * current loader. onPostExecute applies a result only if its task is still that current loader,
 * and it reports the outcome through the optional ImageLoadedCallback. The imageLoaded flag is set
 * on success and cleared whenever a new task starts; it decides whether theme changes touch the
 * preview or leave the loaded image alone.
 */
package com.zensazo.android.common.asyncimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.app.util.SdkUtils;
import com.zensazo.android.common.filecache.dataSource.BitmapCache;
import com.zensazo.android.common.theme.IThemable;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageView extends ImageView implements IThemable {
	
	/**
	 * One pool of three threads is shared by every instance of this class, so at most three loads
	 * run at once and extra tasks queue.
	 */
	private static ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	public AsyncImageView(Context context) {
		super(context);
		init(context, LayoutInflater.from(context), null);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, LayoutInflater.from(context), attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, LayoutInflater.from(context), attrs);
	}

	protected void init(Context context, final LayoutInflater inflater,
			AttributeSet attrs) {
	}


	public enum Mode { NONE, LOCAL, REMOTE }

	private Mode mode = Mode.NONE;

	private String url;

	/**
	 * Returns the cache key built from the URI and size arguments. The same key drives the cache
	 * lookup and LocalImageLoader's id, so callers can match it against the imageId passed to the
	 * callback. The preview is set first so it shows while a miss loads; on a hit the cached
	 * bitmap replaces it at once.
	 */
	public String loadFromLocalStorage(Uri uri, int width, int height,
			boolean restrictBoth, int previewDrawableId) {
		setPreviewImage(previewDrawableId);
		this.mode = Mode.LOCAL;
		String imageId = BitmapCache.uri2Url(uri, width, height, restrictBoth);
		Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(imageId);
		if (bitmap != null) {
			// The pending loader is cancelled even on a hit, because the field still points at it
			// and its later result would otherwise overwrite this bitmap.
			cancelImageLoader();
			setImageBitmap(bitmap);
			onImageLoaded(true, imageId, bitmap);
		} else {
			LocalImageLoader imageLoader = new LocalImageLoader(this, uri,
					width, height, restrictBoth);
			execImageLoader(imageLoader);
		}
		return imageId;
	}

	/**
	 * The preview is applied again on every call, even when the request turns out to duplicate the
	 * fetch already running.
	 */
	public void loadFromRemoteUrl(String url, int previewDrawableId) {
		setPreviewImage(previewDrawableId);
		loadFromRemoteUrl(url);
	}

	public void loadFromRemoteUrl(String url) {
		this.mode = Mode.REMOTE;
		this.url = url;
		// Here the raw URL string is the cache key, unlike the local path, which builds a key from
		// the URI and size.
		Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(url);
		if (bitmap != null) {
			cancelImageLoader();
			setImageBitmap(bitmap);
			onImageLoaded(true, url, bitmap);
		} else {
			RemoteImageLoader imageLoader = new RemoteImageLoader(this, url);
			execImageLoader(imageLoader);
		}
	}


	public interface ImageLoadedCallback {
		void onImageLoaded(boolean succeed, String imageId, Bitmap bitmap);
	}

	private ImageLoadedCallback imageLoadedCallback;

	private int previewDrawableId;

	private void setPreviewImage(int previewDrawableId) {
		this.previewDrawableId = previewDrawableId;
		ThemePlugin.getInstance()
				.applyImageResource(getContext(), this, previewDrawableId);
	}

	/**
	 * Failure leaves imageLoaded unchanged; only execImageLoader clears it, when a new task
	 * starts.
	 */
	private void onImageLoaded(boolean succeed, String imageId, Bitmap bitmap) {
		if (succeed) {
			imageLoaded = true;
		}
		if (imageLoadedCallback != null) {
			imageLoadedCallback.onImageLoaded(succeed, imageId, bitmap);
		}
	}


	/**
	 * The view is held through a WeakReference. Being an inner class, the loader reads the
	 * creating view's imageLoader field and calls its onImageLoaded directly.
	 */
	private abstract class ImageLoader extends AsyncTask<Void, Void, Bitmap> {

		protected final WeakReference<AsyncImageView> imageViewReference;
		
		protected boolean cancelledFlag = false;

		protected ImageLoader(AsyncImageView imageView) {
			imageViewReference = new WeakReference<AsyncImageView>(imageView);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// cancel(false) does not interrupt doInBackground and can fail near completion, so
			// cancelledFlag marks those tasks. Either way, the result is dropped.
			if (isCancelled() || cancelledFlag) {
				bitmap = null;
			}
			if (imageViewReference != null) {
				if (bitmap != null) {
					final AsyncImageView imageView = imageViewReference.get();
					final ImageLoader loader = imageLoader;
					// The identity check discards results from any replaced loader, for example a
					// local load still running after a newer request became current.
					if (imageView != null && this == loader) {
						imageView.setImageBitmap(bitmap);
						onImageLoaded(true, getUrl(), bitmap);
					}
				} else {
					// A null bitmap, from a failed load or a flagged cancellation, is reported as
					// failure even when this task is no longer current.
					onImageLoaded(false, null, null);
				}
			}
		}
		
		/**
		 * Ids are String hash codes, and cancelImageLoader(int) uses them to recognise a repeated
		 * request.
		 */
		public abstract int getLoaderId();
		protected abstract String getUrl();
		
		public void setCancelledFlag(boolean cancelledFlag){
			this.cancelledFlag = cancelledFlag;
		}
	}

	private class LocalImageLoader extends ImageLoader {

		private Uri uri;
		private int width;
		private int height;
		private boolean restrictBoth;

		public LocalImageLoader(AsyncImageView imageView, Uri uri, int width,
				int height, boolean restrictBoth) {
			super(imageView);
			this.uri = uri;
			this.width = width;
			this.height = height;
			this.restrictBoth = restrictBoth;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				return BitmapCache.getInstance().getBitmapFromUri(uri, width,
						height, restrictBoth);
			} catch (Exception e) {
				L.e(this, e);
				return null;
			}
		}
		
		@Override
		public int getLoaderId() {
			return BitmapCache.uri2Url(uri, width, height, restrictBoth).hashCode();
		}

		@Override
		protected String getUrl() {
			return BitmapCache.uri2Url(uri, width, height, restrictBoth);
		}
	}

	private class RemoteImageLoader extends ImageLoader {

		private String imageUrl;

		public RemoteImageLoader(AsyncImageView imageView, final String imageUrl) {
			super(imageView);
			this.imageUrl = imageUrl;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// The fetch is skipped entirely if the view was already collected before the task ran.
			if (imageViewReference.get() == null) {
				return null;
			}
			// Catching Throwable means Errors as well as Exceptions are logged and turned into a
			// null, failed result.
			try {
				return BitmapCache.getInstance().getBitmapFromRemoteUrl(
						imageUrl);
			} catch (Throwable e) {
				L.e(this, e);
				return null;
			}
		}
		
		@Override
		public int getLoaderId() {
			return imageUrl.hashCode();
		}

		@Override
		protected String getUrl() {
			return imageUrl;
		}
	}

	private ImageLoader imageLoader;

	@SuppressLint("NewApi")
	private void execImageLoader(ImageLoader imageLoader) {
		// This returns false only when the same remote request is still pending or running; the
		// new loader is then dropped and the existing task delivers the image. For example,
		// calling loadFromRemoteUrl("u") twice during one fetch gives equal "u".hashCode() ids, so
		// no second fetch starts.
		if (cancelImageLoader(imageLoader.getLoaderId())) {
			// Cleared before running, so theme updates go back to the preview until this task
			// succeeds.
			imageLoaded = false;
			this.imageLoader = imageLoader;
			// When SdkUtils.isUnder3_0() is false the task runs on the shared pool; otherwise
			// plain execute() is used.
			if (!SdkUtils.isUnder3_0()) {
				imageLoader.executeOnExecutor(EXECUTOR);
			} else {
				imageLoader.execute();
			}
		}
	}

	/**
	 * Only a current remote loader is examined, and a local one keeps running until
	 * onPostExecute's identity check ignores it. An equal id counts as a duplicate only while that
	 * task is unfinished and uncancelled; otherwise the request restarts.
	 */
	private boolean cancelImageLoader(int loaderId) {
		if (imageLoader != null && imageLoader instanceof RemoteImageLoader) {
			RemoteImageLoader remoteImageLoader = (RemoteImageLoader) imageLoader;
			if (remoteImageLoader.getLoaderId() == loaderId
					&& remoteImageLoader.getStatus() != AsyncTask.Status.FINISHED
					&& !remoteImageLoader.isCancelled() && !remoteImageLoader.cancelledFlag) {
				return false;
			}
			// AsyncTask.cancel returns false when the task already completed or was already
			// cancelled; the flag then makes onPostExecute drop the result.
			if(!remoteImageLoader.cancel(false)){
				remoteImageLoader.setCancelledFlag(true);
			}
		}
		return true;
	}
	
	/**
	 * Cancels whichever loader is current, local or remote, unless it has finished. The field
	 * keeps pointing at it, so a late result is treated as a failure.
	 */
	public void cancelImageLoader() {
		if (imageLoader != null && imageLoader.getStatus() != AsyncTask.Status.FINISHED) {
			if(!imageLoader.cancel(false)){
				imageLoader.setCancelledFlag(true);
			}
		}
	}
	
	
	/* *************
	 * 主题&&图片是否资源加载
	 **************/

	private boolean imageLoaded = false;

	private boolean themeEnable;

	private boolean previewThemeEnable;

	/**
	 * The first flag governs theming after an image has loaded, and the second governs it while
	 * the preview is shown.
	 */
	public void setThemeEnable(boolean imageThemeEnable, boolean previewThemeEnable) {
		this.themeEnable = imageThemeEnable;
		this.previewThemeEnable = previewThemeEnable;
	}
	
	/**
	 * @return 图片是否采用主题插件中加载的图片
	 */
	public boolean isImageThemeEnable() {
		return ThemeUtils.isThemeEnable(getContext())
				&& themeEnable;
	}
	
	/**
	 * @return 图片是否采用主题插件中加载的图片和颜色,(形参themeEnable为true，并且保持资源id和当前主题id的一致性
	 *         <br>
	 *         因为图片加载后，需要实时的跟随主题变化,当前页面的主题已经发生变化，旧的图片资源id和原有的主题id不再一致，
	 *         所以此条件必须满足 ) true 是的，采用主题插件中的资源
	 */
	@Override
	public boolean isThemeEnable() {
		// For example, with setThemeEnable(false, true) the preview follows the theme, but once a
		// load succeeds imageLoaded is true and this returns false.
		return ThemeUtils.isThemeEnable(getContext())
				&& (imageLoaded ? themeEnable : previewThemeEnable);
	}

	/**
	 * 当主题变化时，应用主题资源, <code>内部方法，开发人员请勿调用</code>
	 */
	@Override
	public void applyTheme() {
		// Only the preview is re-themed; a loaded bitmap is left as it is.
		if (!imageLoaded) {
			getThemePlugin().applyImageResource(this, previewDrawableId);
		}
	}

	@Override
	public ThemePlugin getThemePlugin() {
		return ThemePlugin.getInstance();
	}

	/**
	 * Replaces any earlier callback, and null stops notifications, since every call site checks
	 * for it.
	 */
	public void setImageLoadedCallback(ImageLoadedCallback imageLoadedCallback) {
		this.imageLoadedCallback = imageLoadedCallback;
	}

}
