/*
 * Opens the library's three popup layouts in a Robolectric activity and prints what each shows,
 * without asserting anything. open puts a layout in a Dialog, makes iv_close dismiss it, and lists
 * every R.id found inside. close then toggles the checkbox and clicks iv_close. The web view
 * popup's empty container gets a WebView built on the same host activity.
 */
package com.valrovan.sdk.notifications.example;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.valrovan.sdk.notifications.R;
import java.lang.reflect.Field;
import java.util.Objects;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A host app's part, run under Robolectric: it opens the library's three popups and prints what a person would check.
 * Its inputs are -Dmessage (shown in the native popup) and -Durl (loaded in the web view popup).
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void openThePopups() throws IllegalAccessException {
		// Both properties are required, so a missing one stops the run with its hint before any
		// popup opens.
		String message = Objects.requireNonNull(System.getProperty("message"), "give -Dmessage=...");
		String url = Objects.requireNonNull(System.getProperty("url"), "give -Durl=...");

		Dialog nativePopup = open("native", R.layout.ln_notifications_dialog_native_popup);
		TextView text = nativePopup.findViewById(R.id.ln_notifications_tv_message);
		text.setText(message);
		// %08X prints the colour as eight hex digits including alpha, so an opaque colour starts
		// with FF.
		System.out.printf("  message: \"%s\" in colour #%08X%n", text.getText(), text.getCurrentTextColor());
		close(nativePopup);

		close(open("picture", R.layout.ln_notifications_dialog_picture_popup));

		Dialog webViewPopup = open("web view", R.layout.ln_notifications_dialog_webview_popup);
		WebView webView = new WebView(host);
		FrameLayout container = webViewPopup.findViewById(R.id.ln_notifications_fl_container);
		container.addView(webView);
		webView.loadUrl(url);
		System.out.println("  WebView loaded: " + webView.getUrl());
		close(webViewPopup);
	}

	private Dialog open(String name, int layout) throws IllegalAccessException {
		Dialog dialog = new Dialog(host);
		dialog.setContentView(layout);
		// This runs for every layout, so each one must contain iv_close, or findViewById returns
		// null and the call throws.
		dialog.findViewById(R.id.ln_notifications_iv_close).setOnClickListener(view -> dialog.dismiss());
		dialog.show();
		System.out.println(name + " popup, showing: " + dialog.isShowing());
		// R.id fields are static, so getInt(null) reads each id; ids this dialog lacks come back
		// null and are skipped.
		for (Field field : R.id.class.getFields()) {
			View view = dialog.findViewById(field.getInt(null));
			if (view != null) {
				System.out.println("  found " + host.getResources().getResourceEntryName(view.getId()) + ": " + view.getClass().getSimpleName());
			}
		}
		return dialog;
	}

	private static void close(Dialog dialog) {
		CheckBox dontShowToday = dialog.findViewById(R.id.ln_notifications_cb_dont_show_today);
		boolean before = dontShowToday.isChecked();
		dontShowToday.performClick();
		System.out.println("  checkbox toggles: " + before + " -> " + dontShowToday.isChecked());
		// The dialog only closes here because of the listener that open installed.
		dialog.findViewById(R.id.ln_notifications_iv_close).performClick();
		System.out.println("  gone after a click on iv_close: " + !dialog.isShowing());
	}
}
