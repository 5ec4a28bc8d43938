/*
 * Collects one day's raw records for a baby diary. Temperatures and body-status entries are
 * appended to lists, special days are ORed into one int bit field, and a single diary entry is
 * kept by priority. The object is filled by repeated add and set calls and then read back through
 * its getters. The getters hand out the internal lists themselves, so a caller's changes to them
 * show up here.
 */
package cn.belvatix.be.model.babydiary;

import cn.belvatix.be.model.Temperature;
import cn.belvatix.be.model.bodystatus.BodyStatus;

import com.google.common.collect.Lists;

import java.util.List;

public class BabyDiaryOriginalDataByDay {
    private int timestamp;
    private List<Temperature> temperatureList;
    /**
     * Starts as an empty list, unlike temperatureList, which stays null until the first
     * addTemperature. A caller reading both before any add gets an empty list here and null there.
     */
    private List<BodyStatus> bodyStatusList = Lists.newArrayList();
    private BabyDiaryInfo diary;
    private BabyDiaryImageInfo image;
    private int specialDayFlag;

    public BabyDiaryImageInfo getImage() {
        return image;
    }

    public void setImage(BabyDiaryImageInfo image) {
        this.image = image;
    }

    public BabyDiaryInfo getDiary() {
        return diary;
    }

    public void setDiary(BabyDiaryInfo diary) {
        // Keeps the entry with the lowest priority number. The first diary is always taken, and a
        // later one replaces it only if its number is strictly lower: with 2 stored, a new 1 swaps
        // in, while a new 2 or 3 is dropped.
        if (this.diary == null || this.diary.getPriority() > diary.getPriority()) {
            this.diary = diary;
        }
    }

    public void addTemperature(Temperature temperature) {
        if (this.temperatureList == null) {
            this.temperatureList = Lists.newArrayList();
        }

        this.temperatureList.add(temperature);
    }

    public void addBodyStatus(BodyStatus bodyStatus) {
        if (this.bodyStatusList == null) {
            this.bodyStatusList = Lists.newArrayList();
        }

        this.bodyStatusList.add(bodyStatus);
    }

    public void addSpecialDay(BabyDiarySpecialDay specialDay) {
        // Bits only accumulate here; setSpecialDayFlag is the only way to clear one.
        specialDayFlag |= specialDay.getFlag();
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public List<Temperature> getTemperatureList() {
        return temperatureList;
    }

    public void setTemperatureList(List<Temperature> temperatureList) {
        this.temperatureList = temperatureList;
    }

    public List<BodyStatus> getBodyStatusList() {
        return bodyStatusList;
    }

    public void setBodyStatusList(List<BodyStatus> bodyStatusList) {
        this.bodyStatusList = bodyStatusList;
    }

    public int getSpecialDayFlag() {
        return specialDayFlag;
    }

    public void setSpecialDayFlag(int specialDayFlag) {
        this.specialDayFlag = specialDayFlag;
    }

    @Override
    public String toString() {
        // Leaves out diary and image.
        return "BabyDiaryOriginalDataByDay{" +
                "timestamp=" + timestamp +
                ", temperatureList=" + temperatureList +
                ", bodyStatusList=" + bodyStatusList +
                ", specialDayFlag=" + specialDayFlag +
                '}';
    }

    /**
     * Each constant is a distinct power of two so several fit in one int, e.g. BIRTHDAY with TODAY
     * is 1 | 32 = 33.
     */
    public enum SpecialDayFlag {
        BIRTHDAY(1),
        HUNDRED_DAYS(1 << 1),
        CHILDRENS_DAY(1 << 2),
        MOTHERS_DAY(1 << 3),
        FIRST_BIRTHDAY(1 << 4),
        TODAY(1 << 5),
        ;

        private final int value;

        SpecialDayFlag(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
