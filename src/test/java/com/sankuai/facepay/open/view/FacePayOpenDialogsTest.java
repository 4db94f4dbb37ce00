package com.sankuai.facepay.open.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.bean.FacePayBankcard;
import com.sankuai.facepay.open.bean.FacePayShopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Face pay opening: the bank card chooser lists the user's cards and moves the check to the card
 * picked; the shop list shows where face pay works and never grows past three quarters of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FacePayOpenDialogsTest {
    private final boolean[] added = new boolean[1];

    private BankcardChooseDialog showWithCards() {
        ArrayList<FacePayBankcard> cards = new Gson().fromJson(
                "[{\"description\":\"Bank A debit 1234\",\"selected\":0},"
                        + "{\"description\":\"Bank B credit 5678\",\"selected\":1},"
                        + "{\"description\":\"Bank C debit 9012\",\"selected\":0}]",
                new TypeToken<ArrayList<FacePayBankcard>>() { }.getType());
        BankcardChooseDialog dialog = new BankcardChooseDialog(RuntimeEnvironment.getApplication(), 0);
        dialog.setBankcards(cards);
        dialog.setAddListener(() -> added[0] = true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void listsCardsAndMovesTheCheckToThePickedCard() {
        BankcardChooseDialog dialog = showWithCards();
        ListView list = dialog.findViewById(R.id.facepay_choose_bankcard_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Bank B credit 5678",
                ((TextView) list.getChildAt(1).findViewById(R.id.facepay_bankcard_str)).getText().toString());
        assertNull(dialog.getSelectedBankcard());

        list.performItemClick(list.getChildAt(2), 2, 2);
        assertSame(dialog.getBankcards().get(2), dialog.getSelectedBankcard());
        assertEquals(0, dialog.getBankcards().get(1).getSelected());
        assertEquals(1, dialog.getBankcards().get(2).getSelected());
        assertFalse(dialog.isShowing());
        assertFalse(added[0]);
    }

    @Test
    public void addCardFooterTellsTheListenerAndCloseDoesNot() {
        BankcardChooseDialog dialog = showWithCards();
        dialog.findViewById(R.id.facepay_choose_bankcard_close).performClick();
        assertFalse(added[0]);
        assertFalse(dialog.isShowing());

        dialog = showWithCards();
        ListView list = dialog.findViewById(R.id.facepay_choose_bankcard_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewById(R.id.facepay_choose_bankcard_add).performClick();
        assertTrue(added[0]);
        assertNull(dialog.getSelectedBankcard());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shopListShowsShopsAndIsCappedAtThreeQuartersOfTheScreen() {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 40; i++) {
            json.append(i == 0 ? "" : ",").append("{\"shopName\":\"Shop ").append(i).append("\",\"shopAddress\":\"").append(i).append(" Main St\"}");
        }
        ArrayList<FacePayShopItem> shops = new Gson().fromJson(json.append("]").toString(),
                new TypeToken<ArrayList<FacePayShopItem>>() { }.getType());
        FacePayShopDialog dialog = new FacePayShopDialog(RuntimeEnvironment.getApplication(), 0);
        dialog.setShopItems(shops);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.facepay_shop_list);
        assertEquals("Shop 0", ((TextView) list.getChildAt(0).findViewById(R.id.facepay_shop_name)).getText().toString());
        assertEquals("0 Main St", ((TextView) list.getChildAt(0).findViewById(R.id.facepay_shop_location)).getText().toString());
        android.util.DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int cap = (int) (metrics.heightPixels * 0.75);
        assertEquals(cap, ((View) list.getParent()).getLayoutParams().height);
        assertEquals(cap - (int) (72 * metrics.density + 0.5f), list.getLayoutParams().height);

        dialog.findViewById(R.id.facepay_shop_list_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
