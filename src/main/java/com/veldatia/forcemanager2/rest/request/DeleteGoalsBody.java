/*
 * Request body that Gson serializes as a single JSON "ids" array of goal ids, with the key taken
 * from Params.FIELD_IDS.
 */
package com.veldatia.forcemanager2.rest.request;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager2.rest.params.Params;

import java.util.List;

public class DeleteGoalsBody {

    @SerializedName(Params.FIELD_IDS)
    private final List<Long> ids;

    public DeleteGoalsBody(List<Long> ids) {
        this.ids = ids;
    }
}
