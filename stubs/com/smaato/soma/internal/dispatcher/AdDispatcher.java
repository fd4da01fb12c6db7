/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.dispatcher;

import com.smaato.soma.AdListenerInterface;

import java.util.ArrayList;
import java.util.List;

public class AdDispatcher {
    /** The registered listeners; also the lock for walking them. */
    public final List<AdListenerInterface> b = new ArrayList<>();
}
