/*
 * Holds the order being built in a static Order field that every instance and the static methods
 * share. Products are matched by product id: adding an existing product raises its total, deleting
 * removes its first match, and productParamsChanged sets the discount and total on the match.
 * clearInstance drops both the singleton and the order, so the next getInstance starts with a new,
 * empty Order.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;

import com.veldatia.forcemanager.model.Order;
import com.veldatia.forcemanager.model.OrderProduct;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.cache.EntitiesCache;

import java.util.ArrayList;

public class CreateOrdersManager {

    private static CreateOrdersManager instance;

    private static Order order;

    public CreateOrdersManager() {
        // The order is static, so a new instance reuses the current order and creates one only
        // when none exists.
        if (order == null) {
            order = new Order();
        }
    }

    public static CreateOrdersManager getInstance() {
        if (instance == null) instance = new CreateOrdersManager();
        return instance;
    }

    public void clearInstance() {
        instance = null;
        // Both are reset, so the next getInstance builds a new instance with a new Order.
        order = null;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        CreateOrdersManager.order = order;
    }

    /**
     * Returns 0 when no order exists, and otherwise the order's own product count.
     */
    public static int getTotalProductsAdded() {
        if (order != null) {
            return order.getAllCountProducts();
        }
        return 0;
    }

    public Order deleteProduct(OrderProduct op) {
        if (order != null) {
            ArrayList<OrderProduct> opl = order.getProductsList();
            for (OrderProduct p : order.getProductsList()) {
                if (p.getProducto().getId() == op.getProducto().getId()) {
                    // The loop stops right after the removal, so the iteration never continues
                    // over the changed list.
                    opl.remove(p);
                    break;
                }
            }
            order.setProductsList(opl);
        }

        return order;
    }

    /**
     * The product list is changed in place. Only the first product with a matching id is updated,
     * and unknown ids change nothing.
     */
    public void productParamsChanged(Long productId, String discount, int total) {
        ArrayList<OrderProduct> opl = order.getProductsList();
        for (OrderProduct p : opl) {
            if (p.getProducto().getId() == productId.longValue()) {
                p.setDiscount(discount);
                p.setTotal(total);
                break;
            }
        }
        order.setProductsList(opl);
    }

    /**
     * Needs the shared order to exist, for example after getInstance. The product is loaded from
     * the cache by id.
     */
    public static void addProductToCart(Context context, int total, String dct, Long id) {
        // 4: product entity type
        Producto product = (Producto) EntitiesCache.getById(context, 4, id.longValue());
        OrderProduct op = new OrderProduct(product, total, dct);

        boolean isAdded = false;
        for (OrderProduct orderProduct : order.getProductsList()) {
            if (orderProduct.getProducto().getId() == op.getProducto().getId()) {
                // A product already in the cart has its quantity added to its total, and the new
                // OrderProduct with its discount is thrown away. For example, 3 already in the
                // cart plus 2 added gives a total of 5.
                orderProduct.setTotal(orderProduct.getTotal() + total);
                isAdded = true;
                break;
            }
        }

        if (!isAdded) {
            order.getProductsList().add(op);
        }
    }
}
