package com.landarix.printkit.printer;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 打印任务
 */
public class Task {
    private Bitmap bitmap;
    private ArrayList<Bitmap> bitmaps;
    private byte[] bytes;
    // 打印份数; A4Printer builds page tasks without setCount, so one copy is the default
    private int count = 1;
    // 打印宽度 (mm, capped at the head width when converted to dots)
    private float width;
    private float headOffset;
    // 二值化阈值: a dot is black when its grey value is below it
    private int threshold = 128;

    int concentration;
    float rearOffset;
    int printType;
    int printLevel;
    int paperType;
    boolean isCancel;
    // In dots: JxPrinter feeds it without converting from mm
    int taskOffset;

    public Task setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public Task setPrintType(int printType) {
        this.printType = printType;
        return this;
    }

    public Task setCount(int count) {
        this.count = count;
        return this;
    }

    public Task setRearOffset(float rearOffset) {
        this.rearOffset = rearOffset;
        return this;
    }

    public Task setConcentration(int concentration) {
        this.concentration = concentration;
        return this;
    }

    public Task setWidth(float width) {
        this.width = width;
        return this;
    }

    public Task setTaskOffset(float taskOffset) {
        this.taskOffset = (int) taskOffset;
        return this;
    }

    public Task setPrintLevel(int printLevel) {
        this.printLevel = printLevel;
        return this;
    }

    public Task setThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ArrayList<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getCount() {
        return count;
    }

    public float getWidth() {
        return width;
    }

    public float getHeadOffset() {
        return headOffset;
    }

    public int getThreshold() {
        return threshold;
    }
}
