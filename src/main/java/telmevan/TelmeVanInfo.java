package telmevan;

import A6.k_2;

import android.os.Build;
import android.os.ext.SdkExtensions;

import h.X_2;
import h.u_2;

public final class TelmeVanInfo {

	@k_2 public static final TelmeVanInfo INSTANCE = new TelmeVanInfo();

	public final int getSdkExtensionVersion() {
		final int deviceSdk = Build.VERSION.SDK_INT;
		// Before Android R (API 30), the SdkExtensions class does not exist, so the extension
		// version is reported as 0 there.
		return deviceSdk >= Build.VERSION_CODES.R
				?  Api30TelmeVan.INSTANCE.getSdkExtensionVersion()
				:  0;
	}

	@X_2(Build.VERSION_CODES.R)
	public static final class Api30TelmeVan {
		@k_2 public static final Api30TelmeVan INSTANCE = new Api30TelmeVan();

		@u_2
		public final int getSdkExtensionVersion() {
			return SdkExtensions.getExtensionVersion(1000000);
		}
	}
}
