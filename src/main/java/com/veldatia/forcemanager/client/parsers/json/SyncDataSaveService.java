/*
 * Applies a SyncData delta to the local cache in a fixed order: created, then updated, then
 * deleted. Created and updated entities share one path that unwraps each section's items into a
 * single IModel list and writes it with one EntitiesCache.bulkInsert call, timing list building
 * and insertion separately. Deleted items are removed one at a time through a cursor helper chosen
 * by a numeric entity type. After each removal, ErrorSyncManager drops any sync error recorded for
 * the same id and type.
 */
package com.veldatia.forcemanager.client.parsers.json;

import android.content.Context;

import com.veldatia.forcemanager.managers.ErrorSyncManager;
import com.veldatia.forcemanager.model.DTO.SyncData;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.cursor.ActivitiesCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.DocumentCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.ProductoCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Benchmark;

import java.util.ArrayList;

public class SyncDataSaveService {

	/**
	 * Deletions run last, so an entity listed as both updated and deleted in one delta ends up
	 * deleted. A null section is skipped.
	 */
	public static void saveSyncedData(Context context, SyncData data) {
		if (data.Created != null) {
			saveCreated(context, data.Created);
		}
		if (data.Updated != null) {
			saveUpdated(context, data.Updated);
		}
		if (data.Deleted != null) {
			saveDeleted(context, data.Deleted);
		}
	}

	/**
	 * Created and updated items take the same route, so the cache is not told which of the two an
	 * item was.
	 */
	private static void saveCreated(Context context, SyncData.Entities created) {
		saveChanged(context, created);
	}

	private static void saveUpdated(Context context, SyncData.Entities updated) {
		saveChanged(context, updated);
	}

	/**
	 * Each non-null section contributes the model held by each wrapper, in the order empresas,
	 * contactos, expedientes, gestiones, productos, users, agendas, salesOrders, billBoards.
	 * Documents are handled only on deletion.
	 */
	private static void saveChanged(Context context, SyncData.Entities entities) {
		Benchmark.Start("GetSyncDataClient createList");
		ArrayList<IModel> entitiesList = new ArrayList<>();
		if (entities.empresas != null) {
			for (SyncData.Accounts empresas : entities.empresas) {
				entitiesList.add(empresas.empresas);
			}
		}
		if (entities.contactos != null) {
			for (SyncData.Contacts contacto : entities.contactos) {
				entitiesList.add(contacto.contactos);
			}
		}
		if (entities.expedientes != null) {
			for (SyncData.Opportunities expediente : entities.expedientes) {
				entitiesList.add(expediente.expedientes);
			}
		}
		if (entities.gestiones != null) {
			for (SyncData.Activities gestion : entities.gestiones) {
				entitiesList.add(gestion.gestiones);
			}
		}

		if (entities.productos != null) {

			for (SyncData.Products productos : entities.productos) {
				entitiesList.add(productos.productos);
			}
		}
		if (entities.users != null) {
			for (SyncData.Usuarios users : entities.users) {
				entitiesList.add(users.users);
			}
		}

		if (entities.agendas != null) {
			for (SyncData.Agendas agenda : entities.agendas) {
				entitiesList.add(agenda.agendas);
			}
		}

		if (entities.salesOrders != null) {
			for (SyncData.SalesOrders sales : entities.salesOrders) {
				entitiesList.add(sales.salesOrders);
			}
		}

		if (entities.billBoards != null) {
			for (SyncData.BillBoard sales : entities.billBoards) {
				entitiesList.add(sales.billboards);
			}
		}


		Benchmark.StopAndLog("GetSyncDataClient createList");
		Benchmark.Start("GetSyncDataClient saveChanged");


		// Called even when every section was null, in which case the list is empty.
		EntitiesCache.bulkInsert(context, entitiesList);


		Benchmark.StopAndLog("GetSyncDataClient saveChanged");
	}

	// the numbers are the entity type ids used by the cursor helpers
	private static void saveDeleted(Context context, SyncData.Deleted deleteds) {
		// Each section is processed independently and null sections are skipped. The type number
		// passed here is also the one used to clear the item's sync error.
		if (deleteds.empresas != null) {
			for (SyncData.DeletedAccount empresa : deleteds.empresas) {
				deleteEntity(context, empresa, 1);
			}
		}
		if (deleteds.contactos != null) {
			for (SyncData.DeletedContact contacto : deleteds.contactos) {
				deleteEntity(context, contacto, 2);
			}
		}
		if (deleteds.expedientes != null) {
			for (SyncData.DeletedOpportunity expediente : deleteds.expedientes) {
				deleteEntity(context, expediente, 3);
			}
		}
		if (deleteds.gestiones != null) {
			for (SyncData.DeletedActivity gestion : deleteds.gestiones) {
				deleteEntity(context, gestion, 5);
			}
		}
		if (deleteds.productos != null) {
			for (SyncData.DeletedProduct producto : deleteds.productos) {
				deleteEntity(context, producto, 4);
			}
		}
		if (deleteds.documents != null) {
			for (SyncData.DeletedDocument documento : deleteds.documents) {
				deleteEntity(context, documento, 11);
			}
		}
		if (deleteds.agendas != null) {
			for (SyncData.DeletedCalendar agenda : deleteds.agendas) {
				deleteEntity(context, agenda, 16);
			}
		}
		if (deleteds.users != null) {
			for (SyncData.DeletedUsers user : deleteds.users) {
				deleteEntity(context, user, 12);
			}
		}

		if (deleteds.salesOrders != null) {
			for (SyncData.DeletedSalesOrders sales : deleteds.salesOrders) {
				deleteEntity(context, sales, 31);
			}
		}

		if (deleteds.billBoards != null) {
			for (SyncData.DeletedBillBoards bill : deleteds.billBoards) {
				deleteEntity(context, bill, 40);
			}
		}
	}
	/**
	 * Products, documents and activities need helpers that take extra fields from their
	 * deleted-item subclass. Every other type is looked up by its type number through
	 * BaseCursorHelper.getCursorHelper. A null item is ignored.
	 */
	private static void deleteEntity(Context context, SyncData.DeletedItem item, int dbId){
		if(item!=null){
			if(item instanceof SyncData.DeletedProduct){
				ProductoCursorHelper productoCursorHelper = new ProductoCursorHelper();
				// Only the exact string "1" marks a folder; null or any other value counts as a
				// plain product.
				boolean isProductFolder = "1".equals(((SyncData.DeletedProduct)item).isProductFolder);
				productoCursorHelper.deleteWithServerIdProduct(context,dbId,item.id,isProductFolder);
			} else if(item instanceof SyncData.DeletedDocument){
				DocumentCursorHelper documentCursorHelper = new DocumentCursorHelper();
				// The isFolder flag follows the same rule: only "1" means folder.
				documentCursorHelper.deleteWithServerIdDocument(context,dbId,item.id,((SyncData.DeletedDocument)item).idFolder,
						"1".equals(((SyncData.DeletedDocument)item).isFolder));
			} else if (item instanceof  SyncData.DeletedActivity){
				ActivitiesCursorHelper activitiesCursorHelper = new ActivitiesCursorHelper();
				activitiesCursorHelper.deleteWithServerIdActivity(context,dbId, item.id,((SyncData.DeletedActivity) item).TipoGestionSFM);
            }else {
				BaseCursorHelper.getCursorHelper(dbId).deleteWithServerId(context, dbId, item.id);
			}
			// Runs after whichever delete branch was taken, for every non-null item.
			ErrorSyncManager.getInstance().deleteError(item.id, dbId, context);
		}
	}
}
