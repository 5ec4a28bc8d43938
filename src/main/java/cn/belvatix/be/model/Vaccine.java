package cn.belvatix.be.model;

import java.util.List;

public class Vaccine {
    /**
     * Who pays for the vaccine; SELF is paid by the family.
     */
    public enum CostType {
        SELF(1);

        private final int value;

        CostType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int id;
    private int countryCode;
    private int language;
    private String name;
    private String subName;
    /**
     * Address of the page describing the vaccine.
     */
    private String desc;
    /**
     * Age for the dose, in months.
     */
    private int vaccinationTime;
    /**
     * A CostType value.
     */
    private int costType;
    private int packageType;
    /**
     * Ids of the vaccines this one can replace.
     */
    private List<Integer> replacement;

    public int getId() {
        return id;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public int getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getDesc() {
        return desc;
    }

    public int getVaccinationTime() {
        return vaccinationTime;
    }

    public int getCostType() {
        return costType;
    }

    public int getPackageType() {
        return packageType;
    }

    public List<Integer> getReplacement() {
        return replacement;
    }
}
