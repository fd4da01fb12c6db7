/*
 * Three fallback ways to load help content, chosen by HelpWebViewClient and HelpMessageHandler.
 * loc is a language code such as "en", and loadWeb may receive null.
 */
package help.web;

public interface HelpContentLoader {

    void loadCache();

    void loadWeb(String loc);

    void loadResources(String loc);
}
