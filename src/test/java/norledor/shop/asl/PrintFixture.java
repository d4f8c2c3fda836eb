package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.signIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;

import java.io.File;

import norledor.shop.asl.activity.HomeActivity;
import standin.backend.BackendServer;
import standin.printer.Asl301Printer;

/** The fixture of the print job tests (not a test): backend, wired printer, signed-in home screen. */
abstract class PrintFixture {
    @Rule
    public final TestName test = new TestName();
    BackendServer server;
    Asl301Printer printer;
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.backend();
        // The TestName rule is applied before @Before methods run, so getMethodName already names
        // the current test here.
        printer = PrinterWiring.wire(new File("target/prints/" + getClass().getSimpleName() + "/" + test.getMethodName()));
        PrintJobs.grantStorageAndCamera();
        home = signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
