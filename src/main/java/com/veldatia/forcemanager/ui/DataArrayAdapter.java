/*
 * Generic class with one type parameter and no members.
 */
package com.veldatia.forcemanager.ui;

public class DataArrayAdapter<T> {
}
