/*
 * Accepts log items from any thread and passes them to a delegate on two dedicated background
 * threads: one stores each item and checks the post policy, the other sends stored items to the
 * server. log queues a message to the log thread, and when the delegate reports that a flush is
 * due, that thread queues a flush message to the flush thread, so slow posting never holds up
 * storing. Messages on each thread run one at a time in send order.
 */
package com.zensazo.android.common.frog.core.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zensazo.android.common.frog.core.data.IFrogItem;
import com.zensazo.android.common.frog.core.interfaces.IFrog;
import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy;
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster;
import com.zensazo.android.common.frog.core.interfaces.IFrogStore;

public class DefaultFrog implements IFrog {

	private final DefaultFrogDelegate delegate;
	
	private final HandlerThread logHandlerThread;
	private final Handler logHandler;
	private final HandlerThread flushHandlerThread;
	private final Handler flushHandler;

	/**
	 * Message codes; each callback handles only its own code and returns false for any other,
	 * leaving it to the handler's default handling, which does nothing.
	 */
	private static final int LOG_ITEM = 0x01;
	private static final int LOG_FLUSH = 0x02;
	
	public DefaultFrog(final IFrogStore frogStore, final IFrogPoster frogPoster, final IFrogPostPolicy postPolicy) {
		delegate = new DefaultFrogDelegate(frogStore, frogPoster, postPolicy);

		logHandlerThread = new HandlerThread("FrogLogHandlerThread");
		logHandlerThread.start();
		Handler.Callback logCallback = new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				if (message != null && message.what == LOG_ITEM) {
					IFrogItem item = (IFrogItem) message.obj;
					delegate.log(item);
					if (delegate.needFlush()) {
						flush();
					}
					return true;
				}
				return false;
			}
		};
		logHandler = new Handler(logHandlerThread.getLooper(), logCallback);
		
		flushHandlerThread = new HandlerThread("FrogFlushHandlerThread");
		flushHandlerThread.start();
		Handler.Callback flushCallback = new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				if (message != null && message.what == LOG_FLUSH) {
					delegate.flush();
					return true;
				}
				return false;
			}
		};
		flushHandler = new Handler(flushHandlerThread.getLooper(), flushCallback);
	}
	
	@Override
	public void log(IFrogItem item) {
		logHandler.sendMessage(logHandler.obtainMessage(LOG_ITEM, item));
	}

	@Override
	public void flush() {
		flushHandler.sendMessage(flushHandler.obtainMessage(LOG_FLUSH));
	}

}
