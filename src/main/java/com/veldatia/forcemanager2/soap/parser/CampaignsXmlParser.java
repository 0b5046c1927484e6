/*
 * Collects every "campaign" child of a container element into a list. A single CampaignXmlParser,
 * created once in the constructor, is reused for each child, and other children are discarded by a
 * local depth-counting skip. The result is empty, not null, when no campaign children appear.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.veldatia.forcemanager.model.campaigns.Campaign;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CampaignsXmlParser {

	private static final String TOKEN_CAMPAIGN = "campaign";

	private final CampaignXmlParser campaignParser;

	public CampaignsXmlParser(Context ctx, String soapNamespace) {
		campaignParser = new CampaignXmlParser(ctx, soapNamespace, TOKEN_CAMPAIGN);
	}

	public List<Campaign> readEntities(XmlPullParser parser) throws IOException, XmlPullParserException, JSONException {
		List<Campaign> result = new ArrayList<Campaign>();
		// Avanzo
		int tagType;
		String tagName;
		// The loop ends at the first END_TAG, which is the container's own when each child is
		// fully consumed.
		while ((tagType = parser.next()) != XmlPullParser.END_TAG) {
			if (tagType != XmlPullParser.START_TAG) {
				continue;
			}

			tagName = parser.getName();

			if (tagName.equalsIgnoreCase(TOKEN_CAMPAIGN)) {
				// readEntity is protected, and it is reachable here because both parsers share a
				// package.
				result.add(campaignParser.readEntity(parser));
			} else {
				skip(parser);
			}

		}
		return result;
	}

	/**
	 * Precondition: the parser is on a START_TAG. The depth counter tracks nesting, so for
	 * <x><y/></x> it goes to 2 at <y>, then 1 at </y>, then 0 at </x>, leaving the parser on x's
	 * END_TAG. If the document ends first, it returns without throwing.
	 */
	private void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth != 0) {
			int type = parser.next();
			if (type == XmlPullParser.END_TAG) {
				depth--;
			} else if (type == XmlPullParser.START_TAG) {
				depth++;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				return;
			}
		}
	}

}
