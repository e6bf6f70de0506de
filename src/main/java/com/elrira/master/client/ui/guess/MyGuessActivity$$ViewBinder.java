/*
 * Connects the six view fields of MyGuessActivity to the views with matching ids when the activity
 * is bound, and sets them back to null on unbind. Every lookup is required, so a missing id or a
 * view of another type fails and names the field in the message.
 */
package com.elrira.master.client.ui.guess;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class MyGuessActivity$$ViewBinder<T extends MyGuessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set in two steps: find the view under source by id, then cast it to the field's
   * declared type. Binding stops at the first view that cannot be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myGambleActivityLvMyGambles, "field 'lvMyGambles'");
    target.lvMyGambles = finder.castView(view, R.id.myGambleActivityLvMyGambles, "field 'lvMyGambles'");
    view = finder.findRequiredView(source, R.id.myGuessActivityPullableScrollView, "field 'pullableScrollView'");
    target.pullableScrollView = finder.castView(view, R.id.myGuessActivityPullableScrollView, "field 'pullableScrollView'");
    view = finder.findRequiredView(source, R.id.myGambleActivityTvTodayCoinsIncome, "field 'tvTodayCoinsIncome'");
    target.tvTodayCoinsIncome = finder.castView(view, R.id.myGambleActivityTvTodayCoinsIncome, "field 'tvTodayCoinsIncome'");
    view = finder.findRequiredView(source, R.id.myGambleActivityTvTotalRevenue, "field 'tvTotalRevenue'");
    target.tvTotalRevenue = finder.castView(view, R.id.myGambleActivityTvTotalRevenue, "field 'tvTotalRevenue'");
    view = finder.findRequiredView(source, R.id.myGambleActivityTvOneHundredWinRate, "field 'tvOneHundredWinRate'");
    target.tvOneHundredWinRate = finder.castView(view, R.id.myGambleActivityTvOneHundredWinRate, "field 'tvOneHundredWinRate'");
    view = finder.findRequiredView(source, R.id.myGuessActivityLlMyGuess, "field 'llMyGuess'");
    target.llMyGuess = finder.castView(view, R.id.myGuessActivityLlMyGuess, "field 'llMyGuess'");
  }

  /**
   * Clears only the fields that bind set, so the activity no longer holds its views; bind must run
   * again before they are used.
   */
  @Override public void unbind(T target) {
    target.lvMyGambles = null;
    target.pullableScrollView = null;
    target.tvTodayCoinsIncome = null;
    target.tvTotalRevenue = null;
    target.tvOneHundredWinRate = null;
    target.llMyGuess = null;
  }
}
