/*
 * Describes an app build offered for update: its build number, version text, change log, download
 * address and whether updating is required. Only getters exist, so no method writes these fields.
 */
package cn.belvatix.be.model;

public class AppPackageInfo {
    /**
     * Release and debug packages are numbered 1 and 2. getValue() gives that number, not the
     * ordinal, which would be 0 and 1.
     */
    public enum PackageType {
        RELEASE(1),
        DEBUG(2);

        private final int value;

        PackageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int buildNo;
    private String version;
    private String changeLog;
    private String downloadAddress;
    private boolean forceUpdate;

    public int getBuildNo() {
        return buildNo;
    }

    public String getVersion() {
        return version;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    @Override
    public String toString() {
        return "AppPackageInfo{" +
                "buildNo=" + buildNo +
                ", version='" + version + '\'' +
                ", changeLog='" + changeLog + '\'' +
                ", downloadAddress='" + downloadAddress + '\'' +
                ", forceUpdate=" + forceUpdate +
                '}';
    }
}
