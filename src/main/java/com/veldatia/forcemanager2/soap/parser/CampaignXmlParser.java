/*
 * Reads one Campaign from the children of a single element. Tag names are compared ignoring case,
 * and unknown children are skipped. The element name comes from the caller, and CampaignsXmlParser
 * supplies "campaign".
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.veldatia.forcemanager.model.campaigns.Campaign;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CampaignXmlParser extends EntityXmlParser<Campaign> {

	private static final String TOKEN_CAMPAIGN_NAME = "name";
	private static final String TOKEN_CAMPAIGN_TYPE_ID = "typeId";
	private static final String TOKEN_CAMPAIGN_COMPLETED = "completed";
	private static final String TOKEN_CAMPAIGN_ID = "id";
	private static final String TOKEN_CAMPAIGN_TOTAL_ANSWERS = "totalAnswers";
	private static final String TOKEN_CAMPAIGN_TOTAL_QUESTIONS = "totalQuestions";
	private static final String TOKEN_CAMPAIGN_STATUS_ID = "statusId";

	public CampaignXmlParser(Context ctx, String soapNamespace, String entityName) {
		super(ctx, soapNamespace, entityName);
	}

	@Override
	protected Campaign readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
		Campaign entity = new Campaign();
		// Avanzo
		int tagType;
		String tagName;
		// The event type from next() is kept in tagType, so the START_TAG test does not need
		// another getEventType call.
		while ((tagType = parser.next()) != XmlPullParser.END_TAG) {
			if (tagType != XmlPullParser.START_TAG) {
				continue;
			}

			tagName = parser.getName();

			if (tagName.equalsIgnoreCase(TOKEN_CAMPAIGN_ID)) {
				entity.setId(readInt(parser));
			} else if (tagName.equalsIgnoreCase(TOKEN_CAMPAIGN_NAME)) {
				entity.setTitle(readText(parser));
			} else if (tagName.equalsIgnoreCase(TOKEN_CAMPAIGN_TYPE_ID)) {
				entity.setTypeId(readInt(parser));
			} else if (tagName.equalsIgnoreCase(TOKEN_CAMPAIGN_COMPLETED)) {
				// The completed value is stored as-is and also sets the active flag. A value of 0
				// gives active true, while 1 or any other value gives active false.
				int completedId = readInt(parser);
				entity.setCompleted(completedId);
				entity.setActive(completedId == 0);
			} else if (tagName.equalsIgnoreCase(TOKEN_CAMPAIGN_TOTAL_ANSWERS)) {
				entity.setmTotalAnswers(readInt(parser));
			} else if (tagName.equalsIgnoreCase(TOKEN_CAMPAIGN_TOTAL_QUESTIONS)) {
				entity.setmTotalQuestions(readInt(parser));
			} else if (tagName.equalsIgnoreCase(TOKEN_CAMPAIGN_STATUS_ID)) {
				entity.setStatusId(readInt(parser));
			} else {
				skip(parser);
			}
		}
		return entity;
	}

}
