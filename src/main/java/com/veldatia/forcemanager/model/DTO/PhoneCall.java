/*
 * Plain data holder that adds public fields to Entity: a long total and string fields for start
 * and end times, type codes and several id and name pairs, read and written directly with no
 * accessors.
 */
package com.veldatia.forcemanager.model.DTO;

public class PhoneCall extends Entity{
    public long total;
    public String dttimestart;
    public String dttimeend;
    public String intTipo;
    public String intTipoTerminal;
    public String idSucursal;
    public String strSucursal;
    public String idUsuarioBandeja;
    public String strBandeja;
    public String idConnectedUsuario;
    public String strConnectedUsuario;
    public String idConnectedExpediente;
    public String strConnectedExpediente;
    public String idConnectedContacto;
    public String strConnectedContacto;
    public String idConnectedEmpresa;
    public String strConnectedEmpresa;
    public String StrComments;
    public String StrNumero;
}
