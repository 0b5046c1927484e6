/*
 * Describes the "orders" cache table, entity type 25: which columns can be filtered, how each
 * filter value becomes a selection clause, and the column fragments used for sorting and
 * filtering. replaceFakeId loads orders from the type-25 cursor helper's
 * getEntityWithFakeDependences, maps each account or contact id above 1000000000 back through
 * EntitiesCache, and writes the changed orders with one forceUpdate call.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Order;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;

import java.util.ArrayList;

public class Orders extends Entity {

  private static Orders mInstance;

  /**
   * Created on the first call; later calls return the same instance.
   */
  public static Orders getInstance() {
    if (mInstance == null) {
      mInstance = new Orders();
    }

    return mInstance;
  }

  @Override public String getName() {
    return "orders";
  }

  @Override public int getEntityType() {
    return 25;
  }

  @Override public String[] getColumns() {
    return Columns.all;
  }

  @Override protected Selection addSelection(EntityBreadCrumb filters,
      Selection selection) {

    // Walks Columns.all in declared order and adds a clause only for columns present in the
    // filters: typeId through addIn, orderDate through addBigger, every other column through
    // addEqual.
    for (String column : Columns.all) {
      if (filters.containsKey(column)) {
        String argument = getValueFromFilter(filters, column);

        if ((column.equals(Columns.typeId))) {
          selection.addIn(column, argument);
        } else if ((column.equals(Columns.orderDate))) {
          selection.addBigger(column, argument);
        } else {
          selection.addEqual(column, argument);
        }
      }
    }
    return selection;
  }

  @Override public String getSortColumns() {
    // The fragment starts with a comma and pairs the column name with its SQL type.
    return ", " + Columns.orderDate + " DATETIME";
  }

  @Override public String getDefaultSortOrder() {
    return "3";
  }

  @Override public String getFilterColumns() {
    // Four INTEGER columns; orderId and orderDate are in Columns.all but not listed here.
    return ", "
        + Columns.accountId
        + " INTEGER, "
        + Columns.contactId
        + " INTEGER, "
        + Columns.ownerUserId
        + " INTEGER, "
        + Columns.typeId
        + " INTEGER";
  }

  @Override public Entity.Migrate getMigrateColumnsMapping() {
    // Returns the base mapping unchanged; unlike Quotes and Surveys, no column pairs are added.
    Entity.Migrate mapping = super.getMigrateColumnsMapping();

    return mapping;
  }

  @Override public void replaceFakeId(Context context) {
    BaseCursorHelper helper = BaseCursorHelper.getCursorHelper(25);
    ArrayList entities = helper.getEntityWithFakeDependences(context);
    ArrayList<IModel> update = new ArrayList<IModel>();

    for (Order entity : (ArrayList<Order>) entities) {
      //ForeingKeys
      // Empresa
      if (entity.getIdEmpresa() != null) {
        // The offset is subtracted and the rest looked up as entity type 1: 1000000042 looks up
        // "42", and a match gives the order that relation's id. With no match the id is left as is
        // and the order is not queued for it.
        if (entity.getIdEmpresa() > 1000000000 && entity.getIdEmpresa() > 0) {
          IModel relation = EntitiesCache.getById(context,
              1,
              String.valueOf(entity.getIdEmpresa() - 1000000000));
          if (relation != null) {
            entity.setIdEmpresa(relation.getId());
            update.add(entity);
          }
        }
      }
      // Contacto
      if (entity.getIdContacto() != null) {
        // The contact id follows the same rule, looked up as entity type 2.
        if (entity.getIdContacto() > 1000000000 && entity.getIdContacto() > 0) {
          IModel relation = EntitiesCache.getById(context,
              2,
              String.valueOf(entity.getIdContacto() - 1000000000));
          if (relation != null) {
            entity.setIdContacto(relation.getId());
            update.add(entity);
          }
        }
      }
    }
    // All changed orders go to EntitiesCache in one call after the loop; an order whose two ids
    // were both replaced appears twice in the list.
    EntitiesCache.forceUpdate(context, update);
  }

  public interface Columns {

    String orderId = "orderId";

    String accountId = "accountId";

    String contactId = "contactId";

    String orderDate = "orderDate";

    String ownerUserId = "ownerUserId";

    String typeId = "typeId";

    /**
     * This order sets the order in which addSelection appends clauses.
     */
    final String[] all = {
        orderId, accountId, contactId, ownerUserId, typeId, orderDate
    };
  }
}
