/*
 * Serializable bean of eleven independent int fields, each with a plain getter and setter. Nothing
 * sums, bounds or links them, so any int, negatives included, is stored as given. A fresh instance
 * reports 0 for all eleven.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class Subjuct implements Serializable {
    /**
     * Because every field defaults to 0, an instance cannot tell a field that was never set from
     * one explicitly set to 0.
     */
    private int yingyu;
    private int huaxue;
    private int yuwen;
    private int lishi;
    private int shuxue;
    private int zhonghe;
    private int shenwu;
    private int wuli;
    private int dili;
    private int zhengzhi;
    /**
     * special has the same int type and 0 default as the other fields, and no code here treats it
     * differently.
     */
    private int special;

    public int getYingyu() {
        return yingyu;
    }

    public void setYingyu(int yingyu) {
        this.yingyu = yingyu;
    }

    public int getHuaxue() {
        return huaxue;
    }

    public void setHuaxue(int huaxue) {
        this.huaxue = huaxue;
    }

    public int getYuwen() {
        return yuwen;
    }

    public void setYuwen(int yuwen) {
        this.yuwen = yuwen;
    }

    public int getLishi() {
        return lishi;
    }

    public void setLishi(int lishi) {
        this.lishi = lishi;
    }

    public int getShuxue() {
        return shuxue;
    }

    public void setShuxue(int shuxue) {
        this.shuxue = shuxue;
    }

    public int getZhonghe() {
        return zhonghe;
    }

    public void setZhonghe(int zhonghe) {
        this.zhonghe = zhonghe;
    }

    public int getShenwu() {
        return shenwu;
    }

    public void setShenwu(int shenwu) {
        this.shenwu = shenwu;
    }

    public int getWuli() {
        return wuli;
    }

    public void setWuli(int wuli) {
        this.wuli = wuli;
    }

    public int getDili() {
        return dili;
    }

    public void setDili(int dili) {
        this.dili = dili;
    }

    public int getZhengzhi() {
        return zhengzhi;
    }

    public void setZhengzhi(int zhengzhi) {
        this.zhengzhi = zhengzhi;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }
}
