package com.cynemex.ai37.net.constants;

/**
 * Keys of the settings that the app's server hands out.
 */
public enum SysConfigEnum {
    AITOOL_PPT_APPID("AITOOL_PPT_APPID"),
    AITOOL_PPT_SECRET("AITOOL_PPT_SECRET"),
    AITOOL_TEXT_CENSOR("AITOOL_TEXT_CENSOR"),
    AITOOL_BLACK_WORDS("AITOOL_BLACK_WORDS"),
    /** Whether using the AI tools is paid for once the free uses are spent. */
    NEED_PAY("NEED_PAY"),
    /** How many free uses each AI tool has. */
    FREE_USE_COUNT("FREE_USE_COUNT");

    private final String keyName;

    SysConfigEnum(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }
}
