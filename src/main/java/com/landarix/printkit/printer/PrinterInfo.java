/*
 * Plain holder for one connected printer's identity and capabilities: serial, MAC, Bluetooth type,
 * firmware, paper presence, callback and compression support, packet size and power-off time.
 * Package code writes the protected fields directly, as JxPrinter sets mac, and Printer.setModel
 * sets capabilities through the setters.
 */
package com.landarix.printkit.printer;

/**
 * 蓝牙打印机配置信息
 */
public class PrinterInfo {
    protected String sn;
	protected String mac;
    protected int bluetoothType;
    private String firmwareVersion;
    /**
     * Starts true, so paper counts as present until something reports otherwise.
     */
    protected boolean hasPaper = true;
    protected boolean supportPrintCallback;

    private boolean isSupportCompress = false;
    private int loaVersion = -1;
    private int poweroffTime;

    public static final int LOA_VERSION_HIGH = 0;
    public static final int LOA_VERSION_MIDDLE = 1;
    public static final int LOA_VERSION_LOW = 2;

    /**
     * Default packet size, lowered to 1024 by setModel for the M02PRO group; JxPrinter passes it
     * to the bitmap encoder.
     */
    protected int packageSize = 4096;

    public String getMac() {
        return mac;
    }

    public void setPackageSize(int packageSize) {
        this.packageSize = packageSize;
    }

    public int getPackageSize() {
        return packageSize;
    }

    public int getBluetoothType() {
        return bluetoothType;
    }

    public void setBluetoothType(int bluetoothType) {
        this.bluetoothType = bluetoothType;
    }

    public String getSn() {
        return sn;
    }

    public boolean hasPaper() {
        return hasPaper;
    }

    protected void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    protected boolean isSupportCompress() {
        return isSupportCompress;
    }

    public void setIsSupportCompress(boolean isSupportCompress) {
        this.isSupportCompress = isSupportCompress;
    }

    public void setIsSupportPrintCallback(boolean isSupportPrintCallback) {
        this.supportPrintCallback = isSupportPrintCallback;
    }

    protected int getLoaVersion(int version) {
        // -1 means the value is unset, and it is returned as -1 whatever selector is passed.
        if (loaVersion == -1) return loaVersion;
        int v;
        switch (version) {
            case LOA_VERSION_HIGH:
                // Masks are applied without shifting. For loaVersion 0x1C5, HIGH gives 0x1C0
                // (448), MIDDLE gives 0x40 (64) and LOW gives 5.
                v = loaVersion & 0x3C0;
                break;
            case LOA_VERSION_MIDDLE:
                v = loaVersion & 0x78;
                break;
            default:
                v = loaVersion & 0x0F;
        }
        return v;
    }

    protected void setPoweroffTime(int time) {
        poweroffTime = time;
    }

    public int getPoweroffTime() {
        return poweroffTime;
    }
}
