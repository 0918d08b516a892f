/*
 * Keeps the language the member chose (shared preferences) and applies its locale to a context.
 */
package com.prisavex.awe.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleManager {
    private static final String PREFS = "locale_manager";
    private static final String KEY_LANGUAGE = "language";

    public enum Language {
        ENGLISH("en", "en", Locale.ENGLISH),
        TRADITIONAL_CHINESE("tc", "zh_HK", new Locale("zh", "HK")),
        SIMPLIFIED_CHINESE("sc", "zh_CN", Locale.SIMPLIFIED_CHINESE);

        /** The value of the API's lang parameter. */
        private final String api;
        /** Stored in preferences and used as the notification-hub tag. */
        private final String code;
        private final Locale locale;

        Language(String api, String code, Locale locale) {
            this.api = api;
            this.code = code;
            this.locale = locale;
        }

        public String getApi() { return api; }

        public String getCode() { return code; }

        public Locale getLocale() { return locale; }

        /** By code or API value; anything else is English. */
        public static Language toLang(String value) {
            for (Language language : values()) {
                if (language.code.equalsIgnoreCase(String.valueOf(value)) || language.api.equalsIgnoreCase(String.valueOf(value))) {
                    return language;
                }
            }
            return ENGLISH;
        }
    }

    private final Context context;
    private final SharedPreferences prefs;

    public LocaleManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored language; before any choice, the one of the device's locale. */
    public Language getLanguagePref() {
        String code = prefs.getString(KEY_LANGUAGE, null);
        return code == null ? getLanguageFromLocale(Locale.getDefault()) : Language.toLang(code);
    }

    public void setLanguagePref(Language language) {
        prefs.edit().putString(KEY_LANGUAGE, language.getCode()).apply();
    }

    /** Chinese written in simplified script (mainland China, Singapore, Hans) or traditional; else English. */
    public Language getLanguageFromLocale(Locale locale) {
        if (!"zh".equals(locale.getLanguage())) {
            return Language.ENGLISH;
        }
        String country = locale.getCountry();
        if ("Hans".equals(locale.getScript()) || "CN".equals(country) || "SG".equals(country)) {
            return Language.SIMPLIFIED_CHINESE;
        }
        return Language.TRADITIONAL_CHINESE;
    }

    /** A context whose resources use the stored language. */
    public Context setLocale() {
        Locale locale = getLanguagePref().getLocale();
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
