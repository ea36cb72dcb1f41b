/*
 * Opens each of the base library's dialogs on a launched FragmentActivity, drives its controls as
 * a user would, and checks which callbacks fired and whether the dialog closed. NATIVE graphics
 * mode lets WindowShots.shoot capture each dialog's decor view as an image. The dialogs shown
 * through showDialog or show(activity) are read back with getDialog after idle drains the main
 * looper. The others are checked straight after show.
 */
package com.bravotra.baselib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bravotra.baselib.R;
import com.bravotra.baselib.bean.BottomDialogItem;
import com.bravotra.baselib.model.PermissionItem;
import com.zaltevio.audioeditor.StartApp;
import com.zaltevio.audioeditor.WindowShots;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseDialogsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = (FragmentActivity) StartApp.launch();
    }

    private void idle() {
        // Runs every task queued on the main looper, which the test runs before reading a dialog
        // shown through showDialog or show(activity) and after clicks that close one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void policyDialogAgreesOrExitsOnSecondRefusal() throws Exception {
        List<String> calls = new ArrayList<>();
        PolicyDialog dialog = new PolicyDialog(activity, new PolicyDialog.PolicyDialogListener() {
            public void onUserAgreementClick() { calls.add("agreement"); }
            public void onPrivacyClick() { calls.add("privacy"); }
            public void onAgree() { calls.add("agree"); }
            public void onExitApp() { calls.add("exit"); }
        });
        dialog.show();
        TextView content = dialog.findViewById(R.id.contentText);
        assertTrue(content.getText().toString().contains(activity.getString(R.string.fslib_privacy)));
        WindowShots.shoot(dialog.getWindow().getDecorView(), "policy_dialog");
        // The first refusal fires no callback; only the second calls onExitApp.
        dialog.findViewById(R.id.disAgreeView).performClick();
        assertTrue(calls.isEmpty());
        dialog.findViewById(R.id.disAgreeView).performClick();
        assertEquals(Collections.singletonList("exit"), calls);
        // Agree still works after the exit callback, lands second in calls, and leaves the dialog
        // closed.
        dialog.findViewById(R.id.agreeView).performClick();
        assertEquals("agree", calls.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertDialogInputConfirmReadsTheEditedText() throws Exception {
        String[] confirmed = new String[1];
        AlertDialog dialog = new AlertDialog.AlertDialogBuilder(activity)
                .setTitle(R.string.permission_management)
                .setInput("旧名字", "请输入名称")
                .enableInput()
                .setNegativeButton()
                .setPositiveButton((d, which) -> {
                    // The positive listener receives the dialog as d and reads its EditText at
                    // click time, so it sees the text set after show; it closes the dialog itself.
                    confirmed[0] = ((AlertDialog) d).getEditText().getText().toString();
                    d.dismiss();
                })
                .show();
        EditText input = dialog.getEditText();
        assertEquals("旧名字", input.getText().toString());
        WindowShots.shoot(dialog.getWindow().getDecorView(), "alert_dialog");
        input.setText("新名字");
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("新名字", confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertDialogItemsReportTheIndexAndCancelOnlyCloses() {
        int[] picked = {-1};
        AlertDialog items = new AlertDialog.AlertDialogBuilder(activity)
                .setTitleText("音频")
                .setItems(new String[]{"分享", "删除"}, (d, which) -> picked[0] = which)
                .show();
        // With items set, the ListView is the first child of fl_content and the confirm button is
        // hidden.
        ListView list = (ListView) ((android.view.ViewGroup) items.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals(View.GONE, items.findViewById(R.id.btn_sure).getVisibility());
        // The item listener only stores which; the dialog closes on the item click without calling
        // dismiss itself.
        list.performItemClick(null, 1, 1);
        assertEquals(1, picked[0]);
        assertFalse(items.isShowing());

        AlertDialog message = new AlertDialog.AlertDialogBuilder(activity)
                .setMessage("确认移除？").setNegativeButton().setPositiveButton(null).show();
        message.findViewById(R.id.btn_cancel).performClick();
        assertFalse(message.isShowing());
    }

    @Test
    public void progressDialogShowsProgressAndCancels() throws Exception {
        ProgressDialog dialog = new ProgressDialog();
        boolean[] cancelled = {false};
        dialog.setTitleText("处理中");
        dialog.setMessageText("请稍候");
        dialog.setMax(200);
        dialog.setOnCancelClick(() -> {
            cancelled[0] = true;
            // The Kotlin function type needs Unit.INSTANCE as the return value when it is written
            // as a Java lambda.
            return kotlin.Unit.INSTANCE;
        });
        dialog.showDialog(activity);
        // The looper is drained first so the dialog exists before the progress and view checks.
        idle();
        dialog.setProgress(50);
        assertEquals(50, dialog.getProgress());
        Dialog shown = dialog.getDialog();
        // Progress 50 out of a max of 200 shows as 25%.
        assertEquals("25%", ((TextView) shown.findViewById(R.id.tv_progress)).getText().toString());
        WindowShots.shoot(shown.getWindow().getDecorView(), "progress_dialog");
        shown.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertTrue(cancelled[0]);
        assertFalse(shown.isShowing());
    }

    @Test
    public void loadingDialogIgnoresBack() throws Exception {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // Neither a back key-up nor onBackPressed closes this dialog; only the cancel call below
        // does.
        dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        WindowShots.shoot(dialog.getWindow().getDecorView(), "loading_dialog");
        dialog.cancel();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionExplainDialogListsPermissionsAndConfirms() throws Exception {
        boolean[] confirmed = {false};
        PermissionExplainDialog dialog = new PermissionExplainDialog(Collections.singletonList(
                new PermissionItem(R.drawable.ic_stereo_combine, R.string.permission_write_setting,
                        R.string.permission_write_setting_remark)));
        dialog.setTitleText("需要权限");
        dialog.setDetailText("设为铃声需要以下权限");
        dialog.setOnConfirm(() -> {
            confirmed[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        dialog.showDialog(activity);
        idle();
        Dialog shown = dialog.getDialog();
        LinearLayout rows = shown.findViewById(R.id.ll_permissions);
        // One PermissionItem yields one row, whose title is taken from the item's string resource.
        assertEquals(1, rows.getChildCount());
        assertEquals(activity.getString(R.string.permission_write_setting),
                ((TextView) rows.findViewById(R.id.tv_permission_title)).getText().toString());
        WindowShots.shoot(shown.getWindow().getDecorView(), "permission_explain_dialog");
        shown.findViewById(R.id.btn_sure).performClick();
        idle();
        assertTrue(confirmed[0]);
        assertFalse(shown.isShowing());
    }

    @Test
    public void horizontalBottomDialogReportsThePickedIndex() throws Exception {
        List<Integer> picked = new ArrayList<>();
        HorizontalBottomDialog dialog = new HorizontalBottomDialog(new BottomDialogItem[]{
                new BottomDialogItem(R.drawable.ic_stereo_combine, activity.getString(R.string.stereo_synthesis)),
                new BottomDialogItem(R.drawable.ic_stereo_separate, activity.getString(R.string.stereo_separation))},
                index -> {
                    picked.add(index);
                    // In this test the dialog stays open after the click whose callback returns
                    // false, and closes after the one that returns true.
                    return index == 1;
                });
        dialog.show(activity);
        idle();
        Dialog shown = dialog.getDialog();
        assertNotNull(shown);
        LinearLayout row = shown.findViewById(R.id.ll_items);
        WindowShots.shoot(shown.getWindow().getDecorView(), "horizontal_bottom_dialog");
        row.getChildAt(0).performClick();
        assertTrue(shown.isShowing());
        row.getChildAt(1).performClick();
        idle();
        assertEquals(java.util.Arrays.asList(0, 1), picked);
        assertFalse(shown.isShowing());
    }
}
