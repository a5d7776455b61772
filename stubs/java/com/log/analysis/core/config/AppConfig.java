// Stand-in for the log-analysis library's configuration (com.log.analysis.core.config.AppConfig).
package com.log.analysis.core.config;

/**
 * The settings a module gives the log-analysis library: whether it logs, under which module
 * name, and from which level on.
 */
public class AppConfig {
    private static boolean logEnabled = true;
    private static String moduleName;
    private static int logLevel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setModuleName(String name) {
        moduleName = name;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
