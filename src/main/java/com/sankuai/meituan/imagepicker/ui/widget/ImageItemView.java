package com.sankuai.meituan.imagepicker.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sankuai.meituan.imagepicker.R;
import com.sankuai.meituan.review.image.common.ImageLoader;

/**
 * One cell of the picker's grid: a thumbnail with a check box, or (with no data) the take-photo
 * cell. Taps and check changes go to the listener with the cell's position, row id and uri.
 */
public class ImageItemView extends FrameLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public interface OnItemListener {
        void onCheckedChanged(CompoundButton compoundButton, int position, long id, Uri uri, boolean checked);

        void onClick(View view, int position, long id, Uri uri);
    }

    private final ImageView imageView;
    private final CheckBox checkBox;
    private OnItemListener listener;
    private boolean preventSelectListener;
    private int position;
    private long id;
    private Uri uri;

    public ImageItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.imagepicker_grid_item_image, this, true);
        imageView = (ImageView) findViewById(R.id.image);
        checkBox = (CheckBox) findViewById(R.id.check);
        setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(this);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    /** While set, check changes made in code are not passed to the listener. */
    public void setPreventSelectListener(boolean prevent) {
        this.preventSelectListener = prevent;
    }

    /** Binds a picture cell; a null uri shows the default image with no check box. */
    public void bindImage(ImageLoader imageLoader, int position, long id, Uri uri, boolean checked) {
        this.position = position;
        this.id = id;
        this.uri = uri;
        imageLoader.a(imageView, uri);
        preventSelectListener = true;
        checkBox.setChecked(checked);
        preventSelectListener = false;
        checkBox.setVisibility(uri == null ? GONE : VISIBLE);
    }

    /** With no data the cell is the take-photo cell at position 0. */
    public void setData(boolean hasData) {
        if (!hasData) {
            position = 0;
            id = 0L;
            uri = null;
            imageView.setImageResource(R.drawable.imagepicker_take_photo);
            checkBox.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(this, position, id, uri);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!preventSelectListener && listener != null) {
            listener.onCheckedChanged(buttonView, position, id, uri, isChecked);
        }
    }
}
