package com.zensazo.android.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class JsonUtils {

    private static Gson printer;

    /**
     * Pretty-printing Gson for logs and debugging; null fields are written too.
     */
    public static synchronized Gson getPrinter() {
        if (printer == null) {
            printer = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
        }
        return printer;
    }
}
