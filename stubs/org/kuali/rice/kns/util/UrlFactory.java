/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): builds URLs with encoded parameters. */
package org.kuali.rice.kns.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.TreeSet;

public class UrlFactory {

    /** baseUrl + "?" (or "&" when it has a query already) + k=v&... with keys in order, values URL-encoded */
    public static String parameterizeUrl(String baseUrl, Properties params) {
        StringBuilder url = new StringBuilder(baseUrl);
        char separator = baseUrl.contains("?") ? '&' : '?';
        for (String key : new TreeSet<String>(params.stringPropertyNames())) {
            url.append(separator).append(encode(key)).append('=').append(encode(params.getProperty(key)));
            separator = '&';
        }
        return url.toString();
    }

    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
