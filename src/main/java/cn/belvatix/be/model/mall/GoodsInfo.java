/*
 * Read-only description of one mall item: title, images, points and a price in cents together with
 * a currency code.
 */
package cn.belvatix.be.model.mall;

public class GoodsInfo {
    public enum SalesType {
        RETAIL(1);

        private final int value;

        SalesType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int id;
    private String title;
    private String[] imageUrls;
    private int points;
    /**
     * In cents of priceUnit.
     */
    private int originalPrice;
    /**
     * 1 for yuan, else US dollars.
     */
    private int priceUnit;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This returns the field's own array, so changes made through it change this object.
     */
    public String[] getImageUrls() {
        return imageUrls;
    }

    public int getPoints() {
        return points;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPriceUnit() {
        return priceUnit;
    }
}
