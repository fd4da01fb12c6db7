/*
 * Builds actions from JSON: parseAction maps a type tag, createAction picks the subclass and fills
 * its specific fields, and readFields adds the shared tags, extras and options. Creative actions
 * come back as AdElement instances, which may parse nested actions through parseAction again.
 */
package ad.action;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ad.element.AdElement;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdAction {
	
	public ActionType type;
	public List<String> tags;
	public Map<String, String> extras;
	public Map<String, String> options;
	
	public static AdAction createAction(ActionType type, JSONObject json) throws JSONException {
		
		AdAction action = null;
		
		switch (type) {
		// parseElement already sets the type and reads the shared fields; the steps after the
		// switch repeat that on the same JSON.
		case Creative:
			action = AdElement.parseElement(json);
			break;
		case Close:
			action = new AdAction();
			break;
		// Blocking and Url both yield UrlAction, and only the type set below tells them apart; a
		// missing url key leaves url null.
		case Blocking:
		case Url:
			try {
				UrlAction ua = new UrlAction();
				action = ua;
				ua.url = json.optString("_27a9e5ce3cbcba7f71fc1b419dc2ebea", null);
			} catch (Exception e) {
				action = null;
			}
			break;
		case Email:
			try {
				EmailAction ea = new EmailAction();
				action = ea;
				ea.address = json.optString("_89bec905ce72cec77d9f427e2c532eb5");
				ea.subject = json.optString("_3f40a35ba9c3476dee80106bf86ab36e");
				ea.body = json.optString("_0da82ed04850a8ca71a8b6935c8fb1f2");
			} catch (Exception e) {
				action = null;
			}
			break;
		default:
			action = null;
			break;
		}
		
		if (action == null) {
			return null;
		}
		action.type = type;
		
		return readFields(action, json);
	}
	
	/**
	 * Each collection is assigned only when its JSON value is present and non-empty; otherwise the
	 * field stays as it was, which is null on a new action. Extras and options values must be JSON
	 * objects and are stored as serialized text; any other value makes getJSONObject throw
	 * JSONException to the caller.
	 */
	public static AdAction readFields(AdAction action, JSONObject json) throws JSONException {
		
		// Get the tags, if any.
		JSONArray jsonArray = json.optJSONArray("_c4ec79cf75501009a4d4e662c259c311");
		if (null != jsonArray && jsonArray.length() > 0) {
			action.tags = new LinkedList<String>();
			for (int i = 0; i < jsonArray.length(); ++i) {
				String tag = jsonArray.getString(i);
				action.tags.add(tag);
			}
		}
		
		// Get the extras, if any.
		JSONObject jsonMap = json.optJSONObject("_a70dbb69652bd021528be178f2533672");
		if (null != jsonMap && jsonMap.length() > 0) {
			action.extras = new HashMap<String, String>(jsonMap.length());
			Iterator<String> labels = jsonMap.keys();
			while (labels.hasNext()) {
				String label = labels.next();
				action.extras.put(label, jsonMap.getJSONObject(label).toString());
			}
		}
		
		// Get the options, if any.
		jsonMap = json.optJSONObject("_ccc11616220d2c6dfd3ed741d238724e");
		if (null != jsonMap && jsonMap.length() > 0) {
			action.options = new HashMap<String, String>(jsonMap.length());
			Iterator<String> labels = jsonMap.keys();
			while (labels.hasNext()) {
				String label = labels.next();
				action.options.put(label, jsonMap.getJSONObject(label).toString());
			}
		}
		
		return action;
	}
	
	public static AdAction parseAction(JSONObject json) throws JSONException {
		ActionType type = ActionType.fromValue(json.optString("_b5f4fe1dda8be9e9f969808ee59813d2"));
		if (type == null) {
			return null;
		}
		return createAction(type, json);

	}
}
