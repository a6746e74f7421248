package com.brisatix.app.shop.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 应用内切换语言
 */
public class LanguageSeting {

    /**
     * Applies the configuration (its locale) to the context's and the application's resources,
     * and makes the locale the default, so screens opened afterwards use it.
     */
    public static void setLanguage(Context context, Configuration config) {
        Resources resources = context.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        Resources appResources = context.getApplicationContext().getResources();
        if (appResources != resources) {
            appResources.updateConfiguration(config, appResources.getDisplayMetrics());
        }
        if (config.locale != null) {
            Locale.setDefault(config.locale);
        }
    }

    /**
     * 当前语言，如 "zh"、"en"、"ja"
     */
    public static String getCurLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }
}
