package com.veldatia.forcemanager.managers

import android.content.Context

import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.Settings.getAllowOpportunityGeolocation
import com.veldatia.forcemanager.Settings.getConfigPermissionValue
import com.veldatia.forcemanager.Settings.getParameterBoolean
import com.veldatia.forcemanager.Settings.getPermissionValue
import com.veldatia.forcemanager.Settings.isSampleDataDeleted
import com.veldatia.forcemanager.Settings.setCrudPermissions

import java.util.LinkedList

object PermissionsManager {
    @JvmStatic
    fun isFreeLongTailUser(context: Context): Boolean {
        // True only for the FREE_TRIAL subscription mode.
        return LicenseManager.getPrefSubscriptionModeCode(context) == LicenseManager.SubscriptionModeCode.FREE_TRIAL
    }

    @JvmStatic
    fun isLongTailUser(context: Context): Boolean {
        return LicenseManager.getPrefSubscriptionModeCode(context) != null
    }

    fun isPaidUser(context: Context): Boolean {
        return LicenseManager.getPrefSubscriptionModeCode(context) == LicenseManager.SubscriptionModeCode.PAID
    }

    @JvmStatic
    fun getAllowContactsAddress(context: Context): Boolean {
        return getParameterBoolean(context, "ShowAddressContact")
    }

    @JvmStatic
    fun getModifyGeocodeCompanyDetail(context: Context): Boolean {
        return getPermissionValue(context, "GeoCodeEmpresas")
    }

    @JvmStatic
    fun getModifyGeocodeCompanyCrud(context: Context): Boolean {
        return getPermissionValue(context, "GeoCodeEmpresasCrud", true)
    }

    @JvmStatic
    fun getModifyGeocodeOpportunityCrud(context: Context): Boolean {
        // The opportunity geocode permission counts only while opportunity geolocation is allowed
        // too.
        return getPermissionValue(context, "GeoCodeOpportunitiesCrud", true) && getAllowOpportunityGeolocation(context)
    }

    @JvmStatic
    fun getModifyGeocodeOpportunityDetail(context: Context): Boolean {
        // Like the crud variant, this also needs opportunity geolocation to be allowed.
        return getPermissionValue(context, "GeoCodeOpportunities") && getAllowOpportunityGeolocation(context)
    }

    @JvmStatic
    fun getRelatedCompanyAllowed(context: Context): Boolean {
        return getPermissionValue(context, "empresas_relacionadas")
    }

    @JvmStatic
    fun getAllowWarningsCompanies(context: Context): Boolean {
        // Company warnings need both the general Warnings permission and the company-specific one.
        return (getPermissionValue(context, "Warnings", true)
                && getPermissionValue(context, "viewWarningsInEmpresas", true))
    }

    @JvmStatic
    fun getAllowContactCreationFromAccounts(context: Context): Boolean {
        return getPermissionValue(context, "createContactAfterAccountCreation")
    }

    /**
     * Gestiona los permisos para acceder a las distintas opciones del dashboard.
     *
     * @param context Contexto de la aplicación.
     * @return La lista de permisos para cada una de las opciones del dashboard existentes.
     */
    @JvmStatic
    fun getDashboardPermissionsProperties(context: Context): List<Int> {
        // The list keeps the order in which ids are added, so 5 comes before 4. It is empty when
        // nothing is allowed.
        val allowedPermissions = LinkedList<Int>()

        if (allowedRoot(context, 1)) {
            allowedPermissions.add(1)
        }

        if (allowedRoot(context, 2)) {
            allowedPermissions.add(2)
        }

        if (allowedRoot(context, 3)) {
            allowedPermissions.add(3)
        }

        if (allowedRoot(context, 5)) {
            allowedPermissions.add(5)
        }

        if (allowedRoot(context, 4)) {
            allowedPermissions.add(4)
        }

        // 11 depends on the general documents permission (-1), not just on allowedRoot(11).
        if (hasDocumentsPermission(context, -1)) {
            allowedPermissions.add(11)
        }

        if (allowedRoot(context, 16)) {
            allowedPermissions.add(16)
        }

        if (allowedRoot(context, 31)) {
            allowedPermissions.add(31)
        }

        if (allowedRoot(context, 12)) {
            allowedPermissions.add(12)
        }

        if (allowedRoot(context, 46)) {
            allowedPermissions.add(46)
        }

        // 14 comes from the Routes permission, not from allowedRoot.
        if (Settings.getPermissionValue(context, "Routes")) {
            allowedPermissions.add(14)
        }

        if (allowedRoot(context, 20)) {
            allowedPermissions.add(20)
        }

        if (allowedRoot(context, 21)) {
            allowedPermissions.add(21)
        }

        // 160 is a second dashboard entry added under the same Calendar check as 16. crudEntity
        // maps it back to 16.
        if (allowedRoot(context, 16)) {
            allowedPermissions.add(160)
        }

        // 40 depends on the Billboard parameter, the same value allowedRoot(40) reads.
        if (getParameterBoolean(context, "Billboard")) {
            allowedPermissions.add(40)
        }

        if (allowedRoot(context, 43)) {
            allowedPermissions.add(43)
        }

        return allowedPermissions
    }

