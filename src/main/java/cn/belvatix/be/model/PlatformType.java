/*
 * Platforms numbered for the server; ANDROID, with value 1, is the only constant.
 */
package cn.belvatix.be.model;

public enum PlatformType {
    ANDROID(1);

    private final int value;

    PlatformType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
