/*
 * Carries an order as public String fields over Entity, ids, the four Descuento values and the
 * ORDEN keys included, with no methods of its own. Its field names match Quote's one for one, only
 * ordered slightly differently.
 */
package com.veldatia.forcemanager.model.DTO;

public class Order extends Entity {

	public String Asunto;
	public String Contacto; 
	public String Descuento1;
	public String Descuento2;
	public String Descuento3;
	public String Descuento4;
	public String Empresa;
	public String Enviada;
	public String Expediente;
	public String ORDENEntorno;
	public String ORDENUser;
	public String ORDENUserModificado;
	public String Ganada;
	public String idContacto;
	public String idEmpresa;
	public String idEntorno;
	public String idExpediente;
	public String idResponsable;
	public String idUsuario;
	public String internalcomment;
	public String numero;
	public String responsable;
	public String tipoEmpresa;
	public String tipooferta;
	public String idtipooferta;
	public String valor;

}
