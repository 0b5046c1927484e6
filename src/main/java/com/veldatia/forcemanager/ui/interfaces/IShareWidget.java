/*
 * Single callback for sharing an entity without using email.
 */
package com.veldatia.forcemanager.ui.interfaces;

public interface IShareWidget {
    void shareEntityWithoutEmail();
}
