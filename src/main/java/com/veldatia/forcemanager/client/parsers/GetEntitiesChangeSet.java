/*
 * Turns the embedded XML of an entity change-set response into a list of EntityChangeSet records,
 * working as a SAX handler. startElement clears the shared text buffer and opens a new record for
 * each EntitiesChangeSet element, and characters collects the text. endElement then copies the
 * buffered text into the most recently opened record. When an EOF_Reached element carries "1", an
 * extra marker record is appended to the same list.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;

import com.veldatia.forcemanager.model.EntityChangeSet;
import com.veldatia.forcemanager.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetEntitiesChangeSet extends SoapXmlParser<List<EntityChangeSet>> {
	private static final String TOKEN_ID = "id";

	private EntityChangeSet currentInstance;
	private StringBuffer tempValue = new StringBuffer();

	public GetEntitiesChangeSet(Context context) {
		super(context);
	}

	@Override
	public boolean parseXML(String XML) {
		setRet(new ArrayList<EntityChangeSet>());
		return super.parseXML(XML);
	}

	@Override
	public void characters(char[] chars, int start, int length) throws SAXException {
		tempValue.append(chars, start, length);
	}

	@Override
	public void startElement(String url, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing the buffer at every opening tag means it holds only the text after the latest
		// tag, so endElement reads just the leaf element's own content.
		tempValue.setLength(0);
		super.startElement(url, localName, qName, attributes);

		if (!localName.equals("EntitiesChangeSet"))
			return;

		currentInstance = new EntityChangeSet();
		getRet().add(currentInstance);

		// The id attribute must be present and numeric, because Integer.parseInt throws otherwise.
		currentInstance.id = Integer.parseInt(attributes.getValue(TOKEN_ID));
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		String value = Util.fixXMLEntities(tempValue.toString());

		if (localName.equals("EntityType")) {
			currentInstance.entityType = value;

		} else if (localName.equals("CrudType")) {
			currentInstance.crudType = value;

		} else if (localName.equals("EOF_Reached")) {
			if ("1".equals(value)) {
				// We used an artifact here
				EntityChangeSet instance = new EntityChangeSet();
				// The marker is told apart from real records by id -1 and the text EOF in both
				// crudType and entityType.
				instance.id = -1;
				instance.crudType = "EOF";
				instance.entityType = "EOF";

				getRet().add(instance);
			}
		} else if (localName.equals("ServerLocalTime")) {
			currentInstance.serverLocalTime = value;
		}
	}

}
