package com.valnovio.wepayplatform.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The SDK's art. Each piece is named by the (offset, length) of an image in an art file that is
 * not in the tree; in its place each is a plain placeholder: one solid rounded shape, its colour
 * by what the piece is (a panel, a button, an icon), with a second and third colour for a
 * control's pressed/checked and disabled states.
 */
public final class DrawableFactory {
	private static final int GREY = 0xFFBBBBBB;

	private DrawableFactory() {
	}

	/** The placeholder colour of the piece at the offset. */
	private static int colour(long offset) {
		// The offsets named below all fit in an int, so the cast keeps them as they are.
		switch ((int) offset) {
			case 77150: return 0xFFFFFFFF; // a white panel
			case 6568: return 0xCC000000;  // the dark box behind the loading text
			case 3102: return 0xFFFF6307;  // an orange button
			case 2761: return 0xFFCC4F05;  // the button pressed
			case 337: case 351: return GREY; // the button disabled
			case 41839: return 0xFFFFFFFF; // the back arrow
			case 43143: return 0xFFCCCCCC; // the back arrow pressed
			case 80302: return 0xFF00B2EE; // the box checked
			case 3457: return 0xFFDDDDDD;  // the box not checked
			case 77447: return 0xFF33AA33; // the success mark
			case 36002: return 0xFF3377CC; // a bank's logo
			case 34923: return 0x00FFFFFF; // an input
			case 35207: return 0xFFF5F5F5; // an input with the focus
			case 41257: return 0xFFFFFFFF; // the loading spinner
			default: return GREY;          // an icon (phone, clear)
		}
	}

	/**
	 * Every piece is 24dp square with 4dp corners: at density 2 that is 48px with 8px corners.
	 */
	private static Drawable shape(Context context, int colour) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(colour);
		float density = context.getResources().getDisplayMetrics().density;
		shape.setCornerRadius(4 * density);
		shape.setSize((int) (24 * density), (int) (24 * density));
		return shape;
	}

	/**
	 * length picks nothing; only the offset sets the colour.
	 */
	public static Drawable create(Context context, long offset, long length) {
		return shape(context, colour(offset));
	}

	/** normal, then pressed */
	public static Drawable create(Context context, long offset, long length, long pressedOffset, long pressedLength) {
		// Pressed is added before the empty set: a StateListDrawable uses the first state that
		// matches, and the empty set matches every state.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed}, shape(context, colour(pressedOffset)));
		states.addState(new int[] {}, shape(context, colour(offset)));
		return states;
	}

	/** normal, focused, pressed; disabled is grey */
	public static Drawable create(Context context, long offset, long length, long focusedOffset, long focusedLength,
			long pressedOffset, long pressedLength) {
		StateListDrawable states = new StateListDrawable();
		// Disabled comes first so that a disabled control stays grey even when it is pressed or
		// focused; the empty set comes last as the fallback.
		states.addState(new int[] {-android.R.attr.state_enabled}, shape(context, GREY));
		states.addState(new int[] {android.R.attr.state_pressed}, shape(context, colour(pressedOffset)));
		states.addState(new int[] {android.R.attr.state_focused}, shape(context, colour(focusedOffset)));
		states.addState(new int[] {}, shape(context, colour(offset)));
		return states;
	}

	// The screens name the same pieces under these names too.
	public static Drawable createDrawable(Context context, long offset, long length) {
		return create(context, offset, length);
	}

	public static Drawable createShapeDrawable(Context context, long offset, long length) {
		return create(context, offset, length);
	}

	public static Drawable fromAsset(Context context, long offset, long length) {
		return create(context, offset, length);
	}

	public static Drawable fromAsset(Context context, long offset, long length, long pressedOffset, long pressedLength) {
		return create(context, offset, length, pressedOffset, pressedLength);
	}

	public static Drawable fromAsset(Context context, long offset, long length, long focusedOffset, long focusedLength,
			long pressedOffset, long pressedLength) {
		return create(context, offset, length, focusedOffset, focusedLength, pressedOffset, pressedLength);
	}

	public static Drawable createPressedDrawable(Context context, long offset, long length, long pressedOffset,
			long pressedLength) {
		return create(context, offset, length, pressedOffset, pressedLength);
	}

	public static Drawable createStateDrawable(Context context, long offset, long length, long focusedOffset,
			long focusedLength) {
		// Focused comes before the empty set, which matches every state; there is no pressed or
		// disabled look.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_focused}, shape(context, colour(focusedOffset)));
		states.addState(new int[] {}, shape(context, colour(offset)));
		return states;
	}

	public static Drawable createStateDrawable(Context context, long offset, long length, long focusedOffset,
			long focusedLength, long pressedOffset, long pressedLength) {
		// Same as the three-state create, grey when disabled included.
		return create(context, offset, length, focusedOffset, focusedLength, pressedOffset, pressedLength);
	}

	/** checked, then not checked */
	public static Drawable checkableFromAsset(Context context, long offset, long length, long uncheckedOffset,
			long uncheckedLength) {
		StateListDrawable states = new StateListDrawable();
		// offset is the checked look and uncheckedOffset the other; checked goes first because the
		// empty set matches any state.
		states.addState(new int[] {android.R.attr.state_checked}, shape(context, colour(offset)));
		states.addState(new int[] {}, shape(context, colour(uncheckedOffset)));
		return states;
	}
}
