/* Stand-in for the Fabric crash-reporting SDK (not served): a plain stand-in that lets the app start with its kits. */
package io.fabric.sdk.android;

public abstract class Kit {
}
