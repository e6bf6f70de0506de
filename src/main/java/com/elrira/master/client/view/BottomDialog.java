/*
 * Builds full-width dialogs anchored to the bottom of the screen: a two-choice confirm, a
 * three-option team menu, and list pickers for games and week entries. A caller sets up a Builder
 * and calls one show method, which creates a new BottomDialog, applies the shared window style,
 * binds that layout's views and shows it. Each click handler dismisses the dialog before calling
 * the listener method, and each listener may be null. The returned dialog lets the caller dismiss
 * it early.
 */
package com.elrira.master.client.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.adapter.BottomDialogGameSelectAdapter;
import com.elrira.master.client.adapter.BottomDialogNetBarWeekSelectAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.TeamGame;
import com.elrira.master.client.entity.internetBar.NetBarWeek;

import java.util.List;

public class BottomDialog extends Dialog {

	Context context;

	public BottomDialog(Context context) {
		super(context);
		this.context = context;
	}

	
	
	/**
	 * Used by both list dialogs; position is the ListView row index, which equals the list index
	 * because no header views are added.
	 */
	public interface ItemSelectListener{
		void onItemSelected(int position);
		void onCancel();
	}
			
	
	/**
	 * Only the second option, the third option and cancel report clicks; the first option in
	 * showTeamDialog is display-only.
	 */
	public interface TeamDetailListener {
		void onSecondOptionClick();

		void onThirdOptionClick();
		
		void onCancelClick();
	}

	/**
	 * onConfirm fires from the second row; the first row is only a label with no listener.
	 */
	public interface ConfirmListener {
		void onConfirm();
		void onCancel();
	}

	/**
	 * firstText and secondText are read only by showConfirmDialog; a null or empty value keeps the
	 * text set in the layout.
	 */
	public static class Builder {
		private Context context;
		private String firstText;
		private String secondText;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 选中的第一项的文字
		 * @param text
		 * @return this builder
		 */
		public Builder setFirstText(String text){
			this.firstText = text;
			return this;
		}
		
		/**
		 * 选中的第二项的文字
		 * @param text
		 * @return this builder
		 */
		public Builder setSecondText(String text){
			this.secondText = text;
			return this;
		}


		public BottomDialog showConfirmDialog(final ConfirmListener listener) {
			final BottomDialog dialog = new BottomDialog(context);

			//设置弹窗的样式
			applyWindowStyle(dialog,R.layout.layout_bottom_dialog_one);
			
			TextView tvFirst = (TextView)dialog.findViewById(R.id.tvBottomDialogOne);
			TextView tvSecond = (TextView)dialog.findViewById(R.id.tvBottomDialogTwo);
			TextView tvCancel = (TextView)dialog.findViewById(R.id.tvCancel);
			
			if(!TextUtils.isEmpty(firstText)){
				tvFirst.setText(firstText);
			}
			
			if(!TextUtils.isEmpty(secondText)){
				tvSecond.setText(secondText);
			}
			
			
			tvSecond.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if(listener!=null){
						listener.onConfirm();
					}

				}
			});

			
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if(listener!=null){
						listener.onCancel();
					}
				}
			});
			
			dialog.show();
			return dialog;
		}

		
		/**
		 * threeOptions needs at least three entries, and threeOptions[2] must not be null because
		 * equals is called on it. An empty first entry still shows its row here.
		 */
		public BottomDialog showTeamDialog(final TeamDetailListener listener, String[] threeOptions) {
			final BottomDialog dialog = new BottomDialog(context);

			//设置弹窗的样式
			applyWindowStyle(dialog,R.layout.layout_bottom_dialog_team_detail);
			
			TextView tvOptionA = (TextView) dialog.findViewById(R.id.tvBottomDialogOne);
			TextView tvOptionB = (TextView) dialog.findViewById(R.id.tvBottomDialogTwo);
			TextView tvOptionC = (TextView) dialog.findViewById(R.id.tvBottomDialogThree);
			TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
			
			tvOptionA.setText(threeOptions[0]);
			tvOptionB.setText(threeOptions[1]);
			tvOptionC.setText(threeOptions[2]);
			
			// The third option turns orange only when its text matches this fixed label exactly.
			if (threeOptions[2].equals("移交队长给Ta")) {
				tvOptionC.setTextColor(WangYuApplication.getGlobalContext().getResources().getColor(R.color.orange));
			}

			tvOptionB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if (listener != null) {
						listener.onSecondOptionClick();
					}
				}
			});

			tvOptionC.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if (listener != null) {
						listener.onThirdOptionClick();
					}

				}
			});
			
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if(listener!=null){
						listener.onCancelClick();
					}
				}
			});
			
			dialog.show();
			return dialog;
		}

		
		/**
		 * list must be the same list given to the adapter so that click positions line up with
		 * entries.
		 */
		public BottomDialog showGameSelectDialog(final List<TeamGame> list, final ItemSelectListener listener) {
			final BottomDialog dialog = new BottomDialog(context);

			//设置弹窗的样式
			applyWindowStyle(dialog,R.layout.layout_bottom_dialog_game_select);
			
			ListView lv = (ListView)dialog.findViewById(R.id.bottomDialogGameSelectLv);
			TextView tvCancel = (TextView)dialog.findViewById(R.id.tvCancel);

			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onCancel();
					}
				}
			});

			// Item点击事件
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Tapping a row whose entry is null does nothing and leaves the dialog open.
					if (list.get(position) != null) {
						dialog.dismiss();
						if (listener != null) {
							listener.onItemSelected(position);
						}
					}
				}
			});
			lv.setAdapter(new BottomDialogGameSelectAdapter(context, list));

			dialog.show();
			return dialog;
		}

		
		/**
		 * Unlike the game picker, every tapped row is accepted without a null check on its entry.
		 */
		public BottomDialog showNetBarWeekDialog(final List<NetBarWeek> list, final ItemSelectListener listener) {
			final BottomDialog dialog = new BottomDialog(context);

			//设置弹窗的样式
			applyWindowStyle(dialog,R.layout.layout_bottom_dialog_netbar_week_select);
			
			// This layout uses its own cancel id rather than tvCancel.
			TextView tvCancel = (TextView) dialog.findViewById(R.id.bottomDialogNetBarWeekSelectTvCancel);
			ListView lv = (ListView) dialog.findViewById(R.id.bottomDialogNetBarWeekSelectLv);
			
			lv.setAdapter(new BottomDialogNetBarWeekSelectAdapter(context, list));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dialog.dismiss();
					if (listener != null) {
						listener.onItemSelected(position);
					}
				}
			});

			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onCancel();
					}
				}
			});
			dialog.show();
			return dialog;
		}

		
		/**
		 * Must run before any findViewById on the dialog because it sets the content view, and
		 * requestWindowFeature must come before setContentView or Android throws. Background,
		 * bottom gravity and animation style match BottomCammerDialog.setupOptions.
		 */
		private void applyWindowStyle(BottomDialog dialog, int layoutId) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(layoutId);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setBackgroundDrawableResource(R.color.half_transparent);
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.DialogBottom);

			WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
			Display d = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// The width is set to the display width in pixels so the sheet spans the whole screen.
			lp.width = d.getWidth();
			dialog.getWindow().setAttributes(lp);
		}
	}
}
