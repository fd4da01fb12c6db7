/*
 * Element kinds, each with the string tag matched during element parsing.
 */
package ad.element;

public enum ElementType {
	Action ("action"), 
	Text ("text"), 
	Graphic ("graphic");
	
	public String value;
	
	private ElementType (String value) {
		this.value = value;
	}
}
