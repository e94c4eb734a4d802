package com.galrador.mainappchs.bean;

/**
 * One row of the language list: its label and the tag stored under SP_LANGUAGE.
 */
public class LanguageBean {
    private String langeuageStr;
    private String langguage;

    public LanguageBean(String langeuageStr, String langguage) {
        this.langeuageStr = langeuageStr;
        this.langguage = langguage;
    }

    public String getLangeuageStr() {
        return langeuageStr;
    }

    public String getLangguage() {
        return langguage;
    }
}
