/*
 * Marker interface with no methods, implemented by the value holders in this package.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

public interface IMediator {
}
