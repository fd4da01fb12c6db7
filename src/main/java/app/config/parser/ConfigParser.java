/*
 * Streams a JSON configuration response into a UserState object. parse opens the top-level object
 * and creates a fresh UserState, taking its country from a response header or the device locale.
 * It hands two recognized sections to readSettings and readSpots and skips every other key. Both
 * readers write into the shared config field, and readCountryValue reads config.country while spot
 * items are parsed. Loosely shaped sections are buffered into org.json objects through
 * readJsonObject and readJsonArray, with putNumber choosing int, long or double for each number;
 * the rest are walked token by token, and any exception makes parse return null.
 */
package app.config.parser;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import app.attribution.DeviceInfo;
import app.spot.model.ConditionParser;
import app.spot.model.Placement;
import app.spot.model.AdType2;
import app.spot.model.SpotType;
import app.spot.model.UserState;
import ad.action.ActionType;
import ad.action.AdAction;
import ad.element.AdElement;
import ad.element.ElementGroups;
import app.rules.PriorityComparator;
import app.rules.Rule;
import app.spot.rule.attribute.AdvertisingIdAttribute;
import app.spot.rule.attribute.Attribute;
import app.spot.rule.attribute.TargetVersionsAttribute;

import com.brivirel.am3.model.Spot;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the state it is building in a public field, so one instance must not parse two responses
 * at the same time.
 */
public class ConfigParser {

    /**
     * The UserState being filled. parse replaces it on each call, and every read method
     * dereferences it, so they assume parse has already created it.
     */
    public UserState config;

    public ConfigParser() {
    }

    /**
     * Returns the filled UserState, or null on any failure. An IOException, an
     * IllegalStateException from a token of the wrong type, a JSONException or a
     * NumberFormatException all land in the single catch block below. The reader is not closed
     * here, so the caller keeps ownership of body.
     */
    public UserState parse(Response response, Reader body) {
        readCountryCode(response);
        try {
            final JsonReader reader = new JsonReader(body);
            // Lenient mode makes JsonReader accept syntax outside strict JSON, such as unquoted
            // names and single-quoted strings.
            reader.setLenient(true);
            // config is replaced before reading starts. After a failed parse the field still
            // points at the partly filled state, even though the method returns null.
            config = new UserState();
            // The country is set before any section is read because readCountryValue looks values
            // up by config.country while spot items are parsed.
            config.country = readCountryCode(response);

            reader.beginObject(); // main object
            while (reader.hasNext()) {
                final String name = reader.nextName();
                // Names are compared exactly, and unknown names are skipped whole, so extra
                // sections in the response do not stop parsing. If a known name appears twice, its
                // reader runs twice and the later values overwrite the earlier ones.
                switch (name) {
                    case "_f7447be0c05d68e1efdd483c8da3b73b":
                        readSettings(reader);
                        break;
                    case "_dd667cb7231638b8c78779457d1b7fbf":
                        readSpots(reader);
                        break;
                    default:
                        reader.skipValue();
                }
            }
            // Only the first top-level object is read; anything after its closing brace is left
            // unread.
            reader.endObject();
            return config;
        } catch (Exception e) {
            // malformed config
        }
        return null;
    }

    /**
     * A JSON null is consumed, so the reader stays in step, and read as null. For a number token,
     * JsonReader.nextString returns its text. An object, array or boolean makes nextString throw
     * IllegalStateException, which ends the whole parse.
     */
    public final String readString(final JsonReader reader) throws IOException {
        String result = null;
        if (reader.peek() != JsonToken.NULL) {
            result = reader.nextString();
        } else {
            reader.skipValue();
        }
        return result;
    }

    /**
     * A JSON null is consumed and read as false. Any other non-boolean token makes nextBoolean
     * throw, which ends the whole parse.
     */
    public final boolean readBoolean(final JsonReader reader) throws IOException {
        boolean result = false;
        if (reader.peek() != JsonToken.NULL) {
            result = reader.nextBoolean();
        } else {
            reader.skipValue();
        }
        return result;
    }

