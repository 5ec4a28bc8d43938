/*
 * Holds one GROWTH status record with height, weight and head circumference, each read in the unit
 * named by its own unit field.
 */
package cn.belvatix.be.model.bodystatus;

public class Growth extends BodyStatusDetail {
    /**
     * Height and head circumference are in lengthUnit, and weight is in weightUnit. Changing a
     * unit without converting the numbers changes what they mean.
     */
    private double height;
    private double weight;
    private double headCircumference;
    /**
     * A LengthUnit value, for height and head circumference.
     */
    private int lengthUnit;
    /**
     * A WeightUnit value.
     */
    private int weightUnit;

    public double getHeight() {
        return height;
    }

    /**
     * There is no range check. Zero, the default, is stored like any other value.
     */
    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeadCircumference() {
        return headCircumference;
    }

    public void setHeadCircumference(double headCircumference) {
        this.headCircumference = headCircumference;
    }

    public int getLengthUnit() {
        return lengthUnit;
    }

    public void setLengthUnit(int lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }
}
