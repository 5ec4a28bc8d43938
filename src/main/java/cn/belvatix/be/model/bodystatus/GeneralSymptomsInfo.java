package cn.belvatix.be.model.bodystatus;

public class GeneralSymptomsInfo extends BodyStatusDetail {
    /**
     * Each symptom after UNKNOWN is a distinct bit. The order after UNKNOWN is the order of the
     * symptom items on screen.
     */
    public enum GeneralSymptomsType {
        UNKNOWN(0),
        RUNNY_NOSE(1),
        COUGH(1 << 1),
        CHILLS(1 << 2),
        LOW_APPETITE(1 << 3),
        INSOMNIA(1 << 4),
        CRYING(1 << 5),
        VOMIT(1 << 6),
        FRAIL(1 << 7),
        DIARRHEA(1 << 8),
        CONSTIPATION(1 << 9),
        FEVER(1 << 10),
        SNEEZING(1 << 11);

        private final int value;

        GeneralSymptomsType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Bit set of GeneralSymptomsType values.
     */
    private int generalSymptoms;
    private String custom;

    public int getGeneralSymptoms() {
        return generalSymptoms;
    }

    public void setGeneralSymptoms(int generalSymptoms) {
        this.generalSymptoms = generalSymptoms;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
