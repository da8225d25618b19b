/*
 * Runs a subclass's data load on a background thread through an AsyncTaskLoader, shows a progress
 * indicator while it runs, and hands the result back through LoaderManager callbacks. The subclass
 * owns the cached result via getData and saveData: onStartLoading delivers a cached value if one
 * exists, and onLoadFinished stores each non-null result and then calls onLoaded. Progress is
 * shown either by a dialog class from getDialogClass or by the onShowProgress and
 * onDismissProgress hooks. The hooks fire only when the delegate's activity is BaseRuntime's
 * current activity. Failures are passed through YtkRuntime.postRunnable to onLoadedFail, which
 * filters them, may show a toast, and may finish the activity.
 */
package com.zensazo.android.common.ape.loader;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.zensazo.android.common.ape.R;
import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.base.BaseRuntime;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.base.dialog.BaseDialogFragment;
import com.zensazo.android.common.base.misc.YtkContextDelegate;
import com.zensazo.android.common.network.exception.ApiException;
import com.zensazo.android.common.network.util.NetworkExceptionUtils;
import com.zensazo.android.common.toast.ToastUtils;

/**
 * 支持进度框显示的Loader
 *
 * @param <T>
 */
public abstract class YtkLoaderCallback<T> implements LoaderManager.LoaderCallbacks<T> {

    /**
     * Fixed once at construction; null selects the hook-based progress style, and a class selects
     * showDialog and dismissDialog on the context delegate.
     */
    private Class<? extends BaseDialogFragment> dialogClass;

    public YtkLoaderCallback() {
        // getDialogClass is called from this constructor, so a subclass override runs before that
        // subclass's own field initializers and sees their default values.
        this.dialogClass = getDialogClass();
    }

    /**
     * 返回null，表示使用onShowProgress和onDismissProgress进度框样式。<br/>
     * 返回对应的dialogClass，表示使用对应的dialog来显示进度框。
     * 
     * @return
     */
    protected
    abstract Class<? extends BaseDialogFragment> getDialogClass();

    @Override
    public 
    Loader<T> onCreateLoader(int id, Bundle args) {
        // The loader is bound to the delegate's activity, so getContextDelegate must already
        // return a usable delegate when the LoaderManager creates the loader.
        return new AsyncTaskLoader<T>(getContextDelegate().getActivity()) {

            @Override
            protected void onStartLoading() {
                // A non-null cached value is delivered without a background load. Once
                // onLoaderReset has stored null, the next start calls forceLoad.
                if (getData() != null) {
                    // 有缓存数据
                    deliverResult(getData());
                } else {
                    // 无缓存数据
                    forceLoad();
                }
            }

            @Override
            public 
            T loadInBackground() {
                try {
                    // showProgress only posts the display work through YtkRuntime.postRunnable, so
                    // this background thread never touches the UI directly.
                    showProgress();
                    T ret = innerLoadData();
                    return ret;
                } catch (final Throwable e) {
                    // The failure is handed off through YtkRuntime.postRunnable. Returning null
                    // then makes onLoadFinished dismiss progress with success false and skip
                    // saveData and onLoaded.
                    YtkRuntime.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onLoadedFail(e);
                        }
                    });
                    return null;
                }
            }
        };
    }

    @Override
    public
    void onLoadFinished(Loader<T> loader, T data) {
        // The success flag is just whether data is non-null, so an innerLoadData that legitimately
        // returns null is treated as a failure.
        dismissProgress(data != null);
        if (data != null) {
            saveData(data);
            onLoaded();
        }
    }

    @Override
    public 
    void onLoaderReset(Loader<T> loader) {
        // Clearing the cache makes the next onStartLoading force a fresh load instead of
        // delivering stale data.
        saveData(null);
    }

    /**
     * 获取内部保存的数据
     * @return
     */
    protected abstract T getData();

    /**
     * 保存到内部数据信息
     * @param data
     */
    protected abstract void saveData(T data);

    /**
     * 获取上下文
     * @return
     */
    protected abstract YtkContextDelegate getContextDelegate();

    /**
     * 真正加载数据的方法，请在该方法内部访问网络接口
     * @return
     * @throws Throwable
     */
    protected abstract T innerLoadData() throws Throwable;

    /**
     * 获取网络接口的数据成功，请更新UI
     */
    protected
    abstract void onLoaded();

    /**
     * 显示进度条
     */
    private void showProgress() {
        YtkRuntime.postRunnable(new Runnable() {
            public void run() {
                try {
                    // Any exception thrown while showing progress is logged and swallowed, so a
                    // failed dialog never stops the load.
                    if (dialogClass == null) {
                        if (getContextDelegate().getActivity() == BaseRuntime.getInstance()
                                .getCurrentActivity()) {
                            onShowProgress();
                        }
                    } else {
                        getContextDelegate().showDialog(dialogClass);
                    }
                } catch (Throwable e) {
                    L.e(this, e);
                }
            }
        });
    }

    /**
     * 显示进度框，继承类可以覆盖
     */
    protected
    void onShowProgress() {

    }

    /**
     * 隐藏进度条
     * 
     * @param success true说明是成功隐藏的，false说明加载失败隐藏的
     */
    private void dismissProgress(boolean success) {
        // Mirrors showProgress, but it runs directly on the thread that calls onLoadFinished and
        // has no try/catch.
        if (dialogClass == null) {
            if (getContextDelegate().getActivity() == BaseRuntime.getInstance().getCurrentActivity()) {
                onDismissProgress(success);
            }
        } else {
            getContextDelegate().dismissDialog(dialogClass);
        }
    }

    /**
     * 隐藏进度框，继承类可以在success为false的时候，显示失败信息Toast
     */
    protected
    void onDismissProgress(boolean success) {

    }

    /**
     * 获取接口数据出错
     * @param error
     */
    private void onLoadedFail(Throwable error) {
        // Aborted, timed-out and kick-out errors return here silently, with no log, no toast and
        // no finishing of the activity.
        if (NetworkExceptionUtils.causedByAborted(error)) {
            // 请求被取消，不做额外处理
            return;
        }
        if (NetworkExceptionUtils.causedByTimeout(error)) {
            // 超时，不做任何行为
            return;
        }
        if (NetworkExceptionUtils.causedByKickOut(error)) {
            // 被踢，什么都不做
            return;
        }
        L.e(this, error);

        // With the default errorMessage, an ApiException gives null and so no toast, while any
        // other error shows the generic failure string.
        String errorMsg = errorMessage(error);
        if (errorMsg != null) {
            ToastUtils.toast(errorMsg, false);
        }

        // 处理finish逻辑
        YtkActivity activity = getContextDelegate().getActivity();
        // With hook-based progress and the delegate's activity current, the activity stays open.
        // If a dialog class is set or the activity is not current, a live activity that is not
        // finishing goes to finishActivity.
        if (dialogClass == null
                && activity == BaseRuntime.getInstance().getCurrentActivity()) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            finishActivity(activity);
        }
    }

    protected 
    String errorMessage(Throwable error) {
        // Subclasses can override this; returning null suppresses the toast for that error.
        if (error instanceof ApiException) {
            return null;
        } else {
            return BaseRuntime.getAppContext().getString(R.string.ape_loader_failed);
        }
    }

    /**
     * 失败以后关闭Activity，继承类请注意
     * 
     * @param activity
     */
    protected 
    void finishActivity(Activity activity) {
        // Default failure handling closes the activity; subclasses override this to keep it open.
        activity.finish();
    }
}
