/*
 * Serializable container for three lists: everydayList and officialList of ShopImg, and
 * printerList of GoodDetail. Each setter stores the given reference directly, so a caller that
 * later changes its list also changes what this object returns. All three lists are null until
 * set.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class ShopHome implements Serializable{

    private List<ShopImg> everydayList;
    private List<ShopImg> officialList;
    private List<GoodDetail> printerList;

    public List<ShopImg> getEverydayList() {
        return everydayList;
    }

    /**
     * The parameter name differs from the field, but the value is assigned to everydayList, which
     * getEverydayList returns.
     */
    public void setEverydayList(List<ShopImg> everydayImageList) {
        this.everydayList = everydayImageList;
    }

    public List<ShopImg> getOfficialList() {
        return officialList;
    }

    public void setOfficialList(List<ShopImg> officialImageList) {
        this.officialList = officialImageList;
    }

    public List<GoodDetail> getPrinterList() {
        return printerList;
    }

    public void setPrinterList(List<GoodDetail> printerList) {
        this.printerList = printerList;
    }

}
