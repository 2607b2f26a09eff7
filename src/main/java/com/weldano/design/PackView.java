package com.weldano.design;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.design.manage.UIManager;

public class PackView extends LinearLayout {
	
	private final View flag;
	private final TextView title;
	private final TextView subTitle;
	private OnEventListener listener;
	
	/**
	 *
	 * A pack row: a colour flag at its side, a title and a subtitle under it.
	 *
	 * @param context    Context
	 */
	public PackView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		
		flag = new View(context);
		addView(flag, new LayoutParams(UIManager.dpToPx(context, 8), LayoutParams.MATCH_PARENT));
		
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		int padding = UIManager.dpToPx(context, 12);
		texts.setPadding(padding, padding, padding, padding);
		title = new TextView(context);
		title.setTextSize(18);
		subTitle = new TextView(context);
		texts.addView(title);
		texts.addView(subTitle);
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		
		setOnClickListener(v -> {
			if (listener != null)
				listener.onViewClick(this);
		});
		setOnLongClickListener(v -> {
			if (listener != null)
				listener.onViewLongClick(this);
			return listener != null;
		});
	}
	
	/**
	 *
	 * A row that shows an error title and its text.
	 *
	 * @param context     Context
	 * @param title       error title
	 * @param content     error text
	 * @param listener    OnEventListener, or null
	 * @return PackView
	 */
	public static PackView errItem(Context context, String title, String content, OnEventListener listener) {
		return new PackView(context)
				.setTitle(title)
				.setSubTitle(content)
				.setOnEventListener(listener);
	}
	
	public PackView setFlagColor(int color) {
		flag.setBackgroundColor(color);
		return this;
	}
	
	public PackView setTitle(String text) {
		title.setText(text);
		return this;
	}
	
	public PackView setSubTitle(String text) {
		subTitle.setText(text);
		return this;
	}
	
	public PackView setOnEventListener(OnEventListener listener) {
		this.listener = listener;
		return this;
	}
	
	/**
	 *
	 * Colours the flag to mark the pack as playing or not.
	 *
	 * @param play        true when the pack is the chosen one
	 * @param onColor     flag colour when play is true
	 * @param offColor    flag colour when play is false
	 */
	public void togglePlay(boolean play, int onColor, int offColor) {
		setFlagColor(play ? onColor : offColor);
	}
	
	public interface OnEventListener {
		void onViewClick(PackView packView);
		
		void onViewLongClick(PackView packView);
		
		void onFunctionBtnClick(PackView packView, int button);
		
		void onPlayClick(PackView packView);
	}
	
}
