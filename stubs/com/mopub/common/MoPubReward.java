// Stand-in for MoPub's SDK (com.mopub.common.MoPubReward), which no registry serves: called members only.
package com.mopub.common;

public class MoPubReward {
    /**
     * Public fields in this stub; MoPub's class keeps them private behind the getters.
     */
    public final boolean successful;
    public final String label;
    public final int amount;

    private MoPubReward(boolean successful, String label, int amount) {
        this.successful = successful;
        this.label = label;
        this.amount = amount;
    }

    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(true, label, amount);
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
