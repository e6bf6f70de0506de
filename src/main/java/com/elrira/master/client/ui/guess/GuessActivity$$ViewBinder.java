/*
 * Wires the views of GuessActivity's layout into its fields and routes clicks on the three header
 * text views to its onClick. bind looks each view up by id in source, casts it to the field's type
 * and stores it on target, and unbind clears those same six fields again. The three click
 * listeners are debouncing, so a rapid double tap does not reach onClick twice.
 */
package com.elrira.master.client.ui.guess;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;
import com.elrira.master.client.view.MyListView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshScrollView;

public class GuessActivity$$ViewBinder<T extends GuessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so renaming an id or field means updating both the layout and these strings.
    view = finder.findRequiredView(source, R.id.gambleActivityTvGolds, "field 'tvMyGolds' and method 'onClick'");
    target.tvMyGolds = finder.castView(view, R.id.gambleActivityTvGolds, "field 'tvMyGolds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gambleActivityTvMyGamble, "field 'tvMyGamble' and method 'onClick'");
    target.tvMyGamble = finder.castView(view, R.id.gambleActivityTvMyGamble, "field 'tvMyGamble'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gambleActivityTvGoldsStore, "field 'tvGoldsStore' and method 'onClick'");
    target.tvGoldsStore = finder.castView(view, R.id.gambleActivityTvGoldsStore, "field 'tvGoldsStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The list, scroll and container views get no listener; GuessActivity sets up their behaviour
    // itself after binding.
    target.lvMyGambles = finder.castView(finder.findRequiredView(source, R.id.gambleActivityLvMyGambles, "field 'lvMyGambles'"), R.id.gambleActivityLvMyGambles, "field 'lvMyGambles'");
    target.pullableScrollView = finder.castView(finder.findRequiredView(source, R.id.guessActivityPullableScrollView, "field 'pullableScrollView'"), R.id.guessActivityPullableScrollView, "field 'pullableScrollView'");
    target.llMyGuess = finder.castView(finder.findRequiredView(source, R.id.guessActivityLlMyGuess, "field 'llMyGuess'"), R.id.guessActivityLlMyGuess, "field 'llMyGuess'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field lets the target stop holding views after unbind; any field added
    // to bind needs a matching line here.
    target.tvMyGolds = null;
    target.tvMyGamble = null;
    target.tvGoldsStore = null;
    target.lvMyGambles = null;
    target.pullableScrollView = null;
    target.llMyGuess = null;
  }
}
