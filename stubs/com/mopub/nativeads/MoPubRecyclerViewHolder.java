// Stand-in for MoPub's SDK (com.mopub.nativeads.MoPubRecyclerViewHolder), which no registry serves.
package com.mopub.nativeads;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MoPubRecyclerViewHolder extends RecyclerView.ViewHolder {
    public MoPubRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
