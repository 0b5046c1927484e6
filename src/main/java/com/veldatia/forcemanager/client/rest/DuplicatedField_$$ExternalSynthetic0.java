/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.veldatia.forcemanager.client.rest;

public class DuplicatedField_$$ExternalSynthetic0 {
}
