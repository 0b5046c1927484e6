/*
 * Converts JSON responses about user accounts, license actions and subscription billing into model
 * objects. Each of the three response-level methods parses the string and checks for an
 * ErrorDetail object before reading anything else. A present ErrorDetail becomes an
 * FmJsonException carrying its message and code. parserData maps every element of the users array
 * through getLongTailUser, which copies string fields one to one.
 */
package com.veldatia.forcemanager.client.parsers;

import com.veldatia.forcemanager.exceptions.FmJsonException;
import com.veldatia.forcemanager.model.BillingInfo;
import com.veldatia.forcemanager.model.LongTailUser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LongTailUserParser {

	/**
	 * Result of parserData. It holds the parsed users in array order and the two license counts as
	 * the raw strings from the response.
	 */
	public static class GetUserFromWebResult {

		public List<LongTailUser> longTailUsers;

		/**
		 * optString fills this with an empty string when the key is absent.
		 */
		public String purchasedLicenses;

		public String usedLicenses;

	}

	public static GetUserFromWebResult parserData(String xml) throws JSONException, FmJsonException {
		List<LongTailUser> users = new ArrayList<>();
		JSONObject jsonObject = null;
		GetUserFromWebResult userFromWebResult;
		jsonObject = new JSONObject(xml);

		// A present ErrorDetail wins over any data in the same response. ErrorCode reads as 0 when
		// it is missing.
		JSONObject errorDetail = jsonObject.optJSONObject("ErrorDetail");
		if (errorDetail != null) {
			String errorMessage = errorDetail.optString("ErrorMessage");
			int errorCode = errorDetail.optInt("ErrorCode");
			throw new FmJsonException(errorMessage, errorCode);
		}

		// A missing users key throws JSONException rather than giving an empty list.
		JSONArray jsonArray = jsonObject.getJSONArray("users");

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonLongTailUsers = jsonArray.getJSONObject(i);
			users.add(getLongTailUser(jsonLongTailUsers));
		}
		userFromWebResult = new GetUserFromWebResult();
		userFromWebResult.longTailUsers = users;
		String purchasedLicenses = jsonObject.optString("PurchasedLicenses");
		String usedLicenses = jsonObject.optString("UsedLicenses");
		userFromWebResult.purchasedLicenses = purchasedLicenses;
		userFromWebResult.usedLicenses = usedLicenses;
		return userFromWebResult;
	}

	/**
	 * Every field is copied with optString, so missing keys become empty strings. A null object
	 * yields a LongTailUser with no fields set.
	 */
	public static LongTailUser getLongTailUser(JSONObject jsonObject) throws JSONException {
		LongTailUser user = new LongTailUser();
		if (jsonObject != null) {
			user.ComputeSFM = jsonObject.optString("ComputeSFM");
			user.Deleted = jsonObject.optString("Deleted");
			user.Email = jsonObject.optString("Email");
			user.ExtID = jsonObject.optString("ExtID");
			user.Extrafields = jsonObject.optString("Extrafields");
			user.HomeEnvironment = jsonObject.optString("HomeEnvironment");
			user.Id = jsonObject.optString("Id");
			user.IsAdmin = jsonObject.optString("IsAdmin");
			user.Language = jsonObject.optString("Language");
			user.Locale = jsonObject.optString("Locale");
			user.MobilePhone = jsonObject.optString("MobilePhone");
			user.Name = jsonObject.optString("Name");
			user.Nic = jsonObject.optString("Nic");
			user.Notifications = jsonObject.optString("Notifications");
			user.Password = jsonObject.optString("Password");
			user.PhotoString = jsonObject.optString("PhotoString");
			user.PushMessages = jsonObject.optString("PushMessages");
			user.Responsible = jsonObject.optString("Responsible");
			user.Roles = jsonObject.optString("Roles");
			user.Surname = jsonObject.optString("Surname");
			user.SyncEmail = jsonObject.optString("SyncEmail");
			user.SyncPassword = jsonObject.optString("SyncPassword");
			user.TimeZone = jsonObject.optString("TimeZone");
			user.UserType = jsonObject.optString("UserType");
			user.WithError = jsonObject.optString("WithError");
		}

		return user;
	}

	/**
	 * Returns true only when State is 1. A missing State reads as 0 and gives false.
	 */
	public static Boolean getResultLicence(String xml) throws JSONException, FmJsonException {
		Boolean resultLicence = false;
		JSONObject jsonObject = null;
		jsonObject = new JSONObject(xml);

		JSONObject errorDetail = jsonObject.optJSONObject("ErrorDetail");
		if (errorDetail != null) {
			String errorMessage = errorDetail.optString("ErrorMessage");
			int errorCode = errorDetail.optInt("ErrorCode");
			throw new FmJsonException(errorMessage, errorCode);
		}
		long id = jsonObject.optLong("Id");
		String message = jsonObject.optString("Message");
		int state = jsonObject.optInt("State");
		resultLicence = state == 1;
		return resultLicence;
	}

	/**
	 * Expects Result, AccountInfo, subscriptions and subscription to be nested in that order, each
	 * present. The amount, quantity and both period dates are each read from the #text entry of
	 * their own object.
	 */
	public static BillingInfo getResultRecurlyBillingInfo(String xml) throws JSONException, FmJsonException, ParseException {
		BillingInfo billingInfo = new BillingInfo();
		JSONObject jsonObject = null;
		jsonObject = new JSONObject(xml);

		JSONObject errorDetail = jsonObject.optJSONObject("ErrorDetail");
		if (errorDetail != null) {
			String errorMessage = errorDetail.optString("ErrorMessage");
			int errorCode = errorDetail.optInt("ErrorCode");
			throw new FmJsonException(errorMessage, errorCode);
		}

		JSONObject jsonSubscription = jsonObject.optJSONObject("Result").optJSONObject("AccountInfo")
				.optJSONObject("subscriptions").optJSONObject("subscription");

		String currency = jsonSubscription.optString("currency");
		String unit_amount_in_cents = jsonSubscription.optJSONObject("unit_amount_in_cents").optString("#text");
		String quantity = jsonSubscription.optJSONObject("quantity").optString("#text");
		String uuid = jsonSubscription.optString("uuid");
		String current_period_started_at = jsonSubscription.optJSONObject("current_period_started_at").optString("#text");
		String current_period_ends_at = jsonSubscription.optJSONObject("current_period_ends_at").optString("#text");

		billingInfo.currency = currency;
		// quantity must be a whole-number string, or NumberFormatException propagates to the
		// caller.
		billingInfo.quantity = Integer.parseInt(quantity);
		billingInfo.uuid =uuid;
		billingInfo.startAt = current_period_started_at;
		billingInfo.finishAt = current_period_ends_at;
		// The cents value is divided by getPeriodInMounts() and then by 100. Example: 12000 with
		// getPeriodInMounts() returning 12 gives 12000 / 12 / 100 = 10.0, stored as the string
		// "10.0".
		billingInfo.amount = String.valueOf(Float.parseFloat(unit_amount_in_cents) / billingInfo.getPeriodInMounts() /100);

		return billingInfo;
	}
}
