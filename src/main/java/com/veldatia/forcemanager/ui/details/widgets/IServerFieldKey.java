package com.veldatia.forcemanager.ui.details.widgets;

/**
 * A view that names the server field it shows, so configuration can hide it.
 */
public interface IServerFieldKey {
    String getServerFieldKey();
}
