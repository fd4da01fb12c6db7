/*
 * Lists action kinds, each paired with the string tag that selects it during parsing.
 */
package ad.action;

public enum ActionType {
	Creative ("creative"), 
	Close ("close"), 
	Blocking ("blocking"), 
	Url ("url"), 
	Email ("email");

	public String value;
	
	private ActionType(String value) {
		this.value = value;
	}
	
	/**
	 * Returns null for an unknown or null tag.
	 */
	public static ActionType fromValue(String val) {
		for (ActionType a: ActionType.values()) {
			if (a.value.equals(val)) {
				return a;
			}
		}
		return null;
	}
}
