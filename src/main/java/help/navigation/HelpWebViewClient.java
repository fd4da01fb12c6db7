/*
 * Drives the help WebView. Link taps are offered to a list of UrlHandler objects, plain http
 * subresources are blocked, and load errors become calls on a HelpContentLoader that pick a
 * fallback source. Each finished page is reported to an optional OnPageLoadedListener. The handler
 * list and the loader come from the caller and must be non-null for link and error handling to
 * work.
 */
package help.navigation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import help.web.HelpContentLoader;
import help.web.HelpLogger;

import java.util.List;

public class HelpWebViewClient extends WebViewClient {

    public interface OnPageLoadedListener {

        void onPageLoaded();
    }

    public List<UrlHandler> urlHandlers;
    public OnPageLoadedListener pageListener;
    public HelpContentLoader helpCallback;

    public HelpWebViewClient(HelpContentLoader helpCallback, OnPageLoadedListener pageListener, List<UrlHandler> urlHandlers)
    {
        this.helpCallback = helpCallback;
        this.pageListener = pageListener;
        this.urlHandlers = urlHandlers;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);

        HelpLogger.logDebug("WebViewClient.onPageFinished + " + url);
        if (pageListener != null) {
            pageListener.onPageLoaded();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        HelpLogger.logDebug("WebViewClient.onPageStarted. url: " + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        HelpLogger.logDebug("shouldOverrideUrlLoading");
        final Context context = view.getContext();
        for (UrlHandler urlHandler : urlHandlers) {
            if (urlHandler.canHandle(context, url)) {
                try {
                    // If the handler throws, returning false lets the WebView load the URL itself
                    // instead of dropping the tap.
                    urlHandler.handle(view.getContext(), url);
                } catch (Exception ignored) {
                    return false;
                }
                return true;
            }
        }
        // No handler claimed the URL, so the WebView navigates normally.
        return false;
    }

    /**
     * Stop loading web if a link leads to http
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // This overload exists only from Lollipop on, so older platforms stay on the default path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return super.shouldInterceptRequest(view, request);
        }
        HelpLogger.logDebug("WebViewClient.shouldInterceptRequest + " + request.getUrl());

        // Any http resource gets an empty response with null MIME type, encoding and body, so it
        // never loads. "https" passes because the whole scheme is compared.
        if ("http".equals(request.getUrl().getScheme())) {
            HelpLogger.logError("Requested scheme is http: " + request.getUrl());
            return new WebResourceResponse(null, null, null);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        HelpLogger.logDebug("onReceivedError: " + errorCode + "\n description:" + description + "\n failingUrl: " + failingUrl);
        // A DNS lookup failure loads the cached copy. Any other error falls back by locale, which
        // is fixed here to "en".
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            HelpLogger.logDebug("loadCache");
            helpCallback.loadCache();
        } else {
            HelpLogger.logDebug("loadFromResources");
            String loc = "en";
            // If the failing page was itself the English help page, for example
            // ".../help_en.html", the bundled resources are loaded. Otherwise the English web
            // version is tried.
            if (failingUrl.contains("help_" + loc + ".html")) {
                helpCallback.loadResources(loc);
            } else {
                helpCallback.loadWeb(loc);
            }
        }
    }
}
