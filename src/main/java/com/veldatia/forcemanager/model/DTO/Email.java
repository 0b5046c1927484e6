/*
 * Holds one email record as public fields over Entity; every value is a String, dates, ids and
 * intTipo included, except total, the only numeric field.
 */
package com.veldatia.forcemanager.model.DTO;

public class Email extends Entity {

    public String buzon;
    public String strBody;
    public String strContacto;
    public String strEmailFrom;
    public String strEmailTo;
    public String strEmpresa;
    public String strExpedienteReferencia;
    public String strSubject;
    public String fModificado;
    public String attachmentName;
    public String attachmentSize;
    public String idUser;
    public String idAccount;
    public String idContact;
    public String idFolder;
    public String intTipo;
    public long   total;

}
