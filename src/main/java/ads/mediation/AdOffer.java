/*
 * Read-only view of an offer: a non-null type string, an integer priority and an optional JSON
 * payload, exposed only through getters.
 */
package ads.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AdOffer {
    @Nullable
    private JSONObject payload;
    @NonNull
    private String type;
    private int priority;

    public int getPriority() {
        return priority;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @Nullable
    public JSONObject getPayload() {
        return payload;
    }
}
