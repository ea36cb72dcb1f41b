/*
 * A screen where the user edits profile data, mainly gender and birthday through bottom dialogs,
 * with a centered rename dialog and an avatar upload from an image pick result. Data flows through
 * RectificationPresenter. initViews starts the loads, and the view callback fills the gender and
 * birthday rows. Dialog choices go through updateUserInfo, which saves a field and changes the row
 * text only on success. Each presenter use builds a new presenter with the same view callback.
 * Finishing the activity notifies the static listener held by RectificationBuilder.
 */
package com.hd.rectificationlib;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hd.rectificationlib.base.BaseActivity;
import com.hd.rectificationlib.d.BasicInfoResponse;
import com.hd.rectificationlib.d.UserInfoResponse2;
import com.hd.rectificationlib.c.RectificationBuilder;
import com.hd.rectificationlib.c.RectificationConfig;
import com.hd.rectificationlib.presenter.RectificationPresenter;
import com.hd.rectificationlib.util.NetworkUtil;
import com.hd.rectificationlib.util.PermissionUtil;
import com.hd.rectificationlib.util.UriPathUtils;
import com.hd.rectificationlib.view.LoadingDialog;
import com.hd.rectificationlib.view.RectificationCommItemView;

public class RectificationEditDataActivity extends BaseActivity {

    /**
     * The row's right-hand text doubles as the current value. Dialogs read it to preselect their
     * state, and successful saves write it back.
     */
    private RectificationCommItemView genderItem;
    private RectificationCommItemView birthdayItem;
    /**
     * The hint text and image stay visible only for phone-number logins; initViews hides both for
     * any other login type.
     */
    private TextView hintView;
    private ImageView hintImage;
    /**
     * Request code compared in onActivityResult to recognise the image pick result.
     */
    private final int IMAGE_REQUEST_CODE = 1;

    /**
     * Returns a new presenter on each call. Its view callback maps gender code 1 to 男 and any
     * other code to 女, and puts the birthday string straight into its row.
     */
    private RectificationPresenter getPresenter() {
        return new RectificationPresenter(this, new RectificationPresenter.EditDataView() {
            @Override
            public void onBasicInfoLoaded(BasicInfoResponse.BasicInfo basicInfo) {
                genderItem.setItem_right(basicInfo.getGender() == 1 ? "男" : "女");
                birthdayItem.setItem_right(basicInfo.getBirthday());
            }

            @Override
            public void onUserInfoLoaded(UserInfoResponse2.UserInfo2 userInfo) {

            }
        });
    }

