package com.galrador.mainappchs.bean;

/**
 * The app languages one can pick, each with the tag stored under SP_LANGUAGE ("auto" follows
 * the phone).
 */
public enum LanguageType {
    AUTO("auto"),
    CHINESE("zh"),
    ENGLISH("en"),
    JAPANSESE("ja"),
    KOREAN("ko");

    private final String language;

    LanguageType(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
