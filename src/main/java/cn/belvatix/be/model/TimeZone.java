package cn.belvatix.be.model;

/**
 * Time zones as numbered for the server. A zone not listed here is UNKNOWN, whose empty id makes
 * time conversions keep times as they are.
 */
public enum TimeZone {
    UNKNOWN(0, ""),
    ASIA_SHANGHAI(1, "Asia/Shanghai"),
    EUROPE_ISTANBUL(2, "Europe/Istanbul"),
    EUROPE_LONDON(3, "Europe/London"),
    EUROPE_BERLIN(4, "Europe/Berlin"),
    EUROPE_PARIS(5, "Europe/Paris"),
    EUROPE_MADRID(6, "Europe/Madrid"),
    EUROPE_ROME(7, "Europe/Rome"),
    AMERICA_NEW_YORK(8, "America/New_York"),
    AMERICA_CHICAGO(9, "America/Chicago"),
    AMERICA_DENVER(10, "America/Denver"),
    AMERICA_LOS_ANGELES(11, "America/Los_Angeles"),
    UTC(12, "UTC");

    private final int value;
    private final String timeZone;

    TimeZone(int value, String timeZone) {
        this.value = value;
        this.timeZone = timeZone;
    }

    public int getValue() {
        return value;
    }

    /**
     * The zone id as java.util.TimeZone names it, such as "Europe/Istanbul".
     */
    public String getTimeZone() {
        return timeZone;
    }

    /**
     * An unmatched value gives UNKNOWN.
     */
    public static TimeZone fromValue(int value) {
        for (TimeZone zone : values()) {
            if (zone.getValue() == value) {
                return zone;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the exact zone id. An unlisted or null id gives UNKNOWN.
     */
    public static TimeZone fromString(String timeZone) {
        for (TimeZone zone : values()) {
            if (zone.getTimeZone().equals(timeZone)) {
                return zone;
            }
        }
        return UNKNOWN;
    }
}
