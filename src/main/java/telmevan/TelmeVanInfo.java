/*
 * Reports the SDK extension version on API 30 and later through a nested class, and 0 on older
 * devices, where SdkExtensions does not exist.
 */
package telmevan;

import kotlin.jvm.JvmField;

import android.os.Build;
import android.os.ext.SdkExtensions;

import androidx.annotation.RequiresApi;
import androidx.annotation.DoNotInline;

public final class TelmeVanInfo {

	@JvmField public static final TelmeVanInfo INSTANCE = new TelmeVanInfo();

	public final int getSdkExtensionVersion() {
		final int deviceSdk = Build.VERSION.SDK_INT;
		return deviceSdk >= Build.VERSION_CODES.R
				?  Api30TelmeVan.INSTANCE.getSdkExtensionVersion()
				:  0;
	}

	@RequiresApi(Build.VERSION_CODES.R)
	public static final class Api30TelmeVan {
		@JvmField public static final Api30TelmeVan INSTANCE = new Api30TelmeVan();

		/**
		 * DoNotInline keeps the SdkExtensions call inside the API 30 class.
		 */
		@DoNotInline
		public final int getSdkExtensionVersion() {
			return SdkExtensions.getExtensionVersion(1000000);
		}
	}
}
