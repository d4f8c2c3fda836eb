// Stand-in for ImageWatcher's ImageWatcher view (com.github.ielse.imagewatcher, library not
// served): a black full-screen pager over the activity showing the given pictures, opened at the
// tapped one, with a "n/total" counter. Pictures are loaded by the app's Loader; a tap on a
// picture or back closes it.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Loads a picture and reports it through the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    private final ViewPager pager;
    private final TextView index;
    private Loader loader;
    private List<Uri> urls;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        index = new TextView(context);
        index.setTextColor(Color.WHITE);
        index.setTextSize(16);
        int pad = (int) (40 * context.getResources().getDisplayMetrics().density);
        index.setPadding(0, pad, 0, 0);
        addView(index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /**
     * Opens at the picture whose key in imageGroupList holds the tapped view i (the first picture
     * when it is not there).
     */
    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        this.urls = urlList;
        int at = imageGroupList.indexOfValue(i);
        int start = at < 0 ? 0 : imageGroupList.keyAt(at);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page here is a plain ImageView scaled to fit, and a tap on it closes the
                // viewer; the library's pinch zoom and drag gestures on the picture are not
                // present in this stub.
                final ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                container.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loader.load(container.getContext(), urls.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        if (placeholder != null) {
                            image.setImageDrawable(placeholder);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (errorDrawable != null) {
                            image.setImageDrawable(errorDrawable);
                        }
                    }
                });
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.min(start, Math.max(0, urls.size() - 1)), false);
        showIndex(pager.getCurrentItem());
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Closes the viewer if it is open; returns whether it was. */
    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE && urls != null) {
            close();
            return true;
        }
        return false;
    }

    /**
     * In this stub, closing and opening are instant: the viewer is simply hidden or shown. The
     * library instead animates the picture between the full screen and the tapped thumbnail.
     */
    private void close() {
        setVisibility(GONE);
        pager.setAdapter(null);
        urls = null;
    }

    private void showIndex(int position) {
        index.setText(urls == null ? "" : (position + 1) + "/" + urls.size());
    }
}
