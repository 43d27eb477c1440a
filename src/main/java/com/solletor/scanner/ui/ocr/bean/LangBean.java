package com.solletor.scanner.ui.ocr.bean;

/**
 * One OCR language of assets/languages.json: its English name, its own name and the cloud OCR
 * service's code for it (e.g. "eng", "ger", "chs").
 */
public class LangBean {
    public String name;
    public String nativeName;
    public String code;

    public String getName() {
        return name;
    }

    public String getNativeName() {
        return nativeName;
    }

    public String getCode() {
        return code;
    }
}
