/*
 * Parses a creative element from JSON: a type tag picks an action, graphic or text element, the
 * variant's own fields are filled, then the shared action fields, label and duration are added.
 * Nested actions go back through AdAction.parseAction, so elements and actions parse each other
 * recursively.
 */
package ad.element;

import java.util.LinkedList;

import app.spot.model.SpotDescriptor;
import ad.action.ActionType;
import ad.action.AdAction;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdElement extends AdAction {
	
	public ElementType elementType;
	public String label;
	public double duration;

	public static AdElement parseElement(JSONObject json) throws JSONException {
		
		AdElement element;
		Exception exception;
		
		String elementType = json.optString("_8038afedb5daa222b23f6be0b6f00b95");
		
		// Unknown element types fall back to an action element.
		ElementType type = ElementType.Action;
		
		// Example: the tag "text" matches Text and stops the scan, while "video" matches nothing
		// and leaves the Action default.
		ElementType[] array = ElementType.values();
		int length = array.length;
		for (int i = 0; i < length; ++i) {
			if (array[i].value.equals(elementType)) {
				type = array[i];
				break;
			}
		}
		
		if (type == null) {
			return null;
		}
		
		switch (type) {
		case Action:
			ActionElement ae = new ActionElement();
			element = ae;
			try {
				// The nested action is read from this same JSON object, so its own type tag
				// decides its subclass; a failure here leaves action null but still returns the
				// element.
				ae.action = AdAction.parseAction(json);
			} catch (Exception e) {
				exception = e;
			}
			break;
		case Graphic:
			GraphicElement ge = new GraphicElement();
			element = ge;
			try {
				JSONObject action = json.optJSONObject("_3b4a6882322c44cb423658c715e9f163");
				if (action != null) {
					ge.clickAction = AdAction.parseAction(action);
				}

				action = json.optJSONObject("_85638d1cbd0926b0e0fb5b88ba206d1f");
				if (action != null) {
					ge.hoverAction = AdAction.parseAction(action);
				}
				
				ge.primaryItems = GraphicElement.parseIndexedItems(json, "_77eda41b5997d32e1d328bdcbdcbb1fc");
				ge.secondaryItems = GraphicElement.parseIndexedItems(json, "_1be2b16544750dc657ae0a0608010296");
			} catch (Exception e) {
				// Unlike the action and text branches, a graphic failure, such as a non-numeric
				// index key, discards the whole element.
				exception = e;
				return null;
			}
			break;
		case Text:
			TextElement te = new TextElement();
			element = te;
			try {
				te.text = json.optString("_965a992a35ca6e409f4094562bc61fb6");
				te.title = json.optString("_3f40a35ba9c3476dee80106bf86ab36e");
				
				JSONObject jsonImage = json.optJSONObject("_8de86f02021edc2b06102af75ca7b750");
				if (null != jsonImage) {
					te.image = SpotDescriptor.parse(jsonImage);
				}
				
				JSONArray jsonArray = json.optJSONArray("_91c2d189b67f85e68cf8668de55f3d44");
				if (null != jsonArray && jsonArray.length() > 0) {
					te.children = new LinkedList<SpotDescriptor>();
					for (int i = 0; i < jsonArray.length(); ++i) {
						SpotDescriptor descriptor = SpotDescriptor.parse(jsonArray.getJSONObject(i));
						// Descriptors that parse to null are skipped, so children may be shorter
						// than the array.
						if (null != descriptor) {
							te.children.add(descriptor);
						}
					}
				}
			} catch (Exception e) {
				exception = e;
			}
			break;
		default:
			return null;
		}
		
		readFields(element, json);
		
		// Set after readFields so every returned element reports the Creative action type.
		element.type = ActionType.Creative;
		element.elementType = type;
		element.label = json.optString("_66a87d6a7b0fea9d8ebb0822dfc0ec74");
		
		json.optString("_449be2da7d06d7c0123ac8b75e54896c");
		
		// The org.json optDouble call yields NaN when the key is absent or not numeric.
		element.duration = json.optDouble("_bf714793d64141cf9d5a5f371fbf0ebf");
		
		return element;
	}
	
	public double getDuration() {
		return duration;
	}
}
