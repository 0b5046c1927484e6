/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.veldatia.forcemanager.model;

public class EntityDetailCard {
}
