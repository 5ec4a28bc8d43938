/*
 * Lists application flags, each with a power-of-two code and a display name. fromValue matches
 * exact codes only, so a combined code such as 3 resolves to INVALID (code 0), and null throws
 * NullPointerException.
 */
package cn.belvatix.be.model;

public enum AppFlag {
    INVALID(0, ""),
    FEMOMETER(1, "棒米"),
    BON_BABY(2, "棒米宝宝"),
    PANAX(4, "大家医馆"),
    WEB(8, "官网");

    private final int value;
    private final String name;

    AppFlag(int i, String s) {
        value = i;
        name = s;
    }

    public static AppFlag fromValue(Integer appFlag) {
        for(AppFlag flag : values()) {
            if(flag.getValue() == appFlag) {
                return flag;
            }
        }

        return INVALID;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