    /**
     * Verifica si la entidad requerida es accesible desde el menú principal.
     *
     * @param context Contexto de la aplicación.
     * @param entity Entidad a consultar su acceso desde el menú principal.
     * @return true si la opción está habilitada en el menú principal, de lo contrario devuelve false.
     */
    @JvmStatic
    fun allowedRoot(context: Context, entity:Int): Boolean {
        // Several ids share one permission: 5, 49 and 50 use Gestiones, and 11 and 48 use
        // DocumentManagement. Any id not listed returns false.
        return when (entity) {
            5, 49, 50 -> getPermissionValue(context, "Gestiones")
            1 -> getPermissionValue(context, "Empresas")
            2 -> getPermissionValue(context, "Contactos")
            3 -> getPermissionValue(context, "Expedientes")
            4 -> getPermissionValue(context, "Tarifa")
            12 -> getPermissionValue(context, "SFM")
            // Reads as Informes || (analyticsPro && lookerAnalyticsViewer), with the last one read
            // as a parameter and not a permission.
            46 -> getPermissionValue(context, "Informes") || getPermissionValue(context, "analyticsPro") && getParameterBoolean(context, "lookerAnalyticsViewer")
            47 -> getPermissionValue(context, "analyticsPro") && getPermissionValue(context, "lookerAnalyticsViewer")
            11, 48 -> getPermissionValue(context, "DocumentManagement")
            20 -> getPermissionValue(context, "Notifications")
            21 -> getPermissionValue(context, "blnAllowFastCheckin")
            45 -> getPermissionValue(context, "Gestiones") && getParameterBoolean(context, "conversationsInActivities")
            16 -> getPermissionValue(context, "Calendar")
            31 -> getPermissionValue(context, "SalesOrders")
            35 -> getPermissionValue(context, "Forms")
            43 -> getPermissionValue(context, "Campaigns")
            40 -> getParameterBoolean(context, "Billboard")
            9 -> getPermissionValue(context, "Informes")
            else -> false
        }
    }

    /**
     * Validación del acceso al apartado documentos según la entidad en la que se encuentra el usuario.
     *
     * @param context Contexto de la aplicación.
     * @param entityType Entidad a consultar si permite el acceso al apartado documentos.
     * @return true si el usuario tiene acceso a los documentos de la entidad, de lo contrario devuelve false.
     */
    @JvmStatic
    fun hasDocumentsPermission(context: Context, entityType: Int): Boolean {
        // The per-entity document permission is read only when the documents section itself (11)
        // is allowed.
        if (allowedRoot(context, 11)) {
            var permission: String = ""

            // -1 and 5 both use Documentos_general. Only the ids listed here have their own
            // document permission.
            when (entityType) {
                -1 -> permission = "Documentos_general"
                1 -> permission = "Documentos_empresas"
                3 -> permission = "Documentos_oportunidades"
                4 -> permission = "Documentos_productos"
                5 -> permission = "Documentos_general"
                31 -> permission = "Documentos_salesorders"
            }

            return getPermissionValue(context, permission)
        }
        return false
    }

