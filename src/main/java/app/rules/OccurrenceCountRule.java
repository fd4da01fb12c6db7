/*
 * Keeps a placement eligible while its recorded count stays below maxCount. The count is either
 * summed in RecordDao by label, placement type and version code, or read from the placement's
 * single stored record. Either way it can be limited to the current version.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.DeviceInfo;
import app.db.RecordDao;
import app.spot.model.Placement;
import app.spot.model.SpotEvent;

public class OccurrenceCountRule extends Rule {

    public int maxCount;

    public boolean perVersion;

    public boolean useDb;

    public OccurrenceCountRule( JSONObject json, int pageNum ) throws JSONException {
        super( json, pageNum );
        maxCount = json.optInt( "_6e4c8e27a36841b9f7d7a50b2af13232" );
        useDb = json.optBoolean( "_3bba581cc51aa8c2207f0fef67212367" );
        perVersion = json.optBoolean( "_1a28eea02aaaebd201bbbb23b45934f7" );
    }

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        int count;

        if( useDb ) {
            // Version code 0 is passed when counts should span all versions.
            int versionCode = perVersion ? DeviceInfo.Holder.INSTANCE.getVersionCode() : 0;
            count = RecordDao.sumCount( ctx.getLabel(), placement.type, versionCode );

            // A sum of -1 fails the rule outright.
            if( count == -1 ) {
                return false;
            }
        }

        else {
            SpotEvent spotEvent = RecordDao.load( ctx.getLabel(), placement.id );

            if( spotEvent != null ) {
                if( !perVersion ) {
                    count = spotEvent.count;
                }

                else {
                    // only counts recorded for the current version apply
                    count = ( DeviceInfo.Holder.INSTANCE.getVersionCode() == spotEvent.priority ) ? spotEvent.limit : 0;
                }
            }

            else {
                // No record counts as zero, so the rule matches whenever maxCount is positive.
                count = 0;
            }
        }

        // With maxCount 3, counts 0 to 2 match and 3 does not. A missing maxCount reads as 0, so
        // nothing matches.
        return ( count < maxCount );
    }
}
