/*
 * Defines the bracketed placeholder tokens used in report parameters and maps some of them to
 * entity numbers. It also holds descriptive texts keyed by string, plus a from/to date pair kept
 * as strings.
 */
package com.veldatia.forcemanager.model;

import java.util.HashMap;
import java.util.Set;

public class ReportParam
{
	public static final String FEHCADE = "[fechade]";
	public static final String FECHAA = "[fechaa]";
	public static final String IDEMPRESA = "[idempresa]";
	public static final String IDUSER = "[idusuario]";
	public static final String IDEXPEDIENTE = "[idexpediente]";
	public static final String IDPRODUCTO = "[idproducto]";
	public static final String IDSUCURSAL = "[idsucursal]";
	public static final String IDSALESORDER = "[idsalesorder]";
	public static final String IDCLEVEL1 = "[idclevel1]";
	public static final String IDCLEVEL2 = "[idclevel2]";
	public static final String IDCLEVEL3 = "[idclevel3]";
	public static final String IDTIPOEMPRESA = "[idtipoempresa]";
	public static final String IDENVIRONMENT = "[idenvironment]";
	public static final String IDCOUNTRY = "[idcountry]";

	/**
	 * These tokens are lowercased when the class loads, so "[IDPOBLACION]" is stored as
	 * "[idpoblacion]"; an exact-match check against them needs lowercase input.
	 */
	public static final String ENTORNO = IDENVIRONMENT.toLowerCase();
	public static final String IDPOBLACION = "[IDPOBLACION]".toLowerCase();
	public static final String IDPROVINCIA = "[IDPROVINCIA]".toLowerCase();
	public static final String IDPAIS = "[IDPAIS]".toLowerCase();
	public static final String STRPOBLACION = "[STRPOBLACION]".toLowerCase();
	public static final String STRPROVINCIA = "[STRPROVINCIA]".toLowerCase();
	public static final String IDLIST = "List:";

	private HashMap<String, String> mTextodescritivoList = new HashMap<String, String>();

	/**
	 * Both dates start as empty strings rather than null.
	 */
	private String fechaSince = "";
	private String fechaTo = "";

	/**
	 * Exact, case-sensitive match against five of the tokens; any other token, including the
	 * lowercased ones and null, yields -1.
	 */
	public static int getEntity(String id)
	{
		if (IDUSER.equals(id))
		{
			return 12;
		}
		else if (IDPRODUCTO.equals(id))
		{
			return 4;
		}
		else if (IDEXPEDIENTE.equals(id))
		{
			return 3;
		}
		else if (IDEMPRESA.equals(id))
		{
			return 1;
		}
		else if (IDSALESORDER.equals(id))
		{
			return 31;
		}
		else
		{
			return -1;
		}
	}

	public String getCrudXml()
	{
		return "";
	}

	/**
	 * Strips every square bracket, e.g. "[idusuario]" becomes "idusuario"; null input throws.
	 */
	public static String removeBrackets(String id)
	{
		return id.replace("[", "").replace("]", "");
	}

	public HashMap<String, String> getTextDescriptivoList()
	{
		return mTextodescritivoList;
	}

	public void setTextDescriptivoList(HashMap<String, String> textodescritivoList)
	{
		this.mTextodescritivoList = textodescritivoList;
	}

	/**
	 * Scans the keys one by one instead of calling get directly. It returns "" when no key equals
	 * the argument, and null never matches. Otherwise it returns the stored value as is, which may
	 * itself be null.
	 */
	public String getTextDescriptivoValue(String key)
	{
		Set<String> keys = mTextodescritivoList.keySet();
		for (String id : keys)
		{

			if (id.equals(key))
			{
				return mTextodescritivoList.get(id);
			}
		}
		return "";
	}

	public String getFechaSince()
	{
		return fechaSince;
	}

	public void setFechaSince(String fechaSince)
	{
		this.fechaSince = fechaSince;
	}

	public String getFechaTo()
	{
		return fechaTo;
	}

	public void setFechaTo(String fechaTo)
	{
		this.fechaTo = fechaTo;
	}
}
