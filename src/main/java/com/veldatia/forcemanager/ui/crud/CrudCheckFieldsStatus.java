/*
 * Groups, by entity, the lowercase string keys that CRUD field checks compare against. Several
 * values repeat across groups, such as idempresa, idtipogestion, email and idestadoobra, so a key
 * string alone does not identify its group.
 */
package com.veldatia.forcemanager.ui.crud;

public class CrudCheckFieldsStatus {


    public interface EXPEDIENTES {
        String IDESTADOOBRA = "idestadoobra";
        String ID_TIPO = "idtipo";
        String VIEWS = "views";
    }

    public interface ACTIVITIES {
        String TIPO_GESTION = "idtipogestion";
    }

    public interface AGENDA {
        String IDEMPRESA = "idempresa";
        String IDEXPEDIENTE = "idexpediente";
        String IDTIPOGESTION = "idtipogestion";
        String ATTENDEES = "attendees";
    }

    public interface GESTIONES {
        String IDEMPRESA = "idempresa";
        String IDCONTACTO = "idcontacto";
        String IDEXPEDIENTE = "idexpediente";
        String IDTIPOGESTION = "idtipogestion";
    }

    public interface CONTACTO {
        String TIPO_CONTACTO = "idtiposcontacto";
        String EMAIL = "email";
    }

    public interface FOLDERS {
        String ID_ESTADOOBRA = "idestadoobra";
    }


    public interface EMPRESAS {
        String ID_TIPO = "idtipo";
        String EMAIL = "email";
        String ID_CALIFICACION = "idcalificacion";
        String ID_SUCURSAL = "idsucursal";
        String ID_ESTADO_EMPRESA = "idestadoempresa";
    }

    /**
     * Most constants here are id-style keys, but ID_PRODUCT holds addproductsbutton.
     */
    public interface SALES_ORDER {
        String ID_COMPANY = "idempresa";
        String ID_ADDRESS = "idaddress";
        String ID_COMERCIAL = "idcomercial";
        String ID_CONTACT = "idcontacto";
        String ID_CURRENCY = "idcurrency";
        String ID_ESTADO_SALES_ORDER = "idestadosalesorder";
        String ID_OPPORTUNITY = "idopportunity";
        String ID_PRODUCT = "addproductsbutton";
        String ID_TARIFA = "idtarifa";
    }


}
