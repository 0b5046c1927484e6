/*
 * Maps one pipeline XML element, whose name is handed to the base class, into a FoldersPipeline.
 * readEntity starts on the element's start tag and takes the numeric id attribute. It then walks
 * the child elements in one loop, sending each known name to a setter or to readStat and skipping
 * the rest.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.veldatia.forcemanager.model.FoldersPipeline;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PipelineXmlParser extends EntityXmlParser<FoldersPipeline> {

	private static final String TOKEN_ELEMENT_PIPELINE = "pipeline";
	private static final String TOKEN_ELEMENT_ID_STATE = "idState";
	private static final String TOKEN_ELEMENT_STATE_DESCRIPTION = "stateDescription";
	private static final String TOKEN_ELEMENT_NUM_OPPORTUNITIES = "numOpportunities";
	private static final String TOKEN_ELEMENT_ACUM_OPPORTUNITIES_VALUE = "acumOpportunitiesValue";
	private static final String TOKEN_ELEMENT_PROB_OPPORTUNITIES_VALUE = "probOpportunitiesValue";

	public PipelineXmlParser(Context context, String tag) {
		super(context, tag, TOKEN_ELEMENT_PIPELINE);
	}

	@Override
	protected FoldersPipeline readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {

		FoldersPipeline entity = new FoldersPipeline();
		// The id attribute is required: if it is missing or not a whole number, Long.parseLong
		// throws NumberFormatException and no entity is returned.
		entity.setId(Long.parseLong(parser.getAttributeValue("", "id")));

		// The loop ends at the first END_TAG it meets, so every branch must consume its child up
		// to that child's closing tag; only then is the END_TAG seen here the pipeline element's
		// own.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equalsIgnoreCase("newStat"))
				entity.getStats().add(readStat(parser));
			
			else if (parser.getName().equals(TOKEN_ELEMENT_ID_STATE)) 
				entity.setIdState(readText(parser));
			else if (parser.getName().equals(TOKEN_ELEMENT_STATE_DESCRIPTION)) 
				entity.setDescriptionState(readText(parser));
			else if (parser.getName().equals(TOKEN_ELEMENT_NUM_OPPORTUNITIES)) 
				entity.setNumOpportunities(readInt(parser));
			else if (parser.getName().equals(TOKEN_ELEMENT_ACUM_OPPORTUNITIES_VALUE)) 
				entity.setAcumOpportunities(readText(parser));
			else if (parser.getName().equals(TOKEN_ELEMENT_PROB_OPPORTUNITIES_VALUE)) 
				entity.setProbOpportunities(readText(parser));
			else if (parser.getName().equals("symbolCurrency")) 
				entity.setSymbolCurrency(readText(parser));
			else 				
				skip(parser);
		}
		
		return entity;

	}
}
