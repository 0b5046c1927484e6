/*
 * Formats amounts as locale currency strings and can shorten them to a few digits with a K, M, B
 * or T suffix. getCurrencyStringByLocale formats with the given symbol. It then either fixes the
 * spacing around that symbol, or it abbreviates through replaceValueOnTheCurrencyFormat, which
 * keeps the locale's symbol position and swaps the digits for the output of format. format splits
 * a %f rendering of the absolute value, and doFormat picks a shortening rule from the integer
 * digit count. A static DecimalFormat is shared between calls, and both format methods are
 * synchronized on the class.
 */
package com.veldatia.forcemanager.managers;

import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.MaxDigitsFormatException;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class FormatTo4DigitsManager {


    private final static String PATTERN_DIGIT = "#";
    /**
     * Built with the default locale's symbols. handleUnderFour changes its pattern inside the
     * synchronized format calls, and getDecimalSeparator reads its symbols.
     */
    private final static DecimalFormat decimalFormat = new DecimalFormat();



    //<editor-fold defaultstate="collapsed" desc="Currency Formating functions">

    /**
     * Using only one currency for your app, this method is the most simple and complete way to format money
     *
     * @param symbolCurrency   The currency symbol to show.
     * @param value            String to format to money
     * @param isFromJavaOrBolt When true, the value is abbreviated with {@link #format(double, int)}.
     * @return returns a String formatted as currency according to regional formatting
     */
    public static String getCurrencyStringByUserLocale(String symbolCurrency,String value, boolean isFromJavaOrBolt) {
        return getCurrencyStringByLocale(symbolCurrency,value, isFromJavaOrBolt, Settings.getLocaleFromLanguage(App.getAppContext()));
    }

    /**
     * The empty symbol replaces the currency symbol, so the result carries none.
     */
    public static String getStringByUserLocale(String value, boolean isFromJavaOrBolt) {
        return getCurrencyStringByLocale("",value, isFromJavaOrBolt, Settings.getLocaleFromLanguage(App.getAppContext()));
    }


    /**
     * Replaces the digits of a formatted currency string with the abbreviated value.
     *
     * @param stringCurrencyAux        The String of currency to replace value.
     * @param rawValue                 The raw number that is abbreviated.
     * @param stringSymbolWithoutSpace The currency symbol.
     * @param maxValue                 The max number of decimals of the abbreviated value.
     * @return Returns the string with the digits of stringCurrencyAux replaced with the abbreviated value
     * @throws MaxDigitsFormatException
     */

    private static String replaceValueOnTheCurrencyFormat(String stringCurrencyAux, String rawValue, String stringSymbolWithoutSpace, int maxValue) throws MaxDigitsFormatException {
        DebugLog.i("FormatManager", "currencyFormat: "+stringCurrencyAux+", rawvalue: "+rawValue+", symbol: "+stringSymbolWithoutSpace);

        try {
            // A symbol longer than one character skips the layout work: the abbreviated value is
            // followed by a space and the symbol, so 1234.56 with "USD" becomes "1.23K USD" when
            // the language locale uses a dot.
            if (stringSymbolWithoutSpace.length() > 1) {
                return format(FormatsUtils.parseDouble(rawValue, true), maxValue) + " " + stringSymbolWithoutSpace;
            }

            String selector = "#";

            // Every digit, '.', ',' and '+' becomes '#' and the minus is dropped, leaving only the
            // locale's layout. With symbol € in de_DE, "1.234,56", a no-break space and "€" turn
            // into eight '#' characters, the space and the symbol.
            String currencyFormat = stringCurrencyAux.replace("-", "").replaceAll("[\\d+.,]", selector);

            String noBreakSpace = "\u00A0";
            String space = " ";

            currencyFormat = currencyFormat.replace(noBreakSpace, space);

            // Splitting on the quoted symbol isolates the digit run before or after it; any
            // whitespace inside that run is then removed so it becomes one block of '#'.
            String[] split = currencyFormat.split(Pattern.quote(stringSymbolWithoutSpace));

            String value = "";
            if (split.length != 0) {
                if (split[0].contains("#")) {
                    value = split[0].trim();
                } else if (split.length == 2) {
                    if (split[1].contains("#")) {
                        value = split[1].trim();
                    }
                }

                currencyFormat = currencyFormat.replaceAll(value, value.replaceAll("\\s", ""));
            }


            // The layout has lost its sign because format puts its own minus in front, so -1234.56
            // gives "-1.23K".
            value = format(FormatsUtils.parseDouble(rawValue, true), maxValue);



            //ReplaceAll
            String noDigits = "([#]+)";

            // Each run of '#' is replaced by the abbreviated text, giving "1,23K €" in the de_DE
            // case when the language locale also uses a comma.
            currencyFormat = currencyFormat.replaceAll(noDigits, value);

            return getStringWithSpaceNearSymbol(currencyFormat,stringSymbolWithoutSpace);
        } catch (Exception e) {
            // Any Exception raised in the steps above falls back to the unabbreviated currency
            // string.
            DebugLog.e("FormatManager", "error in replaceValueOnTheCurrencyFormat ->" + e.getMessage());
            return stringCurrencyAux;
        }
    }



    /**
     * Using only one Currency for your app, this method is the most simple and complete way to format
     *
     * @param stringSymbol     The currency symbol; null is treated as empty.
     * @param stringNumberRaw  String to format to locale
     * @param isFromJavaOrBolt When true, the value is abbreviated with {@link #format(double, int)}.
     * @param locale           Locale to formate the money.
     * @return returns a String formatted as currency according to regional formatting
     */
    public static  String getCurrencyStringByLocale(String stringSymbol,String stringNumberRaw, boolean isFromJavaOrBolt, Locale locale) {

        if (stringSymbol == null) {
            stringSymbol = "";
        }

        // Commas are read as decimal points, so "12,5" means 12.5.
        stringNumberRaw = stringNumberRaw.replaceAll(",", ".");
        double parseStringNumber = FormatsUtils.parseDouble(stringNumberRaw);

        NumberFormat formatterCurrency = NumberFormat.getCurrencyInstance(locale);
        // Zero to two decimals are shown. The formatter's symbols are replaced by a set whose
        // currency symbol is the given string.
        formatterCurrency.setMinimumFractionDigits(0);
        formatterCurrency.setMaximumFractionDigits(2);

        DecimalFormat aux = (DecimalFormat) formatterCurrency;
        DecimalFormatSymbols simbols = ((DecimalFormat) DecimalFormat.getCurrencyInstance(locale)).getDecimalFormatSymbols();
        simbols.setCurrencySymbol(stringSymbol);
        aux.setDecimalFormatSymbols(simbols);



        // Rounds to two places in the default locale, and a comma produced by that locale is
        // turned back into a dot so parseDouble can read it; 1234.567 becomes "1234.57".
        stringNumberRaw = String.format("%.2f", parseStringNumber).replace(",",".");
        String stringCurrencyAux = formatterCurrency.format(FormatsUtils.parseDouble(stringNumberRaw));

        // On the abbreviating path, a MaxDigitsFormatException, if thrown, is logged and the
        // currency string is returned without the spacing step. The other path always gets that
        // step.
        if(isFromJavaOrBolt){
            try {
                stringCurrencyAux = replaceValueOnTheCurrencyFormat(stringCurrencyAux,stringNumberRaw, stringSymbol, 2);
                return stringCurrencyAux;
            } catch (MaxDigitsFormatException e) {
                DebugLog.e("FORMAT_MANAGER", e.getMessage());
            }
        }else {
            return getStringWithSpaceNearSymbol(stringCurrencyAux,stringSymbol);
        }
        return stringCurrencyAux;
    }

    /**
     * @param cadenaFormateada  The String from the currency formatting.
     * @param simboloPuntuacion The currency symbol.
     * @return returns the String with a space between the currency symbol and the value
     */
    private static String getStringWithSpaceNearSymbol(String cadenaFormateada, String simboloPuntuacion) {
        // No-break spaces become plain spaces first. When the symbol is present with no space on
        // either side, a symbol at the end gets a space before it and any other gets a space after
        // it, so "12€" becomes "12 €" and "€12" becomes "€ 12"; every occurrence is changed. An
        // empty symbol only gets the space conversion.
        String cadenaFormateadaOK = cadenaFormateada.replace("\u00a0", " ");
        if (!TextUtils.isEmpty(simboloPuntuacion)) {
            if (cadenaFormateadaOK.contains(simboloPuntuacion)) {
                if (!cadenaFormateadaOK.contains(simboloPuntuacion + " ") && !cadenaFormateadaOK.contains(" " + simboloPuntuacion)) {
                    if (cadenaFormateadaOK.endsWith(simboloPuntuacion)) {
                        cadenaFormateadaOK = cadenaFormateadaOK.replace(simboloPuntuacion, " " + simboloPuntuacion);
                    } else {
                        cadenaFormateadaOK = cadenaFormateadaOK.replace(simboloPuntuacion, simboloPuntuacion + " ");
                    }
                }
            }
        }
        return cadenaFormateadaOK;
    }
    //</editor-fold>




    public static synchronized String format(double valueEntero) throws MaxDigitsFormatException {
        // Abbreviates with at most two decimals.
        return format(valueEntero, 2);
    }

    public static synchronized String format(double valueEntero, int maxDigits) throws MaxDigitsFormatException {
        String a;
        String separador;
        String cadenaFormateado = "noFormatted";

        //Signo del valor
        separador = "";
        // The value is handled as its absolute value and the minus is put back in front. It is
        // printed with %f in the language locale, which gives six decimals and no grouping, then
        // split at its decimal separator. doFormat shortens the integer part and getSuffix adds
        // the letter, so -1234567 gives "-1.23M".
        if (valueEntero < 0) {
            separador = "-";
        }

        //Valor absoluto
        double lastValor = Double.valueOf(Math.abs(valueEntero));

        String multi = getSuffix(lastValor);

        try {
            // If a non-MaxDigits exception occurs later, this Double.toString of the absolute
            // value, without its sign, plus the suffix is what gets returned.
            cadenaFormateado = lastValor + "";

            String cadenaLocal = String.format(Settings.getLocaleFromLanguage(App.getAppContext()), "%f", lastValor);

            a = separador;


            String[] textAux = cadenaLocal.split(getSeparatorFromString(cadenaLocal, true));

            // A rendering with no '.' or ',', such as "NaN", splits into one part and is rejected
            // here.
            if (textAux.length != 2) throw new MaxDigitsFormatException("Split length wrong");

            String baseStr = textAux[0];
            String debStr = textAux[1];

            // The separator taken from the rendering is the one written into abbreviated results,
            // so it follows the language locale.
            String sepDec = getSeparatorFromString(cadenaLocal, false);


            //Abreviamos la parte entera
            String textResult = a + doFormat(baseStr,
                    debStr,
                    sepDec, maxDigits);


            a = textResult;

            cadenaFormateado = a;

        } catch (MaxDigitsFormatException e) {
            throw e;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cadenaFormateado + multi;
    }

    private static String getSeparatorFromString(String cadenaFormateado, boolean regex) {
        // Prefers '.', then ',', and falls back to '.'. Because %f output has no grouping, the
        // separator found is the decimal one; with regex set it is backslash-escaped for split.
        String sepDec = ".";
        if (cadenaFormateado.contains(".")) {
            sepDec = ".";
            if (regex) sepDec = "\\" + sepDec;

        } else if (cadenaFormateado.contains(",")) {
            sepDec = ",";
            if (regex) sepDec = "\\" + sepDec;

        } else {
            sepDec = ".";
            if (regex) sepDec = "\\" + sepDec;
        }

        return sepDec;
    }

    private static String getSeparator(String cadenaFormateado) {
        // Returns the shared formatter's separator; the string-based fallback is consulted only
        // when that separator came back empty.
        if (TextUtils.isEmpty(getDecimalSeparator()) && !TextUtils.isEmpty(cadenaFormateado)) {
            if (!cadenaFormateado.contains(getDecimalSeparator())) {
                return getSeparatorFromString(cadenaFormateado, false);
            }
        }

        return getDecimalSeparator();
    }

    private static String getDecimalSeparator() {
        // String.valueOf of a char is one character long, so "" is returned only when reading the
        // symbols throws.
        String decimalSeparator = "";
        try {
            DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            decimalSeparator = String.valueOf(symbols.getDecimalSeparator());

            if (!TextUtils.isEmpty(decimalSeparator)) {
                decimalSeparator = "" + decimalSeparator;
            }
        } catch (Exception e) {
        }
        return decimalSeparator;
    }

    private static String doFormat(String intsPart, String decsPart, String sepDec, int maxDigits) throws Exception {
        String baseStr = intsPart;
        String salida = "";

        // The integer-part length picks the shape. Up to three digits keep a real fraction. Longer
        // parts lose each full group of three digits to the suffix and keep only three leading
        // digits, with the separator after the first one or two. Digits are cut rather than
        // rounded, so 1999 gives "1.99" plus "K", and lengths above 12 throw
        // MaxDigitsFormatException.
        switch (baseStr.length()) {
            case 1: case 2: case 3:
                salida = handleUnderFour(intsPart, decsPart, maxDigits);
                break;
            case 4: case 7: case 10:
                // 1234 -> 1.23
                salida = handleXIntAndXDec(intsPart, sepDec, 1);
                break;
            case 5: case 8: case 11:
                // 12345 -> 12.3
                salida = handleXIntAndXDec(intsPart, sepDec, 2);
                break;
            case 6: case 9: case 12:
                // 123456 -> 123
                salida = handleThreeInts(intsPart);
                break;
            default:
                salida += "Numbers bigger than 12 digits aren't handled yet.";
                throw new MaxDigitsFormatException(salida);
        }

        return salida;
    }

    private static String handleUnderFour(String intsPart, String decsPart, int maxDigits) throws Exception {
        // maxDigits 2 builds "#.##" and 0 builds "#". Applying the pattern leaves no currency
        // prefix or suffix but keeps the locale symbols, and rounding DOWN truncates, so 12.3456
        // gives "12.34".
        NumberFormat nf = NumberFormat.getCurrencyInstance(Settings.getLocaleFromLanguage(App.getAppContext()));
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(maxDigits);

        StringBuilder sb = new StringBuilder(PATTERN_DIGIT);
        for (int i = 0; i < maxDigits; i++) {
            if (i == 0) {
                sb.append(".");
            }
            sb.append("#");
        }

        String pattern = sb.toString();
        DecimalFormat formatter = (DecimalFormat) nf;
        formatter.setRoundingMode(RoundingMode.DOWN);
        formatter.applyPattern(pattern);
        // For one- or two-digit integer parts, the shared decimalFormat is given the same pattern.
        if (intsPart.length() <= 2) {
            decimalFormat.applyPattern(pattern);
        }
        if (intsPart.length() == 4) {
            decimalFormat.applyPattern(PATTERN_DIGIT);
        }
        // The parts are joined with a dot so parsing does not depend on the locale's separator.
        return formatter.format(FormatsUtils.parseDouble(intsPart + "." + decsPart));
    }

    private static String handleThreeInts(String intsPart) throws Exception {
        // 123456 and 123456789 both give "123"; the suffix carries the magnitude.
        return intsPart.substring(0, 3);
    }

    private static String handleXIntAndXDec(String intsPart, String sepDec,int position) throws Exception {
        String integerDigits, decimalDigits;
        String deps;

        // position digits go before the separator, and the rest up to the third digit go after it.
        // A trailing zero in the third place is dropped, so 1204 gives "1.2" and 12045 gives "12".
        // An empty or zero decimal part returns just the integer digits.
        integerDigits = intsPart.substring(0, position);
        decimalDigits = intsPart.substring(position, 3);
        String toRemove = "0";
        if (decimalDigits.endsWith(toRemove)) {
            decimalDigits = intsPart.substring(position, 2);
        }
        deps = decimalDigits;
        if (TextUtils.isEmpty(deps) || FormatsUtils.parseDouble(deps) == 0) {
            return integerDigits;
        }
        return integerDigits + sepDec + deps;
    }

    private static String getSuffix(final double d) {
        // Thresholds are inclusive, so 999999 gives "K" and 1000000 gives "M".
        return d >= 1000000000000l ? "T" :
                d >= 1000000000 ? "B" :
                        d >= 1000000 ? "M" :
                                d >= 1000 ? "K" : "";
    }


}
