package com.zensazo.android.common.json;

/**
 * A model that JsonMapper reads and writes. writeJson gives its JSON text.
 */
public interface IJsonable {

    String writeJson();
}
