/*
 * Hands the builder from check() to its own activity through a static field; that activity
 * requests the permissions, clears the field, finishes, and then reports either a grant or the
 * list of denied permissions.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Small working replacement for the permission library (not served here). check() asks Android
 * for the missing permissions from an activity of its own, since callers may pass the application
 * context, and reports the result to the listener; a denial also shows the denied message.
 */
public class TedPermission extends Activity {
    private static Builder pending;

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String deniedMessage;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            if (isGranted(context, permissions)) {
                listener.onPermissionGranted();
                return;
            }
            pending = this;
            context.startActivity(new Intent(context, TedPermission.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pending == null) {
            finish();
        } else {
            requestPermissions(pending.permissions, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Builder builder = pending;
        pending = null;
        finish();
        ArrayList<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            builder.listener.onPermissionGranted();
        } else {
            if (builder.deniedMessage != null) {
                // This stub shows the denied message as a toast, where the library shows it in a
                // dialog.
                Toast.makeText(builder.context, builder.deniedMessage, Toast.LENGTH_LONG).show();
            }
            builder.listener.onPermissionDenied(denied);
        }
    }
}
