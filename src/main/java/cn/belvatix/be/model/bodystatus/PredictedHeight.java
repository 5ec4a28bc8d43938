/*
 * Read-only holder of one predicted height.
 */
package cn.belvatix.be.model.bodystatus;

public class PredictedHeight {
    /**
     * Centimetres.
     */
    private double height;

    public double getHeight() {
        return height;
    }
}
