/*
 * Builds the analytics event descriptors that the app records for user actions across lists,
 * detail screens, documents, the dashboard, settings, signup and messaging. Each function starts a
 * new TrackedIdEvent.Builder, sets an analytics id and adds string params, then returns build().
 * The id is usually either the entity name the caller passes in or a fixed section name such as
 * "dashboard", "activities" or "settings". The params are mostly a "functionality" key and often a
 * "submodule" key, whose values come from getTrackingName() on the TrackerMixPanelManager enums or
 * straight from caller strings. The object keeps no state, so calls may happen in any order and
 * from any caller. Nothing here sends an event; callers pass the returned value on.
 */
package com.veldatia.forcemanager.managers

import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.TrackedIdEvent

object TrackedIdEventsManager {
    /**
     * Records a list opened from the side menu: the id is the entity name and functionality is
     * LISTVIEW, with no submodule. trackMetricsListEvent produces the same id and params, so a
     * receiver cannot tell those two sources apart.
     */
    @JvmStatic
    fun getLateralMenuEntityClick(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.LISTVIEW.getTrackingName())
                .build()
        return event
    }

    /**
     * Unlike the entity-keyed events around it, the id here is the fixed action name. The entity
     * goes into a capitalised "Entity" param rather than being the id, and no functionality or
     * submodule key is set.
     */
    @JvmStatic
    fun addFiltersClicked(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("addFiltersClicked")
                .addFirebaseParam("Entity", entityName)
                .build()
        return event
    }

    /**
     * Same id and functionality as the side-menu list event, plus a RECENT submodule to mark that
     * the list was reached from recents. For example, "accounts" gives id accounts, functionality
     * LISTVIEW's name and submodule RECENT's name.
     */
    @JvmStatic
    fun getAccessRecentEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.LISTVIEW.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.RECENT.getTrackingName())
                .build()
        return event
    }

    /**
     * Differs from getAccessRecentEvent only in the submodule, which is FAVORITE's tracking name.
     */
    @JvmStatic
    fun getAccessFavoriteEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.LISTVIEW.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.FAVORITE.getTrackingName())
                .build()
        return event
    }

    /**
     * Uses the DELETE functionality with the caller's entity as id. Called with "documents", it
     * yields the same id and params as getDeleteDocEvent(false).
     */
    @JvmStatic
    fun getDeletionEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.DELETE.getTrackingName())
                .build()
        return event
    }

    /**
     * QUICK_FILTER is kept separate from the FILTER value that getFilterEvent uses, so quick and
     * full filtering are counted apart.
     */
    @JvmStatic
    fun getFastFilterEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.QUICK_FILTER.getTrackingName())
                .build()
        return event
    }

    /**
     * Full filter use; the event carries no information about which filters were applied.
     */
    @JvmStatic
    fun getFilterEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.FILTER.getTrackingName())
                .build()
        return event
    }

    /**
     * Takes no argument, so completing and un-completing a task yield identical events under the
     * fixed "tasks" id.
     */
    @JvmStatic
    fun getCompleteOrIncompleteEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("tasks")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.TASK_COMPLETED.getTrackingName())
                .build()
        return event
    }

    /**
     * Records opening the gallery for the given entity, with GALLERY as the only param.
     */
    @JvmStatic
    fun getOpenGalleryEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.GALLERY.getTrackingName())
                .build()
        return event
    }

    /**
     * Records a share action for the given entity, with SHARE as the only param.
     */
    @JvmStatic
    fun getShareEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.SHARE.getTrackingName())
                .build()
        return event
    }

    /**
     * Uses the generic UPDATE functionality with no submodule. getUpdateDocEvent(false),
     * getLinkCallOrEmailEvent and getSendWhatsappWithUpdatedPhoneEvent reuse the same UPDATE value
     * and tell themselves apart by id or submodule.
     */
    @JvmStatic
    fun getTrackUpdateEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.UPDATE.getTrackingName())
                .build()
        return event
    }

    /**
     * The functionality is OPEN and the REPORTS_WIDGET submodule marks that the open came from the
     * reports widget rather than elsewhere.
     */
    @JvmStatic
    fun getTrackReportClicked(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.OPEN.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.REPORTS_WIDGET.getTrackingName())
                .build()
        return event
    }

    /**
     * Check-in without a submodule. getMagicCardCheckinEvent reuses CHECKIN under the "dashboard"
     * id with a MAGIC_CARD submodule.
     */
    @JvmStatic
    fun getTrackCheckin(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.CHECKIN.getTrackingName())
                .build()
        return event
    }

    /**
     * Fixed to the "activities" id with CREATE plus FAST_CHECKIN.
     * getTrackCreateEvent("activities") gives the same id and functionality but lacks the
     * submodule.
     */
    @JvmStatic
    fun getCreateFastCheckinEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE.getTrackingName())
                .addFirebaseParam("submodule",
                        TrackerMixPanelManager.FB_SUBMODULE.FAST_CHECKIN.getTrackingName())
                .build()
        return event
    }

    /**
     * ROUTE on the dashboard magic card. getTrackDirectionClickEvent uses the same ROUTE value
     * with a caller id and no submodule.
     */
    @JvmStatic
    fun getShowRouteMagicCardEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("dashboard")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.ROUTE.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.MAGIC_CARD.getTrackingName())
                .build()
        return event
    }

    /**
     * Dismissal of the dashboard magic card, paired with the MAGIC_CARD submodule like the other
     * magic card events.
     */
    @JvmStatic
    fun getCloseMagicCardEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("dashboard")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.CLOSE.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.MAGIC_CARD.getTrackingName())
                .build()
        return event
    }

    /**
     * Check-in started from the dashboard magic card rather than from an entity screen.
     */
    @JvmStatic
    fun getMagicCardCheckinEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("dashboard")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.CHECKIN.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.MAGIC_CARD.getTrackingName())
                .build()
        return event
    }

    /**
     * Sets only the submodule, with no functionality key. The params are the same as
     * getMagicCardCompanyHeaderClickedEvent.
     */
    @JvmStatic
    fun getMagicCardContactsEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("dashboard")
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.MAGIC_CARD.getTrackingName())
                .build()
        return event
    }

    /**
     * Builds exactly the id and params of getMagicCardContactsEvent, so the two clicks arrive as
     * the same action.
     */
    @JvmStatic
    fun getMagicCardCompanyHeaderClickedEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("dashboard")
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.MAGIC_CARD.getTrackingName())
                .build()
        return event
    }

    /**
     * Generic creation for any entity. Variants with a submodule exist for fast check-in, bottom
     * sheet creation and the dashboard.
     */
    @JvmStatic
    fun getTrackCreateEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE.getTrackingName())
                .build()
        return event
    }

    fun getTrackDirectionClickEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.ROUTE.getTrackingName())
                .build()
        return event
    }

    fun getStartClickEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.START.getTrackingName())
                .build()
        return event
    }

    /**
     * QUICK_GEOLOCATE as the only param, with the caller's entity as id.
     */
    @JvmStatic
    fun getTrackGeolocateClickEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.QUICK_GEOLOCATE.getTrackingName())
                .build()
        return event
    }

    /**
     * The flag picks the functionality: true gives CREATE_TAKE_PHOTO and false gives CREATE_IMAGE.
     * The id is always "documents", so the entity is not part of the event.
     */
    @JvmStatic
    fun getUploadImageDocEvent(isFromCamera: Boolean): TrackedIdEvent {
        val functionality = if (isFromCamera) {
            TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_TAKE_PHOTO
        } else {
            TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_IMAGE
        }

        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("documents")
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .build()
        return event
    }

    /**
     * true maps to CREATE_FOLDER and false to CREATE_DOCUMENT, under the fixed "documents" id.
     */
    @JvmStatic
    fun getCreateDocEvent(isFolder: Boolean): TrackedIdEvent {
        val functionality = if (isFolder) {
            TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_FOLDER
        } else {
            TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_DOCUMENT
        }

        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("documents")
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .build()
        return event
    }

    /**
     * A folder maps to UPDATE_FOLDER, but a file falls back to the generic UPDATE. A file update
     * therefore equals getTrackUpdateEvent("documents").
     */
    @JvmStatic
    fun getUpdateDocEvent(isFolder: Boolean): TrackedIdEvent {
        val functionality = if (isFolder) {
            TrackerMixPanelManager.FB_FUNCTIONALITY.UPDATE_FOLDER
        } else {
            TrackerMixPanelManager.FB_FUNCTIONALITY.UPDATE
        }

        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("documents")
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .build()
        return event
    }

    /**
     * A folder maps to DELETE_FOLDER, and a file maps to the generic DELETE. A file deletion
     * therefore equals getDeletionEvent("documents").
     */
    @JvmStatic
    fun getDeleteDocEvent(isFolder: Boolean): TrackedIdEvent {
        val functionality = if (isFolder) {
            TrackerMixPanelManager.FB_FUNCTIONALITY.DELETE_FOLDER
        } else {
            TrackerMixPanelManager.FB_FUNCTIONALITY.DELETE
        }

        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("documents")
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .build()
        return event
    }

    /**
     * Carries only FAVORITE. It names no document and does not distinguish marking from unmarking.
     */
    @JvmStatic
    fun getMarkFavoriteDocEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("documents")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.FAVORITE.getTrackingName())
                .build()
        return event
    }

    /**
     * The caller chooses the login step as an enum value, and its tracking name is the only param
     * under the "login" id.
     */
    @JvmStatic
    fun getLoginProcessEvent(functionality: TrackerMixPanelManager.FB_FUNCTIONALITY): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("login")
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .build()
        return event
    }

    /**
     * The caller supplies the functionality, while the id and SYNC_EMAIL_CALENDAR submodule are
     * fixed. The submodule param is added before functionality.
     */
    @JvmStatic
    fun getSyncCalendarEmailClickEvent(functionality: TrackerMixPanelManager.FB_FUNCTIONALITY): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("settings")
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.SYNC_EMAIL_CALENDAR.getTrackingName())
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .build()
        return event
    }

    /**
     * Equivalent to getSyncCalendarEmailClickEvent(LISTVIEW): same id, same params and same order
     * of adding.
     */
    @JvmStatic
    fun getMenuSyncEmailCalClicked(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("settings")
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.SYNC_EMAIL_CALENDAR.getTrackingName())
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.LISTVIEW.getTrackingName())
                .build()
        return event
    }

    /**
     * GO_SYNC_SETTINGS from the toolbar. The snackbar and modal variants below use the same
     * functionality and differ only in the submodule: TOOLBAR, SUGGESTION_MESSAGE or MODAL.
     */
    @JvmStatic
    fun getSyncCalendarEmailToolbarClickEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.TOOLBAR.getTrackingName())
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.GO_SYNC_SETTINGS.getTrackingName())
                .build()
        return event
    }

    /**
     * Snackbar entry point, marked by the SUGGESTION_MESSAGE submodule.
     */
    @JvmStatic
    fun getSyncCalendarEmailSnackbarEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.SUGGESTION_MESSAGE.getTrackingName())
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.GO_SYNC_SETTINGS.getTrackingName())
                .build()
        return event
    }

    /**
     * CREATE_SCAN_CARD as the only param for the given entity.
     */
    @JvmStatic
    fun getScanClickedEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_SCAN_CARD.getTrackingName())
                .build()
        return event
    }

    /**
     * Modal entry point, marked by the MODAL submodule.
     */
    @JvmStatic
    fun getSyncCalendarEmailDialogAcceptEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.MODAL.getTrackingName())
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.GO_SYNC_SETTINGS.getTrackingName())
                .build()
        return event
    }

    fun getMapClickEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.MAPVIEW.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.ADDRESS_MAP_WIDGET.getTrackingName())
                .build()
        return event
    }

    /**
     * SEARCH as the only param. The search text is not included.
     */
    @JvmStatic
    fun getSearchEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.SEARCH.getTrackingName())
                .build()
        return event
    }

    /**
     * MAPVIEW without a submodule, for opening an entity's map view directly.
     */
    @JvmStatic
    fun getMapAccessEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.MAPVIEW.getTrackingName())
                .build()
        return event
    }

    @JvmStatic
    val pipelineAccess: TrackedIdEvent
        get() {
            val event = TrackedIdEvent.Builder()
                    .firebaseAnalyticsId("opportunities")
                    .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.PIPELINE.getTrackingName())
                    .build()
            return event
        }

    /**
     * LISTVIEW is fixed, and the caller's enum decides which tab is recorded as the submodule.
     */
    @JvmStatic
    fun getTabSelectedEvent(entityName: String, submodule: TrackerMixPanelManager.FB_SUBMODULE): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.LISTVIEW.getTrackingName())
                .addFirebaseParam("submodule", submodule.getTrackingName())
                .build()
        return event
    }

    /**
     * DETAIL_VIEW with no submodule. The call, SMS, WhatsApp and see-details events add a
     * submodule to the same functionality.
     */
    @JvmStatic
    fun getEntityRowClickedEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.DETAIL_VIEW.getTrackingName())
                .build()
        return event
    }

    /**
     * JOIN_MEETING as the only param for the given entity.
     */
    @JvmStatic
    fun getJoinMeetingClickedEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.JOIN_MEETING.getTrackingName())
                .build()
        return event
    }

    /**
     * MONTH as the only param, recorded when the month tab is chosen.
     */
    @JvmStatic
    fun getMonthTabSelectedEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.MONTH.getTrackingName())
                .build()
        return event
    }

    /**
     * Computed on each read like pipelineAccess. It uses DAY_ROUTE as functionality, whereas
     * trackRouteofDayMaps puts DAY_ROUTE in the submodule slot.
     */
    @JvmStatic
    val dayRouteClickedEvent: TrackedIdEvent
        get() {
            val event = TrackedIdEvent.Builder()
                    .firebaseAnalyticsId("calendar")
                    .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.DAY_ROUTE.getTrackingName())
                    .build()
            return event
        }

    /**
     * DETAIL_VIEW with a CALL submodule, so a call made from a detail screen counts under detail
     * view.
     */
    @JvmStatic
    fun phoneCallClickedEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.DETAIL_VIEW.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.CALL.getTrackingName())
                .build()
        return event
    }

    /**
     * Same shape as phoneCallClickedEvent, with SMS as the submodule.
     */
    @JvmStatic
    fun phoneSmsClickedEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.DETAIL_VIEW.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.SMS.getTrackingName())
                .build()
        return event
    }

    /**
     * Functionality is always DETAIL_VIEW. The two flags together pick one of four WhatsApp
     * submodules.
     */
    @JvmStatic
    fun phoneWhatsAppClickedEvent(entityName: String, isWhatsAppBusiness: Boolean, isOldMode: Boolean): TrackedIdEvent {
        // The outer flag chooses business versus standard, and the inner flag chooses the old
        // variant. For example, (false, true) gives WHATSAPP_OLD and (true, false) gives
        // WHATSAPP_BUSINESS. getTrackingName() applies to whichever branch wins.
        val submodule = if (isWhatsAppBusiness) {
            if (isOldMode) {
                TrackerMixPanelManager.FB_SUBMODULE.WHATSAPP_BUSINESS_OLD
            } else {
                TrackerMixPanelManager.FB_SUBMODULE.WHATSAPP_BUSINESS
            }
        } else {
            if (isOldMode) {
                TrackerMixPanelManager.FB_SUBMODULE.WHATSAPP_OLD
            } else {
                TrackerMixPanelManager.FB_SUBMODULE.WHATSAPP
            }
        }.getTrackingName()

        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.DETAIL_VIEW.getTrackingName())
                .addFirebaseParam("submodule", submodule)
                .build()
        return event
    }

    /**
     * CREATE with WHATSAPP under "dashboard". getLateralMenuWhatsappClickedEvent sends the same
     * params under "menu", so only the id tells the entry points apart.
     */
    @JvmStatic
    fun getDashboardWhatsAppFABClickedEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("dashboard")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.WHATSAPP.getTrackingName())
                .build()
        return event
    }

    /**
     * Side-menu counterpart of the dashboard WhatsApp button, differing only in its "menu" id.
     */
    @JvmStatic
    fun getLateralMenuWhatsappClickedEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("menu")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.WHATSAPP.getTrackingName())
                .build()
        return event
    }

    /**
     * Records that the attachment limit was reached. The limit and the count are not sent.
     */
    @JvmStatic
    fun getMaxImagesAttached(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.MAX_IMAGES_ATTACHED.getTrackingName())
                .build()
        return event
    }

    /**
     * SEND with WHATSAPP under "activities".
     */
    @JvmStatic
    fun getWhatsappSentEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.SEND.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.WHATSAPP.getTrackingName())
                .build()
        return event
    }
    
    /**
     * The failure case uses INVALID_PHONE with WHATSAPP, but under the "dashboard" id rather than
     * the "activities" id that getWhatsappSentEvent uses.
     */
    @JvmStatic
    fun getExceptionWhileSendingWhatsappEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("dashboard")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.INVALID_PHONE.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.WHATSAPP.getTrackingName())
                .build()
        return event
    }

    /**
     * CREATE_EXTERNAL with no submodule. getCreateExternalWhatsappActivityEvent adds WHATSAPP to
     * the same functionality.
     */
    @JvmStatic
    fun getCreateExternalActivityEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_EXTERNAL.getTrackingName())
                .build()
        return event
    }

    /**
     * Same as getCreateExternalActivityEvent plus the WHATSAPP submodule.
     */
    @JvmStatic
    fun getCreateExternalWhatsappActivityEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_EXTERNAL.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.WHATSAPP.getTrackingName())
                .build()
        return event
    }

    /**
     * UPDATE_EXTERNAL paired with ATTACH_TO_EXISTING, as opposed to CREATE_EXTERNAL for a new
     * activity.
     */
    @JvmStatic
    fun getAttachToExistingActivityEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.UPDATE_EXTERNAL.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.ATTACH_TO_EXISTING.getTrackingName())
                .build()
        return event
    }

    /**
     * NOTIFY_DELAY as the only param for the given entity.
     */
    @JvmStatic
    fun getNotifyDelayEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.NOTIFY_DELAY.getTrackingName())
                .build()
        return event
    }

    /**
     * When an entity is sent through Email
     */
    @JvmStatic
    fun getSendEmailEvent(entityName: String): TrackedIdEvent {
        // This overload puts the functionality enum's SEND_EMAIL in functionality and sets no
        // submodule. The Int overload further down instead defaults its submodule to the submodule
        // enum's SEND_EMAIL. Kotlin picks the overload by whether the first argument is a String
        // or an Int.
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.SEND_EMAIL.getTrackingName())
                .build()
        return event
    }

    /**
     * When browsing the details of another entity
     * The target entity goes in the "submodule" parameter
     */
    @JvmStatic
    fun getSeeDetailsOfEntityEvent(entityName: String, targetSeeDetailEntityName: String): TrackedIdEvent {
        // The target is a plain String, so whatever text the caller passes is recorded verbatim as
        // the submodule, with no enum mapping.
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.DETAIL_VIEW.getTrackingName())
                .addFirebaseParam("submodule", targetSeeDetailEntityName)
                .build()
        return event
    }

    /**
     * When an entity is created from the bottom sheet
     * The created entity goes in the "submodule" parameter
     */
    @JvmStatic
    fun getCreateEntityFromBottomSheet(entityName: String, targetCreationEntityName: String): TrackedIdEvent {
        // Like getSeeDetailsOfEntityEvent, the target text is stored as given, here with the
        // CREATE functionality.
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE.getTrackingName())
                .addFirebaseParam("submodule", targetCreationEntityName)
                .build()
        return event
    }

    /**
     * The caller picks the signup step. Its tracking name is the only param under "signup".
     */
    @JvmStatic
    fun getSignupFunctionality(functionality: TrackerMixPanelManager.FB_FUNCTIONALITY): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("signup")
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .build()
        return event
    }

    /**
     * The only event keyed by "enabled" instead of functionality. The boolean is written as the
     * text "true" or "false", which matches isEnabled.toString().
     */
    @JvmStatic
    fun getPowerSaveEnabled(isEnabled: Boolean): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("powerSaveMode")
                .addFirebaseParam("enabled", if (isEnabled) "true" else "false")
                .build()
        return event
    }

    /**
     * The Dana assistant submodule is only added when launched from a detail
     */
    fun quickCognitiveCreationClicked(entityName: String, isFromDetail: Boolean): TrackedIdEvent {
        // The builder is held in a variable so the submodule can be added conditionally before
        // build(). This function is not @JvmStatic. With isFromDetail true, it yields the same id
        // and params as getDanaAssistantEvent(entityName, QUICKCREATE's tracking name).
        val builder = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.QUICKCREATE.getTrackingName())
        // The return value of addFirebaseParam is not reassigned here. build() is then called on
        // the same builder object.
        if (isFromDetail) {
            builder.addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.DANA_ASSISTANT.getTrackingName())
        }
        val event = builder
                .build()
        return event
    }

    /**
     * The parameter named entityName is written into functionality, not into the id, which stays
     * "dashboard". For example, "contacts" gives functionality "contacts" with submodule CREATE.
     */
    @JvmStatic
    fun quickCreationDashboard(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("dashboard")
                .addFirebaseParam("functionality", entityName)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.CREATE.getTrackingName())
                .build()
        return event
    }

    /**
     * Accepts null. In that case the event has the "helpCenter" id and no params at all.
     */
    @JvmStatic
    fun getHelpOptionClickedEvent(functionality: TrackerMixPanelManager.FB_FUNCTIONALITY?): TrackedIdEvent {
        // let runs only for a non-null value and adds its tracking name. The elvis branch builds
        // the bare id-only event.
        val event = functionality?.let {
            TrackedIdEvent.Builder()
                    .firebaseAnalyticsId("helpCenter")
                    .addFirebaseParam("functionality", it.getTrackingName())
                    .build()
        } ?: TrackedIdEvent.Builder()
                .firebaseAnalyticsId("helpCenter")
                .build()
        return event
    }

    /**
     * Functionality is a string literal here rather than an enum tracking name.
     */
    @JvmStatic
    fun getDeleteSampleDataEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("settings")
                .addFirebaseParam("functionality", "deleteFakeData")
                .build()
        return event
    }

    /**
     * Pairs with getRecoverDraftEvent: both use the caller's entity id, with SAVE_DRAFT versus
     * RECOVER_DRAFT.
     */
    @JvmStatic
    fun getSaveDraftEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.SAVE_DRAFT.getTrackingName())
                .build()
        return event
    }

    /**
     * When the user recovers a draft
     */
    @JvmStatic
    fun getRecoverDraftEvent(entityName: String): TrackedIdEvent {
        // RECOVER_DRAFT under the caller's entity id, mirroring getSaveDraftEvent.
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.RECOVER_DRAFT.getTrackingName())
                .build()
        return event
    }

    /**
     * Takes no argument and records ERROR_CREATING under the "signup" id. No error detail is
     * attached.
     */
    @JvmStatic
    fun getErrorCreatingLongTailEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("signup")
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.ERROR_CREATING.getTrackingName())
                .build()
        return event
    }

    /**
     * When an email attachment is downloaded
     */
    fun getDownloadEmailAttachmentEvent(entityName: String): TrackedIdEvent {
        // Not @JvmStatic. It records DOWNLOAD_ATTACHMENT under the caller's entity id.
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.DOWNLOAD_ATTACHMENT.getTrackingName())
                .build()
        return event
    }

    /**
     * UPDATE_FIELD_IN_DETAIL is separate from the generic UPDATE of getTrackUpdateEvent, so
     * in-place field edits are counted apart.
     */
    @JvmStatic
    fun getUpdateFieldInDetailEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.UPDATE_FIELD_IN_DETAIL.getTrackingName())
                .build()
        return event
    }

    /**
     * Like getDeleteSampleDataEvent, it uses a literal functionality under "settings".
     */
    @JvmStatic
    fun getEditAccountInfoEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("settings")
                .addFirebaseParam("functionality", "accountInfo")
                .build()
        return event
    }

    /**
     * When an activity report is created from an entity
     */
    @JvmStatic
    fun createReportActivity(entityName: String): TrackedIdEvent {
        // The source entity is the id, and CREATE_ACTIVITY is the functionality. No submodule is
        // set.
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_ACTIVITY.getTrackingName())
                .build()
        return event
    }

    fun getNylasSyncDashboardModalErrorEvent(acceptAlert: Boolean): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("dashboard")
                .addFirebaseParam("functionality", if (acceptAlert) {
                    TrackerMixPanelManager.FB_FUNCTIONALITY.ACCEPT_ALERT.getTrackingName()
                } else {
                    TrackerMixPanelManager.FB_FUNCTIONALITY.CLOSE_ALERT.getTrackingName()
                })
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.NYLAS_MODAL_ERROR.getTrackingName())
                .build()
        return event
    }

    fun getTourActionEvent(action: String, hasSkipped: Boolean): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("signup")
                .addFirebaseParam("submodule", action)
                .addFirebaseParam("functionality", if (hasSkipped) {
                    TrackerMixPanelManager.FB_FUNCTIONALITY.SKIP_TOUR.getTrackingName()
                } else {
                    TrackerMixPanelManager.FB_FUNCTIONALITY.NEXT.getTrackingName()
                })
                .build()
        return event
    }

    fun getLinkCallOrEmailEvent(entityName: String, entitySubType: Int): TrackedIdEvent {
        // Any other id falls to else. The submodule key is then still added with an empty value
        // rather than omitted.
        val submodule = when (entitySubType) {
            Activities.ACTIVITY_TYPE.PHONE_CALL.id -> TrackerMixPanelManager.FB_SUBMODULE.CALL.getTrackingName()
            Activities.ACTIVITY_TYPE.EMAIL.id -> TrackerMixPanelManager.FB_SUBMODULE.EMAIL.getTrackingName()
            else -> ""
        }
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("submodule", submodule)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.UPDATE.getTrackingName())
                .build()
        return event
    }

    /**
     * HELP_ICON and HELP_LIST are both fixed, so only the entity id varies between calls.
     */
    @JvmStatic
    fun getHelpMenuItemClickedEvent(entityName: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder().firebaseAnalyticsId(entityName)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.HELP_ICON.getTrackingName())
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.HELP_LIST.getTrackingName())
                .build()

        return event
    }

    /**
     * EMPTY_SCREEN is fixed, and the caller's enum records which empty-screen button was pressed.
     */
    @JvmStatic
    fun getEmptyScreenButtonClickedEvent(entityName: String,
                                         functionality: TrackerMixPanelManager.FB_FUNCTIONALITY): TrackedIdEvent {
        val event = TrackedIdEvent.Builder().firebaseAnalyticsId(entityName)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.EMPTY_SCREEN.getTrackingName())
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .build()
        return event
    }

    /**
     * The only function here besides trackForceManagerFirstOpen that sets eventId. It reads
     * trackingName as a property of TrackerBranchIoManager.BRANCH_META.SIGNUP, alongside the usual
     * "signup" id and ROCKET_UP_COMPLETED.
     */
    @JvmStatic
    fun getSignUpRocketUpCompletedEvent(): TrackedIdEvent = TrackedIdEvent.Builder()
            .eventId(TrackerBranchIoManager.BRANCH_META.SIGNUP.trackingName)
            .firebaseAnalyticsId("signup")
            .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.ROCKET_UP_COMPLETED.getTrackingName())
            .build()

    /**
     * Functionality is a raw caller string. getTimelineMyConversationEvent takes an enum and uses
     * a different submodule.
     */
    @JvmStatic
    fun getTimelineConversationActionEvent(functionality: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", functionality)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.TIMELINE_CONVERSATIONS.getTrackingName())
                .build()
        return event
    }

    fun getSendWhatsappWithUpdatedPhoneEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.UPDATE.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.WHATSAPP.getTrackingName())
                .build()
        return event
    }

    fun getUserClickTimelineParticipantsEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.VIEW_PARTICIPANTS.getTrackingName())
                .addFirebaseParam("submodule",
                        TrackerMixPanelManager.FB_SUBMODULE.TIMELINE_CONVERSATIONS.getTrackingName())
                .build()
        return event
    }

    /**
     * The enum-typed counterpart of getTimelineConversationActionEvent, with the
     * TIMELINE_MY_CONVERSATIONS submodule.
     */
    @JvmStatic
    fun getTimelineMyConversationEvent(functionality: TrackerMixPanelManager.FB_FUNCTIONALITY): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .addFirebaseParam("submodule",
                        TrackerMixPanelManager.FB_SUBMODULE.TIMELINE_MY_CONVERSATIONS.getTrackingName())
                .build()
        return event
    }

    /**
     * The caller's enum is the only param under the "kpis" id.
     */
    @JvmStatic
    fun getGoalsEvent(functionality: TrackerMixPanelManager.FB_FUNCTIONALITY): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("kpis")
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .build()
        return event
    }

    fun createEventFromActivityEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE.getTrackingName())
                .addFirebaseParam("submodule", "calendar")
                .build()
        return event
    }

    /**
     * The submodule value is taken from the functionality enum's FILTER entry, while functionality
     * is ACTIVITY_TYPE.
     */
    @JvmStatic
    fun getActivityFilterFolderEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.ACTIVITY_TYPE.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_FUNCTIONALITY.FILTER.getTrackingName())
                .build()
        return event
    }

    fun getNotificationsEvent(functionality: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("notifications")
                .addFirebaseParam("functionality", functionality)
                .build()
        return event
    }

    fun getActivityNotificationsEvent(functionality: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", functionality)
                .addFirebaseParam("submodule",
                        TrackerMixPanelManager.FB_SUBMODULE.NOTIFICATIONS.getTrackingName())
                .build()
        return event
    }

    @JvmStatic
    fun trackDashboardEvent(entityName: String, submodule: String? = null): TrackedIdEvent = TrackedIdEvent.Builder()
            .firebaseAnalyticsId("dashboard")
            .addFirebaseParam("functionality", entityName)
            .also {
                // Both null and empty skip the submodule. For example, ("x", "") yields only
                // functionality "x", whereas getActivityEvent("x", "") would still add an empty
                // submodule.
                if (!submodule.isNullOrEmpty()) {
                    it.addFirebaseParam("submodule", submodule)
                }
            }.build()

    /**
     * VIEW with the CALL_TRACKER submodule under "activities".
     */
    @JvmStatic
    fun trackCallTrackerActivitiesEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.VIEW.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.CALL_TRACKER.getTrackingName())
                .build()
        return event
    }

    /**
     * The caller's functionality string is stored as given under the "settings" id, with the
     * CALL_TRACKER submodule.
     */
    @JvmStatic
    fun trackCallTrackerSettingsEvent(functionality: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("settings")
                .addFirebaseParam("functionality", functionality)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.CALL_TRACKER.getTrackingName())
                .build()
        return event
    }

    fun trackMetricsListEvent(entity: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entity)
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.LISTVIEW.getTrackingName())
                .build()
        return event
    }

    /**
     * DUPLICATE is fixed, and the submodule is the caller's raw string.
     */
    @JvmStatic
    fun getDuplicateEntityEvent(entityName: String, submodule: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.DUPLICATE.getTrackingName())
                .addFirebaseParam("submodule", submodule)
                .build()
        return event
    }

    fun getDownloadEmailImagesEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.DOWNLOAD_IMAGES.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.EMAIL.getTrackingName())
                .build()
        return event
    }

    /**
     * Same shape as trackCallTrackerSettingsEvent but under "activities". It equals
     * getActivityEvent(functionality, CALL_TRACKER's tracking name).
     */
    @JvmStatic
    fun trackCallTrackerFirstOpen(functionality: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", functionality)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.CALL_TRACKER.getTrackingName())
                .build()
        return event
    }

    /**
     * DELETE_LOCAL_COPY as the only param under "settings".
     */
    @JvmStatic
    fun getDeleteLocalCopyFromSettingsEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("settings")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.DELETE_LOCAL_COPY.getTrackingName())
                .build()
        return event
    }

    /**
     * The caller's functionality string is paired with the DANA_ASSISTANT submodule under the
     * caller's entity id.
     */
    @JvmStatic
    fun getDanaAssistantEvent(entityName: String, functionality: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(entityName)
                .addFirebaseParam("functionality", functionality)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.DANA_ASSISTANT.getTrackingName())
                .build()
        return event
    }

    @JvmStatic
    fun getActivityEvent(functionality: String, submodule: String? = null): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", functionality)
                .also {
                    // Only null is skipped. An empty string is still added as a submodule, unlike
                    // in trackDashboardEvent.
                    if (submodule != null) {
                        it.addFirebaseParam("submodule", submodule)
                    }
                }.build()
        return event
    }

    /**
     * The only function here that sets no firebaseAnalyticsId and no params: the event carries
     * just the FIRST_OPEN eventId.
     */
    @JvmStatic
    fun trackForceManagerFirstOpen(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .eventId(TrackerBranchIoManager.BRANCH_META.FIRST_OPEN.trackingName)
                .build()
        return event
    }


    /**
     * This String overload uses the "activities" id with an EMAILS submodule. The enum overload
     * further down uses the "emails" id and a caller-chosen submodule.
     */
    @JvmStatic
    fun getEmailTrackingEvent(functionality: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("activities")
                .addFirebaseParam("functionality", functionality)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.EMAILS.getTrackingName())
                .build()
        return event
    }

    @JvmStatic
    fun trackScheduleAccounts(functionality: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("accounts")
                .addFirebaseParam("functionality", functionality)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.SCHEDULE.getTrackingName())
                .build()
        return event
    }

    @JvmStatic
    fun getSendEmailEvent(entityType: Int,
                          functionality: TrackerMixPanelManager.FB_FUNCTIONALITY,
                          submodule: TrackerMixPanelManager.FB_SUBMODULE = TrackerMixPanelManager.FB_SUBMODULE.SEND_EMAIL): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId(TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityType))
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .addFirebaseParam("submodule", submodule.getTrackingName())
                .build()
        return event
    }

    /**
     * Both values come from enums, and the id is fixed to "emails". Overload resolution against
     * the String version depends on the argument types.
     */
    @JvmStatic
    fun getEmailTrackingEvent(functionality: TrackerMixPanelManager.FB_FUNCTIONALITY, submodule: TrackerMixPanelManager.FB_SUBMODULE): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("emails")
                .addFirebaseParam("functionality", functionality.getTrackingName())
                .addFirebaseParam("submodule", submodule.getTrackingName())
                .build()
        return event
    }

    /**
     * The caller's string is the functionality. DAY_ROUTE from the functionality enum fills the
     * submodule slot, which is the reverse of dayRouteClickedEvent.
     */
    @JvmStatic
    fun trackRouteofDayMaps(functionality: String): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("calendar")
                .addFirebaseParam("functionality", functionality)
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_FUNCTIONALITY.DAY_ROUTE.getTrackingName())
                .build()
        return event
    }

    /**
     * SEE_CALENDAR_EVENT_DIALOG with the CREATE submodule under "calendar". No argument is taken,
     * so every call yields the same params.
     */
    @JvmStatic
    fun trackSeeCalendarEvent(): TrackedIdEvent {
        val event = TrackedIdEvent.Builder()
                .firebaseAnalyticsId("calendar")
                .addFirebaseParam("functionality", TrackerMixPanelManager.FB_FUNCTIONALITY.SEE_CALENDAR_EVENT_DIALOG.getTrackingName())
                .addFirebaseParam("submodule", TrackerMixPanelManager.FB_SUBMODULE.CREATE.getTrackingName())
                .build()
        return event
    }
}
