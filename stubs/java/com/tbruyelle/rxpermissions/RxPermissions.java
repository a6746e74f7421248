// Stand-in for the RxPermissions library (not served by any registry): small replacement over the platform permission calls.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.ReplaySubject;

/**
 * Asks for runtime permissions and emits one {@link Permission} per permission asked, then
 * completes. Permissions already granted are answered at once; the rest are asked for through a
 * fragment without a view added to the activity, which gets the system's answer.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        ReplaySubject<Permission> subject = ReplaySubject.create();
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                subject.onNext(new Permission(permission, true, false));
            } else {
                ask.add(permission);
            }
        }
        if (ask.isEmpty()) {
            subject.onCompleted();
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.subject = subject;
            activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            activity.getFragmentManager().executePendingTransactions();
            fragment.requestPermissions(ask.toArray(new String[0]), 1);
        }
        return subject;
    }

    /**
     * Receives the system's answer and passes it on.
     */
    public static class RequestFragment extends Fragment {

        ReplaySubject<Permission> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (subject == null) {
                // recreated with its activity: the request that made it is gone
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted,
                        !granted && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])));
            }
            subject.onCompleted();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
