/*
 * Marker interface with no methods; it only tags implementing types.
 */
package com.veldatia.forcemanager.model.self;

public interface SelfCrudHandled {
}
