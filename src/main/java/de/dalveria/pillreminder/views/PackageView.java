/*
 * Shows a pill package as an ImageView backdrop with 28 buttons placed in a grid: one column per
 * week and one row per weekday. Every layout pass re-reads PillManager to colour each button as
 * taken, next due or disabled, and loads the backdrop drawable named after the current pill. A
 * touch released anywhere on the view calls the listener's onPillTaken; the buttons get no click
 * listeners of their own here. onMeasure ties the width to a fixed ratio of the height.
 */
package de.dalveria.pillreminder.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.model.PillManager;
import de.dalveria.pillreminder.model.PillName;

import java.util.ArrayList;
import java.util.List;

/**
 * The package view that is shown on the welcome screen. It shows the different Pill Packages that
 * you might take. The user can register a taken pill by clicking somewhere on the view, which will register 
 * a taken pill anywhere on the view.
 */
public class PackageView extends ViewGroup {
	/**
	 * The listener that wants to be notified if a pill has been taken.
	 */
	public PillIntakeListener listener;
	/**
	 * The name of the pill whose package layout is used.
	 */
	public String pillName = "attempta";
	
	/**
	 * Always holds 28 buttons; in the 21-pill layout only the first 21 are positioned and
	 * coloured.
	 */
	List<Button> buttons;

	ImageView imageView;
	
	boolean isAnimating;
	
	public PackageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		buttons = new ArrayList<Button>();
		imageView = new ImageView(context);
		createButtons();
		// Index 0 puts the image first among the children, so it is drawn behind the buttons.
		addView(imageView, 0);
		
	}

	public PackageView(Context context) {
		this(context, null);
		
		// Only this code-only constructor sets a background; views inflated from XML go through
		// the other constructor and skip it.
		setBackground(context.getResources().getDrawable(R.drawable.attempta));
	}
	
	
	private void createButtons(){
		for(int i = 0; i < 28; i++){
			
			Button button = new Button(getContext());
			button.setWidth(25);
			button.setHeight(25);
			
			button.setBackground(getContext().getResources().getDrawable(R.drawable.checked));
			buttons.add(button);
			
			addView(button);
		}
		
	}
	
	

	@Override
	@SuppressLint("DefaultLocale")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is kept at a fixed ratio of the height
		float ratio = 0.449f;
		
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		
		// For example, a height of 1000 px gives a width of round(1000 * 0.449) = 449 px.
		int finalWidth = Math.round(heightSize*ratio);
		
		int newWidth = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.AT_MOST);
		int newHeight = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
		
		// The layout params are overwritten as well, so the parent sees the same fixed size on its
		// next pass.
		getLayoutParams().height = heightSize;
		getLayoutParams().width = finalWidth;

		super.onMeasure(newWidth, newHeight);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Firing only on ACTION_UP gives one callback per tap, and returning true for every event
		// keeps the gesture coming to this view so the UP arrives.
		if(listener != null && event.getAction() == MotionEvent.ACTION_UP ){
			listener.onPillTaken();
		}
		
		return true;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The pill-count check uses the pillName field, while the backdrop below uses
		// PillManager's pill name. 21 pills give three columns; any other count gives four columns
		// of seven.
		if (PillName.numberOfPillsForPill(pillName) == 21) {
			float initialY = 0.13f * getHeight();
			float dayDistance = 0.114f * getHeight();
			float initialX = 0.161f * getWidth();
			float weekDistance = 0.274f * getWidth();
			int width = (int) (0.13f * getWidth());
			int height = width;
			for (int i = 0; i < 21; i++) {
				// For example, i = 9 gives row 9 % 7 = 2 and column 9 / 7 = 1, so left = 0.274w +
				// 0.161w and top = 2 * 0.114h + 0.13h.
				int dailyOffset = i % 7;

				int weeklyOffset = i / 7;

				Button button = buttons.get(i);
				button.setLeft(Math.round(weeklyOffset * weekDistance + initialX));
				button.setTop(Math.round(dailyOffset * dayDistance + initialY));

				button.layout(button.getLeft(), button.getTop(), button.getLeft() + width, button.getTop() + height);

				// Pills before the taken count are shown as taken. The pill exactly at the count
				// is shown active only when canTakePillNow allows it; all later pills are
				// disabled.
				if (i < PillManager.getInstance().getPillsTaken()) {
					button.setBackground(getContext().getResources().getDrawable(R.drawable.pillbutton_normal));
				} else if (i == PillManager.getInstance().getPillsTaken() && PillManager.getInstance().canTakePillNow()) {
					button.setBackground(getContext().getResources().getDrawable(R.drawable.pillbutton_active));
				} else {
					button.setBackground(getContext().getResources().getDrawable(R.drawable.pillbutton_disabled));
				}

			}
		} else {
			float initialY = 0.14f * getHeight();
			float dayDistance = 0.111f * getHeight();
			float initialX = 0.12f * getWidth();
			float weekDistance = 0.213f * getWidth();
			int width = (int) (0.13f * getWidth());
			int height = width;
			// Same placement as above, with tighter column spacing and offsets for four weeks.
			for (int i = 0; i < 28; i++) {
				int dailyOffset = i % 7;

				int weeklyOffset = i / 7;

				Button button = buttons.get(i);
				button.setLeft(Math.round(weeklyOffset * weekDistance + initialX));
				button.setTop(Math.round(dailyOffset * dayDistance + initialY));

				button.layout(button.getLeft(), button.getTop(), button.getLeft() + width, button.getTop() + height);

				if (i < PillManager.getInstance().getPillsTaken()) {
					button.setBackground(getContext().getResources().getDrawable(R.drawable.pillbutton_normal));
				} else if (i == PillManager.getInstance().getPillsTaken() && PillManager.getInstance().canTakePillNow()) {
					button.setBackground(getContext().getResources().getDrawable(R.drawable.pillbutton_active));
				} else {
					button.setBackground(getContext().getResources().getDrawable(R.drawable.pillbutton_disabled));
				}

			}
		}

		imageView.layout(0, 0, getWidth(), getHeight());
		
		// The stripped, lower-cased pill name must equal a drawable resource name. If none
		// matches, getIdentifier returns 0, and getDrawable then throws
		// Resources.NotFoundException.
		String selectedPill = PillName.strippedName(PillManager.getInstance().getPillName()).toLowerCase();
		
		int identifier = getContext().getResources().getIdentifier(selectedPill, "drawable", getContext().getPackageName());
		Log.e("TAG", selectedPill);
		Drawable image = getContext().getResources().getDrawable(identifier);
		
		imageView.setBackground(image);
		
	}
	
	/**
	 * Interface definition for a callback to be invoked when a pill has been taken.
	 */
	public interface PillIntakeListener{
		
		/**
		 * Called when a pill has been taken.
		 */
		public void onPillTaken();
	}
}
