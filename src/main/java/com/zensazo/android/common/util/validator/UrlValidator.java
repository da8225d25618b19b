package com.zensazo.android.common.util.validator;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks absolute URLs "scheme://authority/path?query#fragment". The scheme must be one of the
 * allowed schemes (case-insensitive). The authority is accepted when the authority validator
 * accepts it; otherwise it must be a host name, an IPv4 address or "localhost", with an optional
 * port.
 */
public class UrlValidator {

    private static final Pattern URL_PATTERN = Pattern.compile(
            "^([A-Za-z][A-Za-z0-9+.-]*)://([^/?#]*)([^?#]*)(\\?[^#]*)?(#.*)?$");
    private static final Pattern HOST_PORT_PATTERN = Pattern.compile(
            "^([A-Za-z0-9.-]+)(:(\\d{1,5}))?$");
    private static final Pattern DOMAIN_LABEL = Pattern.compile(
            "^[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?$");
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern PATH_PATTERN = Pattern.compile("^(/[^\\s]*)?$");

    private final Set<String> schemes = new HashSet<>();
    private final RegexValidator authorityValidator;
    private final long options;

    public UrlValidator(String[] schemes) {
        this(schemes, null, 0L);
    }

    /**
     * options is kept for callers that pass flags; no flag changes the checks.
     */
    public UrlValidator(String[] schemes, RegexValidator authorityValidator, long options) {
        if (schemes != null) {
            for (String scheme : schemes) {
                this.schemes.add(scheme.toLowerCase(Locale.ENGLISH));
            }
        }
        this.authorityValidator = authorityValidator;
        this.options = options;
    }

    public boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        Matcher matcher = URL_PATTERN.matcher(value);
        if (!matcher.matches()) {
            return false;
        }
        String scheme = matcher.group(1).toLowerCase(Locale.ENGLISH);
        if (!schemes.contains(scheme)) {
            return false;
        }
        if (!isValidAuthority(matcher.group(2))) {
            return false;
        }
        return PATH_PATTERN.matcher(matcher.group(3)).matches();
    }

    private boolean isValidAuthority(String authority) {
        if (authorityValidator != null && authorityValidator.isValid(authority)) {
            return true;
        }
        Matcher matcher = HOST_PORT_PATTERN.matcher(authority);
        if (!matcher.matches()) {
            return false;
        }
        String port = matcher.group(3);
        if (port != null && Integer.parseInt(port) > 65535) {
            return false;
        }
        String host = matcher.group(1);
        return "localhost".equalsIgnoreCase(host) || IPV4.matcher(host).matches()
                || isValidDomain(host);
    }

    /**
     * At least two labels and a top-level label of letters only, e.g. "example.com".
     */
    private static boolean isValidDomain(String host) {
        String[] labels = host.split("\\.", -1);
        if (labels.length < 2) {
            return false;
        }
        for (String label : labels) {
            if (label.length() > 63 || !DOMAIN_LABEL.matcher(label).matches()) {
                return false;
            }
        }
        return labels[labels.length - 1].matches("[A-Za-z]{2,}");
    }
}
