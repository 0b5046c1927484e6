package com.veldatia.forcemanager.model.goals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the measure types a KPI can be set up with.
 */
public class KpiType implements Serializable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("description")
    private String description;
}
