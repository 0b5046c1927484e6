/*
 * Carries a list of deleted-item entries that starts empty rather than null.
 */
package com.veldatia.forcemanager2.net;

import java.util.ArrayList;
import java.util.List;

public class DeletedItemsDTO {
    public List<DeleteItemDTO> deleteditems = new ArrayList<DeleteItemDTO>();
}
