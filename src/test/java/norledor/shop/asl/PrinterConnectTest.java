package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.click;
import static norledor.shop.asl.AppHarness.next;
import static norledor.shop.asl.AppHarness.signIn;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

import norledor.shop.asl.activity.AddBluetoothDeviceActivity;
import norledor.shop.asl.activity.CheckBlueToolActivity;
import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.base.MainApplication;
import standin.backend.BackendServer;

/** Connecting the printer from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PrinterConnectTest {
    private BackendServer server;
    /**
     * Obtained through getDefaultAdapter, the same call PrinterWiring.wire uses.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void setUp() throws Exception {
        server = AppHarness.backend();
        PrinterWiring.wire(new File("target/prints/PrinterConnectTest"));
        // Granted here for every test, and the last test denies them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
        // scanQrCodeOfTheBondedPrinter sets this property, and clearing it keeps a stale scan
        // result out of later tests.
        System.clearProperty("xqrcode.scan.result");
    }

    /**
     * Ticks cb and then taps tv_next, in that order, to move on from the check screen to the
     * device list.
     */
    private static AddBluetoothDeviceActivity openDeviceList(HomeActivity home) {
        click(home.findViewById(R.id.tv_connect));
        CheckBlueToolActivity check = (CheckBlueToolActivity) next(home);
        click(check.findViewById(R.id.cb));
        click(check.findViewById(R.id.tv_next));
        return (AddBluetoothDeviceActivity) next(check);
    }

    /**
     * Drops started-for-result entries with other request codes and returns the whole entry, so
     * callers can read its intent and action.
     */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started.requestCode != requestCode);
        return started;
    }

    private static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void bondedPrinterListedOnceBluetoothIsTurnedOnConnectsAndHomeShowsIt() {
        HomeActivity home = signIn();
        // Bluetooth is off before the device list opens, so that screen asks to enable it under
        // request 5001.
        shadowOf(adapter).setEnabled(false);
        AddBluetoothDeviceActivity add = openDeviceList(home);

        // the user turns Bluetooth on in the system prompt
        ShadowActivity.IntentForResult ask = startedForResult(add, 5001);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // Turned on before the result is delivered, so the screen finds Bluetooth enabled when it
        // handles RESULT_OK.
        shadowOf(adapter).setEnabled(true);
        shadowOf(add).receiveResult(ask.intent, Activity.RESULT_OK, null);
        View his = add.findViewById(R.id.sw_rcy_his);
        // A row shows the name above the MAC, such as ASL-301 over DC:0D:30:A5:03:01.
        String row = "ASL-301\n" + PrinterWiring.MAC;
        assertTrue(waitFor(() -> withText(his, row) != null, 2000));

        click(withText(his, row));
        // Connecting closes the device list, after which the test expects the 连接成功 toast and the
        // printer kept in mPrint.
        assertTrue(waitFor(add::isFinishing, 5000));
        AppHarness.step();
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PrinterWiring.NAME, app().mPrint.getName());
        // Resuming home again makes it show the connected printer's name on tv_connect.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals("ASL-301", ((TextView) home.findViewById(R.id.tv_connect)).getText().toString());
    }

    @Test
    public void scanListsANearbyPrinterARefusedOneIsToldAndAQrCodeConnects() {
        HomeActivity home = signIn();
        AddBluetoothDeviceActivity add = openDeviceList(home);

        // 可用设备 searches through QuinApi.startDiscovery; an unbonded printer nearby answers
        click(add.findViewById(R.id.tv_text_new));
        // a device that advertises no name is listed too
        BluetoothDevice nameless = adapter.getRemoteDevice("DC:0D:30:A5:03:03");
        shadowOf(nameless).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        add.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, nameless));
        BluetoothDevice nearby = adapter.getRemoteDevice("DC:0D:30:A5:03:02");
        shadowOf(nearby).setName("ASL-301");
        shadowOf(nearby).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        // Both devices are announced as imaging devices, but only this second one carries a name.
        add.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, nearby));
        View found = add.findViewById(R.id.sw_rcy);
        String row = "ASL-301\n" + nearby.getAddress();
        assertTrue(waitFor(() -> withText(found, row) != null, 2000));

        // it is not paired, so the connection is refused and the user is told
        click(withText(found, row));
        assertTrue(waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()), 2000));

        // the QR code on the bonded printer carries its MAC
        scanQrCodeOfTheBondedPrinter(add);
        // The QR route stores the printer's name as 301, while the bonded-list route keeps
        // ASL-301.
        assertNotNull(app().mPrint);
        assertEquals("301", app().mPrint.getName());
        assertTrue(com.landarix.printkit.QuinApi.isConnected());
    }

    /** Without the location permission the scan button does nothing, and the QR code still connects. */
    @Test
    public void withoutLocationPermissionScanIsHarmlessAndAQrCodeConnects() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AddBluetoothDeviceActivity add = openDeviceList(signIn());
        click(add.findViewById(R.id.rl_scan));

        scanQrCodeOfTheBondedPrinter(add);
        assertTrue(com.landarix.printkit.QuinApi.isConnected());
    }

    /** Scans the QR code on the bonded printer, which carries its MAC; the device list closes. */
    private static void scanQrCodeOfTheBondedPrinter(AddBluetoothDeviceActivity add) {
        // The property gives the scan result: ASL= followed by the MAC without colons, here
        // ASL=DC0D30A50301.
        System.setProperty("xqrcode.scan.result", "ASL=" + PrinterWiring.MAC.replace(":", ""));
        click(add.findViewById(R.id.img_scan));
        // The QR scan is started for result under request 4001.
        ShadowActivity.IntentForResult scan = startedForResult(add, 4001);
        // The capture screen is really started so it produces a result code and intent, and these
        // are then handed back to the device list as the system would.
        Activity capture = AppHarness.start(scan.intent);
        shadowOf(add).receiveResult(scan.intent, shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
        assertTrue(waitFor(add::isFinishing, 5000));
    }
}
