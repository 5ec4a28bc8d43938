package cn.belvatix.be.model.babydiary;

public class BabyDiarySpecialDay {
    /**
     * Bit set of BabyDiaryOriginalDataByDay.SpecialDayFlag values.
     */
    private int flag;

    public int getFlag() {
        return flag;
    }
}
