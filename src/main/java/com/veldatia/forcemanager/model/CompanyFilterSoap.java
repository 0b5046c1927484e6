/*
 * Holds one public list of DataRange entries, in a field named like its type.
 */
package com.veldatia.forcemanager.model;

import java.util.List;

public class CompanyFilterSoap
{
    public List<DataRange> DataRange;
}