    /**
     * Comprueba si el usuario tiene permiso tanto para acceder al menú de informes como informes de una entidad.
     *
     * @param context Contexto de la aplicación.
     * @param entityType Entidad a consultar.
     * @return true si el usuario tiene permiso para acceder al menú e informes correspondientes a la entidad, de lo contrario false.
     */
    @JvmStatic
    fun hasReportsPermission(context: Context, entityType: Int): Boolean {
        // Reports for an entity also require access to the reports menu (9, Informes).
        if (allowedRoot(context, 9)) {
            var permission: String = ""

            when (entityType) {
                -1 -> permission = "Reports_general"
                1 -> permission = "Reports_empresas"
                3 -> permission = "Reports_oportunidades"
                4 -> permission = "Reports_productos"
                12 -> permission = "Reports_sfm"
                31 -> permission = "Reports_salesorders"
            }

            return getPermissionValue(context, permission)
        }
        return false
    }

    /**
     * Validación del acceso al apartado de duplicados según la entidad en que se encuentra el usuario.
     *
     * @param context Contexto de la aplicación.
     * @param entityTypeId Entidad a consultar por duplicados.
     * @param relatedEntityType Entidad de origen del registro del cual se consulta la opción de duplicar.
     * @param isFromMenu true si el acceso a duplicar es desde el botón del menú contextual, false si se accede desde el crud del registro.
     * @return true si se permite el acceso al apartado duplicado en la entidad seleccionada, de lo contrario devuelve false.
     */
    @JvmStatic
    fun checkDuplicateEntity(context: Context, entityTypeId: Int, relatedEntityType:Int, isFromMenu:Boolean): Boolean {
        // Sales orders have their own duplicate permission. Every other entity treats duplicating
        // as create (0).
        if (entityTypeId == 31){
            return getPermissionValue(context, "duplicateSalesOrders")
        }
        return crudEntity(context, entityTypeId, relatedEntityType, 0, isFromMenu)
    }

    /**
     * Comprueba si se permite crear registros en la entidad seleccionada.
     *
     * @param context Contexto de la aplicación.
     * @param entityTypeId Identificador de la entidad que se desea comprobar si está habilitada su creación.
     * @param relatedEntityType  Entidad de origen del registro del cual se consulta su creación.
     * @param isFromMenu true si el acceso a crear el registro es desde el botón del menú contextual, false si se accede desde el crud del registro a partir de una entidad enlazada.
     * @return true si está permitida la creación del registro, false si no está permitida.
     */
    @JvmStatic
    @JvmOverloads
    fun createEntity(context: Context, entityTypeId: Int, relatedEntityType: Int = -1, isFromMenu:Boolean = false): Boolean {
        // CRUD: Create
        return crudEntity(context, entityTypeId, relatedEntityType, 0, isFromMenu)
    }

    /**
     * Comprueba si se permite actualizar registros en la entidad seleccionada.
     *
     * @param context Contexto de la aplicación.
     * @param entityTypeId Identificador de la entidad que se desea comprobar si está habilitada su edición.
     * @param isFromMenu true si el acceso a editar el registro es desde el botón del menú contextual, false si se accede desde el crud del registro a partir de una entidad enlazada.
     * @return true si está permitida la edición del registro, false si no está permitida.
     */
    @JvmStatic
    @JvmOverloads
    fun updateEntity(context: Context, entityTypeId: Int, isFromMenu: Boolean = false): Boolean {
        // CRUD: Update
        return crudEntity(context, entityTypeId, -1, 1, isFromMenu)
    }

    /**
     * Comprueba si se permite eliminar registros en la entidad seleccionada.
     *
     * @param context Contexto de la aplicación.
     * @param entityTypeId Identificador de la entidad que se desea comprobar si está habilitada su eliminación.
     * @param isFromMenu true si el acceso a eliminar el registro es desde el botón del menú contextual, false si se accede desde el crud del registro a partir de una entidad enlazada.
     * @return true si está permitida la eliminación del registro, false si no está permitida.
     */
    @JvmStatic
    @JvmOverloads
    fun deleteEntity(context: Context, entityTypeId: Int, isFromMenu: Boolean = false): Boolean {
        // CRUD: Delete
        return crudEntity(context, entityTypeId, -1, 2, isFromMenu)
    }

