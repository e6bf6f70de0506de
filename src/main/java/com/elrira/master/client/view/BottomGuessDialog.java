/*
 * A bottom-anchored betting dialog: the user drags one of four coin buttons onto a bet area to
 * place a stake. bindData inflates the layout and attaches a touch listener to the root. After a
 * 600 ms delay, measureCoinBounds records the hit boxes in window coordinates. On release over the
 * bet area, submitGuess posts the stake to the server while a Handler cycles a "guessing" tip with
 * growing dots. On success, applyStake updates the shared GuessDialogBean and counts the displayed
 * stake upward. dismiss passes that same bean to any registered GuessResultListener.
 */
package com.elrira.master.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.http.ApiCallback;
import com.elrira.master.client.http.ApiClient;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.entity.guess.GuessCoinsConfigBean;
import com.elrira.master.client.entity.guess.GuessDialogBean;
import com.elrira.master.client.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下注弹窗
 * 
 */

public class BottomGuessDialog extends Dialog {
	private Context context;
	private TextView cancelText;
	private TextView hasGuessedText;
	private TextView guessTipText;
	private TextView coinOneText;
	private TextView coinTwoText;
	private TextView coinThreeText;
	private TextView coinFourText;
	private TextView balanceText;
	private TextView coinMoveText;
	private LinearLayout betArea;
	
	private GuessCoinsConfigBean coinsConfig;
	private GuessDialogBean guessData;
	
	private RelativeLayout dialogRoot;
	private int[] coinOneLocation = new int[2];
	private int[] coinTwoLocation = new int[2];
	private int[] coinThreeLocation = new int[2];
	private int[] coinFourLocation = new int[2];
	private int[] betAreaLocation = new int[2];
	private int coinSize;
	/**
	 * Each bounds array is ordered {left x, right x, top y, bottom y}, not the usual
	 * left/top/right/bottom. Until measureCoinBounds runs, all four entries are zero, so no touch
	 * can match.
	 */
	private int[] coinOneBounds = new int[4];
	private int[] coinTwoBounds = new int[4];
	private int[] coinThreeBounds = new int[4];
	private int[] coinFourBounds = new int[4];
	private int[] betAreaBounds = new int[4];
	
	private CoinTouchListener touchListener;
	/**
	 * overBetArea is set on every drag move. It is read on ACTION_UP to decide whether to submit.
	 */
	private boolean overBetArea = false;
	/**
	 * coinSelected is true between an ACTION_DOWN that hits a coin and the following ACTION_UP.
	 * MOVE events are ignored while it is false.
	 */
	private boolean coinSelected = false;
	/**
	 * rootWidth and rootHeight are used to derive the right and bottom margins of the dragged
	 * coin.
	 */
	private int rootWidth;
	private int rootHeight;
	
	Toast toast;
	
	private int redColor;
	private int grayColor;
	private String tipText;
	private String guessPromptText;
	private String guessingText;
	private String failText;
	private String successText;
	
	private User user; 
	
	private GuessResultListener resultListener;
	
