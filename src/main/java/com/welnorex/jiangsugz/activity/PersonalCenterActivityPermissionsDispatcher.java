/*
 * Gates the activity's camera action behind the CAMERA and READ_EXTERNAL_STORAGE runtime
 * permissions. requestCameraPermissionWithCheck runs target.requestCameraPermission at once when
 * both are held. Otherwise it either hands a PermissionRequest to showWhy, or opens the system
 * dialog. The dialog's answer comes back only through onRequestPermissionsResult, which picks
 * requestCameraPermission, notAsk or denied.
 */
package com.welnorex.jiangsugz.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalCenterActivityPermissionsDispatcher {
  /**
   * The same code is passed to requestPermissions and matched in onRequestPermissionsResult;
   * results carrying any other code fall through to the default case and are ignored.
   */
  private static final int REQUEST_REQUESTCAMERAPERMISSION = 0;

  private static final String[] PERMISSION_REQUESTCAMERAPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

  private PersonalCenterActivityPermissionsDispatcher() {
  }

  static void requestCameraPermissionWithCheck(PersonalCenterActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
      target.requestCameraPermission();
    } else {
      // The rationale shows only when the system reports an earlier refusal; on a first request or
      // after "don't ask again" the dialog opens directly.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
        target.showWhy(new RequestCameraPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(PersonalCenterActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTCAMERAPERMISSION:
      // Passes only if every entry in grantResults is granted, so refusing just one of the two
      // permissions takes the else branch.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestCameraPermission();
      } else {
        // After a refusal, no rationale flag means the user chose not to be asked again, so notAsk
        // runs; a plain refusal goes to denied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
          target.notAsk();
        } else {
          target.denied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class RequestCameraPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a finished activity alive; proceed and
     * cancel silently do nothing once it has been collected.
     */
    private final WeakReference<PersonalCenterActivity> weakTarget;

    private RequestCameraPermissionPermissionRequest(PersonalCenterActivity target) {
      this.weakTarget = new WeakReference<PersonalCenterActivity>(target);
    }

    @Override
    public void proceed() {
      PersonalCenterActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      PersonalCenterActivity target = weakTarget.get();
      if (target == null) return;
      target.denied();
    }
  }
}
