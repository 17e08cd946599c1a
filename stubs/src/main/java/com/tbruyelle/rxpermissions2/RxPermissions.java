/*
 * Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2), class RxPermissions: runtime
 * permission requests as RxJava 2 Observables. request(permissions...) gives an Observable that,
 * when subscribed, emits one Boolean (true when every permission is granted) and completes. It asks
 * through the XXPermissions stand-in: granted permissions answer at once, missing ones are asked
 * of the user and the answer is emitted on the main thread.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true when all the permissions are granted (asking for the missing ones), else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                XXPermissions.with(activity).permission(permissions).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        emit(emitter, isAll);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        emit(emitter, false);
                    }
                });
            }
        });
    }

    /** One answer per request: a partly granted request is told "no" and then "some granted". */
    private static void emit(ObservableEmitter<Boolean> emitter, boolean granted) {
        if (!emitter.isDisposed()) {
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
