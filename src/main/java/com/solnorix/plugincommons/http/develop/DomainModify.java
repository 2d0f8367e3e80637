/*
 * Keeps developer overrides for service domains in shared preferences, one entry per plugin, and
 * supplies them to HostProvider.getHost. The single instance is set up with chained setters for
 * the enable switch, the debug flag and the plugin name, and overrides apply only when all three
 * are set. modifyDomains stores the whole map as one string and marks the cache stale.
 * getModifiedDomain reloads from preferences on the next lookup, and an entry under ALL overrides
 * every type.
 */
package com.solnorix.plugincommons.http.develop;

import android.text.TextUtils;

import com.solnorix.plugincommons.http.HostProvider;
import com.solnorix.plugincommons.http.MyHostProvider;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.io.SharedPrefs2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 域名解耦工具类
 */
public class DomainModify {

    private static final String ALL_DOMAIN = "ALL";

    private static final String MODIFIED_DOMAINS_KEY_PREFIX = "modified_domain_";

    /**
     * Static, so it is shared by all callers and stays null until setPluginName runs; while it is
     * null or empty, canModifyHost returns false.
     */
    private static String sModifiedDomainsKey = null;

    private static DomainModify sInstance;

    private HashMap<String, String> mModifiedDomains = new HashMap<>();

    private SharedPrefs2.PrefsEditor mPreferencesAction;

    /**
     * Starts true so that the first getModifiedDomain call loads from preferences.
     */
    private boolean mDomainUpdated = true;

    /* host可配置需要以下三个条件：1 支持host配置的插件开关打开 2 是调试版本 3 pluginName不为空 */
    private boolean mCanModifyHost = false;

    private boolean mIsDebug = false;

    private DomainModify() {
        mPreferencesAction = SharedPrefs2.open(AppContextHolder.getContext());
    }

    public boolean canModifyHost() {
        return mCanModifyHost && mIsDebug && !TextUtils.isEmpty(sModifiedDomainsKey);
    }

    public DomainModify setCanModifyHost(boolean canModifyHost) {
        this.mCanModifyHost = canModifyHost;
        return this;
    }

    public DomainModify setIsDebug(boolean isDebug) {
        this.mIsDebug = isDebug;
        return this;
    }

    public DomainModify setPluginName(String pluginName) {
        // Concatenation means a null pluginName gives the key modified_domain_null, which is not
        // empty.
        sModifiedDomainsKey = MODIFIED_DOMAINS_KEY_PREFIX + pluginName;
        return this;
    }

    /**
     * Creation happens inside the class lock, so concurrent first calls share one instance.
     */
    public static DomainModify getInstance() {
        if (sInstance == null) {
            synchronized (DomainModify.class) {
                if (sInstance == null) {
                    sInstance = new DomainModify();
                }
            }
        }
        return sInstance;
    }

    /**
     * @return 原始的域名
     */
    public HashMap<String, String> getOriginDomains() {
        // Lists the domains of whichever provider HostProvider currently selects.
        MyHostProvider hostProvider = HostProvider.getProvider();
        Set<String> hostTypes = hostProvider.getHostTypes();
        HashMap<String, String> originalDomains = new HashMap<>();
        for (String hostType : hostTypes) {
            originalDomains.put(hostType, hostProvider.getHostDomain(hostType));
        }
        return originalDomains;
    }

    /**
     * 更新改变了的域名
     *
     * @param domainHashMap 更新的域名
     */
    public void modifyDomains(HashMap<String, String> domainHashMap) {
        mPreferencesAction.putString(sModifiedDomainsKey, domainsToString(domainHashMap)).release();
        // Marks the cache stale so the next lookup reparses the newly stored string.
        mDomainUpdated = true;
    }

    /**
     * @return 该pluginName下HostProvider中所有被修改过的域名
     */
    public HashMap<String, String> getModifiedDomains() {
        return stringToDomains(mPreferencesAction.getString(sModifiedDomainsKey, ""));
    }

    public String getModifiedDomain(String hostType) {
        if (mDomainUpdated) {
            mModifiedDomains = getModifiedDomains();
            mDomainUpdated = false;
        }

        // ALL takes priority: with the stored text ALL!h1,SSO!h2, the lookup for SSO returns h1.
        String domain = mModifiedDomains.get(ALL_DOMAIN);
        return TextUtils.isEmpty(domain) ? mModifiedDomains.get(hostType) : domain;
    }

    /**
     * Writes key!value pairs joined by commas and drops the trailing comma, so a map of HOST=a and
     * SSO=b becomes HOST!a,SSO!b in HashMap order; an empty map gives an empty string.
     */
    private String domainsToString(HashMap<String, String> data) {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> itemData : data.entrySet()) {
            buffer.append(itemData.getKey());
            buffer.append("!");
            buffer.append(itemData.getValue());
            buffer.append(",");
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    private HashMap<String, String> stringToDomains(String data) {
        HashMap<String, String> domains = new HashMap<>();
        String[] itemsData = data.split(",");

        for (String itemData : itemsData) {
            String[] pair = itemData.split("!");
            // Entries that do not split into exactly two parts are skipped; an empty string splits
            // into one empty part, so the result is an empty map.
            if (pair.length == 2) {
                domains.put(pair[0], pair[1]);
            }
        }
        return domains;
    }

}
