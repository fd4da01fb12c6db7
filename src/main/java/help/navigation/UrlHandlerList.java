/*
 * Builds the ordered handler list that HelpWebViewClient consults, with the scheme-based
 * DefaultUrlHandler ahead of GdprUrlHandler.
 */
package help.navigation;

import com.brivirel.helpmorelib.help.HelpFragment;

import java.util.ArrayList;

public class UrlHandlerList extends ArrayList<UrlHandler> {

    public UrlHandlerList(HelpFragment fragment) {
        add(new DefaultUrlHandler());
        add(new GdprUrlHandler());
    }
}
