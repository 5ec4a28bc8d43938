/*
 * Version text and download address of a firmware image, read only through getters.
 */
package cn.belvatix.be.model;

public class FirmwareInfo {
    /**
     * Release and debug firmware are numbered 1 and 2, independent of ordinal().
     */
    public enum FirmwareType {
        RELEASE(1),
        DEBUG(2);

        private final int value;

        FirmwareType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String version;
    private String downloadAddress;

    public String getVersion() {
        return version;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    /**
     * Prints only the two fields, each in quotes.
     */
    @Override
    public String toString() {
        return "FirmwareInfo{" +
                "version='" + version + '\'' +
                ", downloadAddress='" + downloadAddress + '\'' +
                '}';
    }
}
