package norledor.shop.asl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import java.io.File;
import java.util.ArrayList;

/**
 * Previews the PDF whose path arrives in the "imgaddress" extra, one bitmap per page in a vertical
 * list. The print button joins every row into one long image and passes it on for printing.
 */
public class OcrActivityPDF extends BaseCordinActivity {
    @BindView(R.id.recyview)
    RecyclerView recyview;
    @BindView(R.id.rl_print)
    RelativeLayout rl_print;
    @BindView(R.id.ll_main)
    ScrollView ll_main;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(rl_print, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Draws every adapter row into one bitmap and writes it to a new image path. On
                // success the path goes to ImagePrintActivity; otherwise the low-memory message is
                // shown.
                Bitmap mBitmap = getRecyclerViewScreenshot(recyview);
                String strFile = UIHelper.getImgFilePath();
                if (UIHelper.checkFile(strFile, mBitmap)) {
                    startActivity(new Intent(mContext, ImagePrintActivity.class)
                            .putExtra("imgaddress", strFile));
                } else {
                    UIHelper.showMsg(mContext, "抱歉,您的内存不足");
                }
            }
        });
    }

    @Override
    public void initView() throws Throwable {
        setStateAndColor(fl_main, OcrActivityPDF.this, null);
        setTitle("文件预览");
    }

    @Override
    public int setResLayout() {
        return R.layout.activity_ocr_pdf;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        Intent it = getIntent();
        String address = it.getStringExtra("imgaddress");
        // Must be created before pdfToBitmap, which appends pages to this field. A fresh list each
        // time keeps pages from an earlier file out.
        bitmaps = new ArrayList<Bitmap>();
        final File file = new File(address);
        // Renders on a worker thread while loading shows, so a long PDF does not hold the main
        // thread. A file that gives no page shows the error view, with no print to press.
        new Thread(new Runnable() {
            @Override
            public void run() {
                pdfToBitmap(OcrActivityPDF.this, file);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmaps.isEmpty()) {
                            statusLayoutManager.showLayoutError("文件加载失败");
                            return;
                        }
                        statusLayoutManager.showContent();
                        // Runs after rendering, so the adapter is built over the full page list.
                        refreshView();
                    }
                });
            }
        }).start();
    }

    private void refreshView() {
        recyview.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<Bitmap>(mContext, bitmaps, R.layout.layout_pdf_bitmap) {

            @Override
            public void convert(BaseRecyclerHolder holder, Bitmap bitmap, int position, boolean flag) {
                ImageView iv = holder.getView(R.id.image);
                iv.setImageBitmap(bitmap);
            }
        };

        recyview.setAdapter(mAdapter);
    }

    /**
     * scrollview截长图
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        // A ScrollView holds one direct child, so this sum is that child's full content height,
        // not the visible height logged below.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Changes the child's background for good, not just for the capture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Log.d("实际高度", "实际高度:" + h);
        Log.d("实际高度", " 高度:" + scrollView.getHeight());
        // If the view has not been laid out, width or height is 0 and createBitmap throws.
        bitmap = Bitmap
                .createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.getChildAt(0).draw(canvas);
        return bitmap;
    }

    /**
     * RecyclerView 截长图
     */
    public static Bitmap getRecyclerViewScreenshot(RecyclerView recyclerView) {
        Bitmap bitmap;
        int h = 0;
        // One fresh holder of view type 0 is bound to each row in turn and measured at the list's
        // exact width and an unbounded height. Pages of other sizes give rows of other heights,
        // so the heights are summed, the last row first, which leaves item 0 bound. Example: rows
        // of 1200 and 700 px give a 1900 px bitmap; at width 1080, ARGB_8888 needs
        // 1080 × 1900 × 4 ≈ 8.2 MB.
        int itemcount = recyclerView.getAdapter().getItemCount();
        RecyclerView.ViewHolder holderTemp = recyclerView.getAdapter().createViewHolder(recyclerView, 0);
        for (int index = itemcount - 1; index >= 0; index--) {
            recyclerView.getAdapter().onBindViewHolder(holderTemp, index);
            holderTemp.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            h += holderTemp.itemView.getMeasuredHeight();
        }
        ArrayList<Bitmap> subList = new ArrayList<Bitmap>();
        holderTemp.itemView.layout(0, 0, holderTemp.itemView.getMeasuredWidth(), holderTemp.itemView.getMeasuredHeight());
        bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        Paint paint = new Paint();
        holderTemp.itemView.setDrawingCacheEnabled(true);
        holderTemp.itemView.buildDrawingCache();
        // The cache is drawn before it is destroyed. The next bind then builds a new cache from
        // the new content.
        canvas.drawBitmap(holderTemp.itemView.getDrawingCache(), 0f, top, paint);
        holderTemp.itemView.setDrawingCacheEnabled(false);
        holderTemp.itemView.destroyDrawingCache();
        top += holderTemp.itemView.getMeasuredHeight();
        // Rebinds the same holder for each remaining row, measures and lays it out again for its
        // own height, and stacks each capture below the previous one.
        for (int index = 1; index < itemcount; index++) {
            recyclerView.getAdapter().onBindViewHolder(holderTemp, index);
            holderTemp.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            holderTemp.itemView.layout(0, 0, holderTemp.itemView.getMeasuredWidth(), holderTemp.itemView.getMeasuredHeight());
            holderTemp.itemView.setDrawingCacheEnabled(true);
            holderTemp.itemView.buildDrawingCache();
            Bitmap drawingCache = holderTemp.itemView.getDrawingCache();
            subList.add(drawingCache);
            canvas.drawBitmap(holderTemp.itemView.getDrawingCache(), 0f, top, paint);
            top += holderTemp.itemView.getMeasuredHeight();
            holderTemp.itemView.setDrawingCacheEnabled(false);
            holderTemp.itemView.destroyDrawingCache();
        }
        return bitmap;
    }

    /**
     * This screen's pages, freed with it. pdfToBitmap fills it and the adapter reads it.
     */
    private ArrayList<Bitmap> bitmaps;

    /**
     * 对文件进行解析
     *
     * @param context 上下文
     * @param file    文件
     * @return bitmap图片
     */
    public ArrayList pdfToBitmap(Context context, File file) {
        try {
            // PdfRenderer exists only from Lollipop. On older versions the list comes back
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                Bitmap bitmap;
                final int pageCount = renderer.getPageCount();
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = renderer.openPage(i);

                    // Each page is drawn as wide as the screen, where the list shows it, and as
                    // tall as its own shape gives. Example: on a 1080 px screen a 612 x 792 pt
                    // page becomes 1080 x 1397 px, about 6 MB.
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    int height = width * page.getHeight() / page.getWidth();
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Pages render over whatever is in the bitmap, so it is filled white first to
                    // give opaque white pages.
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    page.render(bitmap, new Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                    // PdfRenderer allows one open page at a time, so each page is closed before
                    // the next openPage.
                    page.close();
                }
                renderer.close();
            }
        } catch (Exception | OutOfMemoryError e) {
            // A file too large for the memory keeps the pages drawn so far.
            e.printStackTrace();
        }

        return bitmaps;
    }

}
