/*
 * Supported languages, each with a server number from 1 to 7 and a two-letter code.
 */
package cn.belvatix.be.model;

public enum Language {
    CHINESE(1, "zh"),
    ENGLISH(2, "en"),
    TURKISH(3, "tr"),
    GERMAN(4, "de"),
    SPANISH(5, "es"),
    FRENCH(6, "fr"),
    ITALIAN(7, "it");

    private final int value;
    private final String code;

    Language(int value, String code) {
        this.value = value;
        this.code = code;
    }

    public int getValue() {
        return value;
    }

    /**
     * ISO 639-1 language code.
     */
    public String getCode() {
        return code;
    }

    /**
     * An unmatched value gives ENGLISH, the same fallback as LanguageManager.getLanguage.
     */
    public static Language fromValue(int value) {
        // Checks the seven constants in order: fromValue(4) gives GERMAN, while fromValue(0) or
        // fromValue(8) falls through to ENGLISH.
        for (Language language : values()) {
            if (language.getValue() == value) {
                return language;
            }
        }
        return ENGLISH;
    }
}
