/*
 * Draws a row of page dots for a ViewFlow, with a slightly larger highlight dot that slides in
 * step with the flow's scroll offset. The flow reports attachment and scrolling through the
 * ViewFlowListener methods. Each report shows the view, starts or resets a FadeOutTask, and
 * redraws, and the view hides itself when the fade animation ends. Dot size, spacing and colours
 * are looked up by resource name in the constructor.
 */
package mobi.quadelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import mobi.quadelia.util.DeviceUtils;

public class CircleFlowIndicator extends View implements Animation.AnimationListener,
		ViewFlowListener {
	private float radius = 4.0F;
	/**
	 * These are only defaults; the constructor reloads radius and spacing from dimension
	 * resources. Spacing is the distance between dot centres.
	 */
	private float spacing = 2.0F * radius + radius;
	private float highlightPadding = 0.5F;
	int pageCount = 0;
	/**
	 * Flag 1 is Paint.ANTI_ALIAS_FLAG.
	 */
	private final Paint inactivePaint = new Paint(1);
	private final Paint activePaint = new Paint(1);
	private int currentX = 0;
	private int viewWidth = 0;
	private ViewFlow viewFlow;
	private FadeOutTask fadeTask;
	public Animation.AnimationListener animationListener = this;
	Animation fadeAnimation;
	private boolean initializing = false;
	private int inactiveType = 1;
	private int activeType = 1;
	private int activeColor;
	private int inactiveColor;
	private Context context;

	private void startFadeTask() {
		// Nothing starts while pageCount is 0.
		if (pageCount > 0) {
			// A running task is reset rather than a second task being started.
			if ((fadeTask != null) && (fadeTask.running)) {
				fadeTask.reset();
			} else {
				fadeTask = new FadeOutTask(this, (byte) 0);
				fadeTask.execute(new Void[0]);
			}
		}
	}

	@Override
	public final void onIndexChanged(int offset) {
		setVisibility(View.VISIBLE);
		startFadeTask();
		viewWidth = viewFlow.getWidth();
		// The offset wraps modulo the total width. With 3 pages of 480 px, offset 1500 gives 1500
		// % 1440 = 60; a width of zero, before layout, keeps the raw offset.
		if (viewFlow.getPageCount() * viewWidth != 0) {
			currentX = (offset % (viewFlow.getPageCount() * viewWidth));
		} else {
			currentX = offset;
		}
		invalidate();
	}

	@Override
	public final void onFlowAttached(ViewFlow flow) {
		startFadeTask();
		viewFlow = flow;
		viewWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without an attached flow, three placeholder dots are drawn.
		int i = 3;
		if (viewFlow != null) {
			i = viewFlow.getPageCount();
		}
		int j = getPaddingLeft();
		for (int k = 0; k < i; k++) {
			canvas.drawCircle(0.0F + j + radius + k * spacing, getPaddingTop() + radius, radius, inactivePaint);
		}
		float f;
		if (viewWidth != 0) {
			// Scroll position becomes a dot offset: currentX 960 with viewWidth 480 gives 2 ×
			// spacing, which centres the highlight on the third dot.
			f = currentX * spacing / viewWidth;
		} else {
			f = 0.0F;
		}
		// The highlight's radius is larger by highlightPadding, so it fully covers the inactive
		// dot beneath it.
		canvas.drawCircle(0.0F + (j + radius) + f, getPaddingTop()
				+ radius, radius + highlightPadding, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int i = View.MeasureSpec.getMode(widthMeasureSpec);
		int j = View.MeasureSpec.getSize(widthMeasureSpec);
		int width;
		// 1073741824 is MeasureSpec.EXACTLY and -2147483648 is MeasureSpec.AT_MOST; in any other
		// mode the computed size is used unclamped.
		if (i == 1073741824) {
			width = j;
		} else {
			int i2 = 5;
			if (viewFlow != null) {
				i2 = viewFlow.getPageCount();
			}
			// Example with the field defaults, five dots and no padding: gap 12 − 8 = 4, circles 5
			// × 2 × 4 = 40, width (5 − 1) × 4 + 40 + 1 = 57.
			float gap = spacing - radius * 2.0F;
			float circles = getPaddingLeft() + getPaddingRight() + i2 * 2 * radius;
			width = (int) ((i2 - 1) * gap + circles + 1.0F);
			if (i == -2147483648) {
				width = Math.min(width, j);
			}
		}
		int k = View.MeasureSpec.getMode(heightMeasureSpec);
		int m = View.MeasureSpec.getSize(heightMeasureSpec);
		if (k != 1073741824) {
			// Height is one dot diameter plus vertical padding, with 1 px of rounding room.
			int n = (int) (2.0F * radius + getPaddingTop() + getPaddingBottom() + 1.0F);
			if (k == -2147483648) {
				m = Math.min(n, m);
			} else {
				m = n;
			}
		}
		setMeasuredDimension(width, m);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context.getApplicationContext();
		pageCount = 0;
		initializing = true;
		radius = getResources().getDimension(DeviceUtils.getResourceId(this.context, "j7_radius", "dimen"));
		inactiveType = 1;
		activeType = 1;
		initializing = false;
		activeColor = getResources().getColor(DeviceUtils.getResourceId(this.context, "j7_yellow", "color"));
		inactiveColor = getResources().getColor(DeviceUtils.getResourceId(this.context, "j7_color_gray", "color"));
		spacing = getResources().getDimension(DeviceUtils.getResourceId(this.context, "j7_circleSeparation", "dimen"));
		int i = activeColor;
		int j = inactiveColor;
		int k = activeType;
		int m = inactiveType;
		DeviceUtils.log("e", "", "inactiveType = " + m);
		// Inactive dots are filled for type 1 and outlined otherwise; active dots are outlined
		// only for type 0. Both types are 1 here, so both kinds of dot are filled.
		switch (m) {
		default:
			inactivePaint.setStyle(Paint.Style.STROKE);
			break;
		case 1:
			inactivePaint.setStyle(Paint.Style.FILL);
		}
		inactivePaint.setColor(j);
		switch (k) {
		default:
			activePaint.setStyle(Paint.Style.FILL);
			break;
		case 0:
			activePaint.setStyle(Paint.Style.STROKE);
		}
		activePaint.setColor(i);
	}
}
