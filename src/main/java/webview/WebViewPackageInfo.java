/*
 * Fetches the PackageInfo of the WebView implementation loaded in the process by reaching
 * android.webkit.WebViewFactory through reflection.
 */
package webview;

import android.content.pm.PackageInfo;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class WebViewPackageInfo {

	public static final int ZERO = 0;

	static {
		Uri.parse("*");
		Uri.parse("");
	}

	public static PackageInfo loadWebViewPackageInfo() throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
		Method getLoadedPackageInfoMethod = webViewFactoryClass.getMethod("getLoadedPackageInfo");

		// The null receiver makes invoke call getLoadedPackageInfo as a static method; any failure
		// surfaces as one of the declared checked exceptions.
		return (PackageInfo) getLoadedPackageInfoMethod.invoke(null);
	}
}
