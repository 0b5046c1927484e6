package com.veldatia.forcemanager.features.calendar_rsvp.managers

import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee.AttendeeType
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.model.Company
import kotlin.jvm.JvmStatic

object AttendeesManager {
    /**
     * Calcula una nueva lista de asistentes (Attendee), tomando la información editada por el
     * usuario (AttendeeCrud) y la que no se editó anteriormente (Contactos/Clientes)
     *
     * @param currentAttendees  Lista de asisentes pre edición
     * @param modifiedAttendees Lista de asistents editada por el usuario
     * @param company           La compañia
     * @return Lista de asistentes resultante
     */
    @JvmStatic
    fun getFinalAttendeesListModified(
        currentAttendees: List<Attendee>?,
        modifiedAttendees: List<AttendeeCRUDViewModel>?,
        company: Company?
    ): ArrayList<Attendee> {
       // A mutable copy, so the removals below never touch the caller's list. A null list is
       // treated as empty.
       var editedAttendees:MutableList<AttendeeCRUDViewModel> = modifiedAttendees?.toMutableList() ?: ArrayList()
       val usersToNotify= ArrayList<Attendee>()
        //Añadir todos los que existían previamente y siguen en la lista editada por el usuario
        currentAttendees?.forEach { originalAttendee  ->
            val isSameAttendee = { otherAttendee: AttendeeCRUDViewModel -> otherAttendee.id == originalAttendee.mId && otherAttendee.attendeeType == originalAttendee.mAttendeeType }
            // A match needs both the same id and the same type. The same id with another type
            // counts as a different attendee.
            val attendeeExists = modifiedAttendees?.find(isSameAttendee)
            if (attendeeExists!=null){
                usersToNotify.add(originalAttendee)
                // Removes every entry matching this attendee, so what is left afterwards are only
                // the attendees the user added. Kept attendees keep their pre-edit data, not the
                // edited values.
                editedAttendees.removeAll(isSameAttendee)
            }
        }
        //Los que han sido modificados los añadimos también
        editedAttendees.forEach { attendeeCRUDViewModel: AttendeeCRUDViewModel ->   usersToNotify.add(Attendee(
            attendeeCRUDViewModel.attendeeType,
            attendeeCRUDViewModel.id,
            attendeeCRUDViewModel.address,
            attendeeCRUDViewModel.title,
            attendeeCRUDViewModel.phone
        )) }

        //Si no tiene teléfono o email, se toman los de la empresa.
        if (company!=null){
            usersToNotify.forEach { attendee ->
                if (attendee.phone.isEmpty()){
                    // Uses the first company phone, or an empty string when the company has none.
                    attendee.mPhone=company.phones.firstOrNull()?.mContacting ?: ""
                }
                // An address without "@" counts as having no email and is replaced by the company
                // email. This mutates the attendee instances, including the ones taken from
                // currentAttendees.
                if (!attendee.mAddress.contains("@")){
                    attendee.mAddress=company.email
                }
            }
        }

        return usersToNotify
    }

    /**
     * Obtiene la lista de asistentes para el crud, se obtiene según el tipo de asistente,
     * y verifica que todos los datos pre editados estén en la lista post editados, de existir alguno
     * que no exista en la lista de post editados, lo elimina de la lista pre editados
     * Finalmente agrega todos los usuarios que estén en la lista post editados, y que no estén en
     * la lista pre edición
     *
     * @param attendeeType          EL tipo de asistente al cual se le quiere obtener la nueva lista, esta lista ya editada.
     * @param originalAttendeeList  Lista de asisentes pre edición
     * @param modifiedAttedeeList   Lista de asistents editada por el usuario
     * @return Lista con la información de los asistentes del tipo indicado como argumento.
     */

    fun getCrudAttendeesListModified(
        attendeeType: AttendeeType,
        originalAttendeeList: ArrayList<AttendeeCRUDViewModel>,
        modifiedAttedeeList: List<AttendeeCRUDViewModel>
    ): ArrayList<AttendeeCRUDViewModel> {
        val postEditedIds =
            modifiedAttedeeList.map { attendeeCRUDViewModel -> attendeeCRUDViewModel.id }
        //Obtenemos los asistentes del tipo específico de la lista pre editada
        val preEditedSpecificUsers =
            ArrayList(originalAttendeeList.filter { attendeeCRUDViewModel -> attendeeCRUDViewModel.attendeeType == attendeeType })

        // The ids are captured before the removal below, so only users absent from the pre-edit
        // list of this type are appended as new.
        val preEditedSpecificUsersIds =
            preEditedSpecificUsers.map { attendeeCRUDViewModel -> attendeeCRUDViewModel.id }//Guardamos en una list los ids de todos los asistentes pre edicion especifico

        //Quiere decir que existían y fueron eliminados por el usuario
        preEditedSpecificUsers.removeAll {attendeeCRUDViewModel ->  !postEditedIds.contains(attendeeCRUDViewModel.id) }


        //Ahora guardamos los que fueron añadidos por el usuario
        modifiedAttedeeList.forEach { editedAttendee ->
            if (
                !preEditedSpecificUsersIds.contains(editedAttendee.id)
            ) {
                preEditedSpecificUsers.add(
                    AttendeeCRUDViewModel(
                        editedAttendee.id,
                        editedAttendee.attendeeType,
                        editedAttendee.address,
                        editedAttendee.title,
                        editedAttendee.phone,
                        editedAttendee.company,
                        editedAttendee.status,
                        editedAttendee.getEventInitTime(),
                        editedAttendee.getEventEndTime()
                    )
                )
            }
        }
        return preEditedSpecificUsers
    }


    @JvmStatic
    fun obtainFirstContactAttendeeId(attendees: List<Attendee>): Long {
        // Returns -1 when there is no contact attendee.
        return attendees.find { attendee -> attendee.mAttendeeType == AttendeeType.ATTENDEE_TYPE_CONTACT }?.mId ?: -1L
    }
}
