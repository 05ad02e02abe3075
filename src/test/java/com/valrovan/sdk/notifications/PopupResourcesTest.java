/*
 * Checks the popup layouts and resources under Robolectric, comparing view ids, parents and the
 * resource id each drawable was created from. inflate asserts what all three layouts share before
 * each layout test checks its own views. The last tests sweep whole R classes by reflection, so
 * every dimen and drawable must follow their naming and loading rules.
 */
package com.valrovan.sdk.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupResourcesTest {
	private final Resources resources = RuntimeEnvironment.getApplication().getResources();

	private View inflate(int layout) {
		View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
		assertEquals(R.id.ln_notifications_ll_root, root.getId());
		assertNotNull(root.findViewById(R.id.ln_notifications_fl_bg));
		CheckBox dontShowToday = root.findViewById(R.id.ln_notifications_cb_dont_show_today);
		// getCreatedFromResId reports which resource the shadowed drawable was loaded from, so ids
		// are compared rather than pixels.
		assertEquals(R.drawable.ln_notifications_checkbox_white, shadowOf(dontShowToday.getButtonDrawable()).getCreatedFromResId());
		return root;
	}

	private static void assertImage(View root, int view, int drawable) {
		ImageView image = root.findViewById(view);
		assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void nativePopupHoldsItsViews() {
		View root = inflate(R.layout.ln_notifications_dialog_native_popup);
		View background = root.findViewById(R.id.ln_notifications_ll_background);
		assertEquals(background, root.findViewById(R.id.ln_notifications_iv_background).getParent());
		View content = root.findViewById(R.id.ln_notifications_ll_content);
		TextView message = root.findViewById(R.id.ln_notifications_tv_message);
		assertEquals(content, message.getParent());
		assertEquals(resources.getColor(R.color.ln_notifications_native_dialog_message_text_color, null), message.getCurrentTextColor());
		assertImage(root, R.id.ln_notifications_iv_background, R.drawable.ln_notifications_image_native_dialog_background);
		assertImage(root, R.id.ln_notifications_iv_content, R.drawable.ln_notifications_image_native_dialog_content);
		assertImage(root, R.id.ln_notifications_iv_action, R.drawable.ln_notifications_image_native_dialog_action);
		assertImage(root, R.id.ln_notifications_iv_close, R.drawable.ln_notifications_icon_native_dialog_close);
	}

	@Test
	public void picturePopupHoldsItsViews() {
		View root = inflate(R.layout.ln_notifications_dialog_picture_popup);
		assertImage(root, R.id.ln_notifications_iv_picture, R.drawable.picture);
		assertImage(root, R.id.ln_notifications_iv_close, R.drawable.ln_notifications_icon_picture_dialog_close);
	}

	@Test
	public void webViewPopupHoldsAnEmptyContainer() {
		View root = inflate(R.layout.ln_notifications_dialog_webview_popup);
		FrameLayout container = root.findViewById(R.id.ln_notifications_fl_container);
		assertEquals(0, container.getChildCount());
		assertTrue(root.findViewById(R.id.ln_notifications_iv_close) instanceof ImageView);
	}

	@Test
	public void coloursResolve() {
		assertEquals(Color.BLACK, resources.getColor(R.color.ln_notifications_color_black, null));
		assertEquals(Color.WHITE, resources.getColor(R.color.ln_notifications_color_white, null));
		// The literal has its top bit set, so it is a negative int, which is how getColor returns
		// an opaque ARGB value.
		assertEquals(0xFF333333, resources.getColor(R.color.ln_notifications_native_dialog_message_text_color, null));
	}

	@Test
	public void everyDimenIsTheSizeItsNameSpells() throws IllegalAccessException {
		for (Field field : R.dimen.class.getFields()) {
			// Names read ln_notifications_<unit>_<number>; the split limit of 2 keeps the number's
			// underscores, so ln_notifications_dp_12_5 gives dp and 12_5.
			String[] parts = field.getName().substring("ln_notifications_".length()).split("_", 2);
			// m_ marks a minus sign and other underscores become the decimal point: 12_5 reads
			// 12.5, m_4 reads -4.
			float value = Float.parseFloat(parts[1].replace("m_", "-").replace('_', '.'));
			// Any unit other than sp is converted as dp.
			int unit = parts[0].equals("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
			float expected = TypedValue.applyDimension(unit, value, resources.getDisplayMetrics());
			// The field name becomes the failure message; 0.001 allows float rounding in the
			// density conversion.
			assertEquals(field.getName(), expected, resources.getDimension(field.getInt(null)), 0.001f);
		}
	}

	@Test
	public void everyDrawableLoadsAndTheCheckboxFollowsItsState() throws IllegalAccessException {
		// Each drawable field must load, and a failure names the field.
		for (Field field : R.drawable.class.getFields()) {
			assertNotNull(field.getName(), resources.getDrawable(field.getInt(null), null));
		}
		Drawable checkbox = resources.getDrawable(R.drawable.ln_notifications_checkbox_white, null);
		assertTrue(checkbox instanceof StateListDrawable);
		// With state_checked set, the current child must be the checked image; the empty state
		// array then selects the unchecked one.
		checkbox.setState(new int[] {android.R.attr.state_checked});
		assertEquals(R.drawable.ln_notifications_checkbox_white_checked, shadowOf(checkbox.getCurrent()).getCreatedFromResId());
		checkbox.setState(new int[0]);
		assertEquals(R.drawable.ln_notifications_checkbox_white_unchecked, shadowOf(checkbox.getCurrent()).getCreatedFromResId());
	}
}
