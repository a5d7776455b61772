// Stand-in for the log-analysis library's configuration (com.log.analysis.core.config.AppConfig).
package com.log.analysis.core.config;

/**
 * The settings a module gives the log-analysis library: whether it logs, under which module
 * name, and from which level on. Nothing reads them here, so none is kept.
 */
public class AppConfig {
    public static void setLogEnabled(boolean enabled) {
    }

    public static void setModuleName(String name) {
    }

    public static void setLogLevel(int level) {
    }
}
