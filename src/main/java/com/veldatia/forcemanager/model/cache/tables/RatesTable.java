/*
 * Declares the deprecated "RatesSingleTable" cache table with entity type -1 and three INTEGER
 * filter columns; each filter present becomes an equality clause. The empty sort strings add no
 * sort column and no default sort value.
 */
package com.veldatia.forcemanager.model.cache.tables;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

@Deprecated
public class RatesTable extends Entity {

  private static RatesTable mInstance;

  public static RatesTable getInstance() {
    if (mInstance == null) {
      mInstance = new RatesTable();
    }

    return mInstance;
  }

  @Override public String getName() {
    return "RatesSingleTable";
  }

  @Override public int getEntityType() {
    return -1;
  }

  @Override public String[] getColumns() {
    return Columns.all;
  }

  @Override protected Selection addSelection(EntityBreadCrumb filters,
      Selection selection) {

    // Every column, in the order rateId, endDate, startDate, goes through addEqual; the date
    // columns get no range clause, unlike orderDate in the other tables.
    for (String column : Columns.all) {
      if (filters.containsKey(column)) {
        String argument = getValueFromFilter(filters, column);
        selection.addEqual(column, argument);
      }
    }
    return selection;
  }

  @Override public String getSortColumns() {
    return "";
  }

  @Override public String getDefaultSortOrder() {
    return "";
  }

  @Override public String getFilterColumns() {
    // Lists startDate before endDate, unlike Columns.all; all three are INTEGER.
    return ", "
        + RatesTable.Columns.rateId
        + " INTEGER, "
        + RatesTable.Columns.startDate
        + " INTEGER, "
        + RatesTable.Columns.endDate
        + " INTEGER";
  }

  public interface Columns {

    String rateId = "rateId";
    String endDate = "endDate";
    String startDate = "startDate";

    final String[] all = { rateId, endDate, startDate };
  }
}
