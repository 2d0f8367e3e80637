/* Stand-in for the host app's configuration service: only its environment enum is used. */
package com.solnorix.host;

public interface ConfigurationService {
    enum PluginWalletEnv {
        DEV, TEST, PRO
    }
}
