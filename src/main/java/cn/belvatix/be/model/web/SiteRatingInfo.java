/*
 * Read-only holder of a rating page url, where SiteType maps each site to an int code, AMAZON
 * being 1.
 */
package cn.belvatix.be.model.web;

public class SiteRatingInfo {
    public enum SiteType {
        AMAZON(1);

        private final int value;

        SiteType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String url;

    public String getUrl() {
        return url;
    }
}
