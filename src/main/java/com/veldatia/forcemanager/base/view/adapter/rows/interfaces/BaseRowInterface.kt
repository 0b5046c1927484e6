/*
 * Marker type that every adapter row model shares, letting view holders constrain their row
 * parameter.
 */
package com.veldatia.forcemanager.base.view.adapter.rows.interfaces

interface BaseRowInterface
