package com.garrotor.advert.permissions;

import android.Manifest;
import android.content.Context;

import com.garrotor.advert.internal.InternalUtils;

/**
 * Checks the host app's granted permissions.
 */
public final class PermissionChecker {
	private PermissionChecker() {
	}

	public static boolean isGranted(Context context, String permission) {
		return InternalUtils.hasPermission(context, permission);
	}

	/** Fine location. */
	public static boolean hasFullPermissions(Context context) {
		// Each check tests one permission only; fine does not imply coarse here.
		return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** Coarse location. */
	public static boolean hasPartialPermissions(Context context) {
		return isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** Location in the background. */
	public static boolean hasExtendedPermissions(Context context) {
		// Separate from the fine and coarse checks; it reports background access alone.
		return isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
	}
}
