/*
 * Plain data for one language row: auto-detect flag, code and locale.
 */
package app.language.model;

import java.util.Locale;

public class LanguageItem {
    public boolean autoDetect;
    public String code;
    public Locale locale;
}
