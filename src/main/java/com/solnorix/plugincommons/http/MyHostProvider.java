/*
 * Parses the hosts setting once, in the constructor, into a map kept in setting order, and
 * afterwards only answers lookups from that map.
 */
package com.solnorix.plugincommons.http;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The backend domain of each host key, read from a hosts setting "NAME!domain,NAME!domain" (the same
 * form DomainModify stores its overrides in).
 */
public class MyHostProvider {

    private final Map<String, String> hosts = new LinkedHashMap<>();

    public MyHostProvider(String hostsSetting) {
        if (TextUtils.isEmpty(hostsSetting)) {
            return;
        }
        // Each item must split on '!' into exactly two parts: " A!x " gives key A and domain x,
        // while "A" or "A!x!y" is dropped. A repeated key takes the last domain.
        for (String item : hostsSetting.split(",")) {
            String[] pair = item.trim().split("!");
            if (pair.length == 2) {
                hosts.put(pair[0].trim(), pair[1].trim());
            }
        }
    }

    /** The domain of a host key, or null when the setting does not name it. */
    public String getHostDomain(String hostType) {
        return hosts.get(hostType);
    }

    public Set<String> getHostTypes() {
        return hosts.keySet();
    }
}
