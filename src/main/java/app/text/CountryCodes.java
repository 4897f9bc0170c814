/*
 * Holds two-letter region codes as string constants and a helper that reads the primary locale
 * from a context's resource configuration. The constants and getLocale are independent here:
 * nothing in this class compares a locale's country with any of the codes.
 */
package app.text;

import android.content.Context;

import java.util.Locale;

/**
 * Country Codes.
 */
public class CountryCodes {

    /**
     * Each value is an uppercase ISO 3166-1 alpha-2 code, the form Locale.getCountry returns for a
     * locale with a two-letter region, so comparisons must use these exact strings; note
     * UNITED_KINGDOM is GB, not UK, and KOREA is KR.
     */
    public static final String ARGENTINA = "AR";
    public static final String AUSTRALIA = "AU";
    public static final String BOLIVIA = "BO";
    public static final String CAMBODIA = "KH";
    public static final String CAMEROON = "CM";
    public static final String CANADA = "CA";
    public static final String CHILE = "CL";
    public static final String COLOMBIA = "CO";
    public static final String COSTARICA = "CR";
    public static final String DOMINICAN = "DO";
    public static final String ECUADOR = "EC";
    public static final String EL_SALVADOR = "SV";
    public static final String GHANA = "GH";
    public static final String GUATEMALA = "GT";
    public static final String HONDURAS = "HN";
    public static final String INDIA = "IN";
    public static final String IRELAND = "IE";
    public static final String JAMAICA = "JM";
    public static final String JAPAN = "JP";
    public static final String KENYA = "KE";
    public static final String KOREA = "KR";
    public static final String MALAYSIA = "MY";
    public static final String MEXICO = "MX";
    public static final String NAMIBIA = "NA";
    public static final String NEW_ZEALAND = "NZ";
    public static final String NICARAGUA = "NI";
    public static final String NIGERIA = "NG";
    public static final String PAKISTAN = "PK";
    public static final String PAPUA_NEW_GUINEA = "PG";
    public static final String PARAGUAY = "PY";
    public static final String PERU = "PE";
    public static final String PHILIPPINES = "PH";
    public static final String RWANDA = "RW";
    public static final String SINGAPORE = "SG";
    public static final String SOUTH_AFRICA = "ZA";
    public static final String SPAIN = "ES";
    public static final String SUDAN = "SD";
    public static final String TANZANIA = "TZ";
    public static final String UGANDA = "UG";
    public static final String UNITED_KINGDOM = "GB";
    public static final String URUGUAY = "UY";
    public static final String USA = "US";
    public static final String ZAMBIA = "ZM";
    public static final String ZIMBABWE = "ZW";

    /**
     * Returns the first entry of the configuration's LocaleList, the most preferred locale for
     * this context's resources; Configuration.getLocales exists only from API level 24.
     */
    public static Locale getLocale(Context context) {
        //noinspection ConstantConditions
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
