/*
 * Holds a free-form daily note with text, image URLs and the medicines given to the baby. The
 * medicines live in one int bit field. The singular setBabyMedicine overloads OR a flag in,
 * setBabyMedicines replaces the whole mask, and getBabyMedicineList turns the mask back into enum
 * constants through BabyMedicine.getMedicines. equals and hashCode cover the text, the mask and
 * the URL list on top of the base value.
 */
package cn.belvatix.be.model.bodystatus;

import cn.belvatix.be.BitCompression;
import cn.belvatix.be.EnumField;

import com.google.common.collect.Lists;

import java.util.List;

public class DailyNotes extends BodyStatusDetail {
    private String content;
    /**
     * Bit mask of BabyMedicine values, where 0 means none recorded.
     */
    @BitCompression
    @EnumField(value = BabyMedicine.class)
    private int babyMedicines;
    private List<String> imageUrls;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBabyMedicines() {
        return babyMedicines;
    }

    /**
     * Builds a new list on each call, so editing the result leaves the mask unchanged.
     */
    public List<BabyMedicine> getBabyMedicineList() {
        return BabyMedicine.getMedicines(babyMedicines);
    }

    /**
     * Adds to the mask without clearing earlier flags; to remove one, pass a full new mask to
     * setBabyMedicines.
     */
    public void setBabyMedicine(BabyMedicine medicine) {
        this.babyMedicines |= medicine.getValue();
    }

    /**
     * ORs the raw int in as given, so a multi-bit argument adds every bit it contains.
     */
    public void setBabyMedicine(int medicine) {
        this.babyMedicines |= medicine;
    }

    public void setBabyMedicines(int babyMedicines) {
        this.babyMedicines = babyMedicines;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public String toString() {
        return "DailyNotes{" +
                "content='" + content + '\'' +
                ", babyMedicines=" + babyMedicines +
                ", imageUrls=" + imageUrls +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DailyNotes that = (DailyNotes) o;

        if (babyMedicines != that.babyMedicines) return false;
        if (content != null ? !content.equals(that.content) : that.content != null)
            return false;
        return imageUrls != null ? imageUrls.equals(that.imageUrls) : that.imageUrls == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + babyMedicines;
        result = 31 * result + (imageUrls != null ? imageUrls.hashCode() : 0);
        return result;
    }

    public enum BabyMedicine {
        UNKNOWN(0),
        ACETAMINOPHEN(1),
        IBUPROFEN(1 << 1),
        CHLORPHENIRAMINE(1 << 2),
        CLOTRIMAZOLE(1 << 3),
        ANTIBACTERIAL_OINTMENT(1 << 4),
        HYDROCORTISONE_CREAM(1 << 5),
        COUGH_SYRUP(1 << 6),
        ENEMA(1 << 7),
        SALINE_NASAL_SPRAY(1 << 8),
        REHYDRATION_SOLUTION(1 << 9),
        CALAMINE_LOTION(1 << 10),
        PROBIOTICS(1 << 11),
        DIAPER_RASH_CREAM(1 << 12),;

        private final int value;
        BabyMedicine(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Only a single-bit code maps to a constant; a mask with several bits returns UNKNOWN.
         */
        public static BabyMedicine fromValue(Integer value) {
            for (BabyMedicine v : BabyMedicine.values()) {
                if (v.value == value) {
                    return v;
                }
            }

            return UNKNOWN;
        }

        /**
         * Walks the constants in declaration order and keeps each one whose bit is set, e.g. a
         * mask of 5 gives [ACETAMINOPHEN, CHLORPHENIRAMINE]. Bits with no constant are dropped,
         * and 0 gives an empty list.
         */
        public static List<BabyMedicine> getMedicines(int babymedicine) {
            List<BabyMedicine> medicineList = Lists.newArrayList();
            for (BabyMedicine medicine : BabyMedicine.values()) {
                if ((medicine.getValue() & babymedicine) != 0 && medicine != UNKNOWN) {
                    medicineList.add(medicine);
                }
            }

            return medicineList;
        }
    }
}
