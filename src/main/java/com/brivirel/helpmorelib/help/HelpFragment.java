package com.brivirel.helpmorelib.help;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;
import java.util.Arrays;

import app.base.locale.LocaleUtils;
import app.help.HelpState;
import help.navigation.HelpWebViewClient;
import help.navigation.UrlHandlerList;
import help.web.HelpContentLoader;
import help.web.HelpMessageHandler;
import help.web.WebAppInterface;

/**
 * The help page: a WebView filled from the help address when the device is online, else from the
 * WebView's cache, else from the page bundled in assets/help; its client falls back along the same
 * chain on errors.
 */
public class HelpFragment extends Fragment implements HelpContentLoader, HelpWebViewClient.OnPageLoadedListener {

    private static final int MSG_WEB = 1;
    private static final int MSG_CACHE = 2;

    private WebView webView;
    private HelpMessageHandler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelpWebViewClient(this, this, new UrlHandlerList(this)));
        WebAppInterface bridge = HelpState.config.listener;
        webView.addJavascriptInterface(bridge, bridge.interfaceName);
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        handler = new HelpMessageHandler(Looper.getMainLooper(), this);
        handler.sendEmptyMessage(isOnline() ? MSG_WEB : MSG_CACHE);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroyView();
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private String pageName(String loc) {
        return "help_" + (loc == null ? LocaleUtils.getLanguage() : loc) + ".html";
    }

    @Override
    public void loadWeb(String loc) {
        loadFromUrl(loc, WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void loadCache() {
        loadFromUrl(null, WebSettings.LOAD_CACHE_ONLY);
    }

    /** The page at the help address, through the given cache mode; the bundled page when there is no address. */
    private void loadFromUrl(String loc, int cacheMode) {
        if (HelpState.config.url.isEmpty()) {
            loadResources(loc);
            return;
        }
        webView.getSettings().setCacheMode(cacheMode);
        webView.loadUrl(HelpState.config.url + pageName(loc));
    }

    @Override
    public void loadResources(String loc) {
        String name = pageName(loc);
        try {
            String[] pages = requireContext().getAssets().list("help");
            if (pages == null || !Arrays.asList(pages).contains(name)) {
                name = pageName("en");
            }
        } catch (IOException e) {
            name = pageName("en");
        }
        webView.loadUrl("file:///android_asset/help/" + name);
    }

    @Override
    public void onPageLoaded() {
        webView.setVisibility(View.VISIBLE);
    }
}
