/*
 * Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2): the headless platform fragment
 * through which RxPermissions asks the user of an Activity that is not a FragmentActivity, then
 * removes itself.
 */
package com.tbruyelle.rxpermissions2;

import android.os.Bundle;

@SuppressWarnings("deprecation")
public class RxPermissionsPlatformFragment extends android.app.Fragment {

    private static final int REQUEST_CODE = 0x2e5;

    private String[] permissions;
    private RxPermissions.Answer answer;
    private boolean asked;

    void setRequest(String[] permissions, RxPermissions.Answer answer) {
        this.permissions = permissions;
        this.answer = answer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (answer == null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        if (!asked) {
            asked = true;
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        RxPermissions.Answer pending = answer;
        answer = null;
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (pending != null) {
            pending.onAnswer();
        }
    }
}
