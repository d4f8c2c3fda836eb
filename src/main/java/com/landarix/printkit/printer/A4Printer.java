/*
 * Drives a Bluetooth SPP printer: it connects, queues print pages for a background worker, parses
 * status replies from the device and pushes firmware images. On connection, init() starts the task
 * queue and WorkThread, and success is reported either by the 0x09 reply or, after four seconds,
 * by CheckPrintInfoThread once firmware version, serial and power-off time have arrived.
 * InstructionProcessor runs on received data and updates shared fields (mHasPaper, mHasPaperTime,
 * mPrinting, mInfo) that the worker polls before sending each page. A firmware update writes a
 * size header and then the image, and finishes when the device returns a checksum that crc32()
 * compares with the locally computed one.
 */
package com.landarix.printkit.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.landarix.printkit.QuinApi;
import com.landarix.printkit.bluetooth.Bluetooth;
import com.landarix.printkit.bluetooth.SppBluetooth;
import com.landarix.printkit.util.ByteUtil;
import com.landarix.printkit.util.CRC16;
import com.landarix.printkit.util.XNvUtil;
import com.landarix.printkit.util.ZipUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class A4Printer extends Printer
{
    protected static final byte[] GET_BLUETOOTH_TYPE = new byte[]{};
    protected static final byte[] INS_SPACE = new byte[]{};
    protected Bluetooth mBluetooth;
    /**
     * Task the worker is currently sending, or null when idle; the print-finished handler requires
     * null before it reports onPrintComplete.
     */
    protected Task mCurrentTask;
    /**
     * Set by cancelUpdate() and cleared by whichever update step or checksum reply checks it next,
     * so one cancel swallows exactly one such step.
     */
    private boolean mIsCancel = false;
    /**
     * True from when the worker starts a task until the device's 0x0f 0x0c reply or an early exit
     * from the copy loop; while true, isPrepareToPrint() holds back the next task.
     */
    private boolean mPrinting = false;
    private WorkThread mWorkThread;
    /**
     * Checksum of the last firmware image sent; its length depends on which update path built it,
     * and crc32() compares the device's reply against it.
     */
    private byte[] mCrc32;
    /**
     * Cleared right after a result is reported, so one update produces at most one result
     * callback.
     */
    private Printer.UpdateListener mUpdateListener;
    /**
     * Null before the first connection and after the worker stops; print() drops tasks while it is
     * null.
     */
    private BlockingQueue<Task> mTasks;
    private boolean mHasPaper = false; //是否有纸
    private long mPrintFinishTime = 0; //打印完成时间
    private long mHasPaperTime = 0; //有纸时间
    /**
     * Held until the connection is confirmed; whichever of the 0x09 reply or CheckPrintInfoThread
     * reports first nulls it, so the other reports nothing.
     */
    private ConnectStateChangeListener connectStateChangeListener;

    @Override
    public void connect(final String model, final String mac, final ConnectStateChangeListener listener) {

        // The old link's listener is cleared before disconnecting so its disconnect callback
        // cannot reach this printer after the new link is set up.
        if (mBluetooth != null) {
            Log.i("PrinterState", "断开上一次连接");
            mBluetooth.setConnectStateChangeListener(null);
            mBluetooth.disconnect();
        }

        mBluetooth = new SppBluetooth();
        mBluetooth.setDataReceivedListener(new Bluetooth.DataReceivedListener() {
            @Override
            public void onDataReceived(byte[] bytes) {
                // A fresh processor parses each received chunk on its own, so a reply split across
                // two chunks is not joined.
                new InstructionProcessor().process(bytes);
            }
        });

        mBluetooth.connect(mac, new Bluetooth.ConnectionStateChangeListener() {
            @Override
            public void onConnected() {
                // The listener is only stored here; success or failure is reported later by the
                // 0x09 reply or CheckPrintInfoThread.
                connectStateChangeListener = listener;
                init(model, mac);
                new CheckPrintInfoThread().start();
            }

            @Override
            public void onDisconnected() {
                // release() also queues a stop task, which ends the worker thread.
                release();
                listener.onDisconnected();
            }

            @Override
            public void onConnectFailed() {
                listener.onConnectFailed();
            }
        });
    }

    private void init(String model, String mac) {
        // The queue must exist before the worker starts, because WorkThread's loop exits at once
        // if mTasks is null.
        mTasks = new LinkedBlockingDeque<>();
        mWorkThread = new WorkThread();
        mWorkThread.start();

        initInfo(model);
        // Set after initInfo() because that call replaces mInfo with a new object.
        mInfo.mac = mac;

        write(new byte[]{});
    }

    private void initInfo(String model) {
        mInfo = new PrinterInfo();
        /* 设置打印机型号 */
        setModel(model);
    }

    /**
     * Only runs from the onDisconnected callback; mInfo being null also makes the worker and the
     * copy loop stop.
     */
    private void release() {
        mInfo = null;
        mBluetooth = null;
        this.mIsConnected = false;
        try {
            if (mTasks != null) {
                mTasks.clear();
                // Clearing first drops pending pages, so the bitmap-less stop task is the next one
                // taken and makes the worker null out mTasks and exit.
                mTasks.put(new Task());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the queue and worker alone; they are torn down by release() when the link reports
     * onDisconnected.
     */
    @Override
    public void disconnect() {
        mInfo = null;
        this.mIsConnected = false;
        if (mBluetooth != null) {
            mBluetooth.disconnect();
        }
    }

    @Override
    public void setPoweroffTime(int minutes) {
        // Must be called while connected, since mInfo is null before init() and after disconnect
        // or release.
        mInfo.setPoweroffTime(minutes);
        // The minutes are cast to one byte, so values above 255 wrap: 300 is sent as 44.
        write(new byte[]{0x1b, 0x4e, 0x07, (byte) minutes});
    }

    @Override
    public void setPaperType(int paperType) {
        write(new byte[]{0x1f, 0x11, (byte) paperType});
    }

    @Override
    public void setConcentration(int density) {
        write(new byte[]{0x1f, 0x11, 0x02, (byte) density});
    }

    public void setConcentrationCoefficiennt(int concentration) {
        // The worker sends 150 when the task's concentration is 5 and 100 otherwise.
        write(new byte[]{0x1f, 0x11, 0x37, (byte) concentration});
    }

    @Override
    public void getBattery(BatteryCallback callback) {
        super.getBattery(callback);
        write(new byte[]{});
    }

    @Override
    public void space(float mm) {
        // getPrintLength_dot converts millimetres to printer dots, and the overload taking dots
        // does the rest.
        space(getPrintLength_dot(mm));
    }

    private void paperRolling(int step) {
        for (int i = 0; i < step; i++) {
            write(new byte[]{});
        }
    }

    /**
     * Commands are dropped silently when there is no link.
     */
    protected void write(byte[] cmd) {
        if (mBluetooth != null) {
            mBluetooth.write(cmd);
        }
    }

    /**
     * Only sizes that are a multiple of 4 are accepted. The four bytes from ZipUtil.int2Bytes are
     * sent in reverse order, so [a,b,c,d] goes out as [d,c,b,a] after the INS_SPACE header.
     */
    private boolean erase(int size) {
        if (size % 4 == 0) {
            byte[] sizeBytes = ZipUtil.int2Bytes(size);
            byte temp = sizeBytes[0];
            sizeBytes[0] = sizeBytes[3];
            sizeBytes[3] = temp;
            temp = sizeBytes[1];
            sizeBytes[1] = sizeBytes[2];
            sizeBytes[2] = temp;
            write(INS_SPACE);
            write(sizeBytes);
            return true;
        }
        return false;
    }

    private void initPrinter() {
        write(new byte[]{});
    }

    @Override
    public void print(Task task) {
        // A task with none of bitmaps, bitmap or bytes is ignored.
        if (task.getBitmaps() == null && task.getBitmap() == null && task.getBytes() == null) {
            return;
        }
        synchronized (this) {
            // Returns when not yet connected or after the worker has stopped and nulled the queue.
            if (mTasks == null) {
                return;
            }
            // A multi-page task is split into one task per bitmap, and the whole sequence is
            // repeated count times: two pages with count 3 queue p1,p2,p1,p2,p1,p2.
            if (task.getBitmaps() != null && task.getBitmaps().size() > 0) {
                for (int j = 0; j < task.getCount(); j++) {
                    ArrayList<Bitmap> bitmaps = task.getBitmaps();
                    int i = 0;
                    while (i < bitmaps.size()) {
                        Task pageTask = new Task()
                                .setBitmap(bitmaps.get(i))
                                .setPrintLevel(task.printLevel)
                                .setConcentration(task.concentration)
                                .setPrintType(task.printType)
                                .setThreshold(task.getThreshold());
                        mTasks.add(pageTask);
                        i++;
                    }
                }
            } else if (task.getBitmap() != null) {
                // A single-bitmap task is queued as is, and the worker repeats it getCount() times
                // itself.
                mTasks.add(task);
            }
        }
    }

    @Override
    public void update(File zipFile, UpdateListener listener) {
        boolean canUpgrade = false;
        try {
            ZipUtil.unZipFolder(zipFile, zipFile.getParentFile().getPath());
        } catch (Exception e) {
            listener.onUpdateResult(2);
            return;
        }
        // Lists every file in the zip's parent folder, not only the ones just unpacked, so older
        // files there also take part in the search.
        final File[] files = zipFile.getParentFile().listFiles();//解压出的所有文件
        for (int i = 0; i < files.length; i++) {
            String[] split = files[i].getName().split("\\.");
            if (split.length > 0 &&
                    split[split.length - 1].equals("log")) {//比较log文件信息
                // The .log file is read as key=value lines, and the upgrade is allowed only when
                // its Printer entry equals the current spec's model.
                HashMap<String, String> hashMap = getProperty(files[i]);
                if (hashMap.get("Printer") != null) {
                    String model = mSpec.getModel();
                    if (model.equals("")) {
                        model = "";
                    }
                    if (hashMap.get("Printer").equals(model)) {
                        canUpgrade = true;
                        break;
                    }
                }
            }
        }
        if (!canUpgrade) {
            listener.onUpdateResult(1);
            return;
        }
        File file = null;
        // The first .bin file found in the listing is taken as the firmware image.
        for (int i = 0; i < files.length; i++) {
            String[] split = files[i].getName().split("\\.");
            if (split[split.length - 1].equals("bin")) {
                file = files[i];
                break;
            }
        }
        byte[] datas = ZipUtil.getFileBytes(file);
        Log.i(getClass().getSimpleName(), "update: bluetooth is:" + mInfo.bluetoothType);
        // bluetoothType 1 is set only by the device's 0x17 0x03 reply, which selects the CRC16
        // path.
        if (mInfo.bluetoothType == 1) {
            updateForJerry(datas, listener);
        } else {
            updateForNormal(datas, listener);
        }
    }

    /**
     * Sends a CRC32 checksum and requires the image length to be a multiple of 4; otherwise it
     * reports UPDATE_RESULT_DATA_ERROR.
     */
    private void updateForNormal(byte[] datas, UpdateListener listener) {
        mCrc32 = ZipUtil.int2Bytes(ZipUtil.getCRC32(datas));
        if (datas.length % 4 == 0) {
            // Cancel is checked only once, before the erase header; after that the image is sent
            // in full.
            if (mIsCancel) {
                mIsCancel = false;
                return;
            }
            erase(datas.length);
            try {
                // Blocks the calling thread for 4.8 seconds between the erase header and the
                // image.
                Thread.sleep(4800);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is stored before the image is written so the checksum reply that
            // follows can report to it.
            this.mUpdateListener = listener;
            write(datas);
        } else {
            listener.onUpdateResult(UPDATE_RESULT_DATA_ERROR);
        }
    }

    /**
     * Uses a CRC16 XMODEM checksum. The header is INS_SPACE, the checksum with its first two bytes
     * swapped, then the length in reversed byte order, and the image follows with no pause.
     */
    private void updateForJerry(byte[] datas, UpdateListener listener) {
        mCrc32 = CRC16.int2Bytes(CRC16.CRC16_XMODEM(datas));
        Log.i(getClass().getSimpleName(), "updateForJerry: 校验位:" + Arrays.toString(mCrc32));
        Log.i(getClass().getSimpleName(), "updateForJerry: 校验位 16:" + String.format("", mCrc32[0]) + "," + String.format("", mCrc32[1]));
        if (datas.length % 4 == 0) {
            if (mIsCancel) {
                mIsCancel = false;
                return;
            }
            // Only the first two checksum bytes are copied, in swapped order.
            byte[] mend = new byte[mCrc32.length];
            mend[0] = mCrc32[1];
            mend[1] = mCrc32[0];
            // The same byte reversal as erase(): [a,b,c,d] from int2Bytes is sent as [d,c,b,a].
            byte[] sizeBytes = ZipUtil.int2Bytes(datas.length);
            byte temp = sizeBytes[0];
            sizeBytes[0] = sizeBytes[3];
            sizeBytes[3] = temp;
            temp = sizeBytes[1];
            sizeBytes[1] = sizeBytes[2];
            sizeBytes[2] = temp;
            //开始擦除
            write(INS_SPACE);
            //写入校验位
            write(mend);
            write(sizeBytes);
            this.mUpdateListener = listener;
            write(datas);
        } else {
            listener.onUpdateResult(UPDATE_RESULT_DATA_ERROR);
        }
    }

    /**
     * Each line is split on '=': "Printer = ABC" gives key Printer and value ABC, and "a=b=c"
     * keeps only b. Lines without '=' are skipped, and a read error returns whatever was parsed
     * before it.
     */
    private HashMap<String, String> getProperty(File file) {//获取log文件信息
        HashMap<String, String> propertyList = new HashMap<>();
        try {
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            //用=作为分隔字符串
            while ((line = bufferedReader.readLine()) != null) {
                String[] split = line.split("=");
                if (split.length > 1) {
                    String key = split[0];
                    String value = split[1];
                    propertyList.put(key.trim(), value.trim());
                }
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return propertyList;
    }

    @Override
    public void cancelUpdate() {
        // Takes effect at the next check, either before an update's header is sent or on the next
        // checksum reply, which is then dropped without telling the listener.
        mIsCancel = true;
    }

    /**
     * Handles the device's checksum reply. A match reports UPDATE_RESULT_COMPLETE and a mismatch
     * reports UPDATE_RESULT_DATA_ERROR, each once.
     */
    private void crc32(byte[] data) {
        if (mIsCancel) {
            mIsCancel = false;
            return;
        }
        if (ByteUtil.equal(data, mCrc32)) {
            write(new byte[]{});
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateResult(UPDATE_RESULT_COMPLETE);
                mUpdateListener = null;
            }
        } else {
            write(new byte[]{});
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateResult(UPDATE_RESULT_DATA_ERROR);
                mUpdateListener = null;
            }
        }
    }

    /**
     * The printer must be idle, have paper, and have reported that paper more than 1000 ms ago.
     * With paper seen at t=0, a check at 800 ms fails and the worker's next check after its 1 s
     * sleep passes.
     */
    private boolean isPrepareToPrint() {
        return !mPrinting
                && mHasPaper
                && System.currentTimeMillis() - mHasPaperTime > 1000;
    }

    protected byte[] bitmap2Nv() {
        int offset = 0;
        // A width of 0 means no offset; otherwise the width is converted to dots.
        if (mCurrentTask.getWidth() != 0) {
            offset = getPrintLength_dot(mCurrentTask.getWidth());
        }
        Bitmap bitmap = mCurrentTask.getBitmap();

        // Bitmaps shorter than 2436 pixels are padded with white up to that height: a
        // 2000-pixel-high bitmap gets 436 added. Taller ones are left as they are.
        int whiteWidth = 2436 - bitmap.getHeight();
        if (whiteWidth > 0) {
            bitmap = XNvUtil.addWhiteBorder(bitmap, 0, whiteWidth, 0, 0);
        }

        // Tasks with printLevel 16 use their own encoder, which takes no threshold, width or
        // compression settings.
        if (mCurrentTask.printLevel != 16) {
            return XNvUtil.bitmap2Nv(bitmap, offset
                    , mCurrentTask.printType, mCurrentTask.getThreshold()
                    , getPrinterSpec().getWidth_dot(), mInfo.isSupportCompress(), mInfo.getPackageSize());
        } else {
            return XNvUtil.get16LevelBytes(bitmap, offset);
        }
    }

    private class WorkThread extends Thread
    {

        @Override
        public void run() {
            while (mTasks != null) {
                try {
                    // Blocks until a task is queued.
                    mCurrentTask = mTasks.take();
                    while (true) {
                        // Waits in 1 s steps while connected and not ready. Once disconnected it
                        // stops waiting, and the null-mInfo or stop-task check below ends the
                        // worker.
                        if (!isPrepareToPrint() && mIsConnected) {
                            sleep(1000);
                        } else {
                            break;
                        }
                    }
                    // A bitmap-less task, as queued by release(), or a lost mInfo stops the
                    // worker. Nulling mTasks ends the outer loop and makes print() drop later
                    // tasks.
                    if (mCurrentTask.getBitmap() == null || mInfo == null) {
                        mTasks.clear();
                        mTasks = null;
                        mWorkThread = null;
                        continue;
                    }
                    // Stays true until the device's print-finished reply, so the next task waits
                    // for this one to finish.
                    mPrinting = true;
                    initPrinter();
                    // Concentration 5 is sent as density 4 with coefficient 150; every other value
                    // is sent as given with coefficient 100.
                    if (mCurrentTask.concentration == 5) {
                        setConcentrationCoefficiennt(150);
                        setConcentration(4);
                    } else {
                        setConcentrationCoefficiennt(100);
                        setConcentration(mCurrentTask.concentration);
                    }
                    setPaperType(mCurrentTask.paperType);
                    if (mInfo != null && mInfo.isSupportCompress()) {
                        write(new byte[]{});
                    } else {
                        write(new byte[]{});
                    }
                    // Converted once and reused for every copy.
                    byte[] data = bitmap2Nv();
                    byte[] compressed = null;
                    // Copies are written back to back without waiting for a finish reply between
                    // them.
                    for (int i = 0; i < mCurrentTask.getCount(); i++) {
                        // Leaves this task only: the worker takes the next one (or the stop
                        // task release() queues), and a later task need not wait for a done reply.
                        if (mCurrentTask.isCancel) {
                            mPrinting = false;
                            break;
                        }
                        if (mInfo == null) {
                            mPrinting = false;
                            break;
                        }
                        // The first 8 bytes stay uncompressed as a header, and the rest is cut
                        // into packageSize chunks, each compressed and appended. A payload of
                        // 8+2500 bytes with packageSize 1000 compresses chunks of 1000, 1000 and
                        // 500. The result is built on the first copy and reused after that.
                        if (mInfo.isSupportCompress()) {
                            if (compressed == null) {
                                compressed = Arrays.copyOfRange(data, 0, 8);
                                int start = 8;
                                int end;
                                while (start < data.length) {
                                    end = start + mInfo.packageSize;
                                    if (end > data.length) {
                                        end = data.length;
                                    }
                                    byte[] tmp = XNvUtil.minilzoCompressData(Arrays.copyOfRange(data, start, end));
                                    byte[] toSend = new byte[compressed.length + tmp.length];
                                    System.arraycopy(compressed, 0, toSend, 0, compressed.length);
                                    System.arraycopy(tmp, 0, toSend, compressed.length, tmp.length);
                                    compressed = toSend;
                                    start = end;
                                }
                            }
                            write(compressed);
                        } else {
                            write(data);
                        }
                    }
                    // Clearing the task lets the print-finished reply fire onPrintComplete once
                    // the queue is also empty.
                    mCurrentTask = null;
                } catch (Exception e) {
                    // An exception ends only this task; the loop goes on to take the next one.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses one received chunk as a series of replies. Each reply starts with a group byte,
     * mostly followed by a subtype byte, and each handler returns the index just past what it
     * consumed.
     */
    private class InstructionProcessor
    {
        public InstructionProcessor() {

        }

        public void process(byte[] bytes) {
            int next = 0;
            // Parsing stops when fewer than two bytes remain, so a lone trailing byte is ignored.
            while (next < bytes.length - 1) {
                try {
                    next = process(bytes, next);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read past the end of the chunk throws here and ends parsing of that chunk.
                    break;
                }
            }
        }

        private int process(byte[] bytes, int next) {

            // A leading 0x1a is skipped before the group byte.
            if (bytes[next] == 0x1a) {
                next++;
            }
            switch (bytes[next++]) {
                case 0x03: {
                    switch (bytes[next++]) {
                        case (byte) 0xa8: {
                            // 0xa8 reports overheating as cleared and 0xa9 reports it as set.
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onOverheaStatetChange(false);
                            }
                            break;
                        }
                        case (byte) 0xa9: {
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onOverheaStatetChange(true);
                            }
                            break;
                        }
                    }
                    break;
                }
                case 0x05: {
                    switch (bytes[next++]) {
                        case (byte) 0x98: {
                            write(new byte[]{});
                            // 0x98 reports the cover as closed and 0x99 as open.
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onCoverStateChange(false);
                            }
                            break;
                        }
                        case (byte) 0x99: {
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onCoverStateChange(true);
                            }
                            break;
                        }
                    }
                    break;
                }
                case 0x06: {
                    switch (bytes[next++]) {
                        case (byte) 0x88: //无纸
                            mHasPaper = false;
                            mInfo.hasPaper = false;
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onPaperStateChange(false);
                            }
                            break;
                        default: //有纸
                            // Any subtype other than 0x88 counts as paper present, and the time is
                            // recorded for the one-second wait in isPrepareToPrint().
                            mHasPaper = true;
                            mHasPaperTime = System.currentTimeMillis();
                            mInfo.hasPaper = true;
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onPaperStateChange(true);
                            }
                            break;
                    }
                    break;
                }
                case 0x04: {
                    byte battery;
                    // 0xa1, 0xa2 and 0xa3 mean low power at levels 10, 5 and 3, and each also
                    // fires onLowPower. Any other byte is taken as the level itself, as a signed
                    // byte.
                    switch (bytes[next++]) {
                        case (byte) 0xa1: {
                            battery = 10;
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onLowPower(10);
                            }
                            break;
                        }
                        case (byte) 0xa2: {
                            battery = 5;
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onLowPower(5);
                            }
                            break;
                        }
                        case (byte) 0xa3: {
                            battery = 3;
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onLowPower(3);
                            }
                            break;
                        }
                        default: {
                            battery = bytes[next - 1];
                        }
                    }
                    // A pending battery callback is answered once and then cleared.
                    if (mBatteryCallbark != null) {
                        mBatteryCallbark.onBattery(battery);
                        mBatteryCallbark = null;
                    }
                    break;
                }
                case 0x08: {
                    // Reads a fixed 15-byte serial, decoded with the platform default charset,
                    // stores it in mInfo and saves it under LAST_SN in the SP_NAME preferences.
                    byte[] snBytes = new byte[15];
                    System.arraycopy(bytes, next, snBytes, 0, snBytes.length);
                    next += snBytes.length;
                    String sn = new String(snBytes);
                    mInfo.sn = sn;
                    if (mSnCallback != null) {
                        mSnCallback.onGetSn(sn);
                        mSnCallback = null;
                    }
                    QuinApi.getContext()
                            .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                            .edit()
                            .putString(LAST_SN, sn)
                            .apply();

                    write(new byte[]{});
                    break;
                }
                case 0x07: {
                    // Three signed bytes are joined with dots: 1,2,3 gives "1.2.3", and a byte of
                    // 0x80 would show as -128.
                    int firmwareVersion = bytes[next++];
                    StringBuilder fw = new StringBuilder();
                    fw.append(String.valueOf(firmwareVersion));
                    for (int i = 0; i < 2; i++) {
                        fw.append("." + bytes[next++]);
                    }
                    mInfo.setFirmwareVersion(fw.toString());

                    write(new byte[]{});
                    break;
                }
                case 0x0f: {
                    // 0x0c means printing finished. onPrintComplete fires only when no task is
                    // current, the queue is empty and the device supports print callbacks.
                    if (bytes[next++] == (byte) 0x0c) {
                        try {
                            mPrinting = false;
                            mPrintFinishTime = System.currentTimeMillis();
                            if (mTasks != null && mTasks.isEmpty()
                                    && mCurrentTask == null
                                    && mInfo.supportPrintCallback) {
                                if (mStateChangeListener != null) {
                                    mStateChangeListener.onPrintComplete();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 0x17: {
                    // 0x17 0x03 marks the link as type 1, which update() uses to choose the CRC16
                    // path.
                    if (bytes[next++] == 0x03) {
                        mInfo.bluetoothType = 1;
                    }
                    break;
                }
                case 0x09: {
                    // This reply carries the power-off time and confirms the connection. It
                    // reports onConnected once and nulls the listener, so CheckPrintInfoThread
                    // later does nothing.
                    mInfo.setPoweroffTime(bytes[next++]);
                    write(GET_BLUETOOTH_TYPE);
                    write(new byte[]{});
                    write(new byte[]{});
                    mIsConnected = true;
                    if (connectStateChangeListener != null) {
                        connectStateChangeListener.onConnected();
                        connectStateChangeListener = null;
                    }
                    break;
                }
                case 0x0a: {
                    byte[] checkBytes;
                    // The checksum size is chosen from the length of the whole chunk: a 4-byte
                    // chunk carries 2 bytes, and any other length carries 4. The bytes are stored
                    // in reverse order of arrival.
                    if (bytes.length == 4) {
                        checkBytes = new byte[2];
                    } else {
                        checkBytes = new byte[4];
                    }
                    for (int i = checkBytes.length - 1; i >= 0; i--) {
                        checkBytes[i] = bytes[next++];
                    }
                    crc32(checkBytes);
                    break;
                }
                default: {
                    // An unknown group byte discards the rest of the chunk.
                    next = bytes.length;
                }
            }
            return next;
        }
    }

    /**
     * Acts as a fallback after four seconds if no 0x09 reply has confirmed the connection. It
     * reports success only when firmware version, serial and a non-zero power-off time are all
     * known; otherwise it drops the link and reports failure.
     */
    class CheckPrintInfoThread extends Thread{
        @Override
        public void run() {
            super.run();
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A null listener means the 0x09 reply already reported success.
            if (connectStateChangeListener != null) {
                if (mInfo != null) {
                    if (mInfo.getFirmwareVersion() != null
                            && mInfo.getSn() != null && mInfo.getPoweroffTime() != 0) {
                        mIsConnected = true;
                        connectStateChangeListener.onConnected();
                        connectStateChangeListener = null;
                        return;
                    }
                }
                if (mBluetooth != null) {
                    mBluetooth.disconnect();
                }
                mIsConnected = false;
                connectStateChangeListener.onConnectFailed();
                connectStateChangeListener = null;
            }
        }
    }
}
