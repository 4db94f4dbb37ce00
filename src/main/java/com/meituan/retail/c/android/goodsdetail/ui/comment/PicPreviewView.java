package com.meituan.retail.c.android.goodsdetail.ui.comment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.retail.android.image.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures of a comment: one page each, the page number over them ("2/5"), a tap on a
 * picture closes the preview through the close listener.
 */
public class PicPreviewView extends FrameLayout {

    public interface OnCloseListener {
        void onClose();
    }

    private final ViewPager pager;
    private final TextView indexView;
    private final List<String> urls = new ArrayList<>();
    private OnCloseListener onCloseListener;

    public PicPreviewView(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexView = new TextView(context);
        indexView.setTextColor(0xFFFFFFFF);
        addView(indexView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    /** Shows the pictures from the one at index; without paging only that one is shown. */
    public void show(List<String> imageUrls, int index, boolean pageable) {
        urls.clear();
        if (pageable) {
            urls.addAll(imageUrls);
        } else {
            urls.add(imageUrls.get(index));
            index = 0;
        }
        pager.setAdapter(new PicAdapter());
        pager.setCurrentItem(index, false);
        showIndex(index);
        indexView.setVisibility(urls.size() > 1 ? VISIBLE : GONE);
    }

    public ViewPager getPager() {
        return pager;
    }

    private void showIndex(int position) {
        indexView.setText((position + 1) + "/" + urls.size());
    }

    private class PicAdapter extends PagerAdapter {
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
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setTag(urls.get(position));
            ImageLoaderHelper.loadInto(image, urls.get(position));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCloseListener != null) {
                        onCloseListener.onClose();
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
