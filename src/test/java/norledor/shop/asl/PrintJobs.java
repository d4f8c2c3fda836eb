package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.landarix.printkit.QuinApi;
import com.landarix.printkit.printer.Printer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import norledor.shop.asl.base.MainApplication;

/** Test-side steps shared by the print job tests (not a test). */
final class PrintJobs {
    private PrintJobs() {
    }

    /** What a person allowed on earlier runs: storage and camera. */
    static void grantStorageAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Connects the wired printer the way AddBluetoothDeviceActivity does (PrinterConnectTest goes through it). */
    static void connectPrinter() {
        final AtomicBoolean connected = new AtomicBoolean();
        QuinApi.connect(PrinterWiring.MAC, new Printer.ConnectStateChangeListener() {
            @Override
            public void onConnected() {
                connected.set(true);
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFailed() {
            }
        });
        assertTrue(waitFor(connected::get, 5000));
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        app.mPrint = new norledor.shop.asl.domain.Printer();
        app.mPrint.setPrintDevice("301");
        app.mPrint.setName(PrinterWiring.NAME);
        app.mPrint.setMacAddress(PrinterWiring.MAC);
        app.QyPrint();
    }

    /** The screen of this class that was started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return (T) AppHarness.start(intent);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " was started");
    }

    /** Taps what shows this text (its nearest clickable parent), waiting for it to be laid out. */
    static void tap(View root, String text) {
        assertTrue("no " + text, waitFor(() -> withText(root, text) != null, 3000));
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        AppHarness.click(view);
    }

    /** A picture file: black on its left (or right) half, white elsewhere. */
    static File picture(String name, boolean blackLeft) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(468, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(blackLeft ? 0 : 234, 0, blackLeft ? 234 : 468, 200, paint);
        File dir = new File("target/pictures");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
