/*
 * Lazily created singleton that bridges the logger interface to YtkFrog. createFrogItem stamps
 * each new item with the shared header, the product id, the next sequence number, the current
 * network type, and the clock shifted by the delegate's time delta. logFrogItem hands finished
 * items to the IFrog that YtkFrog builds.
 */
package com.zensazo.android.common.frog;

import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.frog.core.data.Entry;
import com.zensazo.android.common.frog.core.data.Header;
import com.zensazo.android.common.frog.core.data.IFrogItem;
import com.zensazo.android.common.frog.core.data.ProtobufFrogItem;
import com.zensazo.android.common.frog.logger.interfaces.IFrogConnector;
import com.zensazo.android.common.frog.storage.FrogDbStore;
import com.zensazo.android.common.frog.utils.FrogHelper;

import java.io.Serializable;

public class FrogConnector implements IFrogConnector, Serializable {

    private static IFrogConnector frogConnector = null;

    public static IFrogConnector getFrogConnector() {
        if (frogConnector == null) {
            synchronized (FrogConnector.class) {
                if (frogConnector == null) {
                    frogConnector = new FrogConnector();
                }
            }
        }
        return frogConnector;
    }

    @Override
    public void logFrogItem(IFrogItem frogItem) {
        YtkFrog.getInstance().getFrog().log(frogItem);
    }

    @Override
    public IFrogItem createFrogItem(String url) {
        Header header = YtkFrog.getInstance().getFrogHeader();
        Entry entry = new Entry(
                YtkFrog.getInstance().getProductId(),
                getNextSeqId(),
                url,
                FrogHelper.getNetworkType(DeviceUtils.getNetworkInfo()),
                System.currentTimeMillis() + YtkFrog.getInstance().getTimeDelta());
        return new ProtobufFrogItem(header, entry);
    }

    private static long seqId;

    /**
     * Synchronized so concurrent callers never receive the same number. The counter is loaded from
     * FrogDbStore while it is still non-positive, and each new value is written back, so numbering
     * resumes from the stored value. For example, a stored 41 yields 42.
     */
    private static synchronized long getNextSeqId() {
        if (seqId <= 0) {
            seqId = FrogDbStore.getInstance().getFrogSeqId();
        }
        seqId++;
        FrogDbStore.getInstance().setFrogSeqId(seqId);
		return seqId;
	}


}
