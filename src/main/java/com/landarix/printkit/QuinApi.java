package com.landarix.printkit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landarix.printkit.printer.JxPrinter;
import com.landarix.printkit.printer.Printer;

/**
 * 打印机入口: holds the context and the printer of the last connect().
 */
public class QuinApi {

    private static Context sContext;
    private static Printer sPrinter;

    /**
     * 蓝牙搜索监听
     */
    public interface PrinterDiscoveryListener {
        void onStart();

        void onFound(BluetoothDevice device, int rssi, String scanRecord);

        void onFinished();
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 当前打印机; null until connect() is called.
     */
    public static Printer getPrinter() {
        return sPrinter;
    }

    public static boolean isConnected() {
        return sPrinter != null && sPrinter.isConnected();
    }

    /**
     * 连接打印机: the model is taken from the name of the bonded device with this MAC and the printer
     * is driven by JxPrinter. An unbonded MAC or an unknown name gives onConnectFailed.
     */
    public static void connect(String mac, Printer.ConnectStateChangeListener listener) {
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            String model = Printer.getPrinterModel(device.getName());
            if (device.getAddress().equalsIgnoreCase(mac) && model != null) {
                if (sPrinter == null) {
                    sPrinter = new JxPrinter();
                }
                sPrinter.connect(model, device.getAddress(), listener);
                return;
            }
        }
        listener.onConnectFailed();
    }

    /**
     * 搜索蓝牙设备 (classic discovery); onFinished comes when the adapter ends the search.
     */
    public static void startDiscovery(final PrinterDiscoveryListener listener) {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    // Classic discovery carries no advertising record.
                    listener.onFound(device, rssi, null);
                } else {
                    sContext.unregisterReceiver(this);
                    listener.onFinished();
                }
            }
        };
        sContext.registerReceiver(receiver, filter);
        listener.onStart();
        if (!BluetoothAdapter.getDefaultAdapter().startDiscovery()) {
            // 蓝牙未打开等: no search runs, so it is over at once
            sContext.unregisterReceiver(receiver);
            listener.onFinished();
        }
    }
}
