/*
 * A delivery address with contact name, phone, area, street address and doorplate. It is
 * Serializable, so it can travel whole in an intent extra. The client can set the contact and
 * location parts, while id and isDefault have only getters and so come only from deserialized
 * data.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class Address implements Serializable {

    private String id;
    private String name;
    private String phone;
    private String area;
    private String address;
    private String doorplate;
    /**
     * 1 = the default address.
     */
    private int isDefault;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }

    /**
     * An int flag rather than a boolean. Compare it with 1; any other value means not default.
     */
    public int getIsDefault() {
        return isDefault;
    }
}
