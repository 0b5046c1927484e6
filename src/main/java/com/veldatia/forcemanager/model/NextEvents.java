/*
 * Carries four strings for an event entry on an EntityDetailCard: date, description, owner and
 * agenda info, each with a plain getter and setter and no parsing.
 */
package com.veldatia.forcemanager.model;

public class NextEvents extends EntityDetailCard {

    private String EventDate;
    private String EventDescripcion;
    private String EventOwner;

    private String agendaInfoEvent;

    /**
     * Parameter order differs from field order: agenda info comes first, then owner, date and
     * description, so callers must pass them in that sequence.
     */
    public NextEvents(String agendaInfoEvent,String EventOwner, String EventDate,String EventDescripcion) {
        this.EventOwner = EventOwner;
        this.EventDate = EventDate;
        this.EventDescripcion = EventDescripcion;
        this.agendaInfoEvent = agendaInfoEvent;
    }

    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        this.EventDate = eventDate;
    }

    public String getEventDescripcion() {
        return EventDescripcion;
    }

    public void setEventDescripcion(String eventDescripcion) {
        this.EventDescripcion = eventDescripcion;
    }

    public String getEventOwner() {
        return EventOwner;
    }

    public void setEventOwner(String eventOwner) {
        this.EventOwner = eventOwner;
    }


    public String getAgendaInfoEvent() {
        return agendaInfoEvent;
    }

    public void setAgendaInfoEvent(String agendaInfoEvent) {
        this.agendaInfoEvent = agendaInfoEvent;
    }
}