    /**
     * Shows a bottom dialog with a date picker capped at the current time and preset from the
     * current birthday text. Confirming formats the chosen date and saves it.
     */
    private void showBirthdayDialog() {
        final LoadingDialog loadingDialog = new LoadingDialog(RectificationEditDataActivity.this, R.style.Rectification_dialog_style_bottom);
        View view = LayoutInflater.from(RectificationEditDataActivity.this).inflate(R.layout.rectification_dialog_birthday, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        datePicker.setMaxDate(System.currentTimeMillis());
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        // An empty row leaves the picker on its default date. Otherwise the text is split on
        // dashes, so 1990-05-07 gives year 1990, month index 4 because DatePicker months start at
        // 0, and day 7.
        String birthdayValue = birthdayItem.getItem_right();
        if (!birthdayValue.isEmpty()) {
            String arr[] = birthdayValue.split("-");
            datePicker.init(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]), null);
        }
        tv_cancel.setOnClickListener(view1 -> loadingDialog.dismiss());
        tv_confirm.setOnClickListener(view1 -> {
            loadingDialog.dismiss();
            int year = datePicker.getYear();
            // Adding 1 turns the zero-based picker month back into a calendar month before
            // formatting.
            int monthOfYear = datePicker.getMonth() + 1;
            int dayOfMonth = datePicker.getDayOfMonth();
            StringBuilder builder = new StringBuilder();
            // Month and day are zero-padded to two digits, so year 2001, month 3, day 9 becomes
            // 2001-03-09, the same dash format the preset parser splits.
            builder.append(year).append("-")
                    .append(monthOfYear < 10 ? ("0" + monthOfYear) : monthOfYear)
                    .append("-").append(dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth);
            // The same formatted string is used as both the saved value and the displayed row
            // text.
            updateUserInfo("birthday", builder.toString(), builder.toString(), birthdayItem);
        });
        loadingDialog.setContentView(view);
        loadingDialog.show();
        // The window is set up after show(). Gravity pins the dialog to the bottom edge, and the
        // width is taken from the system display metrics.
        Window dialogWindow = loadingDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        //宽度设置为屏幕
        attributes.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        loadingDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Bottom dialog with two choices. Each one dismisses the dialog, then saves gender code 1 or 2
     * together with its display label.
     */
    private void showGenderDialog() {
        final LoadingDialog loadingDialog = new LoadingDialog(RectificationEditDataActivity.this, R.style.Rectification_dialog_style_bottom);
        View view = LayoutInflater.from(RectificationEditDataActivity.this).inflate(R.layout.rectification_dialog_gender, null);
        TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
        tv_man.setOnClickListener(view1 -> {
            loadingDialog.dismiss();
            updateUserInfo("gender", "1", "男", genderItem);
        });
        TextView tv_woman = (TextView) view.findViewById(R.id.tv_woman);
        tv_woman.setOnClickListener(view1 -> {
            loadingDialog.dismiss();
            updateUserInfo("gender", "2", "女", genderItem);
        });
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view1 -> loadingDialog.dismiss());
        // The option matching the current row text turns red and the other dark grey. When the row
        // holds neither label, both keep their layout colours.
        if (genderItem.getItem_right().equals("男")) {
            tv_man.setTextColor(Color.parseColor("#F14A4A"));
            tv_woman.setTextColor(Color.parseColor("#333333"));
        }
        if (genderItem.getItem_right().equals("女")) {
            tv_woman.setTextColor(Color.parseColor("#F14A4A"));
            tv_man.setTextColor(Color.parseColor("#333333"));
        }
        loadingDialog.setContentView(view);
        loadingDialog.show();
        Window dialogWindow = loadingDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        //宽度设置为屏幕
        attributes.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        loadingDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Centered rename dialog that passes the typed text to updateNickname. Its callbacks do
     * nothing, so no row on this screen changes after a rename.
     */
    private void showNameDialog() {
        final LoadingDialog loadingDialog = new LoadingDialog(RectificationEditDataActivity.this, R.style.Rectification_dialog_style);
        View view = LayoutInflater.from(RectificationEditDataActivity.this).inflate(R.layout.rectification_dialog_name_rename, null);
        EditText et_rename = view.findViewById(R.id.et_rename);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(view1 -> loadingDialog.dismiss());
        tv_confirm.setOnClickListener(view1 -> {
            loadingDialog.dismiss();
            getPresenter().updateNickname(et_rename.getText().toString(), new RectificationPresenter.ActionCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }
            });
        });
        loadingDialog.setContentView(view);
        loadingDialog.show();
        WindowManager.LayoutParams attributes = loadingDialog.getWindow().getAttributes();
        //宽度设置为屏幕的85%
        attributes.width = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels) * 0.85);
        loadingDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Any call to finish, such as the back image in onViewClick, also reports success to the
     * static listener when one is registered.
     */
    @Override
    public void finish() {
        super.finish();
        RectificationBuilder.RectificationListener listener = RectificationBuilder.listener;
        if (listener != null) {
            listener.onRectificationSuccess();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rectification_edit_data;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Handles the image pick result: it resolves the returned URI to a file path, decodes the
     * file, then uploads by path. Any exception on the way, such as a missing result intent, ends
     * in a toast asking the user to choose a correct file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_REQUEST_CODE) {
                try {
                    Uri uri = data.getData();
                    String pathImage;
                    // From API 19 the content URI is resolved to a file path through UriPathUtils;
                    // older versions use the URI path directly.
                    if (Build.VERSION.SDK_INT >= 19) {
                        pathImage = UriPathUtils.getFilePathFromUri(RectificationEditDataActivity.this, uri);
                    } else {
                        pathImage = uri.getPath();
                    }
                    // When the file is not a decodable image, decodeFile gives null and getWidth
                    // throws, so the flow lands in the catch block.
                    bitmap = BitmapFactory.decodeFile(pathImage);
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    getPresenter().uploadAvatar(pathImage, new RectificationPresenter.ImageCallback() {
                        @Override
                        public void onSuccess(String imagePath) {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RectificationEditDataActivity.this, "请选择正确文件", Toast.LENGTH_SHORT).show();
                } finally {
                    // The finally block recycles the decoded bitmap whether or not the upload call
                    // threw; the upload itself is handed only the path.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the default handling, the results are passed on to the shared PermissionUtil
        // instance.
        PermissionUtil.INSTANCE.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Click handler for the back image and the two rows. Nothing happens when
     * NetworkUtil.isIntervalElapsed returns false.
     */
    public void onViewClick(View view) {
        if (NetworkUtil.isIntervalElapsed()) {
            int id = view.getId();
            if (id == R.id.left_image) {
                finish();
            } else if (id == R.id.civ_gender) {
                showGenderDialog();
            } else if (id == R.id.civ_birthday) {
                showBirthdayDialog();
            }
            // This runs after every click that passes the interval check, repeating the hint-text
            // hiding that initViews does for non-phone logins.
            if(RectificationConfig.getLoginType()!= RectificationBuilder.LoginType.PHONE_NUMBER){
                hintView.setVisibility(View.GONE);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews(Bundle savedInstanceState) {
        genderItem = (RectificationCommItemView) findViewById(R.id.civ_gender);
        birthdayItem = (RectificationCommItemView) findViewById(R.id.civ_birthday);
        hintView = findViewById(R.id.tv_hint);
        hintImage = findViewById(R.id.iv_hint);
        // Each load runs on its own new presenter, but every one carries the same view callback
        // that fills the gender and birthday rows.
        getPresenter().loadBasicInfo();
        getPresenter().loadUserInfo();
        getPresenter().loadVipInfo();
        if(RectificationConfig.getLoginType()!= RectificationBuilder.LoginType.PHONE_NUMBER) {
            hintView.setVisibility(View.GONE);
            hintImage.setVisibility(View.GONE);
        }
    }

    /**
     * Saves one field through the presenter with its stored value, such as "2" for gender. On
     * success the row shows rightText, such as 女; on failure the row keeps its old text.
     */
    public final void updateUserInfo(String infotitle, String infovalue, final String rightText, final RectificationCommItemView item) {
        getPresenter().saveField(infotitle, infovalue, new RectificationPresenter.ActionCallback() {
            @Override
            public void onSuccess() {
                item.setItem_right(rightText);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
