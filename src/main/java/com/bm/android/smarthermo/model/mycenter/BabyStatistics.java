/*
 * Holds one row of a baby's statistics summary: display text, a colour, a count of occurrences and
 * running totals, all tagged with a StatType. The StatType integer code maps to and from stored
 * values. compareTo sorts rows by count from highest to lowest and breaks ties by code, so times
 * and statType must both be set on each row before sorting.
 */
package com.bm.android.smarthermo.model.mycenter;

import android.support.annotation.NonNull;

public class BabyStatistics implements Comparable<BabyStatistics> {
    /**
     * Each constant carries a fixed integer code from 1 to 10, and fromValue reverses that
     * mapping.
     */
    public enum StatType{
        BOTTLE(1), BREAST_LEFT(2), BREAST_RIGHT(3), BREAST_BOTH(4), TEMPERATURE(5), SYMPTOM(6),
        FOOD(7), PILL(8), SLEEP(9), POO(10);

        private final int value;

        StatType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        /**
         * Searches the constants one by one and falls back to BOTTLE for a code with no match,
         * such as 0 or 11. The Integer argument is unboxed for the comparison, so passing null
         * throws NullPointerException.
         */
        public static StatType fromValue(Integer value) {
            StatType[] types = StatType.values();
            for(StatType type : types){
                if(type.getValue() == value){
                    return type;
                }
            }
            return BOTTLE;
        }
    }

    private String title;
    private String description;

    private int times;
    private int color;
    private StatType statType;

    private int totalTime;
    private int totalVolume;
    private int totalSleepTime;

    public BabyStatistics(){
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public StatType getStatType() {
        return statType;
    }

    public void setStatType(StatType statType) {
        this.statType = statType;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(int totalVolume) {
        this.totalVolume = totalVolume;
    }

    public int getTotalSleepTime() {
        return totalSleepTime;
    }

    public void setTotalSleepTime(int totalSleepTime) {
        this.totalSleepTime = totalSleepTime;
    }

    /**
     * Subtracts this count from the other one, so larger counts sort first: times 5 against 3
     * gives 3 - 5 = -2. When the counts are equal, the code decides the order, so FOOD (7) sorts
     * before PILL (8).
     */
    @Override
    public int compareTo(@NonNull BabyStatistics babyStatistics) {
        if(times != babyStatistics.getTimes()){
            return babyStatistics.getTimes() - times;
        }else{
            return statType.getValue() - babyStatistics.getStatType().getValue();
        }
    }
}
