package norledor.shop.asl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import norledor.shop.asl.widget.BasePopUpWindowsViewDown;
import norledor.shop.asl.widget.CropImageView;
import norledor.shop.asl.widget.Density;
import norledor.shop.asl.widget.NoScrollViewPager;
import norledor.shop.asl.widget.VerticalScaleView;

/**
 * The widget rules that jobs rest on: the drop-down popup's close, the density scaling, the paper
 * ruler's value from a drag, the crop frame, the home pager that only pages from code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mdpi")
public class WidgetRulesTest {
    private Activity screen;
    private FrameLayout root;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(screen);
        screen.setContentView(root);
    }

    /** Adds the view at 400 x 400 px and lays it out. */
    private <V extends View> V place(V view) {
        root.addView(view, new FrameLayout.LayoutParams(400, 400));
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 400);
        return view;
    }

    /** A finger put down at (x0, y0), moved in steps to (x1, y1) and lifted. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void dropDownPopupClosesBackToAnOpaqueScreenAndTellsItsListener() {
        boolean[] told = new boolean[1];
        BasePopUpWindowsViewDown popup = new BasePopUpWindowsViewDown(screen, android.R.layout.simple_list_item_1,
                place(new View(screen)), () -> told[0] = true) {
            @Override
            public void convert(View inflate) {
            }
        };
        popup.show();
        popup.dissmiss();
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0f);
        assertTrue(told[0]);
    }

    @Test
    public void densityScalesTextWithTheLayout() {
        // Width scaling as every screen's base sets it: sp text follows at the user's font ratio (1 here).
        Density.setDefault(screen);
        DisplayMetrics dm = screen.getResources().getDisplayMetrics();
        assertEquals(dm.density, dm.scaledDensity, 1e-4f);
    }

    @Test
    public void rulerValueFollowsTheDragWithinItsRange() {
        // As RuleActivity sets it up; its listener shows value / 10 as cm.
        VerticalScaleView scale = place(new VerticalScaleView(screen));
        scale.setMin(0);
        scale.setMax(500);
        scale.setInterval(10);
        final int[] selected = {-1};
        scale.setRuleListener(new VerticalScaleView.ScaleCallback() {
            @Override
            public void onRulerSelected(int position, int value) {
                selected[0] = value;
            }
        });
        drag(scale, 200, 300, 200, 200);
        int step = scale.getValue();
        assertTrue(step > 0);
        assertEquals(step, selected[0]);
        // A second drag goes on from there; dragging down lowers it, never below min or above max.
        drag(scale, 200, 300, 200, 200);
        assertEquals(2 * step, scale.getValue());
        drag(scale, 200, 0, 200, 400);
        assertEquals(0, scale.getValue());
        assertEquals(0, selected[0]);
        for (int i = 0; i < 500 / step + 1; i++) {
            drag(scale, 200, 300, 200, 200);
        }
        assertEquals(500, scale.getValue());
        assertEquals(500, selected[0]);
    }

    @Test
    public void cropGivesThePartOfTheBitmapUnderTheFrame() {
        // Each pixel of an 800 x 800 image tells where it lies: red = x / 4, green = y / 4.
        int[] pixels = new int[800 * 800];
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 800; x++) {
                pixels[y * 800 + x] = Color.rgb(x / 4, y / 4, 128);
            }
        }
        Bitmap image = Bitmap.createBitmap(pixels, 800, 800, Bitmap.Config.ARGB_8888);
        CropImageView crop = place(new CropImageView(screen));
        // NewCropActivity: a 100 dp frame here, centred on the image shown at half size.
        crop.setDrawable(new BitmapDrawable(screen.getResources(), image), 100, 100);
        Bitmap centre = crop.getCropImage();
        assertEquals(200, centre.getWidth());
        assertEquals(200, centre.getHeight());
        assertEquals(Color.rgb(75, 75, 128), centre.getPixel(0, 0));
        assertEquals(Color.rgb(124, 124, 128), centre.getPixel(199, 199));
        // Dragging the frame left past the image's edge stops it there.
        drag(crop, 200, 200, -300, 150);
        Bitmap moved = crop.getCropImage();
        assertEquals(200, moved.getWidth());
        assertEquals(Color.rgb(0, 50, 128), moved.getPixel(0, 0));
        assertEquals(Color.rgb(49, 99, 128), moved.getPixel(199, 199));
    }

    @Test
    public void homePagerIgnoresSwipesButPagesFromCode() {
        NoScrollViewPager pager = new NoScrollViewPager(screen);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        place(pager);
        drag(pager, 380, 200, 20, 200);
        assertEquals(0, pager.getCurrentItem());
        // HomeActivity's tabs page it through setCurrentItem.
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
    }
}
