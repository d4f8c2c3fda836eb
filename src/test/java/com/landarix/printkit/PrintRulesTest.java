/*
 * Checks printer rules that need no print job. It tests the mapping from device name to model,
 * including a bonded device whose name maps to no model, where connect must fail. It tests the
 * conversion between millimetres and dots for MODEL_M03, and how XNvUtil.bitmap2Nv cuts raster
 * rows at the head width.
 */
package com.landarix.printkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.landarix.printkit.printer.JxPrinter;
import com.landarix.printkit.printer.Printer;
import com.landarix.printkit.util.XNvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrintRulesTest {

    @Test
    public void modelComesFromTheDeviceName() {
        // Each name maps to its model constant; a name matching none gives null.
        assertEquals(Printer.MODEL_M03, Printer.getPrinterModel("ASL-301"));
        assertEquals(Printer.MODEL_M02, Printer.getPrinterModel("Mr.in_M02"));
        assertEquals(Printer.MODEL_M08, Printer.getPrinterModel("M08-A1"));
        assertNull(Printer.getPrinterModel("Headset"));

        // a bonded device whose name names no printer model is not connected
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device whose name maps to no model, registered as the only bonded device.
        BluetoothDevice headset = adapter.getRemoteDevice("DC:0D:30:A5:03:02");
        shadowOf(headset).setName("Headset");
        shadowOf(adapter).setBondedDevices(Collections.singleton(headset));
        QuinApi.init(RuntimeEnvironment.getApplication());
        final AtomicBoolean failed = new AtomicBoolean();
        QuinApi.connect(headset.getAddress(), new Printer.ConnectStateChangeListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFailed() {
                failed.set(true);
            }
        });
        // No looper is idled before this check, so onConnectFailed has to fire before connect
        // returns.
        assertTrue(failed.get());
    }

    @Test
    public void millimetresBecomeDotsOfTheAsl301() {
        JxPrinter printer = new JxPrinter();
        printer.setModel(Printer.MODEL_M03);
        // 10 mm gives 80 dots, which is 8 dots per mm.
        assertEquals(80, printer.getPrintLength_dot(10f));
        // capped at the 576-dot head, as the app's setWidth(576) relies on
        assertEquals(576, printer.getPrintLength_dot(576f));
        // The reverse direction: 576 dots at 8 dots per mm gives 72 mm.
        assertEquals(72f, printer.getPrintLength_mm(576), 0.001f);
    }

    @Test
    public void rasterRowsAreCutAtTheHeadWidth() {
        // A 10 × 2 white bitmap with black dots at x 0 and 9 in row 0, and at x 8 in row 1. With
        // an 8-dot head, only the dot at x 0 falls inside it, so row 1 comes out empty.
        Bitmap bitmap = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(9, 0, Color.BLACK);
        bitmap.setPixel(8, 1, Color.BLACK);
        // an 8-dot head: one byte a row, the dots past it dropped
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 1, 0, 2, 0, (byte) 0x80, 0},
                XNvUtil.bitmap2Nv(bitmap, 0, 1, 128, 8, false, 4096));
    }
}
