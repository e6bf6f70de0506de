/*
 * Collects a booking for the netbar whose id arrives in the launching intent. The user picks a
 * day, a start time, a session length, a machine count and an optional deposit through wheel and
 * time-picker dialogs. Each dialog's positive-button listener writes the choice into both a
 * TextView and a String field. submitOrder checks that the labels are filled, then posts the
 * String fields with the stored user's id and token. The HTTP callbacks hide the loading
 * indicator, and a successful reserve call replaces this screen with MyOrderActivity.
 */
package com.elrira.master.client.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.util.AppManager;
import com.elrira.master.client.util.DateUtil;
import com.elrira.master.client.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ReserveActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout	rlReserveDate;
	private RelativeLayout	rlNetDate;
	private RelativeLayout	rlNetTime;
	private RelativeLayout	rlComputerNum;
	private RelativeLayout	rlAp;
	private EditText		edtRemark;
	private Button			btnSubmit;

	private TimePickerDialog	timeDialog;
	private AlertDialog		dateDialog;
	private AlertDialog		cpuNumDialog;
	private AlertDialog		netTimeDialog;
	private AlertDialog		priceDialog;

	private TextView		tvReserveDate;
	private TextView		tvNetDate;
	private TextView		tvNetTime;
	private TextView		tvComputerNum;
	private TextView		tvPrice;
	/**
	 * The listeners index these arrays with the wheel's selected index, so the item order here is
	 * the order shown and the value sent.
	 */
	private static final String[]	TIME		= new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };
	private static final String[]	CPUNUM		= new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
	/**
	 * submitOrder and TimeSetLinstenser compare the selection against these exact strings. Entries
	 * 0, 1 and 2 map to offsets of zero, one and two days.
	 */
	private static final String[]	DAY			= new String[] { "今天", "明天", "后天" };
	/**
	 * Static, so one list is shared by every instance of this activity. initPriceList refills it
	 * before each deposit dialog, and PriceOnClickListneser later reads from it by index.
	 */
	private static ArrayList<String> priceList = new ArrayList<String>();

	/**
	 * These values are posted if the user never confirms the matching dialog. price must stay a
	 * decimal integer string because btnSubmit parses it with Integer.parseInt.
	 */
	private String			netTimeStr	= "1";
	private String			cpuNum		= "1";
	private String			day			= "今天";
	private String			price		= "0";

	private String			netbarId;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_reserve);
		initView();
		initData();
	}

	@Override
	protected void initData() {
		super.initData();
		netbarId = getIntent().getStringExtra("netbarId");
	}

	@Override
	protected void initView() {
		super.initView();
		rlReserveDate = (RelativeLayout) findViewById(R.id.rlReserveDate);
		rlNetDate = (RelativeLayout) findViewById(R.id.rlNetDate);
		rlNetTime = (RelativeLayout) findViewById(R.id.rlNetTime);
		rlComputerNum = (RelativeLayout) findViewById(R.id.rlComputerNum);
		rlAp = (RelativeLayout) findViewById(R.id.rlAp);

		tvReserveDate = (TextView) findViewById(R.id.tvReserveDate);
		tvNetDate = (TextView) findViewById(R.id.tvNetDate);
		// Prefilling the start-time label lets submitOrder's empty check pass even if the time
		// picker is never opened.
		String defaultTime = DateUtil.getPreTime("30");
		tvNetDate.setText(defaultTime);
		tvNetTime = (TextView) findViewById(R.id.tvNetTime);
		tvComputerNum = (TextView) findViewById(R.id.tvComputerNum);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		edtRemark = (EditText) findViewById(R.id.edtRemark);

		rlReserveDate.setOnClickListener(this);
		rlNetDate.setOnClickListener(this);
		rlNetTime.setOnClickListener(this);
		rlComputerNum.setOnClickListener(this);
		getLeftBtn().setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		rlAp.setOnClickListener(this);
		setLeftIncludeTitle("一键预定");
		setLeftBtnImage(R.drawable.btn_back);
	}

	private void submitOrder() {
		// Validation reads the TextViews, not the String fields, because the fields keep their
		// defaults even when a label is blank. tvNetDate is emptied when a day is re-picked or a
		// past time is rejected.
		if (TextUtils.isEmpty(tvNetDate.getText()) || TextUtils.isEmpty(tvNetTime.getText())
				|| TextUtils.isEmpty(tvReserveDate.getText()) || TextUtils.isEmpty(tvComputerNum.getText())
				|| day == null) {
			showToast("请填写预定信息");
			return;
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		User user = WangYuApplication.getUser(ReserveActivity.this);
		params.add(new BasicNameValuePair("userId", user.getId()));
		params.add(new BasicNameValuePair("token", user.getToken()));
		params.add(new BasicNameValuePair("netbarId", netbarId + ""));
		params.add(new BasicNameValuePair("hours", netTimeStr));
		params.add(new BasicNameValuePair("num", cpuNum));
		params.add(new BasicNameValuePair("amount", price));
		params.add(new BasicNameValuePair("remark", edtRemark.getText().toString()));

		// The date string is built as year-month-day plus the start label plus ":00", with nothing
		// zero-padded. MONTH is zero-based, hence the +1. For example, the 7th of March with start
		// label "9:5" gives "…-3-7 9:5:00".
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		if (day.equals("今天")) {
			params.add(new BasicNameValuePair("reserveDate", year + "-" + month + "-" + dayOfMonth + " "
					+ tvNetDate.getText().toString() + ":00"));

		} else if (day.equals("明天")) {
			// Calendar.add carries across month and year ends, so year, month and day are read
			// back from c afterwards rather than reusing the values computed above.
			c.add(Calendar.DAY_OF_MONTH, 1);
			params.add(new BasicNameValuePair("reserveDate", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
					+ c.get(Calendar.DAY_OF_MONTH) + " " + tvNetDate.getText().toString() + ":00"));
		} else if (day.equals("后天")) {
			c.add(Calendar.DAY_OF_MONTH, 2);
			params.add(new BasicNameValuePair("reserveDate", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
					+ c.get(Calendar.DAY_OF_MONTH) + " " + tvNetDate.getText().toString() + ":00"));
		}
		// httpSuccess matches this same method string to recognise the reply. showLoading follows,
		// and hideLoading in either callback ends it.
		httpConnector.callByPost("netbar/doReserve?", params);
		showLoading();
	}

	@Override
	public void httpSuccess(String method, Object result) {
		super.httpSuccess(method, result);
		hideLoading();
		if (method.equals("netbar/doReserve?")) {
			showToast("预定成功");
			Intent intent = new Intent();
			intent.setClass(this, MyOrderActivity.class);
			// An InternetBarActivity still tracked by AppManager is finished before
			// MyOrderActivity starts. This activity then finishes itself, so neither remains below
			// the order list.
			boolean inter = AppManager.getAppManager().findActivity(InternetBarActivity.class);
			if(inter) {
				AppManager.getAppManager().finishActivity(InternetBarActivity.class);
			}
			
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		showToast(errorInfo);
	}

	/**
	 * Builds seven deposit options, each a multiple of the machine count from 0 to 6 times it. For
	 * example, cpuNum "3" gives 0, 3, 6, 9, 12, 15, 18. An empty cpuNum would make parseInt throw,
	 * which is why the rlAp case checks it first.
	 */
	private void initPriceList() {
		priceList.clear();
		int int_num = Integer.parseInt(cpuNum);
		for (int i = 0; i < 7; i++) {
			priceList.add(int_num * i + "");
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rlReserveDate:
			// The day, hours and machine wheel dialogs are built once and reused, so each wheel
			// keeps its last position between openings.
			if (dateDialog == null) {
				View view = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
				WheelView wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
				wv.setOffset(2);
				wv.setItems(Arrays.asList(DAY));
				wv.setSeletion(0);
				wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, String item) {
					}
				});
				dateDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择日期")
						.setView(view).setPositiveButton("设定", new DataOnClickListenser(wv)).setNegativeButton("取消", new NumOnClickListenser(wv)).show();
			} else {
				dateDialog.show();
			}
			break;
		case R.id.rlNetDate:
			if(TextUtils.isEmpty(day)) {
				showToast("请先选择预定日期");
				return;
			}
			
			// The picker is created once, preset to 30 minutes after the moment of the first
			// click. Later openings reuse that preset instead of recomputing it.
			if (timeDialog == null) {
					Date newTime = DateUtil.addMinutes(new Date(), 30);
					timeDialog = new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new TimeSetLinstenser(),
							newTime.getHours(), newTime.getMinutes(), true);
			
			} 
			timeDialog.show();
			break;
		case R.id.rlNetTime:
			if (netTimeDialog == null) {
				View view = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
				WheelView wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
				wv.setOffset(2);
				wv.setItems(Arrays.asList(TIME));
				wv.setSeletion(0);
				netTimeDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("上网时长")
						.setView(view).setPositiveButton("设定", new TimeOnClickListenser(wv)).setNegativeButton("取消", new TimeOnClickListenser(wv)).show();
			} else {
				netTimeDialog.show();
			}
			break;
		case R.id.rlComputerNum:
			if (cpuNumDialog == null) {
				View view = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
				WheelView wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
				wv.setOffset(2);
				wv.setItems(Arrays.asList(CPUNUM));
				wv.setSeletion(0);
				wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, String item) {
					}
				});
				cpuNumDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("机器数量")
						.setView(view).setPositiveButton("设定", new NumOnClickListenser(wv)).setNegativeButton("取消", new NumOnClickListenser(wv)).show();
			} else {
				cpuNumDialog.show();
			}
			break;
		case R.id.rlAp:
			if (TextUtils.isEmpty(cpuNum)) {
				showToast("请先选择机器数量");
				return;
			}
			// Unlike the other wheels, the deposit dialog is rebuilt on every click, so its items
			// reflect the current machine count.
			View view = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
			WheelView wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
			wv.setOffset(2);
			initPriceList();
			wv.setItems(priceList);
			wv.setSeletion(0);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
				}
			});
			priceDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择定金金额")
					.setView(view).setPositiveButton("设定", new PriceOnClickListneser(wv)).setNegativeButton("取消", new NumOnClickListenser(wv)).show();
			break;
		case R.id.btnSubmit:
			// price is only ever "0" or an entry from priceList, so it parses as an integer. A
			// positive deposit first asks for confirmation: only the positive button calls
			// submitOrder, and the negative one does nothing.
			int priceValue = Integer.parseInt(price);
			if (priceValue > 0) {
				new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("小费需先行支付，不再退还")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						submitOrder();
					}
				}).show();
			} else {
				//直接提交
				submitOrder();
			}
			break;
		case R.id.rlBack:
			this.onBackPressed();// 模拟系统的返回键
			break;

		default:
			break;
		}
	}

	/**
	 * Writes the picked time as "hour:minute" with no padding. For the first DAY entry, a time not
	 * strictly after now shows a toast and clears tvNetDate, so submitOrder will refuse. For
	 * example, at 14:20, picking 14:20 is rejected and 14:21 is accepted. Other day choices accept
	 * any time.
	 */
	private class TimeSetLinstenser implements TimePickerDialog.OnTimeSetListener {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minuteInt = c.get(Calendar.MINUTE);
			if(day.equals("今天")) {
				if (hourOfDay > hour) {
					tvNetDate.setText(hourOfDay + ":" + minute);
				} else if(hourOfDay == hour) {
					if(minute > minuteInt) {
						tvNetDate.setText(hourOfDay + ":" + minute);
					} else {
						showToast("输入正确的时间格式");
						tvNetDate.setText("");
					}
				}else {
					showToast("输入正确的时间格式");
					tvNetDate.setText("");
				}
			} else {
				tvNetDate.setText(hourOfDay + ":" + minute);
			}
		}

	}

	/**
	 * This listener is attached to both buttons of the hours dialog. Only the positive button
	 * changes tvNetTime and netTimeStr.
	 */
	private class TimeOnClickListenser implements DialogInterface.OnClickListener {
		WheelView wv;

		TimeOnClickListenser(WheelView wv) {
			this.wv = wv;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				int item = wv.getSeletedIndex();
				tvNetTime.setText(TIME[item] + "小时");
				netTimeStr = TIME[item];
			}
			// 按钮Index从-1开始
		}
	}

	/**
	 * Confirming a day clears the start time, because a time already accepted for a later day may
	 * have passed if today is chosen. The day is then stored for submitOrder and
	 * TimeSetLinstenser.
	 */
	private class DataOnClickListenser implements DialogInterface.OnClickListener {
		WheelView wv;

		DataOnClickListenser(WheelView wv) {
			this.wv = wv;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				tvNetDate.setText("");
				int item = wv.getSeletedIndex();
				tvReserveDate.setText(DAY[item]);
				day = DAY[item];
			}
			// 按钮Index从-1开始
		}
	}

	/**
	 * Confirming a machine count also resets the deposit to "0", because the deposit options are
	 * multiples of the previous count.
	 */
	private class NumOnClickListenser implements DialogInterface.OnClickListener {
		WheelView wv;

		NumOnClickListenser(WheelView wv) {
			this.wv = wv;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				int item = wv.getSeletedIndex();
				tvComputerNum.setText(CPUNUM[item] + "台");
				cpuNum = CPUNUM[item];
				tvPrice.setText("0");
				price = "0";
			}
			// 按钮Index从-1开始
		}
	}

	/**
	 * Reads the chosen entry from the shared priceList, which holds the values this wheel was
	 * built from unless initPriceList has run again since.
	 */
	private class PriceOnClickListneser implements DialogInterface.OnClickListener {
		WheelView wv;

		PriceOnClickListneser(WheelView wv) {
			this.wv = wv;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				int item = wv.getSeletedIndex();
				tvPrice.setText(priceList.get(item));
				price = priceList.get(item);
			}
			// 按钮Index从-1开始
		}
	}

}
