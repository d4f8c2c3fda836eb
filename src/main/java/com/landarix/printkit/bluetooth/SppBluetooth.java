/*
 * Drives a classic Bluetooth serial link to one device by MAC address. connect() starts a single
 * thread that opens an RFCOMM socket to the SPP service, reports the result, then stays in a read
 * loop that hands each received chunk to the data listener. The socket and streams live in fields
 * shared by that thread, by write() on the caller's threads and by disconnect(). Closing the
 * socket from disconnect() ends the read loop, which then reports onDisconnected.
 */
package com.landarix.printkit.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 经典蓝牙 SPP (RFCOMM) 连接
 */
public class SppBluetooth extends Bluetooth {
    private static final String TAG = "SppBluetooth";
    // 标准 SPP UUID
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private Thread mReadThread;

    @Override
    public void connect(final String mac, ConnectionStateChangeListener listener) {
        // The listener is stored before the thread starts, so the thread's first report already
        // sees it.
        mConnectionStateChangeListener = listener;
        mReadThread = new Thread("SppBluetooth") {
            @Override
            public void run() {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                try {
                    // Discovery slows an RFCOMM connect down, so it is stopped first.
                    adapter.cancelDiscovery();
                    // Creating and connecting the socket both block, which is why they run on the
                    // thread. Any failure on the way lands in the catch below and becomes
                    // onConnectFailed, including an address getRemoteDevice refuses.
                    mSocket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP_UUID);
                    mSocket.connect();
                    mInputStream = mSocket.getInputStream();
                    mOutputStream = mSocket.getOutputStream();
                } catch (Exception e) {
                    Log.e(TAG, "连接失败", e);
                    closeSocket();
                    // The volatile listener is read once into a local, because another thread may
                    // set it to null between the check and the call.
                    ConnectionStateChangeListener l = mConnectionStateChangeListener;
                    if (l != null) l.onConnectFailed();
                    return;
                }
                ConnectionStateChangeListener l = mConnectionStateChangeListener;
                if (l != null) l.onConnected();
                // The read loop runs on this same thread, so onConnected always comes before any
                // onDataReceived.
                read();
            }
        };
        mReadThread.start();
    }

    /**
     * Reads until the link ends, then reports the disconnect.
     */
    private void read() {
        byte[] buffer = new byte[1024];
        try {
            int n;
            while ((n = mInputStream.read(buffer)) != -1) {
                DataReceivedListener l = mDataReceivedListener;
                // Each chunk is copied to its own array, so the listener may keep it while the
                // buffer is reused; a read of 5 bytes gives a 5-byte array.
                if (n > 0 && l != null) l.onDataReceived(Arrays.copyOf(buffer, n));
            }
        } catch (IOException e) {
            Log.i(TAG, "连接断开: " + e);
        }
        closeSocket();
        ConnectionStateChangeListener l = mConnectionStateChangeListener;
        if (l != null) l.onDisconnected();
    }

    @Override
    public synchronized void write(byte[] data) {
        // A write before the connection is up is dropped silently. The method is synchronized so
        // that writes from two threads do not interleave their bytes.
        if (mOutputStream == null) return;
        try {
            mOutputStream.write(data);
            mOutputStream.flush();
        } catch (IOException e) {
            Log.e(TAG, "写入失败", e);
        }
    }

    @Override
    public void disconnect() {
        closeSocket();
        // The read loop ends with an IOException and reports onDisconnected.
        if (mReadThread != null) mReadThread.interrupt();
    }

    private void closeSocket() {
        try {
            if (mInputStream != null) mInputStream.close();
            if (mOutputStream != null) mOutputStream.close();
            if (mSocket != null) mSocket.close();
        } catch (IOException e) {
            Log.e(TAG, "关闭失败", e);
        }
    }
}
