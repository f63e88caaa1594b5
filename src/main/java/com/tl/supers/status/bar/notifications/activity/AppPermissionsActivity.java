/*
 * Walks the user through granting camera with external storage, writing system settings, and
 * drawing over other apps, then opens MainActivity. The button asks for all of them in one tap,
 * and each check box asks for its own item when ticked. Results arrive through onActivityResult
 * for the two settings screens, told apart by request code, and through onRequestPermissionsResult
 * for the runtime pair. onResume also re-reads the live state. Each grant adds pointsPerGrant to
 * score and locks its box, and onCheck compares score with a per-version threshold before leaving.
 */
package com.tl.supers.status.bar.notifications.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tl.supers.status.bar.notifications.MainActivity;
import com.tl.supers.status.bar.notifications.R;

import java.util.ArrayList;

public class AppPermissionsActivity extends AppCompatActivity {

    Button btnGrantPermission;
    /**
     * Points per granted item: 25 by default, so three grants make 75, or 33 on API 23 exactly,
     * where three grants make 99.
     */
    private int pointsPerGrant = 25;
    /**
     * Running total that onCheck tests; onCheckPermission adds to it only for boxes that are still
     * unchecked.
     */
    private int score = 0;
    private CheckBox cbCamera;
    private CheckBox cbDraw;
    private CheckBox cbModify;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_permission);
        cbDraw = findViewById(R.id.cbDraw);
        cbModify = findViewById(R.id.cbModify);
        cbCamera = findViewById(R.id.cbCamera);
        btnGrantPermission = findViewById(R.id.btnGrantPermission);
        btnGrantPermission.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The overlay screen opens only while that permission is missing; the
                // write-settings screen and the runtime request follow in the same tap.
                if (!Settings.canDrawOverlays(getApplicationContext())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
                        // The overlay screen uses request code 101 and the write-settings screen
                        // 3001, so onActivityResult re-reads the permission that each one grants.
                        startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 101);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
                    startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getPackageName())), 3001);
                }
                checkAndRequestPermissions();
            }
        });
        // From API 23 on, the box listeners are wired and the activity stays open; on API 23
        // exactly, onCheck needs more than 66, so two grants (66) are not enough and three (99)
        // are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                pointsPerGrant = 33;
            }
            checkPermission();
            return;
        }
        // Below API 23 nothing is requested and the main screen opens at once.
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public void onResume() {
        super.onResume();
        // Re-reading here picks up grants made while the user was away on a system settings
        // screen.
        onCheckPermission();
    }

    /**
     * Each held item whose box is unchecked adds pointsPerGrant once, then becomes checked and
     * disabled, so later resumes skip it. The camera box needs both CAMERA and
     * WRITE_EXTERNAL_STORAGE. Ticking the draw or modify box fires its listener, which opens no
     * screen because the permission is already held.
     */
    public void onCheckPermission() {
        if (!cbCamera.isChecked() && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            score += pointsPerGrant;
            cbCamera.setChecked(true);
            cbCamera.setEnabled(false);
        }
        if (Settings.System.canWrite(this) && !cbModify.isChecked()) {
            score += pointsPerGrant;
            cbModify.setChecked(true);
            cbModify.setEnabled(false);
        }
        if (Settings.canDrawOverlays(this) && !cbDraw.isChecked()) {
            score += pointsPerGrant;
            cbDraw.setChecked(true);
            cbDraw.setEnabled(false);
        }
        onCheck();
    }

    /**
     * Each listener reacts only to a tick (isChecked true), so unticking a box after a refusal
     * opens nothing.
     */
    public void checkPermission() {
        cbDraw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !Settings.canDrawOverlays(getApplicationContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
                    startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 101);
                }
            }
        });
        cbModify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
                    startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getPackageName())), 3001);
                }
            }
        });
        cbCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkAndRequestPermissions();
                }
            }
        });
    }

    /**
     * Asks for the same two runtime permissions under request code 201; the list is built just
     * above and is never empty, so every call makes the request.
     */
    private void checkAndRequestPermissions() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        arrayList.add("android.permission.CAMERA");
        if (!arrayList.isEmpty()) {
            requestPermissions(arrayList.toArray(new String[0]), 201);
        }
    }

    /**
     * Opens MainActivity only when score passes the version's threshold (above 66 on API 23, at
     * least 75 elsewhere) and all four permissions are held at that moment; otherwise the activity
     * stays. Example: on API 26, three grants of 25 give 75, which passes the score test.
     */
    private void onCheck() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (score <= 66) {
                new StringBuilder().append(String.valueOf(score)).append("%");
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        } else if (score >= 75) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        } else {
            new StringBuilder().append(String.valueOf(score)).append("%");
        }
    }

    /**
     * An empty result array, as when the request is interrupted, changes nothing. Otherwise the
     * granted entries are counted, and only when both are granted (granted == 2) does the camera
     * box stay checked and become locked.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 201 && grantResults.length != 0) {
            int granted = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted++;
                }
            }
            if (granted == 2) {
                score += pointsPerGrant;
                cbCamera.setEnabled(false);
                onCheck();
                return;
            }
            // The box is left unchecked and enabled, so a tap on it asks again.
            cbCamera.setChecked(false);
            cbCamera.setEnabled(true);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code decides which permission is re-read. Only 101 and 3001 act here.
        if (requestCode != 101) {
            if (requestCode != 401) {
                if (requestCode == 3001) {
                    // On success the write-settings box is locked; on refusal it is cleared and
                    // enabled, so a later tick opens the screen again.
                    if (Settings.System.canWrite(this)) {
                        score += pointsPerGrant;
                        cbModify.setEnabled(false);
                        onCheck();
                        return;
                    }
                    cbModify.setChecked(false);
                    cbModify.setEnabled(true);
                }
            }
        } else if (Settings.canDrawOverlays(this)) {
            // The overlay screen came back with the permission held, so points are added and the
            // box is locked before onCheck runs.
            score += pointsPerGrant;
            cbDraw.setEnabled(false);
            onCheck();
        } else {
            cbDraw.setChecked(false);
            cbDraw.setEnabled(true);
        }
    }
}
