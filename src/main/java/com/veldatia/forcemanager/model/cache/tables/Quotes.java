/*
 * Describes the "quotes" cache table, entity type 10: filter columns, how filter values become
 * selection clauses, sort and filter column fragments, and name pairs added to the base migration
 * mapping. replaceFakeId takes quotes from the type-10 cursor helper's
 * getEntityWithFakeDependences, resolves account, contact and idExpediente values above 1000000000
 * through EntitiesCache, and saves all changed quotes with one forceUpdate call.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Oferta;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;

import java.util.ArrayList;

public class Quotes extends Entity {

  private static Quotes mInstance;

  public static Quotes getInstance() {
    if (mInstance == null) {
      mInstance = new Quotes();
    }

    return mInstance;
  }

  @Override public String getName() {
    return "quotes";
  }

  @Override public int getEntityType() {
    return 10;
  }

  @Override public String[] getColumns() {
    return Columns.all;
  }

  @Override protected Selection addSelection(EntityBreadCrumb filters,
      Selection selection) {

    // Only orderDate goes through addBigger; every other column present in the filters, including
    // productId and ownerUserId, goes through addEqual, in Columns.all order.
    for (String column : Columns.all) {
      if (filters.containsKey(column)) {
        String argument = getValueFromFilter(filters, column);

        if ((column.equals(Quotes.Columns.orderDate))) {
          selection.addBigger(column, argument);
        } else {
          selection.addEqual(column, argument);
        }
      }
    }
    return selection;
  }

  @Override public String getSortColumns() {
    return ", " + Quotes.Columns.orderDate + " DATETIME";
  }

  @Override public String getDefaultSortOrder() {
    return "3";
  }

  @Override public String getFilterColumns() {
    // Five INTEGER filter columns; orderDate appears only in the sort fragment.
    return ", "
        + Quotes.Columns.accountId
        + " INTEGER, "
        + Quotes.Columns.contactId
        + " INTEGER, "
        + Quotes.Columns.opportunityId
        + " INTEGER, "
        + Quotes.Columns.productId
        + " INTEGER, "
        + Quotes.Columns.ownerUserId
        + " INTEGER";
  }

  @Override public Entity.Migrate getMigrateColumnsMapping() {
    // Adds one pair per column on top of the base mapping, each left-hand name paired with a
    // Columns name; orderDate is paired with itself.
    Entity.Migrate mapping = super.getMigrateColumnsMapping();
    mapping.addColumnMapping("idEmpresa", Quotes.Columns.accountId);
    mapping.addColumnMapping("idContacto", Quotes.Columns.contactId);
    mapping.addColumnMapping("idExpediente", Quotes.Columns.opportunityId);
    mapping.addColumnMapping("idProducto", Quotes.Columns.productId);
    mapping.addColumnMapping("idUsuario", Quotes.Columns.ownerUserId);
    mapping.addColumnMapping("orderDate", Quotes.Columns.orderDate);

    return mapping;
  }

  @Override public void replaceFakeId(Context context) {
    BaseCursorHelper helper = BaseCursorHelper.getCursorHelper(10);
    ArrayList entities = helper.getEntityWithFakeDependences(context);
    ArrayList<IModel> update = new ArrayList<IModel>();

    // Each of the three keys is handled on its own, so one quote can be added to update up to
    // three times.
    for (Oferta entity : (ArrayList<Oferta>) entities) {
      //ForeingKeys
      // Empresa
      if (entity.getIdEmpresa() != null) {
        // Example: idEmpresa 1000000007 becomes a lookup of "7" in entity type 1; the quote takes
        // the found relation's id, and a miss leaves the id unchanged.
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
      if (entity.getIdContacto() != null
          && entity.getIdContacto() > 1000000000
          && entity.getIdContacto() > 0) {
        // Same rule for the contact id, looked up as entity type 2, with the three checks joined
        // into one condition.
        IModel relation = EntitiesCache.getById(context,
            2,
            String.valueOf(entity.getIdContacto() - 1000000000));
        if (relation != null) {
          entity.setIdContacto(relation.getId());
          update.add(entity);
        }
      }

      // Expediente
      if (entity.getIdExpediente() != null) {
        // idExpediente is resolved the same way against entity type 3.
        if (entity.getIdExpediente() > 1000000000 && entity.getIdExpediente() > 0) {
          IModel relation = EntitiesCache.getById(context,
              3,
              String.valueOf(entity.getIdExpediente() - 1000000000));
          if (relation != null) {
            entity.setIdExpediente(relation.getId());
            update.add(entity);
          }
        }
      }
    }
    // One call writes every changed quote after the loop; the list may hold duplicates or be
    // empty.
    EntitiesCache.forceUpdate(context, update);
  }

  public interface Columns {

    String accountId = "accountId";

    String contactId = "contactId";

    String opportunityId = "opportunityId";

    String productId = "productId";

    String ownerUserId = "ownerUserId";

    String orderDate = "orderDate";

    /**
     * This order sets the order in which addSelection appends clauses.
     */
    final String[] all = {
        accountId, contactId, opportunityId, productId, ownerUserId, orderDate
    };
  }
}