	public BottomGuessDialog(Context context) {
		this(context, 0);
	}
	/**
	 * Strings and colors are resolved once, here, from the application context. The user is also
	 * read now, so a later login change is not seen by this dialog.
	 */
	public BottomGuessDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		user = WangYuApplication.getUser(context);
		tipText = WangYuApplication.getGlobalContext().getResources().getString(R.string.guess_dialog_tip);
		guessPromptText = WangYuApplication.getGlobalContext().getResources().getString(R.string.guess_dialog_guess_tip);
		guessingText = WangYuApplication.getGlobalContext().getResources().getString(R.string.guess_dialog_guessing);
		failText = WangYuApplication.getGlobalContext().getResources().getString(R.string.guess_dialog_guess_fial);
		successText = WangYuApplication.getGlobalContext().getResources().getString(R.string.guess_dialog_guess_success);
		redColor = WangYuApplication.getGlobalContext().getResources().getColor(R.color.color_ff4040);
		grayColor = WangYuApplication.getGlobalContext().getResources().getColor(R.color.color_999999);
	}

	/**
	 * Must be called before the dialog is shown. It sets the content view, and
	 * requestWindowFeature has to come before setContentView, or Android throws.
	 */
	public void bindData(GuessDialogBean guessData) {
		this.guessData = guessData;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.setContentView(R.layout.layout_bottom_dialog_guess);  
        Window window = this.getWindow();  
        // 底部显示并充满宽度   
        window.setBackgroundDrawable(null);    
        window.setGravity(Gravity.BOTTOM);    
        window.setWindowAnimations(R.style.DialogBottom);  
        // 获得窗口管理器   
        WindowManager m = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);  
        Display d = m.getDefaultDisplay();  
        // 获取窗口参数   
        WindowManager.LayoutParams p = window.getAttributes();   
        // Forces the window to the full display width so the sheet spans the bottom edge.
        p.width = d.getWidth(); 
        window.setAttributes(p); 
        
        dialogRoot = (RelativeLayout) this.findViewById(R.id.bottomDialogGuessRl);
        betArea = (LinearLayout) this.findViewById(R.id.bottomDialogGuessLlBetArea);
        cancelText = (TextView) this.findViewById(R.id.bottomDialogGuessTvCancel);
        hasGuessedText = (TextView) this.findViewById(R.id.bottomDialogGuessTvHasGuessed);
        guessTipText = (TextView) this.findViewById(R.id.bottomDialogGuessTvGuessTip);
        coinOneText = (TextView) this.findViewById(R.id.bottomDialogGuessTvCoinsOne);
        coinTwoText = (TextView) this.findViewById(R.id.bottomDialogGuessTvCoinsTwo);
        coinThreeText = (TextView) this.findViewById(R.id.bottomDialogGuessTvCoinsThree);
        coinFourText = (TextView) this.findViewById(R.id.bottomDialogGuessTvCoinsFour);
        balanceText = (TextView) this.findViewById(R.id.bottomDialogGuessTvCoinsBalance);
        coinMoveText = (TextView) this.findViewById(R.id.bottomDialogGuessTvCoinsMove);
        
        cancelText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BottomGuessDialog.this.dismiss();
			}
		});
        
        // Only the stake and balance labels come from guessData here. The coin labels are filled
        // only when a coin config exists, otherwise they keep their layout text.
        hasGuessedText.setText("x" + guessData.getMyStake());
        
        balanceText.setText(WangYuApplication.getGlobalContext().getResources().getString(R.string.guess_dialog_guess_balance, guessData.getUserCoin() + ""));
        
        coinsConfig = guessData.getGuessCoinsConfigBean();
        if (null != coinsConfig) {
			coinOneText.setText(coinsConfig.getCoin_config_one() + "\n金币");
			coinTwoText.setText(coinsConfig.getCoin_config_two() + "\n金币");
			coinThreeText.setText(coinsConfig.getCoin_config_three() + "\n金币");
			coinFourText.setText(coinsConfig.getCoin_config_four() + "\n金币");
		}
        
        touchListener = new CoinTouchListener();
        // The single listener is kept in a field so resetTipText can reattach it after submitGuess
        // removes it.
        dialogRoot.setOnTouchListener(touchListener);
        
        measureCoinBounds();
	}
	
	/**
	 * 计算金币和下注区域的位置
	 */
	private void measureCoinBounds(){
		// The 600 ms delay gives layout time to finish so locations and measured sizes are
		// non-zero. Touches before it fires hit no coin.
		new Handler().postDelayed(new Runnable() {	
			@Override
			public void run() {
				coinOneText.getLocationInWindow(coinOneLocation);	
				coinTwoText.getLocationInWindow(coinTwoLocation);	
				coinThreeText.getLocationInWindow(coinThreeLocation);	
				coinFourText.getLocationInWindow(coinFourLocation);	
				betArea.getLocationInWindow(betAreaLocation);	
				
				// The coin's measured height is used for both its width and height, so each hit
				// box is a coinSize square from the coin's top-left corner.
				coinSize = coinOneText.getMeasuredHeight();
				coinOneBounds[0] = coinOneLocation[0];
				coinOneBounds[1] = coinOneLocation[0] + coinSize;
				coinOneBounds[2] = coinOneLocation[1];
				coinOneBounds[3] = coinOneLocation[1] + coinSize;
				
				coinTwoBounds[0] = coinTwoLocation[0];
				coinTwoBounds[1] = coinTwoLocation[0] + coinSize;
				coinTwoBounds[2] = coinTwoLocation[1];
				coinTwoBounds[3] = coinTwoLocation[1] + coinSize;
				
				coinThreeBounds[0] = coinThreeLocation[0];
				coinThreeBounds[1] = coinThreeLocation[0] + coinSize;
				coinThreeBounds[2] = coinThreeLocation[1];
				coinThreeBounds[3] = coinThreeLocation[1] + coinSize;
				
				coinFourBounds[0] = coinFourLocation[0];
				coinFourBounds[1] = coinFourLocation[0] + coinSize;
				coinFourBounds[2] = coinFourLocation[1];
				coinFourBounds[3] = coinFourLocation[1] + coinSize;
				
				betAreaBounds[0] = betAreaLocation[0];
				betAreaBounds[1] = betAreaLocation[0] + betArea.getMeasuredWidth();
				betAreaBounds[2] = betAreaLocation[1];
				betAreaBounds[3] = betAreaLocation[1] + betArea.getMeasuredHeight();
				
				rootWidth  = dialogRoot.getMeasuredWidth();
				rootHeight = dialogRoot.getMeasuredHeight();
			}
		}, 600);
	}
	
	/**
	 * 选中金币
	 * @param x 触屏x坐标
	 * @param y 触屏y坐标
	 */
	private void selectCoinAt(float x, float y) {
		if (x > coinOneBounds[0] && x < coinOneBounds[1] && y > coinOneBounds[2] && y < coinOneBounds[3]) {
			// Centers the floating coin on the finger. For example, x=300, y=200 and coinSize=120
			// give left margin 240, top 140, right rootWidth-360 and bottom rootHeight-260. The
			// four checks are independent ifs, so if boxes overlapped, the last match would set
			// selectedCoins.
			setMoveCoinMargins((int)(x - coinSize/2), (int)(y - coinSize/2), (int)(rootWidth - x - coinSize/2), (int)(rootHeight - y - coinSize/2));
			coinMoveText.setVisibility(View.VISIBLE);
			selectStake(1);
			coinSelected = true;
		}
		if (x > coinTwoBounds[0] && x < coinTwoBounds[1] && y > coinTwoBounds[2] && y < coinTwoBounds[3]) {
			setMoveCoinMargins((int)(x - coinSize/2), (int)(y - coinSize/2), (int)(rootWidth - x - coinSize/2), (int)(rootHeight - y - coinSize/2));
			coinMoveText.setVisibility(View.VISIBLE);
			coinSelected = true;
			selectStake(2);
		}
		if (x > coinThreeBounds[0] && x < coinThreeBounds[1] && y > coinThreeBounds[2] && y < coinThreeBounds[3]) {
			setMoveCoinMargins((int)(x - coinSize/2), (int)(y - coinSize/2), (int)(rootWidth - x - coinSize/2), (int)(rootHeight - y - coinSize/2));
			coinMoveText.setVisibility(View.VISIBLE);
			coinSelected = true;
			selectStake(3);
		}
		if (x > coinFourBounds[0] && x < coinFourBounds[1] && y > coinFourBounds[2] && y < coinFourBounds[3]) {
			setMoveCoinMargins((int)(x - coinSize/2), (int)(y - coinSize/2), (int)(rootWidth - x - coinSize/2), (int)(rootHeight - y - coinSize/2));
			coinMoveText.setVisibility(View.VISIBLE);
			coinSelected = true;
			selectStake(4);
		}
	}
	
	private void setMoveCoinMargins(int left, int top, int right, int bottom) {
		// MarginLayoutParams copied from the root takes over its width and height spec. The
		// margins then place the coin, and the RelativeLayout params copy both.
		ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(dialogRoot.getLayoutParams());
		margin.setMargins(left, top, right, bottom);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
		coinMoveText.setLayoutParams(layoutParams);				
	}
	
	/**
	 * 更新选中区域的状态
	 * @param x 触屏x坐标
	 * @param y 触屏y坐标
	 */
	private void updateBetAreaHighlight(float x, float y) {
		// Entering the bet area swaps its background and shows the prompt at size 15. Leaving it
		// restores the normal background and the default tip at size 12. This runs on every move
		// event.
		if (x > betAreaBounds[0] && x < betAreaBounds[1] && y > betAreaBounds[2] && y < betAreaBounds[3]) { // 在选中区域了
			betArea.setBackgroundResource(R.drawable.layer_list_guessing_dialog);
			overBetArea = true;
			showTip(guessPromptText, grayColor);
		} else {
			betArea.setBackgroundResource(R.drawable.layer_list_guess_dialog);
			overBetArea = false;
			setTipText(tipText, grayColor,12);
		}
	}
	
	/**
	 * 把结果用接口的形式暴露出去
	 */
	@Override
	public void dismiss(){
		// Pending dot-animation and stake-count messages are dropped so nothing touches the views
		// after the dialog is gone.
		if(messageHandler != null){
			this.messageHandler.removeMessages(1);
			this.messageHandler.removeMessages(2);
			this.messageHandler.removeMessages(3);
			this.messageHandler.removeMessages(4);
		}
		if(resultListener != null){
			// The listener receives the same bean bound in bindData, including any changes
			// applyStake made during this session.
			resultListener.onResult(guessData);
		}
		super.dismiss();
	}
	
	/**
	 * 提交竞猜
	 */
	private void submitGuess() {
		// Message 1 starts the 1→2→3→1 dot cycle that runs until message 0 arrives.
		messageHandler.sendEmptyMessage(1);
		
		// Removing the listener blocks further drags while the request is in flight. resetTipText
		// restores it in every callback branch.
		dialogRoot.setOnTouchListener(null);
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("userId", user.getId());
		params.put("token", user.getToken());
		// selectedCoins still holds the value chosen by the last coin press.
		params.put("coinCount", selectedCoins + "");
		params.put("id", guessData.getGuessingInfoId()+"");
		params.put("guessingItemId", guessData.getItemId());
		
		logRequestUrl(HttpConnector.getSERVICE_HTTP_AREA() + "/guessing/stakeOrRaise", params);
		
		ApiClient.getInstance().postRequest(HttpConnector.getSERVICE_HTTP_AREA() + "/guessing/stakeOrRaise", params, new ApiCallback() {
			
			@Override
			public void onSuccess(JSONObject object,String tag) {
				LogUtil.log("BottomGuessDialog---------------", "requset : success " + tag);
				LogUtil.log("BottomGuessDialog---------------", "object : success " + object.toString());
				// Each callback waits 200 ms, then sends message 0 to stop the dot cycle before
				// showing a toast.
				new Handler().postDelayed(new Runnable() {	
					@Override
					public void run() {
						messageHandler.sendEmptyMessage(0);
						showToast(successText);
						resetTipText();
						
						// Only the success path keeps selectedCoins, because applyStake needs it.
						// Both failure paths clear it to 0.
						applyStake();
					}
				}, 200);
			}
			
			@Override
			public void onFailure(String message, String tag) {
				LogUtil.log("BottomGuessDialog---------------", "requset : onError " + message);
				new Handler().postDelayed(new Runnable() {	
					@Override
					public void run() {
						messageHandler.sendEmptyMessage(0);					
						showToast(WangYuApplication.getGlobalContext().getResources().getString(R.string.noNeteork));
						resetTipText();
						selectedCoins = 0;
					}
				}, 200);
			}
			
			@Override
			public void onFailure(final JSONObject object,String tag) {
				LogUtil.log("BottomGuessDialog---------------", "requset : onFaild " + tag);
				LogUtil.log("BottomGuessDialog---------------", "object : onFaild " + object.toString());
				new Handler().postDelayed(new Runnable() {	
					@Override
					public void run() {
						messageHandler.sendEmptyMessage(0);
						selectedCoins = 0;
						// When the error object carries a "result" field, that text is shown.
						// Otherwise the generic failure string is used.
						if(object.has("result")){
							try {
								String result = object.getString("result");
								showToast(result);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							showToast(failText);
						}
						resetTipText();
					}
				}, 200);
			}
		},"/guessing/stakeOrRaise");
	}
	
	/**
	 * 把请求Url转化为可以查看的请求Url、提供以Debug方式查看Url
	 * @param requestUrl
	 * @param params
	 */
	private void logRequestUrl(String requestUrl,Map<String,String> params){
		String newUrl = requestUrl;
		// Any "?" is stripped before one is appended, so the logged URL has a single query
		// separator. The token value is written as "***".
		if (newUrl.contains("?")) {
			newUrl = newUrl.replace("?", "");
		}
		newUrl = newUrl + "?";
		if(params != null && !params.isEmpty()){
			Set<Entry<String, String>> entrys = params.entrySet();
			Iterator<Entry<String, String>> iterator = entrys.iterator();
			if(iterator != null){
				while (iterator.hasNext()) {
					Entry<String, String> entry = iterator.next();
					// token 不写入日志
					String value = "token".equals(entry.getKey()) ? "***" : entry.getValue();
					newUrl += entry.getKey() + "=" + value + "&";
				}
			}
		}
		// The substring removes the trailing "&" only when parameters were appended. For example,
		// base "/x" with userId=7 logs "/x?userId=7&token=***&…" minus the final "&". The pair
		// order follows HashMap iteration.
		LogUtil.log("BottomGuessDialog", "-----------URL----------\n" + (params != null && !params.isEmpty() ? newUrl.substring(0,newUrl.length()-1) : newUrl));
	}
	
	private int selectedCoins = 0;
	
	/**
	 * Support rates are truncated to whole percents (0-100) and recomputed only on the user's
	 * first bet (betOn == 0). The user's new vote is counted once in both numerator and
	 * denominator. With 3 left and 6 right, picking side 1 gives (3+1)/10 → 40, and picking side 2
	 * gives (6+1)/10 → 70, stored as left rate 30.
	 */
	private void applyStake() {
		// 截断取整数 (0-100)
		if (guessData.getBetOn() == 0) {
			guessData.setBetOn(1);
			if (guessData.getGuessWhich() == 1) {
				int leftRate = (int) (((float)(guessData.getLeftCountUser() + 1) / (guessData.getLeftCountUser() + 1 + guessData.getRightCountUser())) * 100);
				guessData.setLeftSupporRate(leftRate);
			} else if (guessData.getGuessWhich() == 2) {
				int rightRate = (int) (((float)(guessData.getRightCountUser() + 1) / (guessData.getLeftCountUser() + 1 + guessData.getRightCountUser())) * 100);
				guessData.setLeftSupporRate(100 - rightRate);
			}
		}
		
		int stake = guessData.getMyStake() + selectedCoins;
		guessData.setMyStake(stake);
		// The step is one tenth of the new total (integer division). For example, a 500 stake
		// counts up in steps of 50 through message 4.
		stakeStep = stake/stakeUnit;
		
		int balance = guessData.getUserCoin() - selectedCoins;
		guessData.setUserCoin(balance);
		balanceText.setText(WangYuApplication.getGlobalContext().getResources().getString(R.string.guess_dialog_guess_balance, guessData.getUserCoin() + ""));
		
		int totalStake =  guessData.getTotalStakeCoin() + selectedCoins; 
		guessData.setTotalStakeCoin(totalStake);
		
		// The balance and total both use selectedCoins before it is cleared here. Message 4 then
		// starts the animated stake count.
		selectedCoins = 0;
		messageHandler.sendEmptyMessage(4);
	}
	
	private void resetTipText() {
		// A zero-delay post runs after the current message finishes. It restores the default tip
		// and re-enables dragging.
		new Handler().postDelayed(new Runnable() {	
			@Override
			public void run() {
				setTipText(tipText, grayColor, 12);
				dialogRoot.setOnTouchListener(touchListener);
			}
		}, 0);
	}
	
	private class CoinTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Always returns true so the root keeps receiving MOVE and UP for the gesture that
			// began with DOWN.
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				float x = event.getX();
				float y = event.getY();
				selectCoinAt(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				if (coinSelected) {
					float moveX = event.getX();
					float moveY = event.getY();
					setMoveCoinMargins((int)(moveX - coinSize/2), (int)(moveY - coinSize/2), (int)(rootWidth - moveX - coinSize/2), (int)(rootHeight - moveY - coinSize/2));
					updateBetAreaHighlight(moveX, moveY);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (coinSelected) {
					coinMoveText.setVisibility(View.GONE);
					// A drop outside the bet area just hides the floating coin; nothing is sent.
					if (overBetArea) {
						submitGuess();
						overBetArea = false;
					}
					betArea.setBackgroundResource(R.drawable.layer_list_guess_dialog);
					coinSelected = false;
				}
				break;
			}
			return true;
		}
		
	}
	
	/**
	 * displayedStake is the value currently shown during the count-up. It is reset to 0 once the
	 * count passes the real stake.
	 */
	int displayedStake;
	int stakeStep;
	static private int stakeUnit = 10; 
	
	/**
	 * Message codes: 0 stops the dot cycle; 1, 2 and 3 show one, two and three dots, each queueing
	 * the next 300 ms later; 4 advances the stake count; 5 cancels pending count steps.
	 */
	private Handler messageHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					messageHandler.removeMessages(1);
					messageHandler.removeMessages(2);
					messageHandler.removeMessages(3);
					break;
				case 1:
					showTip(guessingText + ".", grayColor);
					messageHandler.sendEmptyMessageDelayed(2, 300);
					break;
				case 2:
					showTip(guessingText + "..", grayColor);
					messageHandler.sendEmptyMessageDelayed(3, 300);
					break;
				case 3:
					showTip(guessingText + "...", grayColor);
					// Message 3 loops back to 1, so the animation only ends when message 0 or
					// dismiss removes the pending messages.
					messageHandler.sendEmptyMessageDelayed(1, 300);
					break;
				case 4:
					updateDisplayedStake();
					break;
				case 5:
					messageHandler.removeMessages(4);
					break;
			}
		}
	};
	
	private void showTip(String tip, int color) {
		// Status tips use size 15 to stand out from the resting tip, which setTipText callers show
		// at 12.
		setTipText(tip, color, 15);
	}
	
	private void setTipText(String tip, int color, int size) {
		guessTipText.setTextColor(color);
		guessTipText.setTextSize(size);
		guessTipText.setText(tip);
	}
	
	private void updateDisplayedStake() {
		// Each step adds stakeStep and shows it while it is still within myStake, then immediately
		// queues the next step. For example, with myStake 500 and step 50 the label shows 50, 100,
		// … 500. The next value, 550, exceeds the stake and ends the count.
		displayedStake += stakeStep;
		if (displayedStake <= guessData.getMyStake()) {
			hasGuessedText.setText("x" + displayedStake);
			messageHandler.sendEmptyMessage(4);
		} else {
			// Message 5 clears any remaining step messages. Resetting displayedStake lets the next
			// successful bet count from zero.
			messageHandler.sendEmptyMessage(5);
			displayedStake = 0;
		}
	}
	
	/**
	 * The argument is the coin position, 1 to 4. The amount comes from the server config when
	 * present, otherwise from fixed amounts of 100, 500, 1000 and 5000. The floating coin's label
	 * is updated to match.
	 */
	private void selectStake(int stake) {
		if (null != coinsConfig) {
			switch (stake) {
			case 1:
				selectedCoins = coinsConfig.getCoin_config_one();
				break;
			case 2:
				selectedCoins = coinsConfig.getCoin_config_two();
				break;
			case 3:
				selectedCoins = coinsConfig.getCoin_config_three();
				break;
			case 4:
				selectedCoins = coinsConfig.getCoin_config_four();
				break;
			}
		} else {
			switch (stake) {
			case 1:
				selectedCoins = 100;
				break;
			case 2:
				selectedCoins = 500;
				break;
			case 3:
				selectedCoins = 1000;
				break;
			case 4:
				selectedCoins = 5000;
				break;
			}
		}
		coinMoveText.setText(selectedCoins + "\n金币");
	}
	
	/**
	 * Implemented by the opener of the dialog to receive the updated bet data when the dialog
	 * closes.
	 */
	public interface GuessResultListener {
		public void onResult(GuessDialogBean guessData);
	}
	
	/**
	 * 设置结果回调接口
	 * @param listener
	 */
	public void setResultListener(GuessResultListener listener){
		this.resultListener = listener;
	}
	
	/**
	 * A single Toast is reused, so a new message replaces the text of one still on screen instead
	 * of queueing behind it.
	 */
	public void showToast(String message) {
		if(toast == null){
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}else{
			toast.setText(message);
		}
		toast.show();
	}
}
