/*
 * Write-only order message that pairs one OrderInfo with the list of goods lines being ordered.
 */
package cn.belvatix.be.model.mall;

import java.util.List;

public class OrderRequest {
    private OrderInfo orderInfo;
    private List<OrderGoodsInfo> orderGoodsInfos;

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderGoodsInfos(List<OrderGoodsInfo> orderGoodsInfos) {
        this.orderGoodsInfos = orderGoodsInfos;
    }
}
