/*
 * Declares the callbacks a product list fires to open the quick-add view for a row, and to report
 * a product added with its quantity, pricing, tax, discount and exchange rate.
 */
package com.veldatia.forcemanager.ui.fragments.interfaces;

import com.veldatia.forcemanager2.ui.adapter.viewHolder.ProductViewHolder;

public interface IProductsList {
    void onShowQuickAddProductView(ProductViewHolder productViewHolder);

    void onProductAdded(Long productId, double quantity, String sku, String name, String description, String currency, double price, double taxRate, double discount, double exRate);
}
