/*
 * Base data class: writeJson serializes through JsonMapper, printJson serializes through the
 * JsonUtils printer, and isValid accepts every instance unless a subclass overrides it.
 */
package com.zensazo.android.common.data;

import com.zensazo.android.common.json.IJsonable;
import com.zensazo.android.common.json.JsonMapper;
import com.zensazo.android.common.util.JsonUtils;

public class BaseData implements IJsonable, ICheckable {

    public String writeJson() {
        return JsonMapper.toJson(this);
    }

    public String printJson() {
        return JsonUtils.getPrinter().toJson(this);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
