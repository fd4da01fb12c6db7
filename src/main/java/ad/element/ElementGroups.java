/*
 * Groups parsed elements into lists keyed by string.
 */
package ad.element;

import java.util.List;
import java.util.Map;

public class ElementGroups {

	public Map<String, List<AdElement>> elementsByKey;
	
}
