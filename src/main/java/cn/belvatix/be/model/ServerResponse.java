/*
 * A single boolean answer, false when the field was never set.
 */
package cn.belvatix.be.model;

public class ServerResponse {
    private boolean booleanResponse;

    public boolean getBooleanResponse() {
        return booleanResponse;
    }
}
