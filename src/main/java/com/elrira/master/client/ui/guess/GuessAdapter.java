/*
 * Fills a list of two-sided betting rows, each showing a title, a logo, a name and a support rate
 * per side, a support bar and the total stake. The row's guessing status (1, 2 or 3) and the
 * adapter's mode decide which guess buttons, labels, score and winner marks appear. getView
 * recycles rows through a ViewHolder. bindView first resets every view that any status might
 * change, then switches on the status and attaches a click listener for the row's position. Clicks
 * go to the guess screen or to login, or they are forwarded to an OnGuessClickListener set by the
 * caller. The user, the colours and the label strings are read once, in the constructor.
 */
package com.elrira.master.client.ui.guess;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.entity.guess.GuessItemBean;
import com.elrira.master.client.entity.guess.GuessObjectBean;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.CircleImageView;

import java.util.List;

/**
 * items is kept by reference and is not copied, so the owner must call notifyDataSetChanged after
 * changing the list; getCount and the click handler both read it live.
 */
public class GuessAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<GuessItemBean> items;
    /**
     * Stays null until setOnGuessClickListener is called; until then, taps on the left and right
     * guess buttons do nothing.
     */
    private OnGuessClickListener listener;
    /**
     * Read once in the constructor and never refreshed here, so a login or logout after the
     * adapter is built is not reflected until a new adapter is created.
     */
    private User user;
    private int whiteColor;
    private int orangeColor;
    private int blueColor;
    private int blackColor;
    private int greenColor;
    private int redColor;
    private String guessItLabel;
    private String guessEsLabel;
    private String hasGuessedLabel;
    private String guessingLabel;
    private String matchEndLabel;
    private String waitResultLabel;
    private String iHasGuessedLabel;
    private String goldCoinRechargeLabel;
    /**
     * When mode is 1, status-1 rows show only the go-to-guess button and never the per-side
     * buttons or the stake line; any other value shows the per-side buttons.
     */
    private int mode = 0;

    /**
     * Colours and labels are resolved once here, so that bindView does no resource lookups for
     * these values on every scroll.
     */
    public GuessAdapter(Context context, List<GuessItemBean> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        layoutInflater = LayoutInflater.from(context);
        user = WangYuApplication.getUser(context);
        whiteColor = context.getResources().getColor(R.color.white);
        orangeColor = context.getResources().getColor(R.color.orange);
        blueColor = context.getResources().getColor(R.color.color_0da1ff);
        blackColor = context.getResources().getColor(R.color.black_1a1a1a);
        greenColor = context.getResources().getColor(R.color.color_17bb68);
        redColor = context.getResources().getColor(R.color.color_c80101);
        guessItLabel = context.getResources().getString(R.string.guess_activity_guess_it);
        guessEsLabel = context.getResources().getString(R.string.guess_activity_guess_es);
        hasGuessedLabel = context.getResources().getString(R.string.guess_activity_has_guessed);
        guessingLabel = context.getResources().getString(R.string.guess_activity_guessing);
        matchEndLabel = context.getResources().getString(R.string.my_match_activity_end);
        waitResultLabel = context.getResources().getString(R.string.guess_activity_wait_for_the_result);
        iHasGuessedLabel = context.getResources().getString(R.string.guess_activity_i_has_guessed);
        goldCoinRechargeLabel = context.getResources().getString(R.string.title_gold_coin_recharge);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across inserts or removals in items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_guess_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(viewHolder, position);
        return convertView;
    }

    /**
     * Rows whose bean is null, or that lack either side, are left as they are: no reset, no text
     * and no click listener are applied.
     */
    private void bindView(ViewHolder viewHolder, int position) {
        GuessItemBean guessItemBean = items.get(position);
        if (guessItemBean != null) {
            GuessObjectBean leftObject = guessItemBean.getLeftItem();
            GuessObjectBean rightObject = guessItemBean.getRightItem();
            if (leftObject != null && rightObject != null) {
                // The status cases below only ever show views or set them to special states, so
                // this reset must run first. Without it, a recycled row would keep buttons, score
                // or win icons from another status.
                resetViewState(viewHolder);
                //title
                viewHolder.tvTitle.setText(TextUtils.isEmpty(guessItemBean.getTitle()) ? "" : guessItemBean.getTitle());
                //左边的选项
                ImageLoader.displayImage(context, "http://img.cdn.example/" + leftObject.getLogoUrl(), viewHolder.ivLeftHead);
                viewHolder.tvLeftName.setText(TextUtils.isEmpty(leftObject.getItemName()) ? "" : leftObject.getItemName());
                // The rate is formatted before the 0/0 fallback below, so a row with no support on
                // either side shows 0% as text even though the bar is drawn at 50.
                viewHolder.tvLeftSupporRate.setText(WangYuApplication.getGlobalContext().getResources().getString(R.string.guess_activity_suppor_rate, leftObject.getSupportRate() + "%"));
                //右边的选项
                ImageLoader.displayImage(context, "http://img.cdn.example/" + rightObject.getLogoUrl(), viewHolder.ivRightHead);
                viewHolder.tvRightName.setText(TextUtils.isEmpty(rightObject.getItemName()) ? "" : rightObject.getItemName());
                viewHolder.tvRightSupporRate.setText(WangYuApplication.getGlobalContext().getResources().getString(R.string.guess_activity_suppor_rate, rightObject.getSupportRate() + "%"));
                //支持率
                if (leftObject.getSupportRate() == 0 && rightObject.getSupportRate() == 0) {
                    leftObject.setSupportRate(50);
                    rightObject.setSupportRate(50);
                }
                // A horizontal ClipDrawable anchored at the left reveals orange from the left edge
                // in proportion to its level, so the orange part reflects the left side's rate.
                ClipDrawable leftDrawable = new ClipDrawable(new ColorDrawable(context.getResources().getColor(R.color.orange)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
                leftDrawable.setLevel(leftObject.getSupportRate());
                viewHolder.pbSupportRate.setProgressDrawable(leftDrawable);
                // The left rate is applied both as the drawable level and as the secondary
                // progress, which keeps the orange clip in step with the left side.
                viewHolder.pbSupportRate.setSecondaryProgress(leftObject.getSupportRate());
                //总下注金币
                viewHolder.tvTotalStakeCoin.setText(WangYuApplication.getGlobalContext().getResources().getString(R.string.guess_activity_total_stake_coins, guessItemBean.getTotalStakeCoin() + ""));

                //竞猜状态
                switch (guessItemBean.getGuessingStatus()) {
                    // Status values other than 1, 2 and 3 match no case, so the row keeps only the
                    // reset state plus the title, names, rates, bar and total.
                    case 1: { //可以竞猜
                        viewHolder.tvLeftGuess.setVisibility(View.VISIBLE);
                        viewHolder.tvRightGuess.setVisibility(View.VISIBLE);
                        viewHolder.ivGuess.setVisibility(View.VISIBLE);
                        viewHolder.tvGuessStatue.setVisibility(View.VISIBLE);
                        viewHolder.tvTimeRemainingAndStatueTwo.setVisibility(View.VISIBLE);
                        // A null or empty end date clears the text, so a recycled row cannot keep
                        // another row's date.
                        if (!TextUtils.isEmpty(guessItemBean.getEndDate())) {
                            viewHolder.tvTimeRemainingAndStatueTwo.setText(guessItemBean.getEndDate());
                        } else {
                            viewHolder.tvTimeRemainingAndStatueTwo.setText("");
                        }
                        // mode 1 replaces the two per-side buttons with the single go-to-guess
                        // button. The bet checks below are skipped in this mode.
                        if (mode == 1) {
                            viewHolder.tvLeftGuess.setVisibility(View.GONE);
                            viewHolder.tvRightGuess.setVisibility(View.GONE);
                            viewHolder.tvGoGuess.setVisibility(View.VISIBLE);
                        }
                        //判断有没有下注
                        if (user != null && mode != 1) {
                            // Left is checked first: if the user has bet on a side, only that
                            // side's button stays visible, relabelled. If neither side has bet ==
                            // 1, both buttons stay with the default label.
                            if (leftObject.getBet() == 1) {
                                viewHolder.tvRightGuess.setVisibility(View.GONE);
                                viewHolder.tvLeftGuess.setText(guessEsLabel);
                            } else if (rightObject.getBet() == 1) {
                                viewHolder.tvLeftGuess.setVisibility(View.GONE);
                                viewHolder.tvRightGuess.setText(guessEsLabel);
                            }
                            // For a logged-in user this line is shown even when the stake is 0;
                            // buildStakeText then draws the number in black instead of orange.
                            viewHolder.tvTheCoinsThatIBetOn.setVisibility(View.VISIBLE);
                            viewHolder.tvTheCoinsThatIBetOn.setTextColor(blackColor);
                            viewHolder.tvTheCoinsThatIBetOn.setText(buildStakeText(guessItemBean.getMyStake()));
                        }
                        break;
                    }
                    // Betting is closed here. The per-side buttons remain hidden from the reset
                    // unless the user has bet on that side, and then they show the has-guessed
                    // label in an outlined style: orange for left, blue for right.
                    case 2: { //等待结果
                        viewHolder.ivGuess.setVisibility(View.VISIBLE);
                        viewHolder.tvTimeRemainingAndStatueTwo.setVisibility(View.VISIBLE);
                        viewHolder.tvTimeRemainingAndStatueTwo.setText(waitResultLabel);
                        if (user != null) {
                            // Unlike status 1, the stake line appears only for a positive stake,
                            // so a logged-in user who did not bet sees no stake text.
                            if (guessItemBean.getMyStake() > 0) {
                                viewHolder.tvTheCoinsThatIBetOn.setVisibility(View.VISIBLE);
                                viewHolder.tvTheCoinsThatIBetOn.setTextColor(blackColor);
                                viewHolder.tvTheCoinsThatIBetOn.setText(buildStakeText(guessItemBean.getMyStake()));
                            }
                            if (leftObject.getBet() == 1) {
                                viewHolder.tvLeftGuess.setVisibility(View.VISIBLE);
                                viewHolder.tvLeftGuess.setText(hasGuessedLabel);
                                viewHolder.tvLeftGuess.setTextColor(orangeColor);
                                viewHolder.tvLeftGuess.setBackgroundResource(R.drawable.shape_conners_3_solid_ffffff_stroker_ff5f01);
                            } else if (rightObject.getBet() == 1) {
                                viewHolder.tvRightGuess.setVisibility(View.VISIBLE);
                                viewHolder.tvRightGuess.setText(hasGuessedLabel);
                                viewHolder.tvRightGuess.setTextColor(blueColor);
                                viewHolder.tvRightGuess.setBackgroundResource(R.drawable.shape_conners_3_solid_ffffff_stroker_0da1ff);
                            }
                        }
                        break;
                    }
                    case 3: { //竞猜结束
                        viewHolder.tvScore.setVisibility(View.VISIBLE);
                        viewHolder.tvTimeRemainingAndStatueTwo.setVisibility(View.VISIBLE);
                        //设置比分
                        if (!TextUtils.isEmpty(leftObject.getScore()) && !TextUtils.isEmpty(rightObject.getScore())) {
                            // The score is written only when both sides have one. Otherwise it
                            // stays as the empty text set by the reset, and the view is still
                            // shown.
                            viewHolder.tvScore.setText(leftObject.getScore() + ":" + rightObject.getScore());
                        }
                        viewHolder.tvTimeRemainingAndStatueTwo.setText(matchEndLabel);
                        //显示胜利标识
                        if (leftObject.getIsWinner() == 1) {
                            // The winning side gets its icon and the losing side's head is dimmed
                            // to 0.7 alpha. Left is tested first, so if both sides were flagged as
                            // winners, only left would be marked.
                            viewHolder.ivRightHead.setAlpha(0.7f);
                            viewHolder.ivLeftWinIcon.setVisibility(View.VISIBLE);
                        } else if (rightObject.getIsWinner() == 1) {
                            viewHolder.ivLeftHead.setAlpha(0.7f);
                            viewHolder.ivRightWinIcon.setVisibility(View.VISIBLE);
                        }
                        if (user != null) {
                            //显示赢得金币
                            if (leftObject.getBet() == 1 || rightObject.getBet() == 1) {
                                // Green for a positive payout and red for zero or negative. For
                                // example, 0 coins back shows "0" followed by the coin suffix, in
                                // red.
                                if (guessItemBean.getObtainStakeCoin() > 0) {//赢
                                    viewHolder.tvTheCoinsThatIBetOn.setTextColor(greenColor);
                                } else { //输
                                    viewHolder.tvTheCoinsThatIBetOn.setTextColor(redColor);
                                }
                                viewHolder.tvTheCoinsThatIBetOn.setVisibility(View.VISIBLE);
                                viewHolder.tvTheCoinsThatIBetOn.setText(guessItemBean.getObtainStakeCoin() + "金币");
                            }
                            //是否已经下注
                            if (leftObject.getBet() == 1) {
                                viewHolder.tvLeftGuess.setVisibility(View.VISIBLE);
                                viewHolder.tvLeftGuess.setText(hasGuessedLabel);
                                viewHolder.tvLeftGuess.setTextColor(orangeColor);
                                viewHolder.tvLeftGuess.setBackgroundResource(R.drawable.shape_conners_3_solid_ffffff_stroker_ff5f01);
                            } else if (rightObject.getBet() == 1) {
                                viewHolder.tvRightGuess.setVisibility(View.VISIBLE);
                                viewHolder.tvRightGuess.setText(hasGuessedLabel);
                                viewHolder.tvRightGuess.setTextColor(blueColor);
                                viewHolder.tvRightGuess.setBackgroundResource(R.drawable.shape_conners_3_solid_ffffff_stroker_0da1ff);
                            }
                        }
                        break;
                    }
                }
                //竞猜点击事件
                GuessClickListener clickListener = new GuessClickListener(position);
                // One listener is created per bind and holds this row's position, so a recycled
                // row's buttons always report the position they were last bound to.
                viewHolder.tvLeftGuess.setOnClickListener(clickListener);
                viewHolder.tvRightGuess.setOnClickListener(clickListener);
                viewHolder.tvGoGuess.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Builds the label, then the stake number, then the recharge label, with a span over the
     * number only. For example, with a six-character label and a stake of 120, the span covers
     * indices 6 to 9. The span is a ClickableSpan whose onClick is empty; it is used here only for
     * drawing.
     */
    private SpannableStringBuilder buildStakeText(final int stake) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String stakeCoins = Integer.toString(stake);
        ssb.append(iHasGuessedLabel);
        int start = iHasGuessedLabel.length();
        int stakeCoinEnd = start + stakeCoins.length();
        ssb.append(stakeCoins);
        // SPAN_INCLUSIVE_EXCLUSIVE keeps the recharge text appended afterwards outside the span,
        // so only the digits take the stake colour.
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // A positive stake is drawn in orange, while zero or a negative stake is drawn in
                // black. The underline that ClickableSpan draws by default is turned off.
                if (stake > 0) {
                    ds.setColor(orangeColor);
                } else {
                    ds.setColor(blackColor);
                }
                ds.setUnderlineText(false);
            }

        }, start, stakeCoinEnd, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(goldCoinRechargeLabel);
        return ssb;
    }

    /**
     * Restores everything the status cases may change on a recycled row: visibility, button
     * background, text colour, label, score and head alpha.
     */
    private void resetViewState(ViewHolder viewHolder) {
        // Visibility, background, colour, label and alpha are all restored here, because each of
        // them is set by at least one status case in bindView.
        viewHolder.ivGuess.setVisibility(View.GONE);
        viewHolder.tvGuessStatue.setVisibility(View.GONE);
        viewHolder.tvScore.setVisibility(View.GONE);
        viewHolder.ivLeftWinIcon.setVisibility(View.GONE);
        viewHolder.ivRightWinIcon.setVisibility(View.GONE);
        viewHolder.tvTimeRemainingAndStatueTwo.setVisibility(View.GONE);
        viewHolder.tvTheCoinsThatIBetOn.setVisibility(View.GONE);
        viewHolder.tvLeftGuess.setVisibility(View.GONE);
        viewHolder.tvRightGuess.setVisibility(View.GONE);
        viewHolder.tvGoGuess.setVisibility(View.GONE);
        viewHolder.tvScore.setText("");
        viewHolder.tvLeftGuess.setBackgroundResource(R.drawable.shape_angle_0_ff9151_ff5f01_corner_3);
        viewHolder.tvRightGuess.setBackgroundResource(R.drawable.shape_angle_0_5bc0ff_019cff_corner_3);
        viewHolder.tvLeftGuess.setTextColor(whiteColor);
        viewHolder.tvRightGuess.setTextColor(whiteColor);
        viewHolder.tvLeftGuess.setText(guessItLabel);
        viewHolder.tvRightGuess.setText(guessItLabel);
        viewHolder.ivLeftHead.setAlpha(1.0f);
        viewHolder.ivRightHead.setAlpha(1.0f);
    }

    /**
     * Holds one row's views. The constructor fills them through ButterKnife, so every annotated id
     * must exist in the row layout with a matching view type.
     */
    class ViewHolder {
        @Bind(R.id.layoutGuessItemTvTitle)
        TextView tvTitle;
        @Bind(R.id.layoutGuessItemIvLeftHead)
        CircleImageView ivLeftHead;
        @Bind(R.id.layoutGuessItemTvLeftName)
        TextView tvLeftName;
        @Bind(R.id.layoutGuessItemTvLeftGuess)
        TextView tvLeftGuess;
        @Bind(R.id.layoutGuessItemIvRightHead)
        CircleImageView ivRightHead;
        @Bind(R.id.layoutGuessItemTvRightName)
        TextView tvRightName;
        @Bind(R.id.layoutGuessItemTvRightGuess)
        TextView tvRightGuess;
        @Bind(R.id.layoutGuessItemIvGuess)
        ImageView ivGuess;
        @Bind(R.id.layoutGuessItemTvGuessStatue)
        TextView tvGuessStatue;
        @Bind(R.id.layoutGuessItemTvScore)
        TextView tvScore;
        @Bind(R.id.layoutGuessItemTvTimeRemainingAndStatueTwo)
        TextView tvTimeRemainingAndStatueTwo;
        @Bind(R.id.layoutGuessItemTvTheCoinsThatIBetOn)
        TextView tvTheCoinsThatIBetOn;
        @Bind(R.id.layoutGuessItemTvLeftSupporRate)
        TextView tvLeftSupporRate;
        @Bind(R.id.layoutGuessItemTvRightSupporRate)
        TextView tvRightSupporRate;
        @Bind(R.id.layoutGuessItemTvTotalStakeCoin)
        TextView tvTotalStakeCoin;
        @Bind(R.id.layoutGuessItemPbSupportRate)
        ProgressBar pbSupportRate;
        @Bind(R.id.layoutGuessItemTvGoToGuess)
        TextView tvGoGuess;
        @Bind(R.id.layoutGuessItemIvLeftWinIcon)
        ImageView ivLeftWinIcon;
        @Bind(R.id.layoutGuessItemIvRightWinIcon)
        ImageView ivRightWinIcon;

        //Constructor
        public ViewHolder(View view) {
            // Delegates to GuessAdapter$ViewHolder$$ViewBinder.bind, which looks up and casts each
            // annotated view in the given row.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by all three buttons of one row; it tells them apart by view id in onClick.
     */
    private class GuessClickListener implements View.OnClickListener {
        int position;

        public GuessClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The go-to-guess button opens the guess screen even when no one is logged in, so it
            // is checked before the login gate.
            if (v.getId() == R.id.layoutGuessItemTvGoToGuess) {
                GuessActivity.start(context);
                return;
            }
            if (user == null) {
                // This cast requires that the adapter was built with an Activity as its context;
                // any other Context type throws here.
                LoginActivity.start((Activity) context);
                return;
            }
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.layoutGuessItemTvLeftGuess: {
                        // The status is read from the list at click time, not at bind time, so a
                        // row whose status changed after binding uses the new status. Only status
                        // 1 reaches the listener.
                        if (items.get(position).getGuessingStatus() == 1) {
                            listener.onLeftGuessClick(position);
                        }
                        break;
                    }
                    case R.id.layoutGuessItemTvRightGuess: {
                        if (items.get(position).getGuessingStatus() == 1) {
                            listener.onRightGuessClick(position);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Can be called at any time, because the row listeners read this field on each click; passing
     * null turns off forwarding of guess clicks.
     */
    public void setOnGuessClickListener(OnGuessClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the list position of the row whose left or right guess button was tapped, but only
     * for a logged-in user and only while that row's status is 1.
     */
    public interface OnGuessClickListener {
        void onLeftGuessClick(int position);

        void onRightGuessClick(int position);
    }
}
