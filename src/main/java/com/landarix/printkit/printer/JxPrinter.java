package com.landarix.printkit.printer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.landarix.printkit.QuinApi;
import com.landarix.printkit.bluetooth.Bluetooth;
import com.landarix.printkit.bluetooth.SppBluetooth;
import com.landarix.printkit.util.XNvUtil;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * SPP 蓝牙打印机实现
 */
public class JxPrinter extends Printer {

    /**
     * Per-instance tag; the other log lines in this class use the fixed tags "PrinterState" and
     * "WorkThread".
     */
    private String TAG = JxPrinter.class.getName();

    /**
     * Replaced on every connect() and set to null by release(); write() drops data while it is null.
     */
    protected Bluetooth mBluetooth;

    // 打印任务队列
    private BlockingQueue<Task> mTasks;
    // 工作线程
    private WorkThread mWorkThread;

    // 当前执行的打印任务
    private Task mCurrentTask;

    @Override
    public void connect(final String model, final String mac, final ConnectStateChangeListener listener) {
        // The old link's listener is cleared before disconnecting, so its onDisconnected cannot
        // run release() and null the mBluetooth created just below.
        if (mBluetooth != null) {
            Log.i("PrinterState", "断开上一次连接");
            mBluetooth.setConnectStateChangeListener(null);
            mBluetooth.disconnect();
        }
        mBluetooth = new SppBluetooth();
        mBluetooth.setDataReceivedListener(new Bluetooth.DataReceivedListener() {
            @Override
            public void onDataReceived(byte[] received){
                // Only logs the received array; no state or callback is updated from printer
                // replies here.
                Log.d(TAG, "下位机返回的数据--> " + received);
            }
        });
        mBluetooth.connect(mac, new Bluetooth.ConnectionStateChangeListener() {
            @Override
            public void onConnected() {
                mIsConnected = true;
                // init() runs before the caller's onConnected, so the queue, spec and info exist
                // if the caller prints from that callback.
                init(model, mac);
                listener.onConnected();
            }

            @Override
            public void onDisconnected() {
                listener.onDisconnected();
                // The caller hears of the disconnect first; release() then clears state and stops the
                // worker.
                release();
            }

            @Override
            public void onConnectFailed() {
                listener.onConnectFailed();
            }
        });
    }


    /**
     * 初始化
     */
    private void init(String model, String mac) {
        // Each connection gets a fresh queue and worker thread; the previous worker ended when
        // release() nulled its queue.
        mTasks = new LinkedBlockingDeque<Task>();
        mWorkThread = new WorkThread();
        mWorkThread.start();
        initInfo(model);
        // mInfo is replaced in initInfo(), so the mac has to be set after it.
        mInfo.mac = mac;
        clearSn();
    }

    private void initInfo(String model) {
        mInfo = new PrinterInfo();
        setModel(model);
    }

    private void clearSn() {
        SharedPreferences sp = QuinApi.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A null value removes the key, so getLastSn() while disconnected returns its "" default
        // until a serial is stored again.
        sp.edit().putString(LAST_SN, null).apply();
    }

