/*
 * Drives the template screens under Robolectric: from the home screen's model entry to the
 * template list, then an editor, then the image print screen, until the printer fixture records a
 * raster. connect() runs before each test, so every print path finds a linked printer.
 * openTemplate picks the first thumbnail on a tab page. printFrom is the shared tail that submits,
 * prints and checks the single raster. The four tests cover a timetable using a subject the user
 * adds and deletes, a template screen rebuilt by the system, the course list's error and retry,
 * and a return card's stored choice and edited fields.
 */
package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.click;
import static norledor.shop.asl.AppHarness.texts;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static norledor.shop.asl.PrintJobs.connectPrinter;
import static norledor.shop.asl.PrintJobs.open;
import static norledor.shop.asl.PrintJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import norledor.shop.asl.activity.ImagePrintActivity;
import norledor.shop.asl.activity.modal.AddModalActivity;
import norledor.shop.asl.activity.modal.ClassModalActivity;
import norledor.shop.asl.activity.modal.ModalActivity;
import norledor.shop.asl.activity.modal.RefoundInfoActivity;
import norledor.shop.asl.activity.modal.RefoundModalActivity;
import standin.printer.Asl301Printer;

/** The timetable and return-card templates, from the home screen to the printer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TemplatePrintTest extends PrintFixture {
    @Before
    public void connect() {
        connectPrinter();
    }

    /** The first template on the tab of this page (0 课程表, 1 退换货). */
    private static void openTemplate(ModalActivity modal, int page) {
        // The page index picks from the fragment manager's list in the order it holds the
        // fragments. The tests use 0 for the timetable tab and 1 for the return tab.
        List<Fragment> pages = modal.getSupportFragmentManager().getFragments();
        RecyclerView list = pages.get(page).getView().findViewById(R.id.sw_rcy);
        // The list fills asynchronously, so the test waits up to 3000 ms for a first row before
        // tapping its image. A timeout fails the assertion instead of reaching a null child.
        assertTrue(waitFor(() -> list.getChildCount() > 0, 3000));
        click(list.getChildAt(0).findViewById(R.id.img));
    }

    /**
     * Tapping the editor's right title button opens ImagePrintActivity, and that screen's own
     * right title button sends the job. The test then waits up to 10 s for a raster.
     */
    private void printFrom(View tv_right) throws InterruptedException {
        click(tv_right);
        ImagePrintActivity print = open(ImagePrintActivity.class);
        click(print.findViewById(R.id.tv_right));
        List<Asl301Printer.Raster> rasters = printer.awaitRasters(1, 10000);
        // Both the count and the 576-pixel width are checked, so an extra raster or a differently
        // sized image fails every test that prints.
        assertEquals(1, rasters.size());
        assertEquals(576, rasters.get(0).width);
    }

    @Test
    public void timetableFilledWithTheUsersOwnSubjectPrints() throws Exception {
        click(home.findViewById(R.id.ll_model));
        ModalActivity modal = open(ModalActivity.class);
        openTemplate(modal, 0);
        ClassModalActivity table = open(ClassModalActivity.class);

        // Switching to the user's own subjects and then opening management leads to
        // AddModalActivity, where subjects are added and removed.
        click(table.findViewById(R.id.tv_myclass));
        click(table.findViewById(R.id.tv_manage));
        AddModalActivity mine = open(AddModalActivity.class);
        for (String name : new String[]{"书法", "编程"}) {
            // the list (and with it the title's 添加) shows once the course list arrives
            assertTrue(waitFor(() -> mine.findViewById(R.id.tv_right) != null, 3000));
            click(mine.findViewById(R.id.tv_right));
            // The add button opens an input dialog. The newest dialog is taken from Robolectric's
            // shadow and filled directly before its 确定 button is tapped.
            MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
            input.getInputEditText().setText(name);
            tap(input.getWindow().getDecorView(), "确定");
            // Each name must reach the list before the next add, so the second add starts from a
            // list that already holds the first.
            assertTrue(waitFor(() -> withText(mine.findViewById(R.id.sw_rcy), name) != null, 3000));
        }
        // 删除 in the row's swipe menu
        View row = (View) withText(mine.findViewById(R.id.sw_rcy), "书法").getParent();
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        View rowView = row;
        // findText ignores visibility, so it finds the 删除 label inside the closed swipe menu. The
        // loop then climbs to the nearest ancestor that has a click listener, because that
        // ancestor is what takes the tap.
        View delete = findText((ViewGroup) rowView, "删除");
        while (!delete.hasOnClickListeners()) delete = (View) delete.getParent();
        click(delete);
        assertTrue(waitFor(() -> withText(mine.findViewById(R.id.sw_rcy), "书法") == null, 3000));
        // After the editor is stopped, the timetable's subject group is expected to show 编程 and no
        // longer 书法.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(mine);

        View subjects = table.findViewById(R.id.rg);
        assertTrue(waitFor(() -> withText(subjects, "编程") != null, 3000));
        assertNull(withText(subjects, "书法"));
        click(withText(subjects, "编程"));
        RecyclerView grid = table.findViewById(R.id.sw_rcy);
        int columns = ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        // Children 0 to columns - 1 form the first grid row, so columns + 1 is the second cell of
        // the second row. For example, with 6 columns it is child 7.
        View cell = grid.getChildAt(columns + 1).findViewById(R.id.text);
        click(cell);
        // The cell is looked up again from the grid instead of reusing cell, so the check still
        // passes if the row's view was rebound or replaced.
        assertTrue(waitFor(() -> "编程".equals(((android.widget.TextView) grid.getChildAt(columns + 1)
                .findViewById(R.id.text)).getText().toString()), 2000));
        printFrom(table.findViewById(R.id.tv_right));
    }

    /** Recreated by the system, the template pages keep their kind: the first timetable opens its editor. */
    @Test
    public void templatePagesRecreatedByTheSystemKeepTheirKind() {
        // recreate() destroys and rebuilds the activity as the system would, so the tab pages come
        // back from saved state before the first template is opened.
        ModalActivity modal = Robolectric.buildActivity(ModalActivity.class, new Intent(home, ModalActivity.class))
                .setup().recreate().get();
        AppHarness.step();
        openTemplate(modal, 0);
        // Reaching ClassModalActivity, and no other editor, shows that the rebuilt first tab still
        // holds timetable templates.
        open(ClassModalActivity.class);
    }

    /** The course list that fails to load shows the error, whose retry loads it; a failed pull ends. */
    @Test
    public void courseListFailingToLoadShowsTheErrorAndItsRetryLoadsIt() throws Exception {
        // With the network off, the first load fails and the error view with button_content
        // appears. The network is switched back on just before the retry tap.
        AppHarness.network(server, false);
        AddModalActivity mine = (AddModalActivity) AppHarness.start(new Intent(home, AddModalActivity.class));
        assertTrue(waitFor(() -> mine.findViewById(R.id.button_content) != null
                && mine.findViewById(R.id.button_content).isShown(), 5000));
        AppHarness.network(server, true);
        click(mine.findViewById(R.id.button_content));
        assertTrue(waitFor(() -> mine.findViewById(R.id.sw_rcy) != null && mine.findViewById(R.id.sw_rcy).isShown(), 5000));

        // With the network off again, a pull-to-refresh is started from code. Refreshing must
        // start at once and must end within 5 s even though the load fails.
        AppHarness.network(server, false);
        PtrFrameLayout refresh = mine.findViewById(R.id.ptrRefresh);
        refresh.autoRefresh(true);
        assertTrue(refresh.isRefreshing());
        assertTrue(waitFor(() -> !refresh.isRefreshing(), 5000));
    }

    /** A view showing this text even where it is not laid out visibly (a closed swipe menu). */
    private static View findText(ViewGroup root, String text) {
        // Depth-first search in child order that returns the first TextView whose text matches
        // exactly. It never checks visibility and returns null when nothing matches.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof android.widget.TextView
                    && text.equals(((android.widget.TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void returnCardShowsTheStoredChoiceAndPrintsTheEditedFields() throws Exception {
        click(home.findViewById(R.id.ll_model));
        ModalActivity modal = open(ModalActivity.class);
        // Tapping the 退换货 label selects the return tab before page 1 is read, so that page's list
        // is created and loading.
        tap(modal.findViewById(R.id.tabLayout), "退换货");
        openTemplate(modal, 1);
        RefoundInfoActivity info = open(RefoundInfoActivity.class);
        RecyclerView fields = info.findViewById(R.id.sw_rcy);
        assertTrue(waitFor(() -> withText(fields, "要求:") != null, 2000));

        // Each field row is found through its label's parent. rb1 being checked shows that the
        // stored 退货 choice was restored, and tapping rb2 switches the choice to 换货.
        View demand = (View) withText(fields, "要求:").getParent();
        RadioButton rb1 = demand.findViewById(R.id.rb1);
        assertTrue("退货 shown as stored", rb1.isChecked());
        click(demand.findViewById(R.id.rb2));
        EditText name = ((View) withText(fields, "姓名:").getParent()).findViewById(R.id.ed_content);
        name.requestFocus();
        name.setText("张三");

        // 提交 straight after typing, the field still focused.
        click(info.findViewById(R.id.tv_right));
        // The card's flex container must hold both the typed name and the changed choice before it
        // is printed.
        RefoundModalActivity card = open(RefoundModalActivity.class);
        List<String> shown = texts(card.findViewById(R.id.flex));
        assertTrue(shown.toString(), shown.contains("张三") && shown.contains("换货"));
        printFrom(card.findViewById(R.id.tv_right));
    }
}
