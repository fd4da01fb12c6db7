/*
 * Adds three things to MoPubInterstitial: a deferred load, an attached AuctionAd value, and
 * loading and showing checks based on the state that a() reports. load() subscribes to the
 * optimizer's readySubject and switches to a_2.LOADING when it emits. destroy() moves to
 * a_2.DESTROYED and disposes those subscriptions.
 */
package com.mopub.mobileads;

import android.content.Context;

import app.ads.optimizer.AdsLog;
import app.ads.optimizer.AdsOptimizer;
import app.config.inter.AuctionAd;

import io.reactivex.disposables.CompositeDisposable;

/**
 * {@link MoPubInterstitial} that starts loading once the ads optimizer is ready.
 */
public class OptimizedInterstitial extends MoPubInterstitial {

    public CompositeDisposable disposables = new CompositeDisposable();
    public AuctionAd auctionAd;

    public OptimizedInterstitial(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public void load() {
        AdsLog.logDebug("OptimizedInterstitial", "Request load ad. Optimizer initialized: %b", AdsOptimizer.instance.isReady());

        disposables.add(
                AdsOptimizer.instance.readySubject.subscribe(p -> {
                    AdsLog.logDebug("OptimizedInterstitial", "Start load. Optimizer initialized: %b", AdsOptimizer.instance.isReady());
                    a(a_2.LOADING);
                })
        );
    }

    @Override
    public void destroy() {
        a(a_2.DESTROYED);
        disposables.dispose();
    }

    public AuctionAd getAuctionAd() {
        return auctionAd;
    }

    public void setAuctionAd(AuctionAd auctionAd) {
        this.auctionAd = auctionAd;
    }

    public boolean isLoading() {
        return a() == a_2.LOADING;
    }

    public boolean isShowing() {
        return a() == a_2.SHOWING;
    }
}
