// Stand-in for the fork's ad-placing RecyclerView adapter (com.mopub.nativeads.ExtendedMoPubRecyclerAdapter),
// which no registry serves: called members only. It wraps the original adapter and, once ads are loaded,
// puts one placeholder ad first.
package com.mopub.nativeads;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ExtendedMoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int AD_VIEW_TYPE = -56;

    public final Activity activity;
    public final RecyclerView.Adapter original;
    public final List<MoPubAdRenderer> renderers = new ArrayList<>();
    public NativeAd ad;

    public ExtendedMoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {
        this.activity = activity;
        this.original = originalAdapter;
    }

    /**
     * This stub ignores positioning, unlike MoPub's MoPubRecyclerAdapter, which places ads where
     * it says; here one ad always takes position 0.
     */
    public ExtendedMoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
            MoPubNativeAdPositioning.MoPubServerPositioning positioning) {
        this(activity, originalAdapter);
    }

    public ExtendedMoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
            MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        this(activity, originalAdapter);
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void loadAds() {
        loadAds(null);
    }

    /**
     * Nothing is fetched and the parameters are ignored: one placeholder ad, using the last
     * renderer registered, appears at once; with no renderer, none.
     */
    public void loadAds(RequestParameters requestParameters) {
        if (!renderers.isEmpty()) {
            ad = new NativeAd(renderers.get(renderers.size() - 1));
            notifyDataSetChanged();
        }
    }

    public RecyclerView.ViewHolder onCreateAdViewHolder(Context context, MoPubAdRenderer renderer, ViewGroup parent) {
        return new MoPubRecyclerViewHolder(renderer.createAdView(context, parent));
    }

    @Override
    public int getItemViewType(int position) {
        if (ad != null) {
            if (position == 0) {
                return AD_VIEW_TYPE;
            }
            position--;
        }
        return original.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            return onCreateAdViewHolder(activity, ad.getMoPubAdRenderer(), parent);
        }
        return original.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ad != null) {
            if (position == 0) {
                ad.renderAdView(holder.itemView);
                return;
            }
            position--;
        }
        original.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return original.getItemCount() + (ad != null ? 1 : 0);
    }
}
