/*
 * Shares a file with one of two chat apps: showShareDialog offers both in a bottom dialog, tells
 * the optional ShareListener which was picked, then shares. The QQ_PACKAGE target gets an explicit
 * SEND intent with a readable content URI; the other target only gets the path through a
 * LiveEventBus channel after an install check. A missing app ends in a centered toast.
 */
package com.fenvavan.audio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvavan.R;
import com.bravotra.baselib.bean.BottomDialogItem;
import com.bravotra.baselib.dialog.HorizontalBottomDialog;
import com.bravotra.baselib.util.CommonUtils;
import com.bravotra.baselib.util.ToastHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.FileNameMap;
import java.net.URLConnection;

import kotlin.jvm.functions.Function1;

/**
 * 音频分享类
 */
public class ShareUtils {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static String getMimeType(File file) {
        // Guesses the MIME type from the file name's extension through the JDK table; an unknown
        // extension gives null.
        FileNameMap map = URLConnection.getFileNameMap();
        return map.getContentTypeFor(file.getName());
    }

    /**
     * 分享文件到指定的应用
     *
     * @param mContext
     * @param picFile
     */
    public static void shareImage(Context mContext, String picFile, String packages) {
        File file = new File(picFile);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mContext.getApplicationContext(), mContext.getString(R.string.provider_authorities), file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(getMimeType(file));
        // The read grant lets the target open the content URI, and NEW_TASK is needed because
        // mContext may not be an Activity.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage(packages);
        // resolveActivity gives null when the pinned package is missing or cannot take SEND, so
        // the toast replaces a launch that would throw.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        } else {
            Toast info = Toast.makeText(mContext, mContext.getString(R.string.needs_qq_installed), Toast.LENGTH_SHORT);
            info.setGravity(Gravity.CENTER, 0, 0);
            info.show();
        }
    }

    /**
     * Kept only in source; marks ints meant to be QQ_TARGET or WECHAT_TARGET.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface ShareTarget {
    }

    public static final int QQ_TARGET = 0;
    public static final int WECHAT_TARGET = 1;

    public interface ShareListener {
        void onSelected(@ShareTarget int target);
    }

    public static void showShareDialogFromFragment(@NonNull final Fragment fragment, final String filePath, final ShareListener l) {
        showShareDialog(fragment.requireActivity(), filePath, l);
    }

    public static void showShareDialog(@NonNull final FragmentActivity activity, final String filePath, final ShareListener l) {
        BottomDialogItem[] items = new BottomDialogItem[2];
        items[0] = new BottomDialogItem(R.drawable.ic_qq, "QQ");
        items[1] = new BottomDialogItem(R.drawable.ic_wechat, activity.getString(R.string.wechat));
        HorizontalBottomDialog d = new HorizontalBottomDialog(items, new Function1<Integer, Boolean>() {
            @Override
            public Boolean invoke(Integer i) {
                // The index follows the items array, 0 for the first target and 1 for the second;
                // any other index does nothing, and the listener hears the choice before sharing
                // starts.
                switch (i) {
                    case 0: {
                        if (l != null) {
                            l.onSelected(QQ_TARGET);
                        }
                        ShareUtils.shareImage(activity, filePath, QQ_PACKAGE);
                        break;
                    }

                    case 1: {
                        if (l != null) {
                            l.onSelected(WECHAT_TARGET);
                        }
                        ShareUtils.shareToWeChat(activity, filePath);
                        break;
                    }
                }
                return true;
            }
        });
        d.show(activity);
    }

    public static void shareToWeChat(Context context, String filePath) {
        if (CommonUtils.isWeChatInstalled(context)) {
            // Posts the file path under the WeChatLiveBusShareCode key; whatever observes that key
            // does the share.
            LiveEventBus.get("WeChatLiveBusShareCode").post(filePath);
        } else {
            ToastHelper.showCenteredToastResId(context, R.string.wechat_not_install);
        }
    }
}
