/*
 * Decides, from a stored occurrence count for the current spot and label, whether this occurrence
 * is the nth one or falls on a repeating schedule. The count comes from PageDao. It is either the
 * total or, in other count modes, the limit recorded for the current version code.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.DeviceInfo;
import app.db.PageDao;
import app.spot.model.Event;
import app.spot.model.Placement;

public class EventOccurrenceRule extends Rule {

    public int exactMode;

    public int count;

    public int interval;

    public CountBasis countMode;

    public EventOccurrenceRule( JSONObject json, int priority ) throws JSONException {
        super( json, priority );

        String exactValue = json.optString( "_a1c56a1c4cb78d83e03d85b3c89b08cc" );
        // Only "exactly" selects exact mode (0). Anything else, including a missing field, selects
        // the repeating mode.
        exactMode = "exactly".equals( exactValue ) ? 0 : 1;

        count = json.optInt( "_6e4c8e27a36841b9f7d7a50b2af13232" );
        interval = json.optInt( "_e77abe23a9f4c7d5b807b87281f4340d" );

        String modeString = json.optString( "_2ad44a4b687ec42628ef236d57eb5989" );
        countMode = CountBasis.fromLabel( modeString );
    }

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        int count = 0;
        Event event = PageDao.get( ctx.spot.getCachedName(), ctx.getLabel() );

        if( event != null ) {
            if( countMode == CountBasis.Absolute ) {
                count = event.count;
            }

            else {
                int versionCode = DeviceInfo.Holder.INSTANCE.getVersionCode();
                count = ( versionCode == event.value ) ? event.limit : 0;
            }
        }

        // When ctx.flag is false, the current occurrence is added, so a stored 2 becomes 3.
        if( !ctx.flag ) {
            ++count;
        }

        if( exactMode == 0 ) {
            return ( count == this.count );
        }

        // Guards the modulo below against division by zero.
        if( this.count == 0 ) {
            return false;
        }

        // matches every this.count-th occurrence starting at interval
        return ( count >= interval ) && ( ( count - interval ) % this.count == 0 );
    }
}
