/*
 * Routes MainActivity's location permission request. When both permissions are already held it
 * calls requestLocationPermission. When the system wants a rationale it calls showWhy, and
 * otherwise it opens the system dialog with request code 2. MainActivity forwards results to
 * onRequestPermissionsResult, which calls the granted, denied or never-ask-again method.
 */
package com.welnorex.jiangsugz;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * The same code is sent with the request and matched in onRequestPermissionsResult; results with
   * any other code are ignored.
   */
  private static final int REQUEST_REQUESTLOCATIONPERMISSION = 2;

  private static final String[] PERMISSION_REQUESTLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private MainActivityPermissionsDispatcher() {
  }

  static void requestLocationPermissionWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION)) {
      target.requestLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATIONPERMISSION)) {
        target.showWhy(new RequestLocationPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION, REQUEST_REQUESTLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestLocationPermission();
      } else {
        // After a refusal, no rationale means the user chose never to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATIONPERMISSION)) {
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

  private static final class RequestLocationPermissionPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending request from holding the activity alive; once the activity
     * is collected, proceed and cancel do nothing.
     */
    private final WeakReference<MainActivity> weakTarget;

    private RequestLocationPermissionPermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION, REQUEST_REQUESTLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.denied();
    }
  }
}
