/*
 * Holds one field of a record: a numeric type code in dataType, a display value, a raw value, an
 * optional id and a date timestamp. The setters fill value and rawValue together, and the type
 * code then picks how each reader renders them. getValue(Context) renders for display, getValueId
 * and getValueCrud give the values sent back, and createStatXml writes an XML field element. The
 * annotated fields map to JSON keys through Gson. Parcelable copies every instance field except
 * strEntityTypeId, in one fixed order.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.io.Serializable;

public class Stat implements Serializable, Parcelable {
	/**
	 * The serial version is the hash of a fixed string literal, so it stays constant while that
	 * literal is unchanged.
	 */
	private static final long serialVersionUID = "ExtraFields".hashCode();

	public final static Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Stat createFromParcel(Parcel in) {
			return new Stat(in);
		}

		@Override
		public Stat[] newArray(int size) {
			return new Stat[size];
		}
	};

	@SerializedName("Id")
	private String id;
	@SerializedName("FieldName")
	private String fieldName;
	@SerializedName("Description")
	private String description;
	@SerializedName("DataType")
	private int dataType;
	@SerializedName("rawvalue")
	private String rawValue;
	private String value;
	private String currency;
	/**
	 * -1 means no timestamp; the date branches use it only when it is above zero.
	 */
	private Long rawValue_timestamp = -1L;
	private String tabId;
	private String tabName;
	private int entityTypeOf = -1;
	private boolean isCustom;
	private String entityType;
	private String strEntityTypeId = "-1";
	/**
	 * When set on a multi-value list, getValueCrud returns value and createStatXml writes the id
	 * instead of the raw value.
	 */
	private boolean isValueListAnEntity = false;

	/**
	 * Type codes kept in dataType and tested by every formatting method in this class.
	 */
	public final static int DATA_TYPE_TEXT = 0;
	public final static int DATA_TYPE_INT = 1;
	public final static int DATA_TYPE_DECIMAL = 2;
	public final static int DATA_TYPE_DATE = 3;
	public final static int DATA_TYPE_BIT = 4;
	public final static int DATA_TYPE_CURRENCY = 5;
	public final static int DATA_TYPE_PERCENT = 6;
	/** Multiple value list type */
	public final static int DATA_TYPE_MULTIVALUE = 10;

	public Stat() {
	}

	/**
	 * Fills the fields from the parcel in the order writeToParcel wrote them.
	 */
	public Stat(Parcel in) {
		this();
		readFromParcel(in);
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	/**
	 * Matches the name case-insensitively against FieldEntry.DataType names. Both ValueList and
	 * integer map to DATA_TYPE_INT. An unknown or null name leaves dataType unchanged.
	 */
	public void setDataTypeFromText(String dataType) {

		if (FieldEntry.DataType.ValueListMultiple.name().equalsIgnoreCase(dataType)) {
			setDataType(DATA_TYPE_MULTIVALUE);
		} else if (FieldEntry.DataType.text.name().equalsIgnoreCase(dataType)) {
			setDataType(DATA_TYPE_TEXT);
		} else if (FieldEntry.DataType.ValueList.name().equalsIgnoreCase(dataType)) {
			setDataType(DATA_TYPE_INT);
		} else if (FieldEntry.DataType.integer.name().equalsIgnoreCase(dataType)) {
			setDataType(DATA_TYPE_INT);
		} else if (FieldEntry.DataType.decimal.name().equalsIgnoreCase(dataType)) {
			setDataType(DATA_TYPE_DECIMAL);
		} else if (FieldEntry.DataType.currency.name().equalsIgnoreCase(dataType)) {
			setDataType(DATA_TYPE_CURRENCY);
		} else if (FieldEntry.DataType.percent.name().equalsIgnoreCase(dataType)) {
			setDataType(DATA_TYPE_PERCENT);
		} else if (FieldEntry.DataType.date.name().equalsIgnoreCase(dataType)) {
			setDataType(DATA_TYPE_DATE);
		} else if (FieldEntry.DataType.bool.name().equalsIgnoreCase(dataType)) {
			setDataType(DATA_TYPE_BIT);
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Names are lowercased on set and again on read, because readFromParcel assigns the field
	 * directly; null stays null.
	 */
	public String getFieldName() {
		return fieldName != null ? fieldName.toLowerCase() : fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName != null ? fieldName.toLowerCase() : fieldName;
	}

	/**
	 * Turns a ';'-separated list into a comma list. For example ";a;b;" loses its leading ';', is
	 * trimmed, loses its trailing ';' and becomes "a, b". A value of only ";" empties to "" and
	 * the substring call throws, so the catch returns the stored value unchanged.
	 */
	public String getMultiListValueString() {

		try {
			if (!TextUtils.isEmpty(value)) {

				String str_temp = this.value;
				str_temp = (str_temp.startsWith(";")) ? str_temp.replaceFirst(";", "") : str_temp;
				str_temp = str_temp.trim();
				if (";".equalsIgnoreCase(str_temp.substring(str_temp.length() - 1)))
					str_temp = str_temp.substring(0, str_temp.length() - 1);

				str_temp = str_temp.replaceAll(";", ", ");
				return str_temp;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}

	/**
	 * Builds the display string by type code. Percent, multi-value and filled currency or decimal
	 * values return early. The other cases fall through to the shared ';' cleanup at the end.
	 */
	public String getValue(Context context) {
		String str_localValue = value;
		// A rawValue with a separator, such as "12.5", is first rounded with "%.2f" ("12.50" in a
		// dot locale), then localized and given a "%" suffix.
		if (dataType == DATA_TYPE_PERCENT && !TextUtils.isEmpty(rawValue)) {

			if (rawValue.contains(",") || rawValue.contains(".")) {
				return FormatManager.getNumberString(context, String.format("%.2f", Double.valueOf(rawValue))) + "%";
			} else
				return FormatManager.getNumberString(context, rawValue) + "%";

		} else if (getDataType() == Stat.DATA_TYPE_MULTIVALUE) {
			if (!TextUtils.isEmpty(value)) {
				// Only the first ';' is removed here, so ";a;b" shows as "a;b";
				// getMultiListValueString gives the comma form.
				return value.replaceFirst(";", "");
			} else {
				return value;
			}
		} else if (getDataType() == Stat.DATA_TYPE_BIT) {
			if (str_localValue != null) {
				// The listed true words, including "1", become the localized yes text, and the
				// listed false words, including "0", become no; any other text passes through as
				// is.
				if (str_localValue.equalsIgnoreCase("true") || str_localValue.equalsIgnoreCase("yes") || str_localValue.equalsIgnoreCase("verdadero")
						|| str_localValue.equalsIgnoreCase("si") || str_localValue.equalsIgnoreCase("sí") || str_localValue.equalsIgnoreCase("1")) {
					str_localValue = StringsManager.getString(App.getAppContext(), R.string.key_common_yes);
				} else if (str_localValue.equalsIgnoreCase("false") || str_localValue.equalsIgnoreCase("no") || str_localValue.equalsIgnoreCase("falso") || str_localValue.equalsIgnoreCase("no") || str_localValue.equalsIgnoreCase("0")) {
					str_localValue = StringsManager.getString(App.getAppContext(), R.string.key_common_no);
				}
			}
		} else if (getDataType() == Stat.DATA_TYPE_DATE) {
			// A positive timestamp replaces value with a formatted date and time. A midnight time
			// part is then cut off, so a date-only value shows without it.
			if (rawValue_timestamp > 0) {
				str_localValue = FMExtensionsKt.toStringFormat(getRawValue_timestamp(), UtilsFunctions.dd_MM_yyyy_HH_mm, true);
			}
			if (str_localValue != null)
				str_localValue = str_localValue.replace("00:00:00", "").replace("0:00:00", "").replace("00:00", "");
		} else if (getDataType() == Stat.DATA_TYPE_CURRENCY) {
			if (!TextUtils.isEmpty(rawValue)) {
				// The field's own currency wins; without one, the symbol from Settings is used.
				if (!TextUtils.isEmpty(currency)) {
					return FormatTo4DigitsManager.getCurrencyStringByUserLocale(currency, rawValue, false);
				} else {
					return FormatTo4DigitsManager.getCurrencyStringByUserLocale(Settings.getCurrencySymbol(context), rawValue, false);
				}
			}
		} else if (getDataType() == DATA_TYPE_DECIMAL) {
			if (!TextUtils.isEmpty(rawValue)) {
				// Writes the dot form back into rawValue itself, so after this call rawValue reads
				// "1.5" for an input of "1,5".
				rawValue = rawValue.replace(",", ".");
				return FormatManager.getNumberString(context, rawValue);
			}
		}
		if (Stat.DATA_TYPE_INT == getDataType() && "-".equals(value)) {
			value = "";
		}

		// For the types that reach here, the first ';' is dropped and the rest become ", ". A null
		// value makes replaceFirst throw; the throw is caught and null is returned.
		try {
			str_localValue = str_localValue.replaceFirst(";", "");
			str_localValue = str_localValue.replace(";", ", ");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return str_localValue;
	}

	/**
	 * The literal text "null" is ignored. Any other input sets value and rawValue to the same
	 * text, so a separate raw value needs setRawValue called after this.
	 */
	public void setValue(String value) {
		if (!"null".equals(value)) {
			this.value = value;
			rawValue = value;
		}
	}

	public String getValue() {
		return this.value;
	}

	public boolean isCustom() {
		return isCustom;
	}

	public void setCustom(boolean isCustom) {
		this.isCustom = isCustom;
	}

	public String getRawValue() {
		return rawValue;
	}

	public void setRawValue(String value) {
		if (!"null".equals(value)) {
			rawValue = value;
		}
	}

	public Long getRawValue_timestamp() {
		return rawValue_timestamp;
	}

	public void setRawValue_timestamp(Long rawValue_timestamp) {
		this.rawValue_timestamp = rawValue_timestamp;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * retrieves id of StatValue, nevertheless, in case of checkBox field type return the logic values 1 or 0
	 */
	public String getValueId(Context context) {
		// The id is returned only when it is set and the type is not bit. A missing id, or the
		// text "null", falls back to a value chosen by type.
		if ((id == null) || ("null".equals(id)) || dataType == DATA_TYPE_BIT) {
			if (dataType == DATA_TYPE_BIT) {
				// An empty value is returned as is. Otherwise "true", "1", "Sí", "Si" or "Yes", in
				// any case, give "1", and every other text gives "0".
				if ("".equals(value)) {
					return value;
				}
				return (value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("Sí") || value.equalsIgnoreCase("Si") || value.equalsIgnoreCase("Yes")) ? "1" : "0";
			}
			if ((dataType == DATA_TYPE_INT || dataType == DATA_TYPE_DECIMAL || dataType == DATA_TYPE_MULTIVALUE)) {
				return rawValue;
			} else if (dataType == DATA_TYPE_CURRENCY) {
				if (!TextUtils.isEmpty(rawValue))
					try {

						// Rounds to two decimals, so "10.5" gives "10.50" in a dot locale; text
						// that does not parse falls back to rawValue.
						Float valor = Float.valueOf(rawValue);
						return String.format("%.2f", valor);
					} catch (Exception e) {
						e.printStackTrace();
					}
				return rawValue;
			} else if (dataType == DATA_TYPE_PERCENT) {
				if (!TextUtils.isEmpty(rawValue)) {
					if (rawValue.contains(",") || rawValue.contains(".")) {
						// Same rounding as the percent display in getValue, but without the "%"
						// suffix.
						return FormatManager.getNumberString(context, String.format("%.2f", Double.valueOf(rawValue)));
					} else
						return FormatManager.getNumberString(context, rawValue);
				}
				return rawValue;
			}
			return value;
		} else {
			return id;
		}
	}


	/**
	 * retrieves id of StatValue, nevertheless, in case of field of type date retrieves statValue.rawValueTimeStamp and in case of checkBox
	 * field type return the logic values 1 or 0
	 */
	public String getValueCrud() {
		// The id wins only for type codes other than bit, text, int and decimal, such as date,
		// currency, percent and multi-value. Multi-value lists of entities send value instead.
		if (id != null && !"null".equals(id) && dataType != DATA_TYPE_BIT && dataType != DATA_TYPE_TEXT && dataType != DATA_TYPE_INT && dataType != DATA_TYPE_DECIMAL) {
			if (dataType == DATA_TYPE_MULTIVALUE && isValueListAnEntity) {
				return value;
			}
			return id;
		}
		if (dataType == DATA_TYPE_BIT) {
			if ("".equals(value)) {
				return value;
			}
			return (value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("Sí") || value.equalsIgnoreCase("Si") || value.equalsIgnoreCase("Yes")) ? "1" : "0";
		} else if (dataType == DATA_TYPE_CURRENCY) {
			if (!TextUtils.isEmpty(rawValue)) {

				try {
					// Trims four zero decimals in rawValue itself, so "12.0000" becomes "12.00"
					// and the format then gives "12.00"; unparsable text falls back to rawValue.
					rawValue = rawValue.replace(".0000", ".00");

					Float valor = Float.valueOf(rawValue);
					return String.format("%.2f", valor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return rawValue;
		} else if (dataType == DATA_TYPE_PERCENT) {
			return rawValue;
		} else if (dataType == Stat.DATA_TYPE_DATE && rawValue_timestamp > 0) {
			return FMExtensionsKt.toStringFormat(getRawValue_timestamp(), UtilsFunctions.dd_MM_yyyy_HH_mm, true);
		}
		return (dataType == DATA_TYPE_INT || dataType == DATA_TYPE_DECIMAL || dataType == DATA_TYPE_MULTIVALUE) ? rawValue : this.value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Null, empty and "0" all mean no tab and give -1. Any other text must be an integer, or
	 * Integer.valueOf throws NumberFormatException.
	 */
	public Integer getTabId() {
		if (tabId == null || "".equals(tabId) || "0".equals(tabId)) {
			return -1;
		}
		return Integer.valueOf(tabId);
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public String getTabName() {
		return (tabName == null ? "" : tabName);
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public int getEntityTypeOf() {
		return entityTypeOf;
	}

	public void setEntityTypeOf(int entityTypeOf) {
		this.entityTypeOf = entityTypeOf;
	}

	/**
	 * Null or empty input is ignored and keeps the previous id, which is "-1" by default.
	 */
	public void setStrEntityTypeId(String entityTypeId) {
		if (!TextUtils.isEmpty(entityTypeId)) {
			this.strEntityTypeId = entityTypeId;
		}
	}

	public String getStrEntityTypeId() {
		return this.strEntityTypeId;
	}

	public void setValueListAnEntity(boolean isValueListAnEntity) {
		this.isValueListAnEntity = isValueListAnEntity;
	}

	/**
	 * Appends one field element to strb. A field is written only if its raw value is set and not
	 * "-1", unless writeEmptyValues forces it.
	 */
	public static void createStatXml(Context context, StringBuilder strb, Stat statToWriteInXml, boolean writeEmptyValues) {

		if ((statToWriteInXml.getRawValue() != null && !"-1".equalsIgnoreCase(statToWriteInXml.getRawValue())) || writeEmptyValues) {

			// An empty raw value falls back to getValueId, which may give the id or a typed value.
			// Only the currency branch and the final default branch use this local value; the bit,
			// percent and decimal branches reread getRawValue.
			String rawValue = statToWriteInXml.getRawValue() == null ? "" : statToWriteInXml.getRawValue();
			if (TextUtils.isEmpty(rawValue)) {
				rawValue = TextUtils.isEmpty(statToWriteInXml.getValueId(context)) ? "" : statToWriteInXml.getValueId(context);
			}
			// Multi-value lists of entities write their id instead.
			if (statToWriteInXml.getDataType() == Stat.DATA_TYPE_MULTIVALUE && statToWriteInXml.isValueListAnEntity) {
				rawValue = statToWriteInXml.getId() == null ? "" : statToWriteInXml.getId();
			}
			if (statToWriteInXml.getDataType() == Stat.DATA_TYPE_CURRENCY) {
				// Commas become dots, so "10,5" is written as "10.5"; a null raw value writes an
				// empty attribute.
				if (statToWriteInXml.getRawValue() != null && !"null".equals(statToWriteInXml.getRawValue())) {
					strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='" + Util.fixXMLEntities_inverse(rawValue.replace(",", ".")) + "' /> ");
				} else {
					strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='' /> ");
				}
			} else if (statToWriteInXml.getDataType() == Stat.DATA_TYPE_BIT) {
				String intermediario = null;
				if (statToWriteInXml.getRawValue() != null) {
					intermediario = statToWriteInXml.getRawValue();
					// Maps the same true and false words as getValue to "1" or "0"; other text is
					// written unchanged.
					if (intermediario.equalsIgnoreCase("true") || intermediario.equalsIgnoreCase("yes") || intermediario.equalsIgnoreCase("verdadero") || intermediario.equalsIgnoreCase("si") || intermediario.equalsIgnoreCase("sí") || intermediario.equalsIgnoreCase("1")) {
						intermediario = "1";
					} else if (intermediario.equalsIgnoreCase("false") || intermediario.equalsIgnoreCase("no") || intermediario.equalsIgnoreCase("falso") || intermediario.equalsIgnoreCase("no") || intermediario.equalsIgnoreCase("0")) {
						intermediario = "0";
					}
				}
				strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='" + Util.fixXMLEntities_inverse(intermediario) + "' /> ");
			} else if (statToWriteInXml.getDataType() == Stat.DATA_TYPE_CURRENCY) {
				if (!TextUtils.isEmpty(statToWriteInXml.getRawValue())) {
					try {
						strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='" + Util.fixXMLEntities_inverse(statToWriteInXml.getRawValue().split(" ")[0]) + "' /> ");
					} catch (Exception e) {
						e.printStackTrace();
						strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='" + Util.fixXMLEntities_inverse(statToWriteInXml.getRawValue()) + "' /> ");
					}
				} else {
					strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='' /> ");
				}

			} else if (statToWriteInXml.getDataType() == Stat.DATA_TYPE_PERCENT) {
				if (!TextUtils.isEmpty(statToWriteInXml.getRawValue())) {

					try {
						// Strips the percent sign and swaps comma for dot, so "12,5%" is written
						// as "12.5".
						strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='" + Util.fixXMLEntities_inverse(statToWriteInXml.getRawValue().replace("%", "").replace(",", ".")) + "' /> ");
					} catch (Exception e) {
						e.printStackTrace();
						strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='" + Util.fixXMLEntities_inverse(statToWriteInXml.getRawValue()) + "' /> ");
					}
				} else {
					strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='' /> ");
				}

			} else if (statToWriteInXml.getDataType() == Stat.DATA_TYPE_DECIMAL) {
				if (!TextUtils.isEmpty(statToWriteInXml.getRawValue())) {
					try {
						strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='" + Util.fixXMLEntities_inverse(statToWriteInXml.getRawValue().replace(",", ".")) + "' /> ");
					} catch (Exception e) {
						e.printStackTrace();
						strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='" + Util.fixXMLEntities_inverse(statToWriteInXml.getRawValue()) + "' /> ");
					}
				} else {
					strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='' /> ");
				}

			} else {
				strb.append("   <field name='" + statToWriteInXml.getFieldName() + "' value='" + Util.fixXMLEntities_inverse(rawValue) + "' /> ");
			}
			// TODO All field types
		}
	}

	@Override
	public boolean equals(Object o) {
		try {
			Stat statfield = (Stat) o;
			// Two stats match when their field names are equal ignoring case and their tab ids
			// match, so "" and "0" tabs both compare as -1. A non-Stat, null, or an object with a
			// null field name throws inside the try and falls back to identity equality.
			return statfield.getFieldName().equalsIgnoreCase(this.fieldName) && (String.valueOf(statfield.getTabId())).equalsIgnoreCase(String.valueOf(this.getTabId()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match readFromParcel exactly; booleans travel as "1" or "0" strings.
		dest.writeString(id);
		dest.writeString(description);
		dest.writeInt(dataType);
		dest.writeString(fieldName);
		dest.writeString(value);
		dest.writeString(rawValue);
		dest.writeLong(rawValue_timestamp);
		dest.writeString(this.isCustom ? "1" : "0");
		dest.writeInt(entityTypeOf);
		dest.writeString(this.currency);
		dest.writeString(tabId);
		dest.writeString(tabName);
		dest.writeString(entityType);
		dest.writeString(isValueListAnEntity ? "1" : "0");
	}

	/**
	 * Reads in writeToParcel's order. strEntityTypeId is not in the parcel, so it keeps its
	 * current value, which is "-1" on a new Stat.
	 */
	public void readFromParcel(Parcel in) {
		id = in.readString();
		description = in.readString();
		dataType = in.readInt();
		fieldName = in.readString();
		value = in.readString();
		rawValue = in.readString();
		rawValue_timestamp = in.readLong();
		isCustom = "1".equalsIgnoreCase(in.readString());
		entityTypeOf = in.readInt();
		currency = in.readString();
		tabId = in.readString();
		tabName = in.readString();
		entityType = in.readString();
		isValueListAnEntity = "1".equalsIgnoreCase(in.readString());
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
}
