/** Stand-in for XXPermissions (com.hjq.permissions), not served by any registry: only the members this project calls. */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that calls {@code requestPermissions} and reports the result (as XXPermissions does, a
 * platform fragment so that any Activity can host it).
 */
@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_CONSTANT = "constant";
    private static int sNextRequestCode = 1;

    private OnPermission mCall;
    private int mRequestCode;

    static void request(Activity activity, String[] permissions, boolean constant, OnPermission call) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArray(KEY_PERMISSIONS, permissions);
        args.putBoolean(KEY_CONSTANT, constant);
        fragment.setArguments(args);
        fragment.mCall = call;
        fragment.mRequestCode = sNextRequestCode++ & 0xff;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCall == null) {
            // re-created by the system without its caller: nobody waits for the answer
            detach();
            return;
        }
        // All asked permissions go to requestPermissions here. XXPermissions opens the settings
        // screens for special permissions such as overlay or install-packages instead.
        requestPermissions(getArguments().getStringArray(KEY_PERMISSIONS), mRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mCall == null || getActivity() == null) {
            return;
        }
        String[] asked = getArguments().getStringArray(KEY_PERMISSIONS);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : asked) {
            if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        OnPermission call = mCall;
        if (denied.isEmpty()) {
            finish();
            call.hasPermission(granted, true);
            return;
        }
        boolean forGood = false;
        for (String permission : denied) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                forGood = true;
            }
        }
        if (getArguments().getBoolean(KEY_CONSTANT) && !forGood) {
            // denied this time only: ask again
            requestPermissions(asked, mRequestCode);
            return;
        }
        finish();
        if (!granted.isEmpty()) {
            call.hasPermission(granted, false);
        }
        call.noPermission(denied, forGood);
    }

    private void finish() {
        mCall = null;
        detach();
    }

    private void detach() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
