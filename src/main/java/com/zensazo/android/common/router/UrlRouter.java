/*
 * Checks URLs against allowed schemes, hosts and path rules, then splits an accepted URL into
 * host, path and query and hands it to a delegate. init must run before route or isValidUrl,
 * because it builds the validator and the rule map. A host other than defaultHost goes to the
 * delegate's host handler only if it is whitelisted. Otherwise the path must be a rule key and
 * every query parameter it requires must be present.
 */
package com.zensazo.android.common.router;

import android.support.annotation.Nullable;

import com.zensazo.android.common.util.StringUtils;
import com.zensazo.android.common.util.UrlUtils;
import com.zensazo.android.common.util.validator.RegexValidator;
import com.zensazo.android.common.util.validator.UrlValidator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UrlRouter<T> {
    public static final String PROTOCOL_SUFFIX = "://";
    private final String defaultHost;
    private UrlValidator validator;
    private UrlRouterDelegate<T> delegate;
    private Set<String> validHosts;
    /**
     * Maps each rule path to the query parameter names that must be present for that path.
     */
    private Map<String, Set<String>> validMap;
    private RouterManager<T> manager;

    public UrlRouter() {
        this(null);
    }

    public UrlRouter(String defaultHost) {
        super();
        this.defaultHost = defaultHost;
    }

    public UrlRouter<T> init(String protocol, String[][] pathRules) {
        return init(protocol, null, pathRules);
    }

    public UrlRouter<T> init(String protocol, @Nullable String[] validHosts, String[][] pathRules) {
        return init(new String[]{protocol}, validHosts, pathRules);
    }

    public UrlRouter<T> init(String[] schemes, String[][] pathRules) {
        return init(schemes, null, pathRules);
    }

    /**
     * Each pathRules row is a path followed by the names of its required query parameters. The
     * first segment of every path joins the host patterns given to the validator, so for the rule
     * "course/list" the host "course" is accepted.
     */
    public UrlRouter<T> init(String[] schemes, @Nullable String[] validHosts, String[][] pathRules) {
        this.validHosts = new HashSet<>();
        if (validHosts != null) {
            for (String host : validHosts) {
                this.validHosts.add(host);
            }
        }
        validMap = new HashMap<>(pathRules.length);
        Set<String> unions = new HashSet<>(pathRules.length);
        for (String[] ruleRow : pathRules) {
            String path = ruleRow[0];
            Set<String> uriQueryParams = new HashSet<>();
            if (ruleRow.length > 1) {
                for (int idx = 1; idx < ruleRow.length; ++idx) {
                    uriQueryParams.add(ruleRow[idx]);
                }
            }
            validMap.put(path, uriQueryParams);
            unions.add(path.split("/", 2)[0]);
        }
        unions.addAll(this.validHosts);
        RegexValidator hostValidator = new RegexValidator(unions.toArray(new String[0]));
        validator = new UrlValidator(schemes, hostValidator, 0L);
        return this;
    }

    public UrlRouter<T> delegate(UrlRouterDelegate<T> delegate) {
        this.delegate = delegate;
        return this;
    }

    public boolean route(String url, T data) {
        return isValidUrl(url) && handleUrl(url, data);
    }

    private boolean handleUrl(String url, T data) {

        // 查询参数
        String[] baseAndQuery = UrlUtils.getBaseAndQuery(url);
        String base = baseAndQuery[0];
        String query = baseAndQuery[1];
        int schemeEnd = base.indexOf(PROTOCOL_SUFFIX) + PROTOCOL_SUFFIX.length();
        int pathSegBegin = base.indexOf('/', schemeEnd);
        String host;
        String path;
        // With no slash after the scheme, the whole remainder is the path and there is no host.
        // With no defaultHost, a remainder that is itself a rule key, such as "home/list", is also
        // read as a hostless path rather than as host "home" with path "list".
        if (pathSegBegin < 0 || (defaultHost == null && validMap.containsKey(base.substring(schemeEnd)))) {
            // maybe native://some-path
            path = base.substring(schemeEnd);
            host = null;
        } else {
            host = base.substring(schemeEnd, pathSegBegin);
            path = base.substring(pathSegBegin + "/".length());
        }

        // A blank host, or one equal to defaultHost, counts as local and is checked against the
        // path rules. Any other host is forwarded.
        if (StringUtils.isNotBlank(host) && !host.equals(defaultHost)) {
            return handleByOtherHosts(host, url, data);
        } else {
            // path 不存在
            if (!validMap.containsKey(path))
                return false;

            // query 参数检查
            Map<String, String> uriQueryMap = UrlUtils.queryToMap(query);
            for (String key : validMap.get(path)) {
                if (!uriQueryMap.containsKey(key)) {
                    return false;
                }
            }

            // This hook runs only after the path and all required parameters have matched.
            delegate.beforeHandleData(url);

            return handleData(path, uriQueryMap, data);
        }
    }

    protected boolean handleData(String key, Map<String, String> values, T data) {
        return delegate.handleData(key, values, data);
    }

    /**
     * A host not whitelisted in init makes routing fail here, before the delegate is reached.
     */
    protected boolean handleByOtherHosts(String host, String url, T data) {
        if (validHosts.contains(host)) {
            return delegate.handleByOtherHosts(host, url, data);
        }
        return false;
    }

    public void setManager(RouterManager<T> manager) {
        this.manager = manager;
    }

    /**
     * Passes the URL to the other routers of the owning manager; returns false if this router was
     * never registered.
     */
    public boolean route2Manager(String url, T data) {
        if (this.manager != null) {
            return this.manager.routeBack(url, data, this);
        }
        return false;
    }

    public boolean isValidUrl(String url) {
        return validator.isValid(url);
    }

    /**
     * Only handleData must be implemented. By default other hosts are refused and the pre-handle
     * hook does nothing.
     */
    public static abstract class UrlRouterDelegate<T> {
        public abstract boolean handleData(String key, Map<String, String> values, T data);

        public boolean handleByOtherHosts(String host, String url, T data) {
            return false;
        }

        public void beforeHandleData(String url) {}
    }
}
