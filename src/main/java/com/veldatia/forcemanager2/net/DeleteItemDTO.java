/*
 * Holds one deleted item's id, which stays -1 until it is set.
 */
package com.veldatia.forcemanager2.net;

public class DeleteItemDTO {
    Long id = -1L;
}
