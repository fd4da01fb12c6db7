/*
 * Action carrying email address, subject and body strings.
 */
package ad.action;

public class EmailAction extends AdAction {
	public String address;
	public String subject;
	public String body;
}
