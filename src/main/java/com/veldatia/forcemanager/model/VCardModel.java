/*
 * Converts an ez-vcard VCard into flat string fields: names, up to three phones, emails and web
 * addresses, one postal address, notes and company. It then carries them between Android
 * components either as a Parcel or as Gson JSON. The VCard constructor runs the private convert
 * methods in turn, each writing its own fields, and only convertName reads fields it has just set
 * itself. The Parcel constructor and writeToParcel must list the fields in the same order.
 * filePath is set separately and travels only in the JSON.
 */
package com.veldatia.forcemanager.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import ezvcard.VCard;
import ezvcard.property.Address;
import ezvcard.property.Email;
import ezvcard.property.FormattedName;
import ezvcard.property.Nickname;
import ezvcard.property.Note;
import ezvcard.property.Organization;
import ezvcard.property.RawProperty;
import ezvcard.property.StructuredName;
import ezvcard.property.Telephone;
import ezvcard.property.Title;
import ezvcard.property.Url;
import ezvcard.util.TelUri;

import java.util.List;

public class VCardModel implements Parcelable {

    /**
     * Android rebuilds instances from a Parcel through this creator, which delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<VCardModel> CREATOR = new Creator<VCardModel>() {
        @Override
        public VCardModel createFromParcel(Parcel in) {
            return new VCardModel(in);
        }

        @Override
        public VCardModel[] newArray(int size) {
            return new VCardModel[size];
        }
    };
    /**
     * Not written to or read from the Parcel, so it is null after a Parcel round trip; Gson's JSON
     * carries it when it is not null.
     */
    public String filePath;

    // NAME
    public String firstName = "";
    public String lastName = "";
    public String displayName = "";
    /**
     * Set to null by convertName when the card lacks the matching X-PHONETIC property, so unlike
     * most fields these can be null after conversion.
     */
    public String firstPhoneticName = "";
    public String lastPhoneticName = "";
    public String nickName = "";

    // PHONE
    public String phone = "";
    /**
     * The numbered slots start as "" because the convert loops fill the first empty slot, so
     * phone2 is only used once phone holds text.
     */
    public String phone2 = "";
    public String phone3 = "";

    // EMAIL
    public String email = "";
    public String email2 = "";
    public String email3 = "";

    // ADDRESS
    public String city = "";
    public String street = "";
    public String poBox = "";
    public String state = "";
    public String zipCode = "";
    public String country = "";
    public String label = "";

    // WEB
    public String web = "";
    public String web2 = "";
    public String web3 = "";

    // NOTES
    public String observaciones = "";

    // COMPANY
    public String companyName = "";
    public String companyTitle = "";

    /**
     * Fields keep their "" defaults here, and Gson uses this constructor, so keys missing from the
     * JSON stay "" rather than null.
     */
    public VCardModel() {
    }

    /**
     * Leemos todos los datos de la tarjeta
     *
     * @param vcard vcard
     */
    public VCardModel(VCard vcard) {
        // Each helper writes a disjoint group of fields, so the order of these calls does not
        // change the result.
        convertName(vcard);

        convertNickname(vcard);

        convertPhones(vcard);

        convertEmails(vcard);

        convertAddresses(vcard);

        convertWebsites(vcard);

        convertNotes(vcard);

        convertOrganization(vcard);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both.
     */
    protected VCardModel(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        displayName = in.readString();
        firstPhoneticName = in.readString();
        lastPhoneticName = in.readString();
        nickName = in.readString();
        phone = in.readString();
        phone2 = in.readString();
        phone3 = in.readString();
        email = in.readString();
        email2 = in.readString();
        email3 = in.readString();
        city = in.readString();
        street = in.readString();
        poBox = in.readString();
        state = in.readString();
        zipCode = in.readString();
        country = in.readString();
        label = in.readString();
        web = in.readString();
        web2 = in.readString();
        web3 = in.readString();
        observaciones = in.readString();
        companyName = in.readString();
        companyTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order of the Parcel constructor, field for field.
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(displayName);
        dest.writeString(firstPhoneticName);
        dest.writeString(lastPhoneticName);
        dest.writeString(nickName);
        dest.writeString(phone);
        dest.writeString(phone2);
        dest.writeString(phone3);
        dest.writeString(email);
        dest.writeString(email2);
        dest.writeString(email3);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(poBox);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeString(country);
        dest.writeString(label);
        dest.writeString(web);
        dest.writeString(web2);
        dest.writeString(web3);
        dest.writeString(observaciones);
        dest.writeString(companyName);
        dest.writeString(companyTitle);
    }

    // convertName
    private void convertName(VCard vcard) {
        // firstname - lastname
        final StructuredName n = vcard.getStructuredName();
        // With no N property, firstName and lastName keep their "" defaults.
        if (n != null) {
            firstName = n.getGiven();
            lastName = n.getFamily();
        }

        // display name
        FormattedName formattedName = vcard.getFormattedName();
        String name;
        if (formattedName == null) {
            name = null;
        } else {
            name = formattedName.getValue();
        }

        // When FN is missing or empty, the display name is built from the structured name, e.g.
        // given "Ana" and family "Ruiz" append "Ana Ruiz " before the trim.
        if (TextUtils.isEmpty(name)) {

            final StringBuilder sb = new StringBuilder();
            final String suffix = null;
            final String prefix = null;

            if (!TextUtils.isEmpty(prefix)) {
                sb.append(prefix).append(' ');
            }

            if (!TextUtils.isEmpty(firstName)) {
                sb.append(firstName).append(' ');
            }

            if (!TextUtils.isEmpty(lastName)) {
                sb.append(lastName).append(' ');
            }

            if (!TextUtils.isEmpty(suffix)) {
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append(", ");
                }

                sb.append(suffix);
            }

            // Trim drops the trailing space each appended part leaves; with no names at all the
            // result is "".
            displayName = sb.toString().trim();

        } else {
            displayName = name;
        }

        // extended, phonetic first
        RawProperty ext = vcard.getExtendedProperty("X-PHONETIC-FIRST-NAME");
        firstPhoneticName = ext == null ? null : ext.getValue();

        // extended, phonetic last
        ext = vcard.getExtendedProperty("X-PHONETIC-LAST-NAME");
        lastPhoneticName = ext == null ? null : ext.getValue();
    }

