/*
 * Supported countries. Each constant has the same name as its two-letter code, so name() and
 * getTwoDigitIso() both give "TR" for TR.
 */
package cn.belvatix.be.model;

public enum Country {
    CN("CN"),
    TR("TR"),
    US("US");

    private final String twoDigitIso;

    Country(String twoDigitIso) {
        this.twoDigitIso = twoDigitIso;
    }

    /**
     * ISO 3166-1 alpha-2 code, upper case.
     */
    public String getTwoDigitIso() {
        return twoDigitIso;
    }
}
