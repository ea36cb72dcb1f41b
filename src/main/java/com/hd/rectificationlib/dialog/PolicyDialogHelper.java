/*
 * Decides whether the consent dialog is needed and shows it. create wires up a PolicyPreferences
 * and the activity's support FragmentManager. setPolicyListener must be called before show,
 * because show hands the listener to the new dialog at that moment. If consent is already stored,
 * show skips the dialog and calls onAgree directly, so callers continue from the same callback
 * either way.
 */
package com.hd.rectificationlib.dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class PolicyDialogHelper {

    private PolicyPreferences spUtil;
    private PolicyListener policyListener;
    private FragmentManager fragmentManager;

    /**
     * Private; instances come only from create, which fills in both the preferences and the
     * fragment manager.
     */
    private PolicyDialogHelper() {}

    private void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static PolicyDialogHelper create(FragmentActivity activity) {
        PolicyPreferences preferences = PolicyPreferences.create(activity);
        PolicyDialogHelper helper = new PolicyDialogHelper();
        helper.setSpUtil(preferences);
        helper.setFragmentManager(activity.getSupportFragmentManager());
        return helper;
    }

    public PolicyDialogHelper setPolicyListener(PolicyListener policyListener) {
        this.policyListener = policyListener;
        return this;
    }

    public void setSpUtil(PolicyPreferences spUtil) {
        this.spUtil = spUtil;
    }

    public void show() {
        // Reads the flag that PolicyDialog saves on agree, so once the user agrees the dialog is
        // not shown again.
        if (!spUtil.isAgreed()) {
            PolicyDialog dialog = new PolicyDialog();
            dialog.setPolicyListener(policyListener);
            // The tag includes the current time, so each show uses a different tag.
            dialog.show(fragmentManager, System.currentTimeMillis()+"_policy");
        } else {
            if (policyListener != null) {
                policyListener.onAgree();
            }
        }
    }

    /**
     * Implemented by the caller; the dialog calls one method for each user action.
     */
    public interface PolicyListener {

        /**
         * 同意
         */
        void onAgree();

        /**
         * 不同意
         */
        void onDisagree();

        /**
         * 点击用户服务协议
         */
        void onUserAgreementClick();

        /**
         * 点击隐私政策
         */
        void onPrivacyPolicyClick();
    }

}
