/*
 * Holds one feeding record for the FOOD status type. It covers breast side, nursing time, milk
 * volume, solid foods as a bit set, and free text.
 */
package cn.belvatix.be.model.bodystatus;

public class FoodInfo extends BodyStatusDetail {
    /**
     * BOTH is 3, which equals LEFT | RIGHT (1 | 2). NOT_SELECTED is 0, the value an unset
     * breastPosition field has.
     */
    public enum BreastPosition {
        NOT_SELECTED(0),
        LEFT(1),
        RIGHT(2),
        BOTH(3);

        private final int value;

        BreastPosition(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each food is a distinct bit, so several are combined in one int.
     */
    public enum ComplementaryFood {
        /**
         * To combine foods, OR their values: CABBAGE | CARROT gives 1 | 8, which is 9. To test for
         * one food, use (complementaryFood & CARROT.getValue()) != 0. The highest value, CHICKEN
         * at 1 << 22 (4194304), is well below int's sign bit.
         */
        CABBAGE(1),
        BROCCOLI(1 << 1),
        NOODLE(1 << 2),
        CARROT(1 << 3),
        CORN(1 << 4),
        POTATO(1 << 5),
        TOMATO(1 << 6),
        PUMPKIN(1 << 7),
        SPINACH(1 << 8),
        CEREAL(1 << 9),
        PORRIDGE(1 << 10),
        PUREE(1 << 11),
        BLUEBERRY(1 << 12),
        BANANA(1 << 13),
        APPLE(1 << 14),
        AVOCADO(1 << 15),
        EGG(1 << 16),
        MILK(1 << 17),
        YOGURT(1 << 18),
        MEAT_MASH(1 << 19),
        FISH_MASH(1 << 20),
        BEEF(1 << 21),
        CHICKEN(1 << 22);

        private final int value;

        ComplementaryFood(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A BreastPosition value.
     */
    private int breastPosition;
    /**
     * Minutes.
     */
    private int breastMilkDuration;
    /**
     * Millilitres.
     */
    private int milkVolume;
    /**
     * Bit set of ComplementaryFood values.
     */
    private int complementaryFood;
    /**
     * Free text for foods that are not in the list; it is null until set.
     */
    private String custom;

    public int getBreastPosition() {
        return breastPosition;
    }

    public void setBreastPosition(int breastPosition) {
        this.breastPosition = breastPosition;
    }

    public int getBreastMilkDuration() {
        return breastMilkDuration;
    }

    public void setBreastMilkDuration(int breastMilkDuration) {
        this.breastMilkDuration = breastMilkDuration;
    }

    public int getMilkVolume() {
        return milkVolume;
    }

    public void setMilkVolume(int milkVolume) {
        this.milkVolume = milkVolume;
    }

    public int getComplementaryFood() {
        return complementaryFood;
    }

    /**
     * This replaces the whole set. To add one food without losing the others, OR it into
     * getComplementaryFood() first.
     */
    public void setComplementaryFood(int complementaryFood) {
        this.complementaryFood = complementaryFood;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
