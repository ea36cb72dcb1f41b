/*
 * Shows two app dialogs on a launched activity, captures their windows with WindowShots and drives
 * their buttons. OptionDialog passes each picked row's text and position to its listener and
 * closes only when the listener returns true. BindFailedPopup closes on either button but runs its
 * sure callback only from the confirm button.
 */
package com.zaltevio.audioeditor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotra.baselib.bean.PopItem;
import com.zaltevio.audioeditor.R;
import com.zaltevio.audioeditor.StartApp;
import com.zaltevio.audioeditor.WindowShots;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDialogsTest {

    @Test
    public void optionDialogHandsThePickedRowAndClosesWhenTheListenerSaysSo() throws Exception {
        Activity activity = StartApp.launch();
        List<String> picked = new ArrayList<>();
        OptionDialog dialog = new OptionDialog(activity, new String[]{"重命名", "删除"},
                (View v, PopItem item, int position) -> {
                    picked.add(item.getText() + "@" + position);
                    // Returns true only for the second row, so picking the first row must leave
                    // the dialog open.
                    return position == 1;
                });
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_menu);
        // The list is measured and laid out by hand, so getView and performItemClick work against
        // a parent that has a size.
        list.measure(0, 0);
        list.layout(0, 0, 600, 400);
        assertEquals("删除", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        WindowShots.shoot(dialog.getWindow().getDecorView(), "option_dialog");
        // performItemClick calls the item-click listener directly with the row view, position and
        // id, so no touch is simulated.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(dialog.isShowing());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(List.of("重命名@0", "删除@1"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bindFailedPopupRunsSureOnlyFromTheConfirmButton() throws Exception {
        Activity activity = StartApp.launch();
        int[] sure = {0};
        BindFailedPopup popup = new BindFailedPopup(activity, () -> {
            sure[0]++;
            // Returns kotlin.Unit because, from Java, the callback is a Kotlin function type that
            // returns Unit.
            return kotlin.Unit.INSTANCE;
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        WindowShots.shoot(popup.getContentView(), "bind_failed_popup");
        popup.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing());
        assertEquals(0, sure[0]);
        // Shown again because the cancel click dismissed it.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popup.getContentView().findViewById(R.id.btn_sure).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, sure[0]);
    }
}
