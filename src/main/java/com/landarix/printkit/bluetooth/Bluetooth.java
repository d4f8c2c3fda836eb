package com.landarix.printkit.bluetooth;

/**
 * 蓝牙连接: connect, write and disconnect, with listeners for received data and the link state.
 */
public abstract class Bluetooth {

    /**
     * 收到打印机数据
     */
    public interface DataReceivedListener {
        void onDataReceived(byte[] data);
    }

    /**
     * 连接状态变化
     */
    public interface ConnectionStateChangeListener {
        void onConnected();

        void onDisconnected();

        void onConnectFailed();
    }

    protected volatile DataReceivedListener mDataReceivedListener;
    protected volatile ConnectionStateChangeListener mConnectionStateChangeListener;

    public void setDataReceivedListener(DataReceivedListener listener) {
        mDataReceivedListener = listener;
    }

    /**
     * A null listener makes the link report nothing more, e.g. an old link being dropped.
     */
    public void setConnectStateChangeListener(ConnectionStateChangeListener listener) {
        mConnectionStateChangeListener = listener;
    }

    /**
     * 连接; the result comes through the listener, off the caller's thread.
     */
    public abstract void connect(String mac, ConnectionStateChangeListener listener);

    public abstract void write(byte[] data);

    public abstract void disconnect();
}