    /**
     * Comprueba si el crud de una entidad se encuentra habilitado.
     *
     * @param context Contexto de la aplicación.
     * @param entityTypeId Identificador de la entidad que se desea comprobar; -1 indica que no está habilitada.
     * @param relatedEntityType Entidad de origen del registro del cual se consulta la acción.
     * @param crudPermission Identificador del permiso: 0 (Crear), 1 (Actualizar), 2 (Eliminar).
     * @param isFromMenu true si el acceso a relacionar el registro es desde el botón del menú contextual, false si se accede desde el crud del registro a partir de una entidad enlazada. En caso de true, el acceso depende directamente de su permiso.
     * @return true si está permitida la opción realizar una acción determinada, de lo contrario false.
     */
    private fun crudEntity(context: Context, entityTypeId: Int, relatedEntityType: Int, crudPermission: Int, isFromMenu: Boolean): Boolean {
        // -1 stands for "no entity". Update and delete pass -1 as relatedEntityType, never as
        // entityTypeId.
        if (entityTypeId == -1) return false

        // The company related permission ignores the default permissions
        if (entityTypeId == 13 && getRelatedCompanyAllowed(context)) {
            return true
        }

        // The dashboard lists 160 next to 16 under the same Calendar check, so 160 uses the crud
        // entry of 16.
        val mEntityTypeId = if (entityTypeId == 160) 16 else entityTypeId
        var isAllowed = false

        // Only the first matching entry counts, because of the break. If no entry matches, the
        // result is false for every action.
        for (permission in Settings.getCrudPermissions(context)) {  // Find the permission object to check for the entity type
            // && binds tighter than ||, so this reads (mEntityTypeId == 48 && entityType == 11) ||
            // entityType == mEntityTypeId. Entity 48 is checked against the entry for 11, the same
            // way allowedRoot treats 11 and 48 alike.
            if (mEntityTypeId == 48 && permission.getEntityType() == 11 || permission.getEntityType() == mEntityTypeId) {
                isAllowed = when (crudPermission) {
                    0 -> permission.create
                    1 -> permission.update
                    2 -> permission.delete
                    else -> false
                }

                break
            }
        }

        // This tests the original entityTypeId, not mEntityTypeId, and runs only when the crud
        // entry already allowed the action. The document rules can only take a permission away.
        if (isAllowed && (11 == entityTypeId || 19 == entityTypeId)) {
            // The user does not have documents permission, break the flow no matter what permissions it has for the related entity
            if (!getAllowDocuments(context) || !hasCrudDocumentsPermission(context, relatedEntityType)) {
                return false
            } else if (isFromMenu) {
                // If entry point is menu, default behavior by permission
                return getPermissionValue(context, "Documentos_manager")

                // Otherwise, the document related to the entity can be edited through the permission specially configured for that entity
            }
        }
        return isAllowed
    }

    /**
     * Cambia el permiso de una entidad a true o false.
     *
     * @param context Contexto de la aplicación.
     * @param entityTypeId Identificador de la entidad cuyo permiso se desea cambiar.
     * @param permissionType Identificador del permiso, relacionado con una entidad: 0 (Crear), 1 (Actualizar), 2 (Eliminar).
     * @param permissionValue true si está habilitado, false no está habilitado.
     * @return true si se ha cambiado el permiso, de lo contrario false.
     */
    @JvmStatic
    fun changeCrudEntity(context: Context, entityTypeId: Int, permissionType: Int, permissionValue: Boolean): Boolean {
        // Only the first entry with this entity type is changed. The whole list is always written
        // back, even when nothing matched.
        val permissions = Settings.getCrudPermissions(context)
        var modified = false

        for (permission in permissions) {  // Find the permission object to check for the entity type
            if (permission.getEntityType() == entityTypeId) {
                // modified becomes true once the entity is found, even if permissionType is not 0,
                // 1 or 2 and no flag changes.
                modified = true

                when (permissionType) {
                    0 -> permission.create = permissionValue
                    1 -> permission.update = permissionValue
                    2 -> permission.delete = permissionValue
                }

                break
            }
        }
        setCrudPermissions(context, permissions)

        return modified
    }

    //******** Para cefirmas electrónicas  ********//
    /**
     * Verifica si el usuario tiene permisos para firmar documentos electrónicamente.
     *
     * @param context Contexto de la aplicación.
     * @return true si el usuario tiene permiso, de lo contrario false.
     */
    @JvmStatic
    fun getSignAllowDocuments(context: Context): Boolean{
        // Needs both the document signature permission and the Signature root permission.
        return getPermissionValue(context, "signatureDocumentos") && getRootSignAllow(context)
    }

    /**
     * Verifica si el usuario tiene acceso al apartado de firma.
     *
     * @param context Contexto de la aplicación.
     * @return true si el usuario tiene acceso al apartado de firma, false en caso contrario.
     */
    fun getRootSignAllow(context: Context): Boolean {
        return getPermissionValue(context, "Signature")
    }

