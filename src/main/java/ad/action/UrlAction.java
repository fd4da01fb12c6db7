/*
 * Action carrying a single url, used for both url and blocking types.
 */
package ad.action;

public class UrlAction extends AdAction {

	public String url;
	
}
