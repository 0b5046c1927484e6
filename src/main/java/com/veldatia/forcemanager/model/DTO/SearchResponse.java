/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.veldatia.forcemanager.model.DTO;

public class SearchResponse {

}
