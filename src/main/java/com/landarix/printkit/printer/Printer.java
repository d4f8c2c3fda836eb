/*
 * Base class for the printers. It maps advertised Bluetooth names to model strings, builds a
 * PrinterSpec for each model and turns millimetre lengths into print-head dots. It also keeps the
 * per-connection PrinterInfo and listener fields that subclasses fill in and use. setModel must
 * run before either getPrintLength method, because both read mSpec, which is null until then.
 * setModel only sets capability flags on mInfo if mInfo already exists, so a subclass creates
 * PrinterInfo first, as JxPrinter.initInfo does.
 */
package com.landarix.printkit.printer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.landarix.printkit.QuinApi;

import java.io.File;

/**
 * 打印机抽象类
 */
public abstract class Printer {

    /**
     * Model strings returned by getPrinterModel and matched by setModel; most also equal the name
     * they are detected from.
     */
    public static final String MODEL_M02 = "M02";
    public static final String MODEL_M02PRO = "M02 Pro";
    public static final String MODEL_M02S = "M02S";
    public static final String MODEL_M02H = "M02H";
    public static final String MODEL_Y02S = "Y02S";
    public static final String MODEL_M04S = "M04S";
    public static final String MODEL_Y04S = "Y04S";
    public static final String MODEL_M03A = "M03A";
    public static final String MODEL_M03AS = "M03AS";
    public static final String MODEL_M03S = "M03S";
    public static final String MODEL_M03 = "ASL-301";
    public static final String MODEL_KPQ1 = "KP-Q1";
    public static final String MODEL_M02F = "M02F";
    public static final String MODEL_M02D = "M02D";
    public static final String MODEL_M02X = "M02X";
    public static final String MODEL_M02A = "M02A";
    public static final String MODEL_M08 = "M08/MR8";
    public static final String MODEL_M08F = "M08F";
    public static final String MODEL_T02 = "T02";
    public static final String MODEL_MR2 = "MR2";
    public static final String MODEL_P1000 = "P1000";
    /**
     * Advertised names that getPrinterModel turns into a different model string instead of
     * returning them unchanged.
     */
    private static final String MAME_P1000C = "P1000C";
    private static final String NAME_M02C = "Mr.in_M02";
    private static final String NAME_M02 = "Mr.in";
    private static final String NAME_M08 = "M08";

    /**
     * 打印机更新事件监听
     */
    public interface UpdateListener {
        void onUpdateResult(int result);
    }

    /**
     * 打印机状态变化监听
     */
    public interface StateChangeListener {
        void onPrintComplete();

        void onCoverStateChange(boolean state);

        void onPaperStateChange(boolean hasPaper);

        void onCutterStateChange(boolean state);

        void onOverheaStatetChange(boolean state);

        void onLowPower(int power);
    }

    /**
     * Held here for subclasses to call; JxPrinter calls onPrintComplete after each task.
     */
    protected StateChangeListener mStateChangeListener;

    /**
     * 设置打印机状态变化监听
     */
    public void setStateChangeListener(StateChangeListener listener) {
        mStateChangeListener = listener;
    }

    /**
     * 打印机连接状态变化监听
     */
    public interface ConnectStateChangeListener {
        void onConnected();

        void onDisconnected();

        void onConnectFailed();
    }

    /**
     * Stored by getLastSn while connected if the serial is not known yet; this class never calls
     * it, so a subclass must answer it later.
     */
    protected SnCallback mSnCallback;

    /**
     * 打印机连接状态
     */
    protected boolean mIsConnected;

    /**
     * Null before a connection and again after disconnect or release in JxPrinter; getPrinterInfo
     * returns it unchanged, null included.
     */
    protected PrinterInfo mInfo;
    /**
     * Set only by setModel; getPrintLength_dot and getPrintLength_mm dereference it, so they throw
     * before a model is set.
     */
    protected PrinterSpec mSpec;
    /**
     * Stored by getBattery and cleared by clearBatteryCallback; nothing in this class invokes it.
     */
    protected BatteryCallback mBatteryCallbark;

    /**
     * 连接打印机
     *
     * @param mac      蓝牙mac地址
     * @param listener 状态变化监听
     */
    public abstract void connect(String model, String mac, ConnectStateChangeListener listener);

    /**
     * 断开打印机连接
     */
    public abstract void disconnect();

    /**
     * 打印机是否已连接
     *
     * @return true已连接 false断开
     */
    public boolean isConnected() {
        return mIsConnected;
    }

    /**
     * 添加打印任务
     */
    public abstract void print(Task task);

    /**
     * 设置浓度
     */
    public abstract void setConcentration(int nd);

    /**
     * 换行
     */
    public abstract void space(float mm);

    /**
     * 获取打印内容的宽度 px
     */
    public int getPrintLength_dot(float mm) {
        // Rounds to the nearest dot and clamps to the head width. On the default spec, 10 mm /
        // 0.125 gives 80 dots and 60 mm gives 480, clamped to 384. On M02S, 10 / 0.0847 ≈ 118.06
        // rounds to 118. Negative input is not clamped from below.
        int length = Math.round(mm / mSpec.dotWidth);
        int maxWidth = mSpec.getWidth_dot();
        return length > maxWidth ? maxWidth : length;
    }

    /**
     * 获取打印内容的宽度 mm
     */
    public float getPrintLength_mm(int dot) {
        // Not clamped, and the reverse of getPrintLength_dot only up to rounding: 118 dots ×
        // 0.0847 ≈ 9.99 mm.
        return dot * mSpec.dotWidth;
    }

    public float getPrintLength_mm(Task task) {
        return 0;
    }

    /**
     * 查询电量
     */
    public void getBattery(BatteryCallback callback) {
        mBatteryCallbark = callback;
    }

