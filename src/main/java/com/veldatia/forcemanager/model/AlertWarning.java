package com.veldatia.forcemanager.model;

/**
 * Warning card shown on an account detail, holding the warning text.
 */
public class AlertWarning extends EntityDetailCard {

    private final String descripcion;

    public AlertWarning(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
