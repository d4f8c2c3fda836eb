package norledor.shop.asl;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

import standin.printer.Asl301Printer;

/**
 * Test-side wiring (not a test): a bonded "ASL-301" printer on Robolectric's Bluetooth adapter
 * whose RFCOMM socket leads to the printer stand-in.
 */
public final class PrinterWiring {
    public static final String NAME = "ASL-301";
    public static final String MAC = "DC:0D:30:A5:03:01";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private PrinterWiring() {
    }

    /**
     * Turns Bluetooth on, bonds the printer (NAME, MAC) and returns the stand-in at the far end of
     * the socket the app opens; its prints are saved in pngDir. Call once per test, before the app
     * connects.
     */
    public static Asl301Printer wire(File pngDir) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(NAME);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        // Robolectric hands every RFCOMM request of a test the same socket, so this is the app's.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        ShadowBluetoothSocket link = shadowOf(socket);
        Asl301Printer printer = new Asl301Printer(pngDir);
        printer.attach(link.getOutputStreamSink(), link.getInputStreamFeeder());
        return printer;
    }
}