    /**
     * 清除查询电量的回调
     */
    public void clearBatteryCallback() {
        mBatteryCallbark = null;
    }

    /**
     * 获取打印机信息
     */
    public PrinterInfo getPrinterInfo() {
        return mInfo;
    }

    /**
     * 获取打印机规格
     */
    public PrinterSpec getPrinterSpec() {
        return mSpec;
    }

    /**
     * 获取最后一次连接的打印机序列号
     */
    public void getLastSn(SnCallback callback) {
        // Connected with info: the known serial is returned, or the callback is parked. Connected
        // without info: nothing happens. Disconnected: the stored value is used.
        if (isConnected()) {
            if (mInfo != null) {
                if (!TextUtils.isEmpty(mInfo.getSn())) {
                    callback.onGetSn(mInfo.getSn());
                } else {
                    mSnCallback = callback;
                }
            }
        } else {
            // Returns "" when the key is absent; JxPrinter.clearSn writes null, which removes the
            // key, so the result after that is "".
            SharedPreferences sp = QuinApi.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            callback.onGetSn(sp.getString(LAST_SN, ""));
        }
    }

    public interface SnCallback {
        void onGetSn(String sn);
    }

    public interface BatteryCallback {
        void onBattery(int power);
    }

    /**
     * 设置纸类型
     */
    public abstract void setPaperType(int type);

    /**
     * 设置打印机自动关闭的时间
     */
    public abstract void setPoweroffTime(int min);

    /**
     * 更新打印机固件
     */
    public void update(File file, UpdateListener listener) {
    }

    /**
     * 取消固件更新
     */
    public void cancelUpdate() {
    }

    /**
     * Result codes passed to UpdateListener.onUpdateResult; JxPrinter answers every update request
     * with UPDATE_REUSLT_MODEL_ERROR.
     */
    public static final int UPDATE_RESULT_COMPLETE = 0;
    public static final int UPDATE_RESULT_DATA_ERROR = 1;
    public static final int UPDATE_REUSLT_MODEL_ERROR = 2;

    /**
     * SharedPreferences file name and key for the last serial, shared with subclasses.
     */
    protected static final String LAST_SN = "LastSn";
    protected static final String SP_NAME = "Printer";

    /**
     * Null input gives null. Listed models pass through unchanged, aliases are mapped, and
     * anything else containing "M08" becomes MODEL_M08. For example, "M08F" stays "M08F" because
     * its case comes first, and "M08/MR8" maps to itself through the substring test. "M02" matches
     * no case and does not contain "M08", so it returns null.
     */
    public static String getPrinterModel(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case MODEL_M02PRO:
            case MODEL_M02S:
            case MODEL_M02H:
            case MODEL_M03A:
            case MODEL_M03:
            case MODEL_Y02S:
            case MODEL_M03S:
            case MODEL_M03AS:
            case MODEL_KPQ1:
            case MODEL_M04S:
            case MODEL_Y04S:
            case MODEL_T02:
            case MODEL_MR2:
            case MODEL_P1000:
            case MODEL_M02F:
            case MODEL_M02D:
            case MODEL_M02X:
            case MODEL_M02A:
            case MODEL_M08F:
                return name;
            case NAME_M02:
            case NAME_M02C:
                return MODEL_M02;
            case MAME_P1000C:
                return MODEL_P1000;
            default:
                if (name.contains(NAME_M08)) {
                    return MODEL_M08;
                }
        }
        return null;
    }

    public void setModel(String model) {
        // A null model throws NullPointerException in the switch. Capability flags are set only
        // when mInfo is not null, otherwise only mSpec changes. M04S is the only model that
        // enables compression, and the M02PRO group is the only one that lowers packageSize to
        // 1024.
        switch (model) {
            case MODEL_P1000:
                mSpec = new PrinterSpec(model, 0.141f, 9f, 64, 180);
                if (mInfo != null) mInfo.setIsSupportPrintCallback(true);
                break;
            case MODEL_M02PRO:
            case MODEL_M02S:
            case MODEL_M02H:
            case MODEL_Y02S:
                mSpec = new PrinterSpec(model, 0.0847f, 48f, 576, 300);
                if (mInfo != null) mInfo.setPackageSize(1024);
                break;
            case MODEL_M03:
            case MODEL_M03A:
                mSpec = new PrinterSpec(model, 0.125f, 72f, 576, 203);
                if (mInfo != null) mInfo.setIsSupportPrintCallback(true);
                break;
            case MODEL_M04S:
                mSpec = new PrinterSpec(model, 0.0847f, 108f, 1280, 300);
                if (mInfo != null) {
                    mInfo.setIsSupportPrintCallback(true);
                    mInfo.setIsSupportCompress(true);
                }
                break;
            case MODEL_Y04S:
                mSpec = new PrinterSpec(model, 0.0847f, 108f, 1280, 300);
                if (mInfo != null) mInfo.setIsSupportPrintCallback(true);
                break;
            case MODEL_M03AS:
            case MODEL_M03S:
                mSpec = new PrinterSpec(model, 0.0846f, 72f, 864, 300);
                if (mInfo != null) mInfo.setIsSupportPrintCallback(true);
                break;
            case MODEL_M08:
                mSpec = new PrinterSpec(model, 0.125f, 190f, 1520, 203);
                break;
            case MODEL_M08F:
                mSpec = new PrinterSpec(model, 0.125f, 190f, 1520, 203);
                if (mInfo != null) mInfo.setIsSupportPrintCallback(true);
                break;
            default:
                // Any unlisted model, including MODEL_M02 and an unrecognised name, gets this spec
                // with a 384-dot width.
                mSpec = new PrinterSpec(model, 0.125f, 48f, 384, 203);
        }
    }
}