    /**
     * Reads an object mapping country codes to numbers and picks the entry for config.country. It
     * tries the code in upper case, then in lower case, then the key WW in upper and then lower
     * case. A null entry is stored as 0, and a repeated code replaces the earlier one. NaN is
     * returned when the value is not an object or no key matches, which sets that case apart from
     * a stored 0. Example: with country "de", {"DE": 1.5, "WW": 0.2} gives 1.5, and {"ww": 0.2}
     * gives 0.2.
     */
    public final double readCountryValue(final JsonReader reader) throws IOException {
        Map<String, Double> countryValues = null;
        double value = 0;

        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            reader.beginObject();
            countryValues = new HashMap<>();
            while (reader.hasNext()) {
                final String countryCode = reader.nextName();
                if (reader.peek() != JsonToken.NULL) {
                    // JsonReader.nextDouble also accepts a numeric string token such as "2.5". Any
                    // other token throws.
                    value = reader.nextDouble();
                } else {
                    reader.skipValue();
                    value = 0;
                }
                countryValues.put(countryCode, value);
            }
            reader.endObject();
        } else {
            reader.skipValue();
        }

        // countryValues is null only when the value was not an object. An empty object still
        // reaches the lookup below and falls through to NaN.
        if (countryValues == null) {
            return Double.NaN;
        }

