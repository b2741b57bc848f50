/*
 * Fills a MessageFormat pattern: buildUrl("/a/{0}", "x") gives "/a/x"; no arguments give null.
 */
package com.fenrevio.touchsmartpanel.util;

import java.text.MessageFormat;
import java.util.Arrays;

public class UtilURLBuilder {

    public static String buildUrl(String... url) {
        if (url == null || url.length == 0) {
            return null;
        }
        return MessageFormat.format(url[0], Arrays.copyOfRange(url, 1, url.length));
    }
}