    private void convertNickname(VCard vcard) {
        List<Nickname> nicknames = vcard.getNicknames();
        // Each value overwrites the last, so nickName ends as the final value of the final
        // NICKNAME property that has values; with none it stays "".
        for (Nickname name : nicknames) {
            List<String> labels = name.getValues();
            if (labels.isEmpty()) {
                continue;
            }
            for (String l : labels) {
                nickName = l;
            }
        }
    }

    private void convertPhones(VCard vcard) {
        // maximo 3 phones: (phone - phone2 - phone3)
        List<Telephone> telephones = vcard.getTelephoneNumbers();

        // Each number goes into the first empty slot and numbers after the third filled slot are
        // dropped. A blank number leaves its slot empty for the next one: numbers A, "", B give
        // phone=A, phone2 briefly "", then phone2=B.
        for (Telephone telephone : telephones) {

            if (TextUtils.isEmpty(phone)) {

                phone = setPhone(telephone);

            } else if (TextUtils.isEmpty(phone2)) {

                phone2 = setPhone(telephone);

            } else if (TextUtils.isEmpty(phone3)) {

                phone3 = setPhone(telephone);

            }
        }
    }

    /**
     * Prefers the text value, falls back to the tel: URI string, and returns "" when neither
     * exists, so it never returns null.
     */
    private String setPhone(Telephone telephone) {
        String tel = telephone.getText();
        TelUri uri = telephone.getUri();
        if (TextUtils.isEmpty(tel)) {
            if (uri == null) {
                tel = "";
            } else {
                tel = uri.toString();
            }

        }
        return tel;
    }

    private void convertEmails(VCard vcard) {
        // maximo 3 emails: (email - email2 - email3)
        List<Email> emails = vcard.getEmails();

        for (Email email : emails) {
            // Same first-empty-slot rule as phones; a null or empty value leaves the slot free for
            // the next email.
            if (TextUtils.isEmpty(this.email)) {

                this.email = email.getValue();

            } else if (TextUtils.isEmpty(email2)) {

                this.email2 = email.getValue();

            } else if (TextUtils.isEmpty(email3)) {

                this.email3 = email.getValue();

            }
        }
    }

    private void convertAddresses(VCard vcard) {
        // se queda con la ultima direccion
        List<Address> addresses = vcard.getAddresses();

        // Every address overwrites all seven fields, so the last one wins and its missing parts
        // replace values from earlier addresses.
        for (Address address : addresses) {
            this.street = address.getStreetAddress();
            this.poBox = address.getPoBox();
            this.city = address.getLocality();
            this.state = address.getRegion();
            this.zipCode = address.getPostalCode();
            this.country = address.getCountry();
            this.label = address.getLabel();

        }
    }

    private void convertWebsites(VCard vcard) {
        // maximo 3 webs: (web - web2 - web3)
        List<Url> urls = vcard.getUrls();
        // Same first-empty-slot rule; URLs after the third filled slot are ignored.
        for (Url url : urls) {
            if (TextUtils.isEmpty(web)) {
                this.web = url.getValue();
            } else if (TextUtils.isEmpty(web2)) {
                this.web2 = url.getValue();
            } else if (TextUtils.isEmpty(web3)) {
                this.web3 = url.getValue();
            }
        }
    }

    /**
     * Todas las notas se concatenan en observaciones, separadas por un espacio
     */
    private void convertNotes(VCard vcard) {
        List<Note> notes = vcard.getNotes();
        for (Note note : notes) {
            // Each note adds a leading space, so notes "a" and "b" give " a b".
            observaciones += " " + note.getValue();
        }
    }

    private void convertOrganization(VCard vcard) {
        Organization org = vcard.getOrganization();
        if (org != null) {
            List<String> orgs = org.getValues();
            // Only the last ORG value survives, e.g. with a company and a department unit,
            // companyName becomes the unit.
            for (int i = 0; i < orgs.size(); i++) {
                companyName = orgs.get(i);
            }
        }

        List<Title> pgtitles = vcard.getTitles();
        if (!pgtitles.isEmpty()) {
            // Only the first TITLE is used.
            companyTitle = pgtitles.get(0).getValue();
        }
    }

    /**
     * Serializes every non-transient field, including filePath, to JSON; setString reads the same
     * format back.
     */
    public String getString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Static factory despite its name: it returns a new instance and changes no existing one.
     */
    public static VCardModel setString(String vcardModel) {
        Gson gson = new Gson();
        return gson.fromJson(vcardModel, VCardModel.class);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
