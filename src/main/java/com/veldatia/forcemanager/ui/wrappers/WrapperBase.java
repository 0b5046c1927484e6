package com.veldatia.forcemanager.ui.wrappers;

/**
 * Base wrappers.
 */
public abstract class WrapperBase {

}
