/*
 * Builds a Producto from one element of the product list, whose name "productos" is handed to the
 * base class. readEntity reads the numeric id attribute, then loops over the child elements. Each
 * child goes to a typed reader (readText, readInt, readLong, readStat, readAudit) or to skip, and
 * the result is written into the entity. The same Producto also holds folder entries, so some
 * values fill both a product field and a folder field. Names are matched ignoring case, except
 * symbolCurrency and device_guid, and the first matching branch wins.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.CustomValue;
import com.veldatia.forcemanager.model.Producto;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductXmlParser extends EntityXmlParser<Producto> {

	private static final String TOKEN_ELEMENT_PRODUCTOS = "productos";
	private static final String TOKEN_ELEMENT_MODELO = "modelo";
	private static final String TOKEN_ELEMENT_DESCRIPCION = "descripcion";
	private static final String TOKEN_ELEMENT_PRECIO = "precio";
	private static final String TOKEN_ELEMENT_AVAILABLE = "available";
	private static final String TOKEN_ELEMENT_STOCK = "stock";
	private static final String TOKEN_ELEMENT_ENVIRONMENT = "environment";
	private static final String TOKEN_ELEMENT_ID_ENVIRONMENT = "idEnvironment";
	private static final String TOKEN_ELEMENT_OBSERVACIONES = "observaciones";
	private static final String TOKEN_ELEMENT_DESCUENTOMAXIMO = "descuentomaximo";
	private static final String TOKEN_ELEMENT_COSTE = "coste";
	private static final String TOKEN_ELEMENT_ID_CLEVEL3 = "idClevel3";
	private static final String TOKEN_ELEMENT_CLEVEL3 = "Clevel3";
	private static final String TOKEN_ELEMENT_CUSTOM = "custom";
	private static final String TOKEN_ELEMENT_RECOMMENDED_QUANTITY = "recommendedQuantity";
	private static final String TOKEN_ELEMENT_PRODUCT_IMAGES_LIST = "imageList";
	private static final String TOKEN_ELEMENT_PRODUCT_EXT_ID = "extId";
	private static final String TOKEN_ELEMENT_PRODUCT_IMAGES_ID = "idImage";
	private static final String TOKEN_ELEMENT_PRODUCT_FOLDER = "isProductFolder";
	private static final String TOKEN_ELEMENT_PRODUCT_FOLDER_OR_PRODUCT_NAME = "nombre";
	private static final String TOKEN_ELEMENT_PRODUCT_FOLDER_DESC = "descripcion";
	private static final String TOKEN_ELEMENT_PRODUCT_FCREADO = "fcreado";
	private static final String TOKEN_ELEMENT_PRODUCT_FMODIFICADO = "fmodificado";
	private static final String TOKEN_ELEMENT_PRODUCT_FUSERCREADO = "usercreado";
	private static final String TOKEN_ELEMENT_PRODUCT_USERMODIFICADO = "usermodificado";
	private static final String TOKEN_ELEMENT_PRODUCT_TOTAL_FOLDERS = "total_folders";
	private static final String TOKEN_ELEMENT_PRODUCT_TOTAL_PRODUCTOS = "total_products";
	private static final String TOKEN_ELEMENT_PRODUCT_ID_THUMBNAIL = "idThumbnail";
	private static final String TOKEN_ELEMENT_PRODUCT_PATH = "pathid";
	private static final String TOKEN_ELEMENT_PRODUCT_ID_PARENT_FOLDER = "idParentFolder";
	private static final String TOKEN_ELEMENT_PRODUCT_PATH_NAME = "path";
	
	/**
	 * Of these three names, name and value are read as attributes of the custom element, while
	 * idNode is matched as a child element name.
	 */
	private static final String TOKEN_ATTRIBUTE_ID_NODE_VALUE = "idNode";
	private static final String TOKEN_ATTRIBUTE_NAME = "name";
	private static final String TOKEN_ATTRIBUTE_VALUE = "value";

	public ProductXmlParser(Context context, String tag) {
		super(context, tag, TOKEN_ELEMENT_PRODUCTOS);
	}

	@Override
	protected Producto readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {

		Producto entity = new Producto();
		// Long.parseLong throws NumberFormatException when the id attribute is absent or not
		// numeric, so an element without a usable id stops this entity.
		entity.setId(Long.parseLong(parser.getAttributeValue("", "id")));

		// Ends on the first END_TAG, which is the product's own closing tag only if every branch
		// below leaves the parser on its child's closing tag.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			// newStat children are appended to the stats list one by one, so repeated ones add up
			// rather than replace each other.
			if (parser.getName().equalsIgnoreCase("newStat"))
				entity.getStats().add(readStat(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_IMAGES_LIST)) {
				// The image list arrives as one text value holding idImage tags. Splitting on the
				// closing tag and stripping the opening tag gives the ids: "<idImage>5</idImage>
				// <idImage>7</idImage>" splits into "<idImage>5" and " <idImage>7", which become
				// "5" and "7".
				String s = readText(parser);
				String[] ids = s.split("</idImage>");
				for (String id : ids) {
					String newId = id.replace("<idImage>", "").trim();
					// Ids already in the list are not added again, so a repeated id or a second
					// imageList element creates no duplicates; an empty text yields a single empty
					// id.
					if (!entity.getImagesUrl().contains(newId)) {
						entity.getImagesUrl().add(newId);
					}
				}
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_STOCK))
				entity.setStock(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_MODELO))
				entity.setModelo(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RECOMMENDED_QUANTITY))
				entity.setRecommendQuantity(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DESCRIPCION)) {
				// One descripcion value serves as both the product description and the folder
				// description.
				String desc = readText(parser);
				entity.setDescripcion(desc);
				entity.setFolderDesc(desc);
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRECIO))
				entity.setPrecio(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ENVIRONMENT))
				entity.setEnvironment(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_ENVIRONMENT))
				entity.setIdEnvironment(readInt(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_OBSERVACIONES))
				entity.setObservaciones(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DESCUENTOMAXIMO))
				entity.setDescuentoMaximo(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_COSTE))
				entity.setCoste(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ATTRIBUTE_ID_NODE_VALUE))
				entity.setIdParentFolder(readLong(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_CLEVEL3))
				entity.setIdCLevel3(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_CLEVEL3))
				entity.setCLevel3(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_CUSTOM)){
				// A custom element carries its data in the name and value attributes rather than
				// in text; a missing attribute gives null from getAttributeValue.
				CustomValue cv = new CustomValue();
				cv.setName(parser.getAttributeValue("", TOKEN_ATTRIBUTE_NAME));
				cv.setValue(parser.getAttributeValue("", TOKEN_ATTRIBUTE_VALUE));
				entity.getCustomValues().add(cv);
				// nextTag moves to the custom element's closing tag so the loop keeps its place;
				// non-whitespace text inside custom makes it throw XmlPullParserException, so the
				// element is expected to be empty.
				parser.nextTag();
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_EXT_ID))
				entity.setExtId(readText(parser));
			else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_FOLDER)) {
				// The flag comes from getBooleanFrom0_1 and is stored as true or false on the
				// entity.
				if (getBooleanFrom0_1(parser)) {
					entity.setProductFolder(true);
				} else {
					entity.setProductFolder(false);
				}

			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_FOLDER_OR_PRODUCT_NAME)) {
				// nombre names either a folder or a product, so the same text is written to both
				// fields.
				String name = readText(parser);
				entity.setFolderName(name);
				entity.setNombre(name);
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_FOLDER_DESC)) {
				entity.setFolderDesc(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_FCREADO)) {
				entity.setFcreado(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_FMODIFICADO)) {
				entity.setFmodificado(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_FUSERCREADO)) {
				entity.setUsercreado(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_USERMODIFICADO)) {
				entity.setUsermodificado(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_TOTAL_FOLDERS)) {
				entity.setTotalFolders(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_TOTAL_PRODUCTOS)) {
				entity.setTotalProducts(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_ID_THUMBNAIL)) {
				entity.setIdThumbnail(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_ID_PARENT_FOLDER)) {
				// Both this element and the idNode element above feed setIdParentFolder, so
				// whichever appears later in the product decides the parent folder.
				entity.setIdParentFolder(readLong(parser));
			} else if (parser.getName().equals("symbolCurrency")) {
				entity.setSymbolCurrency(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_PATH)) {
				entity.setFolderPath(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCT_PATH_NAME)) {
                entity.setFolderPathName(readText(parser));
            } else if (parser.getName().equals("device_guid")) {
                // An empty device_guid is stored as null; TextUtils.isEmpty treats null the same
                // way, so the UUID ends up either a non-empty string or null.
                String uuid = readText(parser);
                if (TextUtils.isEmpty(uuid))
                    uuid = null;
                entity.setUUID(uuid);
            } else if (parser.getName().equalsIgnoreCase("strSearchField")) {
                entity.setSearchString(readText(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_AVAILABLE)) {
                // available is stored through setIsActive as the integer read, not as a boolean.
                entity.setIsActive(readInt(parser));
            } else if (parser.getName().equalsIgnoreCase("intSecurityLevel")) {
                entity.setIntSecurityLevel(readInt(parser));
            } else if (parser.getName().equalsIgnoreCase("audit")) {
                entity.setAudit(readAudit(parser));
            }  else
				skip(parser);
		}

		// Returned once the product's closing tag ends the loop; skipped elements leave their
		// fields at whatever the Producto constructor set.
		return entity;
	}
}
