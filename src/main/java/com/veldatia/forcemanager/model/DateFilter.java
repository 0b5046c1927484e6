/*
 * Two public string fields, fin and dateInit, with no parsing or validation.
 */
package com.veldatia.forcemanager.model;

public class DateFilter
{

    public String fin;
    public String dateInit;

}