    @JvmStatic
    fun getSignAllowQuotes(context: Context): Boolean {
        return getPermissionValue(context, "signatureOfertas") && getRootSignAllow(context)
    }

    @JvmStatic
    fun getHardSyncAllowed(context: Context): Boolean {
        return getPermissionValue(context, "HardSync")
    }

    /**
     * Verifica si el usuario tiene acceso al apartado de documentos.
     *
     * @param context Contexto de la aplicación.
     * @return true si el usuario tiene acceso al apartado de documentos, false en caso contrario.
     */
    private fun getAllowDocuments(context: Context): Boolean {
        return allowedRoot(context, 11)
    }

    /**
     * Verifica si se permiten firmas digitales electrónicamente en pedidos.
     *
     * @param context Contexto de la aplicación.
     * @return true si el usuario tiene permiso, de lo contrario false.
     */
    private fun getSignSalesOrdersAllow(context: Context): Boolean {
        // Needs both the sales order signature permission and the Signature root permission.
        return getPermissionValue(context, "signatureSalesOrders") && getRootSignAllow(context)
    }

    /**
     * Si el usuario tiene permiso para firmar documentos electrónicamente, verifica si se permiten firmas digitales en pedidos a
     * través de un proveedor externo.
     *
     * @param context Contexto de la aplicación.
     * @return 1 si las firmas electrónicas a través de un proveedor externo están habilitadas, 0 si no lo están,
     * y -1 si las firmas de pedidos no están permitidas.
     */
    @JvmStatic
    fun signSalesOrdersByProvider(context: Context) : Int {
        // Returns three values: -1 when signing sales orders is not allowed, 1 when an external
        // provider is configured, and 0 otherwise.
        return if (PermissionsManager.getSignSalesOrdersAllow(context)) {
            if (getParameterBoolean(context, "signatureExternalProviderConfigured")) 1 else 0
        } else -1
    }
    //******** Para cefirmas electrónicas Fin ********//

    /**
     * Verifica si el usuario puede gestionar las imagenes de cada entidad.
     *
     * @param context Contexto de la aplicación.
     * @return true si la entidad está habilitada poder subir o eliminar imagenes, de lo contrario false.
     */
    @JvmStatic
    fun allowGallery(context: Context, entityType: Int): Boolean {
        // The gallery stays available if at least one of upload or delete is allowed.
        return allowUploadImages(context, entityType) || allowDeleteImages(context, entityType)
    }

    /**
     * Comprueba si el usuario puede subir imagenes de cada entidad.
     *
     * @param context Contexto de la aplicación.
     * @return true si la entidad soporta imagenes y los permisos para esta entidad tienen permitida la subida de imagenes, de lo contrario false.
     */
    @JvmStatic
    fun allowUploadImages(context: Context, entityType: Int): Boolean {
        // Only contacts (2) and activities (5) are gated. Every other entity type returns true, so
        // allowGallery is also true for them.
        return when (entityType) {
            2 -> getPermissionValue(
                context,
                "upload_contact_image",
                true
            )
            5 -> getPermissionValue(
                context,
                "upload_activity_image",
                true
            )
            else -> true
        }
    }

    /**
     * Comprueba si el usuario puede eliminar última imagen subida a cada entidad.
     *
     * @param context Contexto de la aplicación.
     * @return true si la entidad soporta imagenes y los permisos para esta entidad tienen permitida la eliminación de la última imagen subida, de lo contrario false.
     */
    @JvmStatic
    fun allowDeleteImages(context: Context, entityType: Int): Boolean {
        // Same rule as upload: only 2 and 5 are gated, and other types return true.
        return when (entityType) {
            2 -> getPermissionValue(
                context,
                "delete_contact_image",
                true
            )
            5 -> getPermissionValue(
                context,
                "delete_activity_image",
                true
            )
            else -> true
        }
    }

    /**
     * Comprueba si se permite subir documentos en la entidad seleccionada.
     *
     * @param context Contexto de la aplicación.
     * @param currentEntity Entidad origen desde la cual se está accediendo a la subida de documentos.
     * @return true si está permitida la subida de documentos desde la entidad, false si no está permitida.
     */
    @JvmStatic
    fun hasCrudDocumentsPermission(context: Context, currentEntity: Int): Boolean {
        // The user can manage documents if documents are allowed and has either the 'Documentos_manager' permission (menu) or the documents permission of the related entity
        return (getAllowDocuments(context) && (getPermissionValue(context, "Documentos_manager") || hasDocumentsPermission(context, currentEntity)))
    }

