/*
 * Holds one A/B test record as a mutable bean of plain ints and strings, plus two nested enums
 * whose fromValue methods turn stored integer codes into constants. The type and experimentId
 * fields stay raw ints, so callers convert them through Type.fromValue and Experiment.fromValue,
 * and a code with no matching constant comes back as UNKNOWN rather than failing.
 */
package cn.belvatix.be.model;

public class ABTest {
    public enum Type {
        UNKNOWN(0),
        FUNC(1),
        TEXT(2),
        PUSH(3);

        private int value;
        Type(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and compares codes. The Integer argument is
         * unboxed for the comparison, so null throws NullPointerException. An unmatched code such
         * as 7 yields UNKNOWN.
         */
        public static Type fromValue(Integer value) {
            for(Type type : Type.values()) {
                if(type.getValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Experiment {
        UNKNOWN(0),
        BEGINNER_GUIDE_WITH_BODY_STATUS(1),
        BEGINNER_GUIDE_WITH_BBT(2),
        COMPLETE_CYCLE_INFO_AFTER_QUICK_START(3),
        COMPLETE_PERSONAL_INFO_AFTER_FIRST_POINT(4),
        BIND_ACCOUNT_AFTER_FIRST_RECORD(5),

        /**
         * Codes 6 to 15 run consecutively. fromValue returns the first constant whose code
         * matches, so a new constant needs its own unique code, or it would be hidden behind an
         * earlier one.
         */
        PUSH_SPECIAL_123(6),
        PUSH_SPECIAL_124(7),
        PUSH_SPECIAL_125(8),
        PUSH_SPECIAL_126(9),
        PUSH_SPECIAL_127(10),

        PUSH_NORMAL_123(11),
        PUSH_NORMAL_124(12),
        PUSH_NORMAL_125(13),
        PUSH_NORMAL_126(14),
        PUSH_NORMAL_127(15);

        private int value;
        Experiment(int value) {
            this.value = value;
        }

        /**
         * Works like Type.fromValue. For example, 11 returns PUSH_NORMAL_123, 99 returns UNKNOWN,
         * and null throws NullPointerException when unboxed.
         */
        public static Experiment fromValue(Integer value) {
            for(Experiment experiment : Experiment.values()) {
                if(experiment.getValue() == value) {
                    return experiment;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    int id;
    int type;
    String desc;
    String expression;
    int experimentId;
    String uri;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public int getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(int experimentId) {
        this.experimentId = experimentId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "ABTest{" +
                "id=" + id +
                ", type=" + type +
                ", desc='" + desc + '\'' +
                ", expression='" + expression + '\'' +
                ", uri='" + uri + '\'' +
                '}';
    }
}
