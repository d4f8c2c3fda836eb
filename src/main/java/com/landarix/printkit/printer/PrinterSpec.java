/*
 * Holds one printer model's fixed dimensions, set once in the constructor: dot and print widths in
 * mm, head width in dots, and resolution.
 */
package com.landarix.printkit.printer;

/**
 * 打印机规格
 */
public class PrinterSpec {
    private final String model;
    // 每个点的宽度 mm
    public final float dotWidth;
    // 打印宽度 mm
    public final float printWidth;
    // 打印头宽度 (点)
    private final int width_dot;
    public final int dpi;

    public PrinterSpec(String model, float dotWidth, float printWidth, int width_dot, int dpi) {
        this.model = model;
        this.dotWidth = dotWidth;
        this.printWidth = printWidth;
        this.width_dot = width_dot;
        this.dpi = dpi;
    }

    public String getModel() {
        return model;
    }

    public int getWidth_dot() {
        return width_dot;
    }
}
