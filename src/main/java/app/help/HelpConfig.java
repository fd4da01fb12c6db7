/*
 * Carries the settings of a help screen. A Builder collects mutable values with defaults, and the
 * HelpConfig constructor copies them into mostly final fields.
 */
package app.help;

import help.preferences.HelpPreferences;
import help.web.WebAppInterface;

import java.util.List;

public class HelpConfig {

    /**
     * The only non-final field, so the listener can be replaced after construction.
     */
    public WebAppInterface listener;

    public final String source;

    public final String url;

    public final int limit;

    public final String title;

    public final String subtitle;

    public final boolean isClosable;

    /** Whether HelpLogger writes its log file. */
    public final boolean logEnabled = AppConfig.DEBUG_ENABLED;

    /**
     * Reads each builder field once, so changing the builder afterwards does not alter this
     * config. A null builder throws a NullPointerException on the first read.
     */
    public HelpConfig(Builder builder, HelpPreferences preferences) {
        isClosable = builder.isClosable;
        String key = builder.key;
        url = builder.url;
        source = builder.source;
        limit = builder.limit;
        title = builder.title;
        subtitle = builder.subtitle;
        listener = builder.listener;
        List<String> topics = builder.topics;
        List<String> tags = builder.tags;
    }

    public static class Builder {

        public String url;

        public String key;

        public String source = "help_more";

        public WebAppInterface listener;

        public boolean isClosable = false;

        public int limit = -1;

        public String title = "";

        public String subtitle = "";

        public List<String> topics;

        public List<String> tags;
    }
}
