/*
 * Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2): the headless AndroidX fragment
 * through which RxPermissions asks a FragmentActivity's user for permissions (activity-result
 * API), then removes itself.
 */
package com.tbruyelle.rxpermissions2;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    private String[] permissions;
    private RxPermissions.Answer answer;
    private boolean asked;

    private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    RxPermissions.Answer pending = answer;
                    answer = null;
                    if (isAdded()) {
                        getParentFragmentManager().beginTransaction().remove(RxPermissionsFragment.this)
                                .commitAllowingStateLoss();
                    }
                    if (pending != null) {
                        pending.onAnswer();
                    }
                }
            });

    void setRequest(String[] permissions, RxPermissions.Answer answer) {
        this.permissions = permissions;
        this.answer = answer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (answer == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        if (!asked) {
            asked = true;
            launcher.launch(permissions);
        }
    }
}
