/*
 * Holds a printer's name, its printDevice driver key and its MAC address. Every field is set
 * through a setter.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

/**
 * The connected printer, kept in MainApplication.mPrint.
 */
public class Printer implements Serializable {

    private String name;
    /**
     * "301" or "jx": which driver prints.
     */
    private String printDevice;
    private String macAddress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrintDevice() {
        return printDevice;
    }

    public void setPrintDevice(String printDevice) {
        this.printDevice = printDevice;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
