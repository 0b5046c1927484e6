/*
 * Host callback that receives the changed product line list with a label, and a request to fill
 * the cross-entity map.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

import com.veldatia.forcemanager.model.SalesOrderLines

interface IProductList {
    fun onProductListChanged(productList: ArrayList<SalesOrderLines>, label: String)

    fun fillCrossEntityDynamismMap()
}
