/*
 * Arranges value-list entries for display as parent groups. Flat entries are first grouped under
 * new parent entries by their parent id. Each parent is then split into an open entry and a closed
 * entry according to its children's state, and the list is ordered with open entries first.
 */
package com.veldatia.forcemanager.managers

import com.veldatia.forcemanager.model.ValueList
import com.veldatia.forcemanager.model.ValueListEntry
import com.veldatia.forcemanager.model.ValueListTable

object ValueListManager {

    private const val TABLE_EXPEDIENT_STATE = "tblEstadoExpediente"

    /**
     * Groups follow the order in which each idParent first appears, and each parent takes its name
     * from its first child.
     */
    @JvmStatic
    fun getOpportunityStatesWithParents(valueListTable: ValueListTable) =
        valueListTable.allValues()
            .groupBy { it.idParent }
            .map { (idParent, children) ->
                ValueListEntry(idParent, children.first().parentName).apply {
                    isParent = true
                    this.children = children
                }
            }.let(::ArrayList)

    /**
     * A parent that has both open and closed children produces two entries, and one with no
     * children produces none.
     */
    @JvmStatic
    fun divideValueListByState(parents: List<ValueList>) =
        parents.flatMap { parent ->
            val open = parent.children.filterNot { it.isClosedState(TABLE_EXPEDIENT_STATE) }
            val closed = parent.children.filter { it.isClosedState(TABLE_EXPEDIENT_STATE) }

            buildList {
                if (open.isNotEmpty()) {
                    // Changes the caller's own parent object, narrowing it to its open children.
                    parent.setChildrenIds(open)
                    add(parent)
                }
                if (closed.isNotEmpty()) {
                    // For example, with parent ids 10 to 14 the shift is 5, so the closed copy of
                    // parent 12 gets id 17.
                    parent.copy().apply {
                        // Shifting by more than the span of all parent ids gives the closed
                        // copy an id different from every parent entry's.
                        id += parents.maxOf { it.id } - parents.minOf { it.id } + 1
                        setClosedState()
                        setChildrenIds(closed)
                    }.also(::add)
                }
            }
        }.sortedBy { it.isClosedState(TABLE_EXPEDIENT_STATE) }
            .let(::ArrayList)
}
