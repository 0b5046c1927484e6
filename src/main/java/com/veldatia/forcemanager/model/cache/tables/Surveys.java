/*
 * Declares the "surveys" cache table, entity type 17, filtered by accountId and sorted on
 * orderDate. replaceFakeId takes the surveys returned by the type-17 cursor helper's
 * getEntityWithFakeDependences, removes the 1000000000 offset from each account id, looks it up
 * through EntitiesCache, and saves the changed surveys with one forceUpdate call.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Survey;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;

import java.util.ArrayList;

public class Surveys extends Entity {

  private static Surveys mInstance;

  public static Surveys getInstance() {
    if (mInstance == null) {
      mInstance = new Surveys();
    }

    return mInstance;
  }

  @Override public String getName() {
    return "surveys";
  }

  @Override public int getEntityType() {
    return 17;
  }

  @Override public String[] getColumns() {
    return Columns.all;
  }

  @Override protected Selection addSelection(EntityBreadCrumb filters,
      Selection selection) {

    // orderDate goes through addBigger and accountId through addEqual, in Columns.all order.
    for (String column : Columns.all) {
      if (filters.containsKey(column)) {
        String argument = getValueFromFilter(filters, column);

        if ((column.equals(Columns.orderDate))) {
          selection.addBigger(column, argument);
        } else {
          selection.addEqual(column, argument);
        }
      }
    }
    return selection;
  }

  @Override public String getSortColumns() {
    return ", " + Columns.orderDate + " DATETIME";
  }

  @Override public String getDefaultSortOrder() {
    return "3";
  }

  @Override public String getFilterColumns() {
    // Only accountId is a filter column; orderDate appears only in the sort fragment.
    return ", " + Columns.accountId + " INTEGER";
  }

  @Override public Entity.Migrate getMigrateColumnsMapping() {
    Entity.Migrate
        mapping =
        super.getMigrateColumnsMapping();
    // idEmpresa is paired with accountId and orderDate with itself, on top of the base mapping.
    mapping.addColumnMapping("idEmpresa", Columns.accountId);
    mapping.addColumnMapping("orderDate", Columns.orderDate);

    return mapping;
  }

  @Override public void replaceFakeId(Context context) {
    BaseCursorHelper helper = BaseCursorHelper.getCursorHelper(17);
    ArrayList entities = helper.getEntityWithFakeDependences(context);
    ArrayList<IModel> update = new ArrayList<IModel>();

    for (Survey entity : (ArrayList<Survey>) entities) {
      //ForeingKeys
      // Empresa
      if (entity.getIdEmpresa() != null) {
        // Unlike Orders and Quotes, there is no check that the id exceeds 1000000000: the offset
        // is subtracted from any non-null id. This relies on the helper returning only such rows,
        // as SurveyCursorHelper's accountId > 1000000000 filter does. An id of 500 would become a
        // lookup of "-999999500".
        IModel relation = EntitiesCache.getById(context,
            1,
            String.valueOf(entity.getIdEmpresa() - 1000000000));
        if (relation != null) {
          entity.setIdEmpresa(relation.getId());
          update.add(entity);
        }
      }
    }
    // Changed surveys are written together after the loop, even when the list is empty.
    EntitiesCache.forceUpdate(context, update);
  }

  public interface Columns {

    String accountId = "accountId";

    String orderDate = "orderDate";

    final String[] all = {
        accountId, orderDate
    };
  }
}
