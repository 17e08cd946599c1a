/*
 * Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2), class RxPermissions: runtime
 * permission requests as RxJava 2 Observables. request(permissions...) gives an Observable that,
 * when subscribed, emits one Boolean (true when every permission is granted) and completes. Already
 * granted permissions (ContextCompat.checkSelfPermission) answer at once; otherwise the Activity
 * asks the user through a headless fragment and the answer is emitted on the main thread.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    static final String FRAGMENT_TAG = "com.tbruyelle.rxpermissions2.request";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true when all the permissions are granted (asking for the missing ones), else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                final List<String> missing = missing(permissions);
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                Answer answer = new Answer() {
                    @Override
                    public void onAnswer() {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(missing(permissions).isEmpty());
                            emitter.onComplete();
                        }
                    }
                };
                String[] ask = missing.toArray(new String[0]);
                if (activity instanceof FragmentActivity) {
                    RxPermissionsFragment fragment = new RxPermissionsFragment();
                    fragment.setRequest(ask, answer);
                    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                            .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                } else {
                    RxPermissionsPlatformFragment fragment = new RxPermissionsPlatformFragment();
                    fragment.setRequest(ask, answer);
                    activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                }
            }
        });
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Told when the user has answered. */
    interface Answer {
        void onAnswer();
    }
}
