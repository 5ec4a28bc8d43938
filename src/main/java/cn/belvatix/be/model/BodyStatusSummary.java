/*
 * Pairs a numeric body-status category with free text. The nested Type enum maps category codes 1
 * to 8 to constants, returns UNKNOWN for any other code, and throws NullPointerException if given
 * null.
 */
package cn.belvatix.be.model;

public class BodyStatusSummary {
    public enum Type {
        UNKNOWN (0),
        CERVICAL_MUCUS(1), // 宫颈粘液
        PERIOD(2), // 经期
        MENSTRUATION(3), // 月经 月经量
        EMOTIONS(4), // 情绪
        SYMPTOMS(5),// 症状 特征
        OVULATION_TEST(6),// 排卵试验
        SLEEP(7), // 睡眠
        SPOTTING(8); // 点滴出血

        private final int value;

        Type(int i) {
            value = i;
        }

        public static Type fromValue(Integer integer) {
            for(Type type : Type.values()) {
                if(type.getValue() == integer) {
                    return type;
                }
            }

            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Raw category code. Type.fromValue converts it, so the int default 0 reads as UNKNOWN.
     */
    private int type;
    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
