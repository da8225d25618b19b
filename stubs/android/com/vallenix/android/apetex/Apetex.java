// Stand-in for com.vallenix.android.apetex.Apetex, the JNI bridge of the native formula renderer
// library (not served by any registry). The native library is not available here: decode fails
// with an exception and render reports an error code, so callers take their failure paths.
package com.vallenix.android.apetex;

public final class Apetex {

    /** Error code returned by {@link #render} when the native renderer is not available. */
    public static final int ERROR_NO_NATIVE = -1;

    private Apetex() {
    }

    /**
     * Decodes an encoded formula/response. Needs the native library, which this stand-in does not
     * have.
     */
    public static String decode(String encoded) {
        throw new UnsupportedOperationException("Apetex native library not available");
    }

    /**
     * Renders the formulas into {@code outputDir}/formula_N.png. Returns 0 on success; this
     * stand-in has no native renderer and always returns {@link #ERROR_NO_NATIVE}.
     */
    public static int render(String[] formulas, String apetexPath, String outputDir, String color,
            int fontSize) {
        return ERROR_NO_NATIVE;
    }
}
