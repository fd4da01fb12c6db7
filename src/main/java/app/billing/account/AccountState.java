/*
 * Holds a Context and defines four subscription states: Active, Free, Trial and Canceled.
 */
package app.billing.account;

import android.content.Context;

public class AccountState {

    public Context context;

    public AccountState(Context context) {
        this.context = context;
    }

    public enum SubscriptionStatus {
        Active,
        Free,
        Trial,
        Canceled
    }
}
