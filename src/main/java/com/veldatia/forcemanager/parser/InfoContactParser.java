/*
 * Converts between the server-side info types and the local models. The three parse methods map
 * lists of local models to User, Contact and Company objects synchronously through an RxJava
 * stream. The three get methods build one local model from the first entry of a phone info result
 * and write the looked-up number into its phone fields. Copying errors are printed or logged
 * rather than thrown, so a partly filled object or null can come back.
 */
package com.veldatia.forcemanager.parser;

import android.text.TextUtils;
import android.util.Log;

import com.veldatia.forcemanager.client.specifics.ResultPhoneInfo;
import com.veldatia.forcemanager.client.specifics.info.Company;
import com.veldatia.forcemanager.client.specifics.info.Contact;
import com.veldatia.forcemanager.client.specifics.info.User;
import com.veldatia.forcemanager.managers.InfoContactManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Usuario;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class InfoContactParser {

    /**
     * blockingGet waits for toList, so the call is synchronous and the result keeps the input
     * order. A null list makes fromIterable fail. An element that is not a Usuario fails the cast
     * outside the try, which ends the stream and makes blockingGet throw.
     */
    public List<User> parseUsers(ArrayList<IModel> users) {
        return Observable.fromIterable(users)
                .map(iUser -> {
                    Usuario usuario = (Usuario) iUser;
                    User user = new User();
                    // An exception while copying leaves the User with the fields set so far, and
                    // that User is still added to the list.
                    try {
                        user.setId(usuario.getId());
                        user.setFirstName(usuario.getNombre());
                        user.setLastName(usuario.getApellidos());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return user;

                })
                .toList()
                .blockingGet();
    }

    public List<Contact> parseContacts(ArrayList<IModel> contacts) {
        return Observable.fromIterable(contacts)
                .map(iContact -> {
                    // Same pattern as parseUsers; the contact type is copied into the position
                    // field.
                    Contacto contacto = (Contacto) iContact;
                    Contact contact = new Contact();
                    try {
                        contact.setId(contacto.getId());
                        contact.setCompanyId(contacto.getIdEmpresa());
                        contact.setFirstName(contacto.getNombre());
                        contact.setLastName(contacto.getApellidos());
                        contact.setPosition(contacto.getTipoContacto());
                        contact.setLogo(contacto.getLogo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return contact;
                })
                .toList()
                .blockingGet();
    }

    public List<Company> parseCompanies(ArrayList<IModel> companies) {
        // Unlike the other two parse methods, a null list gives an empty list instead of an error.
        if (companies == null) {
            return new ArrayList<>();
        }
        return Observable.fromIterable(companies)
                .map(iCompany -> {
                    com.veldatia.forcemanager.model.Company companyModel = (com.veldatia.forcemanager.model.Company) iCompany;
                    Company company = new Company();
                    try {
                        company.setId(companyModel.getId());
                        // The logo is text parsed to a number. "" or null gives 0 and "17" gives
                        // 17. "abc" throws NumberFormatException, which the catch below takes, so
                        // the id is kept but name, state and both types stay unset.
                        company.setIdLogo(TextUtils.isEmpty(companyModel.getLogo()) ? 0 : Integer.valueOf(companyModel.getLogo()));
                        company.setName(companyModel.getNombre());
                        company.setState(companyModel.getEstadoEmpresa());
                        company.setCompanyType(companyModel.getTipoEmpresa());
                        // The numeric entity type is stored as decimal text, so 3 becomes "3".
                        company.setType(String.valueOf(companyModel.getEntityType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return company;
                })
                .toList()
                .blockingGet();
    }

    /**
     * Builds a local Company model from the first company of the phone info result
     */
    public IModel getCompany(ResultPhoneInfo result, String phoneNumber) {
        try {
            // Only the first company is used. An empty list throws IndexOutOfBoundsException and a
            // null list throws NullPointerException; both end in the catch, which logs and returns
            // null.
            Company currentCompany = result.getCompanies().get(0);
            com.veldatia.forcemanager.model.Company company = new com.veldatia.forcemanager.model.Company();
            company.setId(currentCompany.getId());
            // The numeric logo id is turned back into text, so an id of 0 is stored as "0", not as
            // an empty string.
            company.setLogo(String.valueOf(currentCompany.getIdLogo()));
            company.setTipoEmpresa(currentCompany.getCompanyType());
            company.setNombre(currentCompany.getName());
            company.setEstadoEmpresa(currentCompany.getState());
            // The looked-up number is written to tel, tel2 and movil alike.
            company.setTel(phoneNumber);
            company.setTel2(phoneNumber);
            company.setMovil(phoneNumber);
            return company;
        } catch (Exception e) {
            // The log tag is the manager's class name, not this parser's.
            Log.e(InfoContactManager.class.getSimpleName(), "Error Creating Company --->" + e);
            return null;
        }
    }

    public IModel getContact(ResultPhoneInfo result, String phoneNumber) {
        try {
            // As in getCompany, only the first contact is read, and a missing or empty list yields
            // null after logging.
            Contact currentContact = result.getContacts().get(0);
            Contacto contacto = new Contacto();
            contacto.setId(currentContact.getId());
            contacto.setNombre(currentContact.getFirstName());
            contacto.setApellidos(currentContact.getLastName());
            contacto.setEmpresa(currentContact.getCompanyName());
            contacto.setIdEmpresa(currentContact.getCompanyId());
            contacto.setLogo(currentContact.getLogo());
            contacto.setTipoContacto(currentContact.getPosition());
            // Here the number goes to tel and movil only.
            contacto.setTel(phoneNumber);
            contacto.setMovil(phoneNumber);
            return contacto;
        } catch (Exception e) {
            Log.e(InfoContactManager.class.getSimpleName(), "Error Creating Contact --->" + e);
            return null;
        }
    }

    public IModel getUser(ResultPhoneInfo result, String phoneNumber) {
        try {
            // Only the first user is read, and the number is copied into telefono, movil and
            // movil2.
            User user = result.getUsers().get(0);
            Usuario localUser = new Usuario();
            localUser.setId(user.getId());
            localUser.setNombre(user.getFirstName());
            localUser.setApellidos(user.getLastName());
            localUser.setTelefono(phoneNumber);
            localUser.setMovil(phoneNumber);
            localUser.setMovil2(phoneNumber);
            return localUser;
        } catch (Exception e) {
            Log.e(InfoContactManager.class.getSimpleName(), "Error Creating User --->" + e);
            return null;
        }
    }
}
