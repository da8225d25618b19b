/*
 * Sends a request through RepeatOnFailedRequest and repeats it when it fails with HTTP status 417,
 * reloading the salt through Ape before each repeat.
 */
package com.zensazo.android.common.ape.request;

import com.zensazo.android.common.ape.Ape;
import com.zensazo.android.common.network.data.ApiCallWithConverter;
import com.zensazo.android.common.network.exception.HttpStatusException;
import com.zensazo.android.common.network.request.RepeatOnFailedRequest;

public class SignRequest<T, R> extends RepeatOnFailedRequest<T, R> {

    public SignRequest(ApiCallWithConverter<T, R> apiCallWithConverter) {
        super(apiCallWithConverter);
    }

    @Override
    protected boolean needRepeat(Throwable exception) {
        // Any other exception type, or an HttpStatusException with any status other than 417, is
        // not repeated.
        return exception instanceof HttpStatusException
                && ((HttpStatusException) exception).getStatusCode() == 417;
    }

    @Override
    protected void beforeRepeat() throws Throwable {
        // Runs before the repeated call; any Throwable it raises propagates out of beforeRepeat.
        Ape.getInstance().reloadSaltSync(false);
    }

}
