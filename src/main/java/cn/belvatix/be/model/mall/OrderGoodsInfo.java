/*
 * Write-only order line giving a goods id and how many units to order.
 */
package cn.belvatix.be.model.mall;

public class OrderGoodsInfo {
    private int goodsInfoId;
    private int amount;

    public void setGoodsInfoId(int goodsInfoId) {
        this.goodsInfoId = goodsInfoId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
