/*
 * Read-only weight detail holding a number and its unit.
 */
package cn.belvatix.be.model.bodystatus;

public class WeightInfo extends BodyStatusDetail {
    /**
     * UNKNOWN (0) is the only unit, and it matches the default value of an unset unit field.
     */
    public enum Unit {
        UNKNOWN(0);

        private final int value;

        Unit(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private double weight;
    /**
     * A Unit value.
     */
    private int unit;

    public double getWeight() {
        return weight;
    }

    public int getUnit() {
        return unit;
    }
}
