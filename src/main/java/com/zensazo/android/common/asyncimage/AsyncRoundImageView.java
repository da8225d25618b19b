/*
 * Loads a bitmap into this RoundImageView subclass from the shared BitmapCache, or on a background
 * AsyncTask while a themed preview drawable shows. Local and remote requests try the cache first,
 * then pass a loader to execImageLoader, which makes it the single current loader. onPostExecute
 * applies a result only if its task is still current, and it reports success or failure through a
 * boolean-only ImageLoadedCallback. Remote requests can pass clear to skip fetching on a cache
 * miss. The imageLoaded flag decides whether theme changes apply to the preview or leave the
 * loaded image untouched.
 */
package com.zensazo.android.common.asyncimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.app.util.SdkUtils;
import com.zensazo.android.common.filecache.dataSource.BitmapCache;
import com.zensazo.android.common.theme.IThemable;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.ui.image.RoundImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncRoundImageView extends RoundImageView implements IThemable {
	
	/**
	 * This class has its own pool of three threads, separate from AsyncImageView's and shared by
	 * all instances of this class.
	 */
	private static ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	public AsyncRoundImageView(Context context) {
		super(context);
		init(context, LayoutInflater.from(context), null);
	}

	public AsyncRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, LayoutInflater.from(context), attrs);
	}

	public AsyncRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, LayoutInflater.from(context), attrs);
	}

	protected void init(Context context, final LayoutInflater inflater,
			AttributeSet attrs) {
	}


	/**
	 * Records which kind of source the latest request named, reusing AsyncImageView.Mode.
	 */
	private AsyncImageView.Mode mode = AsyncImageView.Mode.NONE;

	private String url;

	/**
	 * Returns the key built from the URI and size arguments. It serves as the cache key and as the
	 * basis of LocalImageLoader's id.
	 */
	public String loadFromLocalStorage(Uri uri, int width, int height,
			boolean restrictBoth, int previewDrawableId) {
		setPreviewImage(previewDrawableId);
		this.mode = AsyncImageView.Mode.LOCAL;
		String imageId = BitmapCache.uri2Url(uri, width, height, restrictBoth);
		Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(imageId);
		if (bitmap != null) {
			// The pending loader is cancelled before the cached bitmap is applied, so its later
			// result cannot replace this one.
			cancelImageLoader();
			setImageBitmap(bitmap);
			onImageLoaded(true);
		} else {
			LocalImageLoader imageLoader = new LocalImageLoader(this, uri,
					width, height, restrictBoth);
			execImageLoader(imageLoader);
		}
		return imageId;
	}

	public void loadFromRemoteUrl(String url, int previewDrawableId) {
		loadFromRemoteUrl(url, previewDrawableId, false);
	}
	/**
	 * The preview is set before clear is considered, so with clear true and a cache miss the
	 * preview is all that shows.
	 */
	public void loadFromRemoteUrl(String url, int previewDrawableId, boolean clear) {
		setPreviewImage(previewDrawableId);
		loadFromRemoteUrl(url , clear);
	}

	public void loadFromRemoteUrl(String url){
		loadFromRemoteUrl(url, false);
	}
	
	/**
	 * With clear true and no cached bitmap, the pending loader is cancelled and nothing is
	 * fetched. Without clear, a miss starts or reuses a remote fetch keyed by the URL.
	 */
	public void loadFromRemoteUrl(String url,boolean clear) {
		this.mode = AsyncImageView.Mode.REMOTE;
		this.url = url;
		Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(url);
		if (bitmap != null) {
			cancelImageLoader();
			setImageBitmap(bitmap);
			onImageLoaded(true);
		} else {
			if(clear){
				cancelImageLoader();
				return;
			}
			RemoteImageLoader imageLoader = new RemoteImageLoader(this, url);
			execImageLoader(imageLoader);
		}
	}


	public interface ImageLoadedCallback {
		void onImageLoaded(boolean succeed);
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
	private void onImageLoaded(boolean succeed) {
		if (succeed) {
			imageLoaded = true;
		}
		if (imageLoadedCallback != null) {
			imageLoadedCallback.onImageLoaded(succeed);
		}
	}


	/**
	 * The view is held through a WeakReference. As an inner class, the loader reads the creating
	 * view's imageLoader field and calls its onImageLoaded.
	 */
	private abstract class ImageLoader extends AsyncTask<Void, Void, Bitmap> {

		protected final WeakReference<AsyncRoundImageView> imageViewReference;
		
		protected boolean cancelledFlag = false;

		protected ImageLoader(AsyncRoundImageView imageView) {
			imageViewReference = new WeakReference<AsyncRoundImageView>(imageView);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// cancel(false) may fail or leave doInBackground running, so cancelledFlag also forces
			// the result to be discarded.
			if (isCancelled() || cancelledFlag) {
				bitmap = null;
			}
			if (imageViewReference != null) {
				if (bitmap != null) {
					final AsyncRoundImageView imageView = imageViewReference.get();
					final ImageLoader loader = imageLoader;
					// Results from a loader that has since been replaced are ignored, because only
					// the current loader passes this identity check.
					if (imageView != null && this == loader) {
						// The callback runs before setImageBitmap here, so a listener sees
						// imageLoaded true while the view still shows the previous drawable.
						onImageLoaded(true);
						imageView.setImageBitmap(bitmap);
					}
				} else {
					// A null bitmap, from failure or cancellation, is reported as false even when
					// this task is no longer current.
					onImageLoaded(false);
				}
			}
		}
		
		/**
		 * String hash codes that cancelImageLoader(int) compares to detect a repeated request.
		 */
		public abstract int getLoaderId();
		
		public void setCancelledFlag(boolean cancelledFlag){
			this.cancelledFlag = cancelledFlag;
		}
	}

	private class LocalImageLoader extends ImageLoader {

		private Uri uri;
		private int width;
		private int height;
		private boolean restrictBoth;

		public LocalImageLoader(AsyncRoundImageView imageView, Uri uri, int width,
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
	}

	private class RemoteImageLoader extends ImageLoader {

		private String imageUrl;

		public RemoteImageLoader(AsyncRoundImageView imageView, final String imageUrl) {
			super(imageView);
			this.imageUrl = imageUrl;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// No fetch is made if the view was collected before the task started.
			if (imageViewReference.get() == null) {
				return null;
			}
			// Catching Throwable means Errors as well as Exceptions become a logged null result.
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
	}

	private ImageLoader imageLoader;

	@SuppressLint("NewApi")
	private void execImageLoader(ImageLoader imageLoader) {
		// A false result means the same remote request is still pending or running, so the new
		// loader is dropped. For example, two quick loadFromRemoteUrl("u") calls share
		// "u".hashCode(), and only one fetch happens.
		if (cancelImageLoader(imageLoader.getLoaderId())) {
			// Reset so theme changes target the preview until this task succeeds.
			imageLoaded = false;
			this.imageLoader = imageLoader;
			// When SdkUtils.isUnder3_0() is false the task runs on this class's pool; otherwise
			// plain execute() is used.
			if (!SdkUtils.isUnder3_0()) {
				imageLoader.executeOnExecutor(EXECUTOR);
			} else {
				imageLoader.execute();
			}
		}
	}

	/**
	 * Only a current remote loader is checked, and a local one is left to finish and be ignored. A
	 * finished or cancelled task with the same id does not block a restart.
	 */
	private boolean cancelImageLoader(int loaderId) {
		if (imageLoader != null && imageLoader instanceof RemoteImageLoader) {
			RemoteImageLoader remoteImageLoader = (RemoteImageLoader) imageLoader;
			if (remoteImageLoader.getLoaderId() == loaderId
					&& remoteImageLoader.getStatus() != AsyncTask.Status.FINISHED
					&& !remoteImageLoader.isCancelled() && !remoteImageLoader.cancelledFlag) {
				return false;
			}
			// AsyncTask.cancel returns false for a task that already completed or was already
			// cancelled, so the flag makes onPostExecute discard its result.
			if(!remoteImageLoader.cancel(false)){
				remoteImageLoader.setCancelledFlag(true);
			}
		}
		return true;
	}
	
	/**
	 * Cancels the current loader of either kind unless it has finished. The field still references
	 * it, so a late result is reported as a failure.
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
	 * The first flag applies once an image has loaded, and the second applies while the preview is
	 * shown.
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
		// For example, with setThemeEnable(true, false) the preview ignores the theme until a load
		// succeeds, after which this follows ThemeUtils.
		return ThemeUtils.isThemeEnable(getContext())
				&& (imageLoaded ? themeEnable : previewThemeEnable);
	}

	/**
	 * 当主题变化时，应用主题资源, <code>内部方法，开发人员请勿调用</code>
	 */
	@Override
	public void applyTheme() {
		// Only the preview drawable is re-themed, and a loaded bitmap stays as it is.
		if (!imageLoaded) {
			getThemePlugin().applyImageResource(this, previewDrawableId);
		}
	}

	@Override
	public ThemePlugin getThemePlugin() {
		return ThemePlugin.getInstance();
	}
	
	/**
	 * Replaces any previous callback, and null is allowed because onImageLoaded checks for it.
	 */
	public void setImageLoadedCallback(ImageLoadedCallback imageLoadedCallback) {
		this.imageLoadedCallback = imageLoadedCallback;
	}
}
