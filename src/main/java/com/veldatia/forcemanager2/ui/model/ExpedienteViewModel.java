/*
 * Builds the display state for one opportunity row from an Expediente: colors, indicator icon,
 * expiry badge, owner, distance and company text, follow flag, rate, price and the strings used as
 * headers. All the work happens once in the constructor, which reads the model, user settings and
 * localized strings and writes the public fields. After that the object only holds values. The
 * constructor first rebuilds the static distance-range labels, because the distance header at the
 * end looks up its label by the index that parseDistance returns. The indicator is chosen in
 * priority order: a check-in today, then a positive or negative end state, then the countdown to
 * the forecast date.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.Calendar;

import org.joda.time.DateTime;

public class ExpedienteViewModel extends ViewModel<Expediente> {

    /**
     * Visibility fields hold View constants (VISIBLE or GONE). The color fields hold resolved
     * color ints, except infoBackgroundColor, which is set to a drawable resource id.
     */
    public int infoVisible, indicatorColor, infoBackgroundColor, infoTextColor,
            nameColor, stateColor, textDistanceVisible ;
    public String textDistanceCompany,  textRate, textName, textPrice, textState, textResponsable, infoText, headerAlpha,
            headerModifiedDate, headerCreatedDate, headerForecastDate, headerDistance;
    public Drawable iconIndicatorDrawable;
    public int responsableVisible = 0;
    public Drawable followIco;


    /**
     * Pattern passed to UtilsFunctions.getFormatDate that gives the full month name and a
     * four-digit year.
     */
    static String FORECAST_DATE_FORMAT_HEADER = "MMMM yyyy";

    /**
     * Static, so all instances share one array, and each constructor call replaces it with labels
     * for the current metric or imperial setting. Indexes 0–6 are distance ranges and index 7 is
     * the no-location label, matching the values parseDistance returns.
     */
    static String[] names;
    /**
     * Returns "" when the array is missing, is empty or holds null at that position. The
     * constructor then falls back to showing the bare index.
     */
    private String getFromNames(int position) {
        if ((names != null) && (names.length != 0) && (names[position] != null)) {
            return names[position];
        }
        return "";
    }

    /**
     * A forecast value of -1 or less means there is no forecast, and the method returns the
     * placeholder text. Otherwise the date is formatted as month and year. When it falls in the
     * current month and year, the localized this-month label is added in front, in parentheses.
     */
    private String getForecastDateHeaders(Context mContext, Expediente expediente){
        Calendar currentCalendar = Calendar.getInstance();

        Long itemDate = expediente.getLongPrevFechaVenta();
        currentCalendar.setTimeInMillis(itemDate);

        String dttPrevFechaVenta = "";
        if (itemDate <= -1) {
            dttPrevFechaVenta = StringsManager.getString(mContext , R.string.key_placeholder_without_sales_forecast_date);
        } else {
            if(isThisMonth(currentCalendar.getTimeInMillis(), DateTime.now().getMillis())){
                dttPrevFechaVenta += "("+StringsManager.getString(mContext , R.string.key_label_this_month) + ") "+ UtilsFunctions.getFormatDate(itemDate, FORECAST_DATE_FORMAT_HEADER);
            }else{
                dttPrevFechaVenta += UtilsFunctions.getFormatDate(itemDate, FORECAST_DATE_FORMAT_HEADER);
            }
        }
        return dttPrevFechaVenta;
    }

    /**
     * True only when isSameMonth and isSameYear both hold for the two millisecond values.
     */
    private boolean isThisMonth(long date, long dttDateNow){
        return FMExtensionsKt.isSameMonth(date, dttDateNow) && FMExtensionsKt.isSameYear(date, dttDateNow);
    }

    /**
     * Everything is computed here in a fixed order. The names array must be built before the
     * distance header at the end reads it through getFromNames.
     */
    public ExpedienteViewModel(Context context, Expediente expediente) {
        // The base class receives the SQL id, the server id, whether the CRUD status is nonzero,
        // and the read-only flag.
        super(expediente.getSqlId(),
                expediente.getId(),
                expediente.getCRUDStatus() != 0,
                expediente.isReadOnly());

        // Each label picks the metric string key or the miles string key according to
        // Settings.getIsImperial. The eighth entry has no unit variant.
        names = new String[]{
                StringsManager.getString(context, ((!Settings.getIsImperial(context)) ? R.string.key_common_distance1 : R.string.key_common_distance1_mi)),
                StringsManager.getString(context, ((!Settings.getIsImperial(context)) ? R.string.key_common_distance2 : R.string.key_common_distance2_mi)),
                StringsManager.getString(context, ((!Settings.getIsImperial(context)) ? R.string.key_common_distance3 : R.string.key_common_distance3_mi)),
                StringsManager.getString(context, ((!Settings.getIsImperial(context)) ? R.string.key_common_distance4 : R.string.key_common_distance4_mi)),
                StringsManager.getString(context, ((!Settings.getIsImperial(context)) ? R.string.key_common_distance5 : R.string.key_common_distance5_mi) ),
                StringsManager.getString(context, ((!Settings.getIsImperial(context)) ? R.string.key_common_distance6: R.string.key_common_distance6_mi)),
                StringsManager.getString(context, ((!Settings.getIsImperial(context)) ? R.string.key_common_distance7 : R.string.key_common_distance7_mi)),
                StringsManager.getString(context, R.string.key_placeholder_without_location)};
        this.nameColor = ContextCompat.getColor(context, R.color.text_primary);
        this.stateColor = ContextCompat.getColor(context, R.color.text_secondary);
        // Transparent is the default indicator color. Only the end-state branches replace it with
        // a color.
        this.indicatorColor = ContextCompat.getColor(context, android.R.color.transparent);
        // A check-in today takes precedence over both the end state and the forecast date, and it
        // hides the badge.
        if(FMExtensionsKt.isToday(expediente.getLastChekinUserCalDate().getTimeInMillis())){
            this.iconIndicatorDrawable = ContextCompat.getDrawable(context,  R.drawable.ic_opportunity_checkin);
            this.infoVisible = View.GONE;
        }else {
            if (expediente.isEndState()) {
                // Type 1 gets the positive color and a thumbs-up, and type 0 gets the negative
                // color and a thumbs-down. Any other type leaves the indicator transparent and the
                // icon unset.
                if (expediente.isEndStateType() == 1) {
                    this.indicatorColor = ContextCompat.getColor(context, R.color.positive_500);
                    this.infoVisible = View.GONE;
                    this.iconIndicatorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_opportunity_thumbs_up);
                } else if (expediente.isEndStateType() == 0) {
                    this.indicatorColor = ContextCompat.getColor(context, R.color.negative_500);
                    this.infoVisible = View.GONE;
                    this.iconIndicatorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_opportunity_thumbs_down);
                }
            } else {

                // The badge is considered only when a forecast date is set (above 0).
                if (!expediente.isEndState() && (expediente.getLongPrevFechaVenta() > 0)) {
                    this.infoVisible = View.VISIBLE;
                    long timeExpedienteInMillis = (-1 != expediente.getLongPrevFechaVenta()) ? expediente.getLongPrevFechaVenta() : (expediente.getDtprevfechaventa() != null && !"".equals(expediente.getDtprevfechaventa())) ? FormatManager.getDateInCalendarValue(context, expediente.getDtprevfechaventa()).getTimeInMillis() : -1;
                    // milliseconds per day
                    long daysLeft = ((timeExpedienteInMillis - Calendar.getInstance().getTimeInMillis()) / (86400000L));
                    // The badge appears for anything due within a week or already past. Beyond 7
                    // days the badge is hidden and a grey generic icon is used.
                    if (daysLeft <= 7) {
                        this.infoBackgroundColor = R.drawable.background_folder_expired;
                        // Between 2 and 99 days overdue, the count is shown as its absolute value,
                        // so daysLeft -5 prints 5. At 100 or more days overdue, a generic expired
                        // label is shown instead.
                        if (daysLeft < -1 && daysLeft > -100) {
                            this.infoText = StringsManager.getString(context, R.string.key_label_expired_opportunity_plural, String.valueOf(Math.abs(daysLeft)));
                        } else if (daysLeft <= -100) {
                            this.infoText = StringsManager.getString(context, R.string.key_placeholder_expired_female);
                        } else if (daysLeft == -1) {
                            this.infoText = StringsManager.getString(context, R.string.key_label_expired_opportunity_yesterday);
                        } else if (daysLeft == 0) {
                            this.infoText = StringsManager.getString(context, R.string.key_label_opportunity_expires_today);
                        } else if (daysLeft == 1) {
                            // Only the tomorrow case and the 2–7 day case set a text color and
                            // switch to the not-expired background. The past and today cases keep
                            // the expired background.
                            this.infoTextColor = ContextCompat.getColor(context, R.color.focus_500);
                            this.infoBackgroundColor = R.drawable.background_folder_no_expired;
                            this.infoText = StringsManager.getString(context, R.string.key_label_opportunity_expires_tomorrow);
                        } else {
                            this.infoTextColor = ContextCompat.getColor(context, R.color.focus_500);
                            this.infoBackgroundColor = R.drawable.background_folder_no_expired;
                            this.infoText = StringsManager.getString(context, R.string.key_label_opportunity_expires_in_plural, String.valueOf(daysLeft));
                        }
                        this.iconIndicatorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_opportunity_expired);
                    } else {
                        this.infoVisible = View.GONE;
                        this.iconIndicatorDrawable = UtilsFunctions.tintDrawable(context, R.drawable.ic_opportunities, R.color.grey_500);
                    }
                } else {
                    this.infoVisible = View.GONE;
                    this.iconIndicatorDrawable = UtilsFunctions.tintDrawable(context, R.drawable.ic_opportunities, R.color.grey_500);
                }
            }
        }
        // The owner is shown only when it is non-empty and differs from the signed-in user's given
        // and last name, ignoring case and surrounding spaces. Otherwise it is blanked.
        if (!TextUtils.isEmpty(expediente.getResponsable()) && !expediente.getResponsable().trim().equalsIgnoreCase(getResponsableDefaultName(context).trim())) {
            this.textResponsable = expediente.getResponsable();
        } else {
            this.textResponsable = "";
        }

        // Keeps the unformatted distance string alongside the text built below.
        distanceRaw = expediente.getDistancia(context);
        if (Settings.getAllowOpportunityGeolocation(context)) {
            String preDistanceCompany = UtilsFunctions.setDistance(context, expediente.getDistancia(context));
            this.textDistanceVisible = View.VISIBLE;
            // A "-" from setDistance means there is no usable distance, so only the company name
            // or the no-related-company message is shown. Otherwise the text reads "<distance> -
            // <company>".
            if ("-".equalsIgnoreCase(preDistanceCompany)) {
                if (expediente.getIdEmpresa1() != null) {
                    this.textDistanceCompany = ((Company) expediente.getIdEmpresa1()).getNombre();
                } else {
                    this.textDistanceCompany = StringsManager.getString(context, R.string.key_error_norelatedcompanies);
                }
                this.textDistanceVisible = View.VISIBLE;
            } else {
                if (expediente.getIdEmpresa1() != null) {
                    this.textDistanceCompany = preDistanceCompany + " - " + ((Company) expediente.getIdEmpresa1()).getNombre();
                } else {
                    this.textDistanceCompany = preDistanceCompany + " - " + StringsManager.getString(context, R.string.key_error_norelatedcompanies);
                }
            }
        } else {
            // With geolocation off, only a non-empty company name is shown. Otherwise
            // textDistanceCompany keeps its field default of null.
            this.textDistanceVisible = View.VISIBLE;
            if (expediente.getIdEmpresa1() != null) {
                if(!TextUtils.isEmpty(((Company) expediente.getIdEmpresa1()).getNombre())){
                    this.textDistanceCompany = ((Company) expediente.getIdEmpresa1()).getNombre();
                }
            }
        }

        // Followed opportunities get the flag tinted with the action color. All others get a light
        // grey flag.
        if(expediente.isFollowed()){
            this.followIco =UtilsFunctions.tintDrawable(context, R.drawable.ic_flag, R.color.actionMajor_500);
        }else {
            this.followIco =UtilsFunctions.tintDrawable(context,R.drawable.ic_flag, R.color.grey_200);
        }


        // The ratio is multiplied by 10 and rounded to a whole number, so 7.5 becomes "75%".
        // String.format uses the default locale here.
        this.textRate = String.format("%.0f",(expediente.getRatioFloat(context) * 10)) + "%";
        this.textName = expediente.getReferencia();
        this.textPrice = expediente.getFormattedValueK(context,true);
        this.textState = expediente.getEstado();

        // headerAlpha is the first character of the name in uppercase, or "" when the name is
        // empty.
        if (!TextUtils.isEmpty(textName)) {
            headerAlpha = textName.substring(0, 1).toUpperCase();
        } else {
            headerAlpha = "";
        }

        if (!TextUtils.isEmpty(textName) && textName.length() > 1) {
            headerAlpha = textName.substring(0, 1).toUpperCase();
        }

        headerModifiedDate = DateUtils.getDateAsStringHeaderFormat(context, expediente.getUpdatedDateForList(context,true));
        headerCreatedDate = DateUtils.getDateAsStringHeaderFormat(context, expediente.getCreatedDateForList(context,true));
        // The forecast header is uppercased after it is built, so the this-month prefix is
        // uppercased too.
        headerForecastDate = getForecastDateHeaders(context, expediente).toUpperCase();

        // In imperial mode the raw distance is converted first, so the thresholds in parseDistance
        // are applied to the converted figure.
        int distance = parseDistance(Settings.getIsImperial(context)
                ? UtilsFunctions.getImperialParsedDistance(expediente.getDistancia(context))
                : expediente.getDistancia(context));
        String cleanedString = getFromNames(distance);
        // When no label exists for the index, the index itself is shown as text.
        if(TextUtils.isEmpty(cleanedString)){
            headerDistance = String.valueOf(distance);
        }else{
            // In imperial mode, each metric unit spelling still in the label is replaced with the
            // localized miles label. The result is then uppercased, the same as in the metric
            // branch.
            if(Settings.getIsImperial(context)){
                String milesLabel = StringsManager.getString(context, R.string.key_placeholder_miles);
                cleanedString = cleanedString.replace("metro", milesLabel);
                cleanedString = cleanedString.replace("metros", milesLabel);
                cleanedString = cleanedString.replace("Metros", milesLabel);
                cleanedString = cleanedString.replace("metri", milesLabel);
                cleanedString = cleanedString.replace("metros", milesLabel);
                cleanedString = cleanedString.replace("Kms", milesLabel);
                cleanedString = cleanedString.replace("kms", milesLabel);
                cleanedString = cleanedString.replace("km", milesLabel);
                cleanedString = cleanedString.replace("Km", milesLabel);

                // workaround to ensure miles scenario
                cleanedString = cleanedString.replace("miless", "miles");
                // Together with the line above, this collapses doubled letters left by the
                // substitutions. For example, replacing "metro" inside "metros" with a label
                // "miles" leaves "miless".
                cleanedString = cleanedString.replace("ass", "as");

                headerDistance = cleanedString.toUpperCase();
            }else{
                headerDistance = cleanedString.toUpperCase();
            }
        }

    }

    /**
     * Maps a distance string to the index of its distance range.
     *
     * @param distance
     * @return int
     */
    protected int parseDistance(String distance) {
        // An empty or null input maps to 7, the no-location label.
        if (TextUtils.isEmpty(distance)) {
            return 7;
        }
        // accept a comma as decimal separator
        distance = distance.replaceAll(",", ".");
        double distanceParsed = FormatsUtils.parseDouble(distance);
        // The thresholds are exclusive upper bounds checked in ascending order. So "1,5" becomes
        // 1.5 and returns 2, and exactly 50 returns 6.
        if (distanceParsed < 0.5) {
            return 0;  //0-500 m
        } else if (distanceParsed < 1) {
            return 1;  //500m-1km
        } else if (distanceParsed < 2) {
            return 2;  //1-2km
        } else if (distanceParsed < 5) {
            return 3;  //2-5km
        } else if (distanceParsed < 10) {
            return 4;  //5-10km
        } else if (distanceParsed < 50) {
            return 5;  //10-50km
        } else {      //+50km
            return 6;
        }
    }


    @Override
    public Integer getEntityType() {
        // Constant type code for this view model. The other view models here return 24, 44, 11, 20
        // and 4.
        return 3;
    }

    /**
     * The signed-in user's full name, as given name plus a space plus last name. The constructor
     * compares it with the owner.
     */
    protected String getResponsableDefaultName(Context context) {
        return Settings.getUserGivenName(context) + " " + Settings.getUserLastName(context);
    }
}
