/*
 * Shows a centered dialog without a title bar that lists shop items in a ListView and has a close
 * button that cancels it. The constructor inflates the layout and attaches the adapter, so
 * setShopItems works any time afterwards. Each start sets the window width to 80% of the screen.
 * After layout, it clamps the content to 75% of the screen height and shrinks the list to fit.
 */
package com.sankuai.facepay.open.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ListView;

import com.meituan.android.paybase.utils.DisplayUtils;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.bean.FacePayShopItem;

import java.util.ArrayList;

public class FacePayShopDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ListView shopList;
    private ShopAdapter adapter;
    private View contentView;

    public FacePayShopDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);

        contentView = LayoutInflater.from(context).inflate(
                R.layout.facepayopen__shop_dialog_layout, null);
        setContentView(contentView);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.facepay_shop_list_close).setOnClickListener(this);
        shopList = (ListView) findViewById(R.id.facepay_shop_list);
        adapter = new ShopAdapter(context);
        shopList.setAdapter(adapter);
    }

    public void setShopItems(ArrayList<FacePayShopItem> shopItems) {
        adapter.setShopItems(shopItems);
    }


    @Override
    public void onStart() {
        super.onStart();

        // On a 1080-pixel-wide screen this is 864 pixels; the int cast drops any fraction.
        getWindow().getAttributes().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);

        // For example, this is 1440 pixels on a 1920-pixel-tall screen.
        final int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75);

        // 布局完成后限制弹窗的最大高度
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Removing the listener first makes it run once per start; otherwise
                            // the height changes below would cause another layout and call it
                            // again. The older method name covers API levels below 16.
                            getContentView(FacePayShopDialog.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getContentView(FacePayShopDialog.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        int height = getContentView(FacePayShopDialog.this).getHeight();
                        // Content no taller than maxHeight keeps its height. Taller content is cut
                        // to maxHeight, and the list gets maxHeight minus 72dp, which leaves that
                        // space for the dialog's other views.
                        if (height > maxHeight) {
                            getContentView(FacePayShopDialog.this).getLayoutParams().height = maxHeight;
                            View list = getContentView(FacePayShopDialog.this).findViewById(R.id.facepay_shop_list);
                            list.getLayoutParams().height = maxHeight - DisplayUtils.dp2px(getDialogContext(FacePayShopDialog.this), 72.0F);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.facepay_shop_list_close) {
            // cancel() also runs any cancel listener before dismissing.
            cancel();
        }
    }

    public static View getContentView(FacePayShopDialog dialog) {
        return dialog.contentView;
    }

    public static Context getDialogContext(FacePayShopDialog dialog) {
        return dialog.context;
    }
}
