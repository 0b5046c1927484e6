/*
 * Adds a two-level list of parent and child values to the id/value list mediator and derives the
 * current selection from it. Both getters walk parentsValueList in order and keep only children
 * whose isChecked flag is set. Their results therefore line up by index, with the nth id matching
 * the nth name. An empty parent list gives empty results.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators

import com.veldatia.forcemanager.model.ValueList

class IdMapValueListMediator(
    id: ArrayList<String> = arrayListOf(),
    value: ArrayList<String> = arrayListOf()
) : IdListValueListMediator(id, value) {
    var parentsValueList : ArrayList<ValueList> = arrayListOf()
    /**
     * Optional maps from a parent key to child lists. They stay null until assigned and are not
     * read by the getters.
     */
    var parentsAndChildrenId : HashMap<String, List<String>>? = null
    var parentsAndChildrenText : HashMap<String, List<String>>? = null

    fun getCheckedChildrenIds() : ArrayList<String>{
        val arr = arrayListOf<String>()

        parentsValueList.forEach { parent ->
             parent.children.filter { child -> child.isChecked }.forEach { checkedChild ->
                 arr.add(checkedChild.id.toString())
             }
        }

        return arr
    }

    fun getCheckedChildrenNames() : ArrayList<String>{
        val arr = arrayListOf<String>()

        parentsValueList.forEach { parent ->
            parent.children.filter { child -> child.isChecked }.forEach { checkedChild ->
                arr.add(checkedChild.description)
            }
        }

        return arr
    }
}
