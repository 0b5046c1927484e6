/*
 * Maps calendar events between the cache table for entity 16 and Agenda models, and builds the
 * query behind the MagicCard list. When an event is written, its attendees are flattened into
 * delimited id strings in invited and contactId, and its kind becomes typeId 1, 2 or 3. The
 * MagicCard path first selects candidate rows in SQL using the current user and time windows,
 * orders them by startTime, and then filters them in memory. setValues, exist and canUpdate are
 * synchronized on the helper instance.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.List;

public class AgendaCursorHelper extends BaseCursorHelper<Agenda> {


    @Override
    public String[] getProjection() {
        // readCursor relies on these positions: accountId is 4, opportunityId is 6, activityId is
        // 7, ownerUserId is 8, uuid is 9 and recurrence is 10.
        return new String[]{"_id", "object", "serializationMode", "CRUDStatus", "accountId", "contactId", "opportunityId", "activityId", "ownerUserId", "uuid", "recurrence"};
    }

    @Override
    public IModel readCursor(Cursor cur) {
        // Index 2 is serializationMode and index 1 is the serialized object.
        Agenda agenda = (Agenda) getModelSerialize(cur, 2, 1);
        if (agenda != null) {
            try {
                agenda.setSqlId(cur.getLong(0));
                agenda.setCRUDStatus(cur.getInt(3));
                agenda.setIdEmpresa(cur.getLong(4));
                agenda.setIdExpediente(cur.getLong(6));
                agenda.setIdGestion(cur.getLong(7));
                agenda.setIdUsuario(cur.getLong(8));
                agenda.setUUID(cur.getString(9));
                agenda.setRecurrenceRule(cur.getString(10));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return agenda;
    }

    @Override
    public synchronized ContentValues setValues(Agenda object) {
        object.setUseUtcDates(true);
        ContentValues cv = super.setValues(object);
        // A completed task gets typeId "3", an open task gets "1", and any non-task event gets
        // "2". getCachedItems filters on these strings.
        if (object.isTarea() && object.isCompletado()) {
            cv.put("typeId", "3");
        } else {
            cv.put("typeId", object.isTarea() ? "1" : "2");
        }

        StringBuilder sbUsers = new StringBuilder();
        StringBuilder sbContacts = new StringBuilder();

        // Users and contacts each collect as ";id" pieces. Attendees of any other type are
        // ignored.
        for (Attendee attendee : object.getAttendes()){
            if(attendee.getMAttendeeType() == Attendee.AttendeeType.ATTENDEE_TYPE_USER){
                sbUsers.append(";").append(attendee.getMId());

            }else if(attendee.getMAttendeeType() == Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT){
                sbContacts.append(";").append(attendee.getMId());
            }
        }

        // The closing ";" is added only when there was at least one id. For users 7 and 9 this
        // gives ";7;9;", so every id is wrapped by semicolons and the LIKE '%;7;%' pattern in the
        // MagicCard query cannot match 17 or 70. No users gives an empty string.
        if(!TextUtils.isEmpty(sbUsers.toString())){
            sbUsers.append(";");
        }

        if(!TextUtils.isEmpty(sbContacts.toString())){
            sbContacts.append(";");
        }
        cv.put("invited", sbUsers.toString());

        cv.put("ownerUserId", object.getIdUsuario());
        cv.put("accountId", object.getIdEmpresa());
        // contactId holds the delimited contact list, not a single id. That is why the dependency
        // queries below do not compare it numerically.
        cv.put("contactId", sbContacts.toString());
        cv.put("activityId", object.getIdGestion());
        cv.put("opportunityId", object.getIdExpediente());
        cv.put("orderDate", object.getHourOfEvent());
        cv.put("isAviso", object.getIsAviso());
        cv.put("startTime", object.getStartDateTimestamp());
        cv.put("endTime", object.getEndDateTimestamp());
        cv.put("uuid", object.getUUID());
        cv.put("recurrence", object.getRecurrenceRule());

        return cv;
    }

    @Override
    public synchronized boolean exist(Context mCtx, Agenda object) {
        boolean exists = false;

        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(16).getName()), new String[]{"serverId"}, "serverId=?", new String[]{String.valueOf(object.getId())}, null);
        if (instance != null) {
            // Uses the row count instead of moveToNext. Either way, one matching serverId is
            // enough.
            exists = instance.getCount() > 0;
            instance.close();
        }
        return exists;
    }

    @Override
    public synchronized boolean canUpdate(Context mCtx, Agenda object) {
        boolean bol = false;
        // The extra columns let the stored version be deserialized: serializationMode is at 3,
        // object is at 4 and _id is at 5.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(16).getName()), new String[]{"serverId", "serverUpdated", "updated", "serializationMode", "object", "_id" }, "serverId =? AND CRUDStatus= 0", new String[]{String.valueOf(object.getId())},null);
        if (instance != null) {
            if (instance.moveToNext()) {
                // The previously cached event and its row id are handed to the new object's
                // hasToCreateNewReminder before the update goes ahead.
                Agenda oldEvent = (Agenda) getModelSerialize(instance, 3, 4);
                object.hasToCreateNewReminder(mCtx, oldEvent, instance.getLong(5));

                // Unlike the other helpers, no timestamp is compared: any unmodified row
                // (CRUDStatus 0) with this serverId makes the result true.
                bol = true;


            }
            instance.close();
        }
        return bol;
    }

    @Override
    public ArrayList<Agenda> getPendingObjects(Context mCtx) {
        ArrayList<Agenda> array = new ArrayList<>();
        // Pending events qualify only if accountId, opportunityId and activityId are each either
        // below 1000000000 or null. Null is listed explicitly because a NULL comparison alone
        // would drop the row.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(16).getName()), getProjection(), "CRUDStatus >? AND " +
                " (accountId<? or accountId isnull)" +
                " AND " +
                " (opportunityId<? or opportunityId isnull) "+
                " AND (activityId<? or activityId isnull) ", new String[]{String.valueOf(0), String.valueOf(1000000000), String.valueOf(1000000000), String.valueOf(1000000000)}, null);

        if (instance != null) {
            while (instance.moveToNext()) {
                array.add((Agenda) readCursor(instance));
            }
            instance.close();
        }

        return array;
    }

    @Override
    public ArrayList<Agenda> getEntityWithFakeDependences(Context mCtx) {
        ArrayList<Agenda> array = new ArrayList<>();
        // Selects pending events where any of accountId, opportunityId or activityId is above
        // 1000000000. Null ids do not match here, so an event with all three null goes only to
        // getPendingObjects.
        Cursor instance =
                mCtx.getContentResolver().query(
                        CacheOpenHelper.getContentUri(
                                Entity.getEntity(16).getName()),
                        getProjection(),
                        "CRUDStatus >? AND " +
                        " (accountId>? " +
                         " OR " +
                         " opportunityId>?  "+
                         " OR " +
                         " activityId>? " +
                         " ) ",
                         new String[]{
                                 String.valueOf(0),
                                 String.valueOf(1000000000),
                                 String.valueOf(1000000000),
                                 String.valueOf(1000000000)},
                         null);

        if (instance != null) {
            while (instance.moveToNext()) {
                array.add((Agenda) readCursor(instance));
            }
            instance.close();
        }

        return array;
    }

    public ArrayList<Cacheable> getCachedItems(Context mCtx, long startTime, long endTime, String typeId) {
        ArrayList<Cacheable> array = new ArrayList<>();
        // Only events lying entirely inside the range match: an event starting before startTime or
        // ending after endTime is excluded. typeId is compared as the given string, and rows with
        // serverId at or above 1000000000 are left out.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(16).getName()), getProjection(), "startTime >= ?  AND endTime <= ? AND typeId = ? AND serverId < ? ", new String[]{String.valueOf(startTime), String.valueOf(endTime), typeId, String.valueOf(1000000000)}, null);

        if (instance != null) {
            while (instance.moveToNext()) {
                array.add((Agenda) readCursor(instance));
            }
            instance.close();
        }

        return array;
    }

    @Override
    public int getEntityType() {
        return 16;
    }

    /**
     * @param context Contexto
     * @return Lista de Agendas que son items de la MagicCard.
     */
    public List<Agenda> getMagicCardAgendas(Context context) {
        ArrayList<Agenda> array = new ArrayList<>();
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(16).getName());
        // The selection is built as literal SQL with no bound arguments, and rows come back
        // ordered by startTime.
        Cursor instance = context.getContentResolver().query(uri, getProjection(), getAgendaMagicCardSelection(context), null, "startTime");
        if (instance != null) {
            while (instance.moveToNext()) {
                final Object agenda = readCursor(instance);
                array.add(((Agenda) agenda));
            }
            instance.close();
        }
        // The in-memory filter keeps the startTime order.
        return filterMagicCardAgendas(array);
    }

    private List<Agenda> filterMagicCardAgendas(List<Agenda> listAgenda) {
        // Keeps events that are not all-day and not tasks, that have valid coordinates and a
        // non-null company model, and whose id is not in the closed MagicCard ids. blockingGet
        // runs this synchronously on the calling thread.
        return Flowable.fromIterable(listAgenda)
                .filter(agenda -> !agenda.isTodoDia() &&
                        !agenda.isTarea() &&
                        agenda.hasValidCoordinates() &&
                        agenda.getEmpresaBasicModel() != null &&
                        !Settings.getMagicCardClosedIds().contains(String.valueOf(agenda.getId()))
                )
                .toList()
                .blockingGet();
    }

    /**
     * 1 * 60 * 60 * 1000 = 3600000 ms.
     */
    private final long magicCardMaxTimeFinished = 1 * 60 * 60 * 1000; //1 hora desde que ha finalizado el evento.
    /**
     * 90 * 60 * 1000 = 5400000 ms.
     */
    private final long magicCardMaxTimeToStart = 90 * 60 * 1000; //1 hora y media para que comience el evento.


    /**
     * Genera una condición WHERE para la magicCard: citas no borradas y no repetitivas,
     * finalizadas en la última hora, en curso o que comienzan en la próxima hora y media,
     * de las que el usuario es propietario o invitado.
     *
     * @param context Contexto
     * @return String de sentencia SQL.
     */
    private String getAgendaMagicCardSelection(Context context) {
        // One timestamp is used for all three time windows, so they share the same reference
        // instant.
        long now = System.currentTimeMillis();
        Long userId = Settings.getUserId(context);
        String agendaOwn = "ownerUserId" + "=" + userId;
        // Relies on setValues wrapping every invited user id in semicolons.
        String agendaInvited = "invited" + " LIKE '%;" + userId + ";%'";
        String agendaWillBegin = "(" + "startTime" + " BETWEEN " + now + " AND " + (now + magicCardMaxTimeToStart) + ")";
        String agendaFinished = "(" + "endTime" + " BETWEEN " + (now - magicCardMaxTimeFinished) + " AND " + now + " )";
        // Here the current time itself is the BETWEEN operand, matching events in progress. The
        // windows overlap: for example, an event that started 10 minutes ago and ends in 20
        // minutes matches this clause only, while one ending 30 minutes ago matches
        // agendaFinished, because 1800000 ms is within 3600000 ms.
        String agendaActive = "(" + now + " BETWEEN " + "startTime" + " AND " + "endTime" + ")";

        // A recurrence that is NULL or empty both count as non-recurring.
        return "isDeleted" + "=0 AND (" + agendaOwn + " OR " + agendaInvited + ") AND (" + "recurrence"
                + " IS NULL OR " + "recurrence" + "= '') AND (" + agendaFinished + " OR " + agendaWillBegin + " OR " + agendaActive + ")";
    }
}
