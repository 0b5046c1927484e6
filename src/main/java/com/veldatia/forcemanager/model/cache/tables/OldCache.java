/*
 * Defines the cache table. Each row holds one cached entity, identified by entityType and entityId
 * together with the current user and implementation. Its content is kept in xml, alongside search
 * text, location, parent and link ids, and ordering fields. Both create methods use IF NOT EXISTS,
 * so they can run again on an existing database. createTable must run before createIndexes,
 * because SQLite cannot index a table that does not exist.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.database.sqlite.SQLiteDatabase;

public class OldCache extends Table {
	private static OldCache mInstance = null;
	
	
	public OldCache() {
	
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static OldCache getInstance(){
		if (mInstance == null){
			mInstance = new OldCache();
		}
		return mInstance;
	}

	@Override
	public String getName() {
		return "cache";
	}
	
	/* ****************************** CREACION DE INDICES ******************************* */
	
	@Override
	public void createIndexes(SQLiteDatabase s) {
		s.execSQL("CREATE INDEX IF NOT EXISTS IDX_IDMAIN ON " + getName() + " (_id)");
		// The composite indexes lead with entityType, then currentUserId and implementationId.
		// They help most when a query fixes these leading columns in this order before narrowing
		// on the rest.
		s.execSQL("CREATE INDEX IF NOT EXISTS IDX_COMPOSED1 ON " + getName() + " (entityType,currentUserId,implementationId,entityId,_id)");
		s.execSQL("CREATE INDEX IF NOT EXISTS IDX_COMPOSED2 ON " + getName() + " (entityType,entityId,currentUserId,implementationId)");
		// SQLite column names ignore case, so followingitem here names the table's followingItem
		// column. Likewise, idusuario and filtertype below name idUsuario and filterType.
		s.execSQL("CREATE INDEX IF NOT EXISTS IDX_COMPOSED3 ON " + getName() + " (entityType,currentUserId,implementationId,parentId,pendingCRUD desc,followingitem)");
		s.execSQL("CREATE INDEX IF NOT EXISTS IDX_COMPOSED4 ON " + getName() + " (entityType,currentUserId,implementationId,parentId,pendingCRUD,idusuario,date asc)");
		s.execSQL("CREATE INDEX IF NOT EXISTS IDX_COMPOSED5 ON " + getName() + " (entityType,currentUserId,implementationId,pendingCRUD,idusuario,filtertype,date asc)");
        s.execSQL("CREATE INDEX IF NOT EXISTS IDX_SEARCH ON " + getName() + " (search, entityId)");
		
		s.execSQL("CREATE INDEX IF NOT EXISTS IDX_FILTER_COMPANY ON " + getName() + " (idEmpresa)");
        s.execSQL("CREATE INDEX IF NOT EXISTS IDX_FILTER_OPPORTUNITY ON " + getName() + " (idExpediente)");        
        s.execSQL("CREATE INDEX IF NOT EXISTS IDX_FILTER_CONTACT ON " + getName() + " (idContacto)");
        s.execSQL("CREATE INDEX IF NOT EXISTS IDX_FILTER_PRODUCT ON " + getName() + " (idProducto)");
        s.execSQL("CREATE INDEX IF NOT EXISTS IDX_FILTER_USER ON " + getName() + " (idUsuario)");
        s.execSQL("CREATE INDEX IF NOT EXISTS IDX_FILTER_ACTIVITY ON " + getName() + " (idGestion)");
	}

	/* ******************************* CREACION DE TABLAS ********************************* */
	@Override
	public void createTable(SQLiteDatabase s) {
		// _id is the only key. No constraint makes the pair of entityType and entityId unique.
		// entityId, currentUserId and implementationId are declared NUMERIC, not INTEGER.
		s.execSQL("CREATE TABLE IF NOT EXISTS " + getName() + 
				" ( " + 
				" _id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				" entityType INTEGER," +
				" entityId NUMERIC," + 
				" currentUserId NUMERIC," + 
				" implementationId NUMERIC," +
				" xml TEXT," + 
				" search TEXT," +
				" validated DATETIME," +
				" lat NUMERIC," +
				" lon NUMERIC," +
				" parentId NUMERIC," + 
				" idEmpresa INTEGER," + 
				" idUsuario INTEGER," +
				" idContacto INTEGER," + 
				" idExpediente INTEGER," +
				" idGestion INTEGER," + 
				" idProducto INTEGER," +
				" date DATETIME," +
				" _order INTEGER," +
				" pendingCRUD INTEGER," + 
				" filterType INTEGER," +
				" orderDate DATETIME," +
				" orderAlpha text," +
				" followingItem text," +
				" secondDate NUMERIC" + 
				") ");
	}

}