        final String country = config.country;
        Double result = countryValues.get(country.toUpperCase());
        if (result == null) {
            result = countryValues.get(country.toLowerCase());
            if (result == null) {
                result = countryValues.get("WW".toUpperCase());
                if (result == null) {
                    result = countryValues.get("WW".toLowerCase());
                }
            }
        }
        if (result == null) {
            return Double.NaN;
        }
        return result;
    }

    /**
     * Copies the next JSON array into a JSONArray, recursing for nested arrays and objects. A
     * value that is not an array is consumed and null is returned. Null elements fall into the
     * default branch and are dropped, so ["a", null, 1] becomes ["a", 1] with the later indices
     * shifted down.
     */
    public final JSONArray readJsonArray(final JsonReader reader) throws IOException, JSONException {
        if (reader.peek() != JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
            return null;
        }
        final JSONArray array = new JSONArray();
        JSONArray arrayValue;
        JSONObject objectValue;

        reader.beginArray();
        while (reader.hasNext()) {
            switch (reader.peek()) {
                case STRING:
                    array.put(reader.nextString());
                    break;
                case BOOLEAN:
                    array.put(reader.nextBoolean());
                    break;
                case NUMBER:
                    // Numbers are taken as text so that putNumber can keep whole numbers as int or
                    // long instead of widening every value to double.
                    putNumber(null, array, null, reader.nextString());
                    break;
                case BEGIN_OBJECT:
                    objectValue = readJsonObject(reader);
                    if (objectValue != null) {
                        array.put(objectValue);
                    }
                    break;
                case BEGIN_ARRAY:
                    arrayValue = readJsonArray(reader);
                    if (arrayValue != null) {
                        array.put(arrayValue);
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endArray();
        return array;
    }

    /**
     * Copies the next JSON object into a JSONObject, storing each member under its name and
     * copying nested values recursively. Members whose value is null are left out, so {"a": null}
     * gives an empty object. A value that is not an object is consumed and null is returned, and
     * callers treat that as an absent or skipped entry.
     */
    public final JSONObject readJsonObject(final JsonReader reader) throws IOException, JSONException {
        final JsonToken root = reader.peek();
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
            return null;
        }
        if (root != JsonToken.BEGIN_OBJECT) {
            throw new JSONException("No object");
        }

        final JSONObject object = new JSONObject();
        JSONArray arrayValue;
        JSONObject objectValue;

        reader.beginObject(); // Object
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, since JSONObject.put replaces existing
            // keys.
            final String name = reader.nextName();
            switch (reader.peek()) {
                case STRING:
                    object.put(name, reader.nextString());
                    break;
                case BOOLEAN:
                    object.put(name, reader.nextBoolean());
                    break;
                case NUMBER:
                    putNumber(object, null, name, reader.nextString());
                    break;
                case BEGIN_OBJECT:
                    objectValue = readJsonObject(reader);
                    if (objectValue != null) {
                        object.put(name, objectValue);
                    }
                    break;
                case BEGIN_ARRAY:
                    arrayValue = readJsonArray(reader);
                    if (arrayValue != null) {
                        object.put(name, arrayValue);
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return object;
    }

    /**
     * Reads the settings object one section at a time, each under a fixed name and written
     * straight into config. The first section is buffered whole into a JSONObject and read with
     * opt and get lookups; the others are walked token by token. A non-object value is skipped at
     * each level, and so are unknown names.
     */
    public final void readSettings(final JsonReader reader) throws IOException, JSONException {
        List<String> segments;
        double score;
        JSONArray s;
        JSONArray jsonArray;
        JSONObject obj;

        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
            return;
        }

        reader.beginObject(); // settings object
        while (reader.hasNext()) {
            String setting = reader.nextName();

            switch (setting) {
                case "_dd667cb7231638b8c78779457d1b7fbf":
                    obj = readJsonObject(reader);
                    // continue moves on to the next settings name, because readJsonObject has
                    // already consumed the skipped value.
                    if (obj == null) {
                        continue;
                    }
                    final JSONObject segmentScores = obj.optJSONObject("_88c478da17a7ea5969cf2a891b018458");
                    if (segmentScores != null) { // Attempt to read segments info
                        // Only the array stored under the app's short version name is used.
                        // config.segments keeps its previous value when that array is missing or
                        // empty.
                        jsonArray = segmentScores.optJSONArray(DeviceInfo.Holder.INSTANCE.getShortVersionName());
                        if (jsonArray != null && jsonArray.length() > 0) {
                            segments = new LinkedList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final String segment = jsonArray.optString(i);
                                if (segment != null) {
                                    segments.add(segment);
                                }
                            }
                            config.segments = segments;
                        }
                    }

                    // optDouble yields NaN when the key is missing or not numeric, so config.score
                    // becomes NaN rather than 0 in that case.
                    config.score = obj.optDouble("_c0e260f4f1f0389c7a67016fcd5c93b3");

                    jsonArray = obj.optJSONArray("_0c07ce6d49a502148fbaae997095dd8d");
                    // Each group entry holds an array of spot-type keys and a score. Every
                    // recognized key joins the group's list and gets that score in weights, so a
                    // type listed in several groups keeps the last group's score. Example: [{keys
                    // [A,B], score 1}, {keys [B], score 3}] gives conditions [[A,B],[B]] and
                    // weights {A:1, B:3}. Unknown keys are dropped, but their group's list is
                    // still added, so a group with only unknown keys leaves an empty list.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        final List<List<SpotType>> spotsList = new LinkedList<>();
                        final Map<SpotType, Double> weights = new EnumMap<>(SpotType.class);
                        List<SpotType> spots;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject and getJSONArray throw JSONException for a missing or
                            // wrongly typed entry, which aborts the whole parse instead of
                            // skipping the group.
                            obj = jsonArray.getJSONObject(i);

                            s = obj.getJSONArray("_e9b613892c898a12d578b0686dc052b1");
                            score = obj.optDouble("_c0e260f4f1f0389c7a67016fcd5c93b3");

                            spots = new LinkedList<>();
                            spotsList.add(spots);

                            for (int j = 0; j < s.length(); j++) {
                                final SpotType spotType = SpotType.fromKey(s.getString(j));
                                if (spotType != null) {
                                    spots.add(spotType);
                                    weights.put(spotType, score);
                                }
                            }
                        }
                        config.conditions = spotsList;
                        config.weights = weights;
                    }
                    break;
                // Only the names serverData and stingyUsers produce attributes; any other name is
                // consumed and ignored. config.attributes is replaced even when nothing is
                // recognized, which leaves it null. The map is created on the first match.
                case "_180c0bd50cd753a776e01a94304823b9":
                    if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                        reader.skipValue();
                        continue;
                    }

                    reader.beginObject(); // Attributes object
                    Map<String, Attribute> attributes = null;
                    Attribute attribute;
                    while (reader.hasNext()) {
                        final String name = reader.nextName();
                        final JSONObject attr = readJsonObject(reader);
                        // readJsonObject has already skipped a non-object value, so continue just
                        // moves on to the next attribute name.
                        if (attr == null) {
                            continue;
                        }

                        switch (name) {
                            case "serverData":
                                attribute = new AdvertisingIdAttribute(attr);
                                break;
                            case "stingyUsers":
                                attribute = new TargetVersionsAttribute(attr);
                                break;
                            default:
                                attribute = null;
                        }
                        if (attribute != null) {
                            if (attributes == null) {
                                attributes = new HashMap<>();
                            }
                            attributes.put(name, attribute);
                        }
                    }
                    reader.endObject(); // Attributes object
                    config.attributes = attributes;
                    break;
                // Only one member of this object is read: a long copied to config.lastRun, where
                // null gives 0. nextLong also accepts a numeric string.
                case "_883845f5e259daac8e92ed9536c6aee3":
                    if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                        reader.skipValue();
                        continue;
                    }

                    reader.beginObject();
                    while (reader.hasNext()) {
                        final String name = reader.nextName();

                        switch (name) {
                            case "_caf087c75199f311d7c8e97b1a02cd5e":
                                long lastRun = 0L;
                                if (reader.peek() != JsonToken.NULL) {
                                    lastRun = reader.nextLong();
                                } else {
                                    reader.skipValue();
                                }
                                config.lastRun = lastRun;
                                break;
                            default:
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "_a70dbb69652bd021528be178f2533672":
                    if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                        reader.skipValue();
                        continue;
                    }

                    reader.beginObject();
                    while (reader.hasNext()) {
                        final String name = reader.nextName();

                        switch (name) {
                            case "_b89f0dd4bc9b73e5b02eeb2db899805f":
                                // config.seenIds is cleared whenever this name appears, even when
                                // the value is not an array, so a non-array value empties the set.
                                // Repeated ids collapse in the HashSet. A JSON null element adds a
                                // null entry through readString. UserState must supply a non-null
                                // seenIds.
                                Set<String> adIds = null;
                                if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                    adIds = new HashSet<>();
                                    reader.beginArray();
                                    while (reader.hasNext()) {
                                        adIds.add(readString(reader));
                                    }
                                    reader.endArray();
                                } else {
                                    reader.skipValue();
                                }
                                config.seenIds.clear();
                                if (adIds != null) {
                                    config.seenIds.addAll(adIds);
                                }
                                break;
                            case "_7a8c798fc71d99c3854e4ac842af3e9e":
                                config.flagged = readBoolean(reader);
                                break;
                            default:
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "_49536651f6a04377f1c7b5fd245aa540":
                    if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                        reader.skipValue();
                        continue;
                    }

                    reader.beginObject();
                    while (reader.hasNext()) {
                        final String name = reader.nextName();
                        switch (name) {
                            case "_a8eea4a6ca3029719c9daa2c84ad5276":
                                config.premium = readBoolean(reader);
                                break;
                            case "_c4c4be212b5089582d8dcbd7110ae70a":
                                // The value is whole seconds read with nextInt, and a value
                                // outside int range makes nextInt throw. Multiplying by 1000L
                                // widens to long before the product is formed, so 90 becomes 90000
                                // with no int overflow.
                                int installTime = 0;
                                if (reader.peek() != JsonToken.NULL) {
                                    installTime = reader.nextInt();
                                } else {
                                    reader.skipValue();
                                }
                                // seconds to milliseconds
                                config.installTime = installTime * 1000L;
                                break;
                            default:
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Reads the spots array into a new config.spots map, replacing any earlier one. Each object
     * becomes a Spot filled field by field, and non-object entries are skipped. A spot's items are
     * Placement objects, each with optional rules, actions and element groups, all parsed inline
     * here. Spots are keyed by getCachedName(), so two spots with the same name leave only the
     * later one.
     */
    public final void readSpots(final JsonReader reader) throws IOException, JSONException {
        Spot spot;
        JSONObject obj;
        if (reader.peek() != JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
            return;
        }

        reader.beginArray();
        config.spots = new HashMap<String, Spot>();
        while (reader.hasNext()) {
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue();
                spot = null;
            } else {
                spot = new Spot();
                reader.beginObject(); // Spot object
                while (reader.hasNext()) {
                    final String name = reader.nextName();
                    switch (name) {
                        case "_8038afedb5daa222b23f6be0b6f00b95":
                            // The type string is compared against each AdType2 key in turn. No
                            // match, or a null string, leaves spot.type null.
                            final String typeName = readString(reader);
                            AdType2 spotKind = null;
                            for (AdType2 kind : AdType2.values()) {
                                if (kind.key.equals(typeName)) {
                                    spotKind = kind;
                                    break;
                                }
                            }
                            spot.type = spotKind;
                            break;
                        case "_a4fea73c3bf1e267ebe8cbbba0944582":
                            spot.suffix = readString(reader);
                            break;
                        case "_7a8c798fc71d99c3854e4ac842af3e9e":
                            spot.enabled = readBoolean(reader);
                            break;
                        case "_bb332f92d5051947bd89a521c079b580":
                            // When the items value is not an array, spot.items is not assigned
                            // here and keeps whatever a new Spot holds.
                            if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                                reader.skipValue();
                                break;
                            }

                            reader.beginArray(); // Items array
                            // A new list is made for each items name, so a repeated name keeps
                            // only the last array's placements.
                            spot.items = new LinkedList<Placement>();
                            Placement item;
                            while (reader.hasNext()) {
                                if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                    reader.skipValue();
                                    item = null;
                                } else {
                                    reader.beginObject();
                                    item = new Placement();
                                    while (reader.hasNext()) {
                                        final String key = reader.nextName();
                                        switch (key) {
                                            case "_30b3768f62d6f3c6b528734dbacaabaa":
                                                item.id = readString(reader);
                                                break;
                                            case "_7532090c9121b6a1029caaca1364b805":
                                                item.title = readString(reader);
                                                break;
                                            case "_965a992a35ca6e409f4094562bc61fb6":
                                                item.name = readString(reader);
                                                break;
                                            case "_8038afedb5daa222b23f6be0b6f00b95":
                                                // Uses the same SpotType.fromKey lookup as the group
                                                // keys in readSettings; an unknown key gives
                                                // whatever fromKey returns for it.
                                                item.type = SpotType.fromKey(readString(reader));
                                                break;
                                            case "_9b07293293de22e1e1f6e9996188acbf":
                                                item.url = readString(reader);
                                                break;
                                            case "_b68478de4269c9a9e13c882fef61115f":
                                                // Start and end values are per-country numbers
                                                // resolved now against config.country, with NaN
                                                // marking a missing entry.
                                                item.startValue = readCountryValue(reader);
                                                break;
                                            case "_f826394a3af6aeba1d305fe450b7ec5f":
                                                item.endValue = readCountryValue(reader);
                                                break;
                                            case "_180c0bd50cd753a776e01a94304823b9":
                                                // A non-array value sets rules to null. Inside the
                                                // array every entry must be an object; any other
                                                // value throws JSONException and aborts the whole
                                                // parse, unlike the other lists here, which skip bad
                                                // entries.
                                                if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                                                    reader.skipValue();
                                                    item.rules = null;
                                                    break;
                                                }

                                                reader.beginArray(); // Filters array
                                                List<Rule> rules = null;
                                                while (reader.hasNext()) {
                                                    obj = readJsonObject(reader);
                                                    if (obj == null) {
                                                        throw new JSONException("Filter parsing is failed");
                                                    }
                                                    if (rules == null) {
                                                        rules = new LinkedList<>();
                                                    }
                                                    // Rules that Rule.parse does not build are dropped.
                                                    // The list exists once any entry is seen, so an
                                                    // array of only unparsed rules gives an empty list,
                                                    // while an empty array gives null.
                                                    final Rule rule = Rule.parse(obj);
                                                    if (rule != null) {
                                                        rules.add(rule);
                                                    }
                                                }
                                                if (rules != null) {
                                                    // Sorted before storing, so item.rules holds the
                                                    // rules in PriorityComparator order.
                                                    Collections.sort(rules, new PriorityComparator());
                                                }
                                                reader.endArray(); // Filters array
                                                item.rules = rules;
                                                break;
                                            case "_7c3ed1a4e1832bc31c1447eb3af7bb2c":
                                                // Actions are stored in item.attributes, and a
                                                // non-object value sets that field to null.
                                                if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                                    reader.skipValue();
                                                    item.attributes = null;
                                                    break;
                                                }

                                                reader.beginObject(); // Actions object
                                                Map<ActionType, AdAction> actions = null;
                                                action:
                                                while (reader.hasNext()) {
                                                    // Each name is mapped with ActionType.fromValue, and
                                                    // unknown names or non-object values are skipped.
                                                    // Built actions go into an EnumMap created on first
                                                    // use, so the map stays null when nothing is built,
                                                    // and a repeated action type keeps the last action.
                                                    final String actionName = reader.nextName();
                                                    obj = readJsonObject(reader);
                                                    if (obj == null) {
                                                        continue action;
                                                    }
                                                    final ActionType actionType = ActionType.fromValue(actionName);
                                                    if (actionType == null) {
                                                        continue action;
                                                    }
                                                    final AdAction action = AdAction.createAction(actionType, obj);
                                                    if (action != null) {
                                                        if (actions == null) {
                                                            actions = new EnumMap<>(ActionType.class);
                                                        }
                                                        actions.put(actionType, action);
                                                    }
                                                }
                                                reader.endObject(); // Actions object

                                                item.attributes = actions;
                                                break;
                                            case "_c72f12dff264d5aae66637b3bf171cca":
                                                // Only the member with the one recognized name is
                                                // read. Its value must be an array, because
                                                // beginArray throws on anything else and the whole
                                                // parse fails. item.spotRules gets a new list each
                                                // time this name appears.
                                                if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                                    reader.skipValue();
                                                    break;
                                                }
                                                reader.beginObject(); // SpotRules object
                                                item.spotRules = new LinkedList<ElementGroups>();
                                                while (reader.hasNext()) {
                                                    final String objectName = reader.nextName();
                                                    if ("_107d3e3b6298ce0c7d7a408cdbae2529".equals(objectName)) {
                                                        reader.beginArray();
                                                        while (reader.hasNext()) {
                                                            ElementGroups elementGroups;
                                                            // Entries that are not objects are skipped and add
                                                            // no group.
                                                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                                                reader.skipValue();
                                                                elementGroups = null;
                                                            } else {
                                                                reader.beginObject(); // ElementRules object
                                                                elementGroups = new ElementGroups();
                                                                while (reader.hasNext()) {
                                                                    final String elementName = reader.nextName();
                                                                    switch (elementName) {
                                                                        case "_10b04ba054d027fe01ecc238853a758f":
                                                                            // This member's string is read only to move the
                                                                            // reader past it; nothing is stored.
                                                                            readString(reader);
                                                                            break;
                                                                        case "_a2fee7ddc664885f256991226cb96ed0":
                                                                            Map<String, List<AdElement>> elementsMap = null;
                                                                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                                                                reader.skipValue();
                                                                            } else {
                                                                                reader.beginObject(); // KeyElements object
                                                                                elementsMap = new HashMap<>();
                                                                                while (reader.hasNext()) {
                                                                                    final String key1 = reader.nextName();
                                                                                    final List<AdElement> adElements = new LinkedList<>();
                                                                                    // Keys are lower-cased before storing, so "Foo" and
                                                                                    // "foo" share one entry and the later array wins.
                                                                                    // Each key's value must be an array. Elements that
                                                                                    // are not objects, or that AdElement.parseElement
                                                                                    // rejects, are left out.
                                                                                    elementsMap.put(key1.toLowerCase(), adElements);
                                                                                    reader.beginArray();
                                                                                    while (reader.hasNext()) {
                                                                                        obj = readJsonObject(reader);
                                                                                        if (obj != null) {
                                                                                            final AdElement element = AdElement.parseElement(obj);
                                                                                            if (element != null) {
                                                                                                adElements.add(element);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    reader.endArray();
                                                                                }
                                                                                reader.endObject();
                                                                            }
                                                                            // elementsByKey is assigned only when the value was
                                                                            // an object; otherwise the group keeps whatever a
                                                                            // new ElementGroups holds.
                                                                            if (elementsMap != null) {
                                                                                elementGroups.elementsByKey = elementsMap;
                                                                            }
                                                                            break;
                                                                        default:
                                                                            reader.skipValue();
                                                                    }
                                                                }
                                                                reader.endObject();
                                                            }
                                                            if (elementGroups != null) {
                                                                item.spotRules.add(elementGroups);
                                                            }
                                                        }
                                                        reader.endArray();
                                                    } else {
                                                        reader.skipValue();
                                                    }
                                                }
                                                reader.endObject();
                                                break;
                                            default:
                                                reader.skipValue();
                                        }
                                    }
                                    reader.endObject();
                                }
                                if (item != null) {
                                    spot.items.add(item);
                                }
                            }
                            reader.endArray(); // Items array
                            break;
                        case "_47616d45a4af9cd594bd0f3ef4ffe8ee":
                            // The extras object is buffered first. One node becomes the main
                            // condition, and each entry of an optional array becomes a range, both
                            // through ConditionParser.parse. ranges is not assigned when the array
                            // is missing or empty. A range entry that is not an object gives
                            // optJSONObject null, and that null is still passed to parse.
                            obj = readJsonObject(reader);
                            if (obj != null) {
                                final ConditionParser conditionsParser = new ConditionParser();
                                JSONObject node = obj.optJSONObject("_4c2489de236d3d8eb0d21a57f1568f63");
                                conditionsParser.condition = ConditionParser.parse(node);
                                final JSONArray ranges = obj.optJSONArray("_4c3a826df8d1c3365d4ee7944f942d6f");
                                if (ranges != null && ranges.length() > 0) {
                                    conditionsParser.ranges = new ArrayList<>(ranges.length());
                                    for (int i = 0; i < ranges.length(); i++) {
                                        node = ranges.optJSONObject(i);
                                        conditionsParser.ranges.add(ConditionParser.parse(node));
                                    }
                                }
                                spot.extras = conditionsParser;
                            }
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject(); // Spot object
            }
            // getCachedName is called only after the whole object has been read, so it sees the
            // filled fields. spot is null only for entries that were not objects.
            if (spot != null) {
                config.spots.put(spot.getCachedName(), spot);
            }
        }
        reader.endArray();
    }

    /**
     * Stores a number given as text in objectTo under key when objectTo is non-null, and otherwise
     * appends it to arrayTo. Text with a dot becomes a double; other text is parsed as a long and
     * narrowed to int when it fits. Examples: "1.5" gives 1.5, "42" gives int 42, and "3000000000"
     * stays a long. Text such as "1e5" has no dot, so it reaches Long.parseLong and throws
     * NumberFormatException, which ends the whole parse.
     */
    public final void putNumber(final JSONObject objectTo, final JSONArray arrayTo, final String key, final String value) throws JSONException {
        if (value.indexOf('.') != -1) {
            final double d = Double.parseDouble(value);
            if (objectTo != null) {
                objectTo.put(key, d);
            } else {
                arrayTo.put(d);
            }
        } else {
            final long l = Long.parseLong(value);
            if (l <= Integer.MAX_VALUE && l >= Integer.MIN_VALUE) {
                if (objectTo != null) {
                    objectTo.put(key, (int) l);
                } else {
                    arrayTo.put((int) l);
                }
            } else if (objectTo != null) {
                objectTo.put(key, l);
            } else {
                arrayTo.put(l);
            }
        }
    }

    /**
     * Returns the APP3GIPCOUNTRYCODE response header when it is present and non-empty, and
     * otherwise the country of the device's default locale. The header is returned unchanged,
     * since readCountryValue tries both upper and lower case when it looks the code up.
     */
    public final String readCountryCode(final Response response) {
        final String ipCountryCode = response.header("APP3GIPCOUNTRYCODE");
        if (!TextUtils.isEmpty(ipCountryCode)) {
            return ipCountryCode;
        }

        return Locale.getDefault().getCountry();
    }
}
