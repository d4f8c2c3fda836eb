/*
 * Serializable, self-nesting bean: each instance has a double amount, a name, an int inventory and
 * a list of child instances of the same type, so instances can form a tree of any depth. Setters
 * store values as given, with no check on negative amounts or inventory.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class specifica implements Serializable {

    private double amount;
    private String name;
    /**
     * Starts as the string "0" rather than null, so getCheckPosition returns "0" on a fresh
     * instance and null only if null is set.
     */
    private String checkPosition = "0";
    private List<specifica> list;
    private int inventory;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<specifica> getList() {
        return list;
    }

    public void setList(List<specifica> list) {
        this.list = list;
    }

    public String getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(String checkPosition) {
        this.checkPosition = checkPosition;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }
}
