/*
 * Element that wraps one nested action parsed from its own JSON.
 */
package ad.element;

import ad.action.AdAction;

public class ActionElement extends AdElement {

	public AdAction action;
	
}
