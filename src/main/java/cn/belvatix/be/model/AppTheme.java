/*
 * Describes an app theme as a mutable bean whose themeType, platformType and appFlag are raw ints.
 * Its nested ThemeType enum resolves a theme either from its numeric code or from its exact
 * constant name. Both lookups fall back to UNKNOWN instead of failing, so an unrecognised stored
 * value degrades to UNKNOWN.
 */
package cn.belvatix.be.model;

public class AppTheme {
    public enum ThemeType {
        UNKNOWN (0),
        Pink(1),
        Purple(2),
        Green(3),
        Orange(4);
        ;
        private int value;
        ThemeType(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans the constants in order and compares codes. Null is unboxed and throws
         * NullPointerException, and a code such as 5 returns UNKNOWN.
         */
        public static ThemeType fromValue(Integer themeType) {
            for(ThemeType type : ThemeType.values()) {
                if(type.getValue() == themeType) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        /**
         * Matches against Enum.name(), which is case-sensitive and uses the declared spelling.
         * "Pink" resolves, but "PINK" or "pink" returns UNKNOWN. A null name also returns UNKNOWN,
         * because String.equals with null is false.
         */
        public static ThemeType fromName(String typeName) {
            for(ThemeType type : ThemeType.values()) {
                if(type.name().equals(typeName)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private int id;
    /**
     * Plain int. When passed to ThemeType.fromValue it yields a constant, and a field left at the
     * default 0 maps to UNKNOWN.
     */
    private int themeType;
    private String themeColor;
    private int screenShotCount;
    private String screenShotUri;
    private String resourceUri;
    private String appVersion;
    private int platformType;
    /**
     * Plain int. AppFlag.fromValue maps it, so an unset 0 gives AppFlag.INVALID.
     */
    private int appFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getThemeType() {
        return themeType;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public int getScreenShotCount() {
        return screenShotCount;
    }

    public void setScreenShotCount(int screenShotCount) {
        this.screenShotCount = screenShotCount;
    }

    public String getScreenShotUri() {
        return screenShotUri;
    }

    public void setScreenShotUri(String screenShotUri) {
        this.screenShotUri = screenShotUri;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    @Override
    public String toString() {
        return "AppTheme{" +
                "id=" + id +
                ", themeType=" + themeType +
                ", themeColor='" + themeColor + '\'' +
                ", screenShotCount=" + screenShotCount +
                ", screenShotUri='" + screenShotUri + '\'' +
                ", resourceUri='" + resourceUri + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", platformType=" + platformType +
                ", appFlag=" + appFlag +
                '}';
    }
}