    /**
     * Comprueba si el usuario tiene permitido compartir las oportunidades con otros usuarios para tener varios propietarios al mismo tiempo.
     *
     * @param context Contexto de la aplicación.
     * @return true si las opoortunidades pueden ser compartidas, false si no.
     */
    @JvmStatic
    fun hasOpportunitiesMultipleOwnersEnabled(context: Context): Boolean {
        return getParameterBoolean(context, "opportunityMultipleOwners")
    }

    /**
     * Comprueba si se muestra la sección de eliminar datos ficticios.
     *
     * @param context Contexto de la aplicación.
     * @return true si se muestra la sección de eliminar datos ficticios, de lo contrario false.
     */
    @JvmStatic
    fun mustShowDeleteFakeDataSection(context: Context): Boolean {
        // The section shows only to FREE_TRIAL users whose sample data is still there.
        return isFreeLongTailUser(context) && !isSampleDataDeleted(context)
    }

    /**
     * Verifica si el usuario tiene permiso para ver la configuración de límites.
     *
     * @param context Contexto de la aplicación.
     * @return true si tiene el permiso, de lo contrario false.
     */
    fun getViewLimitsConfigurationPermission(context: Context): Boolean {
        return getConfigPermissionValue(context, "viewLimitsConfiguration")
    }

    /**
     * Verifica si la opción de ver los límites está habilitada.
     *
     * @param context Contexto de la aplicación.
     * @return true si está habilitada la opción de ver los límites, false no está habilitada.
     */
    @JvmStatic
    fun getLimitsEnabled(context: Context): Boolean {
        val licenseEditionCode = LicenseManager.getLicenseEditionCode(context)
        // Limits need the config permission and also one of the three listed license editions. Any
        // other edition returns false.
        return getViewLimitsConfigurationPermission(context) && when (licenseEditionCode) {
            LicenseManager.LicenseEditionCode.STARTER,
            LicenseManager.LicenseEditionCode.ESSENTIAL,
            LicenseManager.LicenseEditionCode.KITDIGITAL_STARTER -> true
            else -> false
        }
    }

    /**
     * Verifica si la opción de ver la gestión de registros de pedidos está habilitada.
     *
     * @param context Contexto de la aplicación.
     * @return true si está habilitada la opción de ver  la gestión de registros de pedidos, false no está habilitada.
     */
    @JvmStatic
    fun isSalesRecordsEnabled(context: Context): Boolean{
        return getConfigPermissionValue(context, "enableSalesOrdersTypes")
    }

    /**
     * Si la opción de asociar llamadas está habilitada.
     *
     * @param context Contexto de la aplicación.
     * @return siempre true.
     */
    @JvmStatic
    fun showNewFeaturesWelcomeScreen(context: Context): Boolean = Settings.getShowNewFeaturesReleaseActivity(context)

    @JvmStatic
    fun getAssociateCall(context: Context): Boolean{
        // context is not read; the result is always true.
        return true
    }

    /**
     * Comprueba si la entidad admite el informe posterior a una llamada.
     *
     * @param entityType Entidad a consultar.
     * @return true si la entidad lo admite, de lo contrario false.
     */
    fun postReportCallAvailableForEntity(entityType: Int): Boolean {
        // Only 1, 2, 5 and 16 support the report after a call.
        return when(entityType){
            1,
            2,
            5,
            16 -> true
            else -> false
        }
    }

    /**
     * Verifica si un usuario puede seguir una entidad determinada.
     *
     * @param entityType Entidad a consultar si el usuario puede seguir.
     * @return true si el usuario puede seguir la entidad, false en caso contrario.
     */
    @JvmStatic
    fun isEntityFollowedEnabled(entityType: Int): Boolean {
        // Only entity types 1 and 3 can be followed.
        return entityType == 1 || entityType == 3
    }

    @JvmStatic
    fun isSalesOrdersManualPricesEnabled(context: Context): Boolean{
        return getConfigPermissionValue(context, "salesOrderManualPrices")
    }
}
