package com.welnorex.jiangsugz;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes MainActivity's location permission request and its result back to the annotated methods.
 */
final class MainActivityPermissionsDispatcher {
  /**
   * Matched in onRequestPermissionsResult, so it must not be reused by another request in this
   * activity.
   */
  private static final int REQUEST_REQUESTCAMERAPERMISSION = 2;

  private static final String[] PERMISSION_REQUESTCAMERAPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private MainActivityPermissionsDispatcher() {
  }

  static void requestCameraPermissionWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
      target.requestCameraPermission();
    } else {
      // Rationale first: showWhy gets a deferred request and asks the system only once proceed()
      // is called.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
        target.showWhy(new RequestCameraPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTCAMERAPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestCameraPermission();
      } else {
        // A denial that no longer warrants a rationale means "don't ask again" was chosen.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
          target.notAsk();
        } else  {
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
     * Weak, so a pending request held by the dialog does not keep a destroyed activity alive.
     * proceed and cancel do nothing once it has been collected.
     */
    private final WeakReference<MainActivity> weakTarget;

    private RequestCameraPermissionPermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.denied();
    }
  }
}