    /**
     * 清空资源
     */
    private void release() {
        mInfo = null;
        mBluetooth = null;
        mIsConnected = false;

        // 发一个空任务，用于通知等待的线程
        try {
            // A task without a bitmap makes the worker clear the queue and exit, so clearing first
            // drops pending jobs and the empty task wakes a blocked take().
            if (mTasks != null) {
                mTasks.clear();
                mTasks.put(new Task());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() {
        mInfo = null;
        mIsConnected = false;
        // The queue and worker are released in release() only when the link reports onDisconnected.
        if (mBluetooth != null) mBluetooth.disconnect();
    }

    @Override
    public void setConcentration(int nd) {
        byte[] cmd = {0x1D, (byte) 0x83, (byte) nd};
        write(cmd);
    }

    @Override
    public void getBattery(BatteryCallback callback) {
        super.getBattery(callback);
    }

    @Override
    public void space(float length) {
        // mm becomes dots, capped at the head width; e.g. 10 mm at a 0.125 mm dot width is 80
        // dots.
        int dot = getPrintLength_dot(length);
        space(dot);
    }

    @Override
    public void setPoweroffTime(int length) {
    }

    @Override
    public void setPaperType(int type) {
    }

    private void space(int dot) {
        // Feeds only when the current task's paperType is 11; any other paper type, or no task
        // being printed, gets no feed.
        if (mCurrentTask == null || mCurrentTask.paperType != 11) {
            return;
        }
        if (dot <= 0) return;
        // 以空白位图走纸
        final byte[] cmd = new byte[8 + dot];
        cmd[0] = 0x1D;
        cmd[1] = 0x76;
        cmd[2] = 0x30;
        cmd[3] = 0;
        cmd[4] = 1;
        cmd[5] = 0;
        // Height is little-endian; e.g. 300 dots gives 44 and 1.
        cmd[6] = (byte) (dot % 256);
        cmd[7] = (byte) (dot / 256);
        write(cmd);
    }

    private void write(byte[] data) {
        if (mBluetooth != null) mBluetooth.write(data);
    }

    /**
     * 初始化打印机
     */
    private void initPrinter() {
        byte[] cmd = new byte[]{0x1B, 0x40};
        write(cmd);
    }

    @Override
    public void print(Task task) {
        // Only bitmaps are printed here; a task without one is refused, as on the queue it would
        // end the worker.
        if (task.getBitmap() == null || mTasks == null) {
            return;
        }
        synchronized (this) {
	        if (mTasks != null) {
	            // Queued tasks are consumed in order by WorkThread.
	            mTasks.add(task);
	        }
        }
    }

    @Override
    public void getLastSn(SnCallback callback) {
        callback.onGetSn(null);
    }

    @Override
    public void update(File file, UpdateListener listener) {
        listener.onUpdateResult(UPDATE_REUSLT_MODEL_ERROR);
    }

    @Override
    public void cancelUpdate() {
    }

    private class WorkThread extends Thread {
        @Override
        public void run() {
            // Loops until a bitmap-less task or a null mInfo makes the else branch null mTasks.
            while (mTasks != null) {
                Log.i("WorkThread", "遍历中");
                try {
                    mCurrentTask = mTasks.take();
                    if (mCurrentTask.getBitmap() != null && mInfo != null) {
                        initPrinter();
                        setConcentration(mCurrentTask.concentration);
                        int width = mCurrentTask.getWidth() == 0 ? 0 :
                                getPrintLength_dot(mCurrentTask.getWidth());
                        int headOffset = getPrintLength_dot(mCurrentTask.getHeadOffset());
                        int rearOffset = getPrintLength_dot(mCurrentTask.rearOffset);
                        for (int i = 0; i < mCurrentTask.getCount(); i++) {
                            // A cancel skips the copies left of this task; the worker goes on
                            // with the next one.
                            if (mCurrentTask.isCancel) break;
                            if (i == 0) {   // 添加首空
                                space(headOffset);
                            }
                            Bitmap bm = XNvUtil.addWhiteBorder(mCurrentTask.getBitmap(),
                                    0, 0, 108, 0);
                            byte[] data = XNvUtil.bitmap2Nv(bm, width, mCurrentTask.printType, mCurrentTask.getThreshold(),
                                    getPrinterSpec().getWidth_dot(), mInfo.isSupportCompress(), mInfo.getPackageSize());
                            write(data);

                            // 填充间隙和尾空
                            if (i == mCurrentTask.getCount() - 1) { // 添加尾空
                                space(rearOffset);
                            } else {
                                // Fixed 30-dot gap between copies of the same task.
                                space(30);  // 两张联空的小尾空
                            }
                        }
                        // taskOffset is passed as dots with no mm conversion, unlike headOffset
                        // and rearOffset.
                        space(mCurrentTask.taskOffset);
                        mCurrentTask = null;
                        if (mStateChangeListener != null) mStateChangeListener.onPrintComplete();
                    } else {
                        mTasks.clear();
                        mTasks = null;
                        mWorkThread = null;
                    }
                } catch (Exception e) {
                    // Exceptions are caught per task, so the loop keeps taking further tasks.
                    e.printStackTrace();
                }
            }
            Log.i("WorkThread", "打印机连接断开,工作线程关闭");
        }
    }

}
