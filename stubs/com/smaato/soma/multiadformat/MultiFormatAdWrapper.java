/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.multiadformat;

/** An ad that a multi-format interstitial can show: a markup interstitial or a video. */
public interface MultiFormatAdWrapper {
}
