/*
 * One favourites entry pairing the id of a collected good with that good's details. Read-only.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class CollectBean implements Serializable {

    private String goodId;
    /**
     * The collected good, nested in each favourite.
     */
    private GoodDetail commodityInfo;

    public String getGoodId() {
        return goodId;
    }

    public GoodDetail getCommodityInfo() {
        return commodityInfo;
    }
}
