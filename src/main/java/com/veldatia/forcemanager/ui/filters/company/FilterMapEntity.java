/*
 * One selectable map filter option: display text, a color, an id value and a mutable enable flag,
 * plus a show test that subclasses implement to decide whether an entity matches.
 */
package com.veldatia.forcemanager.ui.filters.company;

import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;

public abstract class FilterMapEntity {

    public String info;
    public int color;
    public Object valueId;
    private boolean enable = true;

    public FilterMapEntity(String info, int color, Object valueId) {
        this.info = info;
        this.color = color;
        this.valueId = valueId;
    }

    public abstract boolean show(Geolocalizedentities company);

    public Object getValueId() {
        return valueId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs the same runtime class plus equal color and info; valueId and enable are
        // ignored. Two anonymous subclasses declared in different places are therefore never
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        FilterMapEntity that = (FilterMapEntity) o;

        if (color != that.color) return false;
        return info != null ? info.equals(that.info) : that.info == null;
    }

    @Override
    public int hashCode() {
        int result = info != null ? info.hashCode() : 0;
        result = 31 * result + color;
        return result;
    }
}
