/*
 * Holds a report's column names and row values as raw Vectors, finds and caches the index of the
 * column named "id" (case-insensitively), and stores an entity link converted from a server entity
 * number by ForceManagerEntityManager.
 */
package com.veldatia.forcemanager.model;

import com.veldatia.forcemanager.managers.ForceManagerEntityManager;

import java.util.Vector;

public class ReportData
{
	private Vector columnNames;
	private Vector rowValues;
	private Integer _id_column_index;
	private int entityLink;

	public Vector getColumnNames()
	{
		return columnNames;
	}

	public void setColumnNames(Vector columnNames)
	{
		this.columnNames = columnNames;
	}

	public Vector getRowValues()
	{
		return rowValues;
	}

	public void setRowValues(Vector rowValues)
	{
		this.rowValues = rowValues;
	}

	/**
	 * Every column is scanned and cast to String, so the last "id" match wins; the result,
	 * including -1 when nothing matches, is cached and is not recomputed if the columns are
	 * replaced later.
	 */
	public int getIdColumnIndex()
	{
		if (_id_column_index == null)
		{
			for (int i = 0; i < columnNames.size(); i++)
			{
				String value = (String) columnNames.get(i);

				if (value.equalsIgnoreCase("id"))
				{
					_id_column_index = i;
				}
			}
		}

		if (_id_column_index == null)
			_id_column_index = -1;

		return _id_column_index;
	}

	public int getEntityLink()
	{
		return entityLink;
	}

	public void setEntityLink(int entity)
	{
		this.entityLink = ForceManagerEntityManager.getFMEntityFromServerEntity(entity);
	}
}
