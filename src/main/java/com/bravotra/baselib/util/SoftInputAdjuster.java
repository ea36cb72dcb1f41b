/*
 * Resizes an activity's content view while the soft keyboard is shown. attach() creates an
 * instance that lives on through a global layout listener on the first child of the
 * android.R.id.content frame. On each layout pass it measures the visible window frame; when that
 * height changes, it sets the child's layout height either to fit above the keyboard or back to
 * the height recorded on the first pass, and then requests a new layout.
 */
package com.bravotra.baselib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时调整内容视图高度
 */
public class SoftInputAdjuster {
    private final View contentView;
    private int statusBarHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private Activity activity;
    private int fullHeight;
    private int previousVisibleHeight;
    private boolean isFirstLayout = true;

    /**
     * The status bar height is read from the system "status_bar_height" dimension and is added
     * back when the content is shrunk on KitKat and later.
     */
    private SoftInputAdjuster(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        this.activity = activity;
        // Assumes setContentView has already run, so the content frame has a child to resize.
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = frameLayout.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height from the first layout pass is kept as fullHeight and restored
                // whenever the keyboard is judged hidden.
                if (isFirstLayout) {
                    fullHeight = contentView.getHeight();
                    isFirstLayout = false;
                }
                possiblyResizeContent();
            }
        });
        // The same LayoutParams object is changed in place later and applied through
        // requestLayout().
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new SoftInputAdjuster(activity);
    }

    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // The visible height is the window area left uncovered, for example by the keyboard.
        return rect.bottom - rect.top;
    }

    private void possiblyResizeContent() {
        int visibleHeight = computeVisibleHeight();
        // Acting only on a change stops a loop, because requestLayout() triggers another global
        // layout; previousVisibleHeight starts at 0, so the first pass always runs.
        if (visibleHeight != previousVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - visibleHeight;

            // Example: root 2000 and visible 1200 give a keyboardHeight of 800, which is more than
            // 500, so the keyboard counts as shown; visible 1900 gives 100 and counts as hidden.
            boolean hasShowedNavigationBar = keyboardHeight > rootHeight / 4; //可见区域减少超过四分之一时视为软键盘已弹出
            if (hasShowedNavigationBar) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // With those numbers, 2000 - 800 + statusBarHeight sets the height to 1200
                    // plus the status bar height.
                    contentLayoutParams.height = rootHeight - keyboardHeight + statusBarHeight;
                } else {
                    contentLayoutParams.height = rootHeight - keyboardHeight;
                }
            } else {
                // When the keyboard is hidden, the height from the first layout is restored.
                contentLayoutParams.height = fullHeight;
            }
            contentView.requestLayout();
            previousVisibleHeight = visibleHeight;
        }
    }
}
