/*
 * Holds a graphic element's click and hover actions and two lists of sized items keyed by depth,
 * parsed from JSON index maps.
 */
package ad.element;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.spot.model.SpotMetadata;
import ad.action.AdAction;
import org.json.JSONObject;

public class GraphicElement extends AdElement {
	
	public AdAction clickAction;
	public AdAction hoverAction;
	public List<SpotMetadata> primaryItems;
	public List<SpotMetadata> secondaryItems;

	/**
	 * Returns null when the key is absent; otherwise each key must be an integer string, so "2"
	 * gives depth 2, and a non-numeric key throws NumberFormatException. List order follows JSON
	 * key iteration, not depth, and an entry that is not an object adds a null item.
	 */
	public static List<SpotMetadata> parseIndexedItems(JSONObject json, String key) {
		
		JSONObject indexes = json.optJSONObject(key);
		List<SpotMetadata> list = null;
		
		if (null != indexes) {
			list = new LinkedList<SpotMetadata>();
			Iterator<String> jsonKeys = indexes.keys();
			while (jsonKeys.hasNext()) {
				String item = jsonKeys.next();
				JSONObject entry = indexes.optJSONObject(item);
				int depth = Integer.parseInt(item);
				
				SpotMetadata sm;
				try {
					sm = new SpotMetadata();
					sm.name = entry.optString("_0977fe9e2592ea2fa952774ee47695e1");
					sm.width = entry.optInt("_129dec13776a9a18292b4f8e2135f976");
					sm.height = entry.optInt("_b375a87abd1d457d18fc2acbcfae53d4");
					entry.optLong("_dbe7c2a384bbb1a3cb82743728a4cfc2");
					sm.depth = depth;
				} catch (Exception e) {
					sm = null;
				}
				
				list.add(sm);
			}
		}
		
		return list;
	}

	public AdAction getHoverAction() {
		return hoverAction;
	}
	
}
