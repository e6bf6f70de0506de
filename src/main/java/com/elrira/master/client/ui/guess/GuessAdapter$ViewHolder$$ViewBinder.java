/*
 * Binds each view of one guess list row to its field on a GuessAdapter.ViewHolder, and clears
 * those fields again. bind looks up nineteen views by id in the row view given as source, casts
 * each one to the declared field type, and stores it on the holder. unbind sets the same nineteen
 * fields back to null. Each description string names the field, so a failing lookup or cast
 * reports which holder field it was filling. The binding runs when the holder's constructor calls
 * ButterKnife.bind on a freshly inflated row layout.
 */
package com.elrira.master.client.ui.guess;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

/**
 * The type bound on T ties this binder to GuessAdapter.ViewHolder, so it can write that holder's
 * package-private view fields directly.
 */
public class GuessAdapter$ViewHolder$$ViewBinder<T extends GuessAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a row layout that lacks any one of these ids fails here instead
     * of leaving a null field for the adapter to hit later. The source is the inflated row view
     * that the holder receives.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single view local is reused for every id. Each lookup result is consumed by the cast
        // on the next line before it is overwritten.
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvTitle, "field 'tvTitle'");
        // castView takes its target type from the assigned field, here TextView. A view of another
        // type fails with this description instead of failing later inside the adapter.
        target.tvTitle = finder.castView(view, R.id.layoutGuessItemTvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemIvLeftHead, "field 'ivLeftHead'");
        target.ivLeftHead = finder.castView(view, R.id.layoutGuessItemIvLeftHead, "field 'ivLeftHead'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvLeftName, "field 'tvLeftName'");
        target.tvLeftName = finder.castView(view, R.id.layoutGuessItemTvLeftName, "field 'tvLeftName'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvLeftGuess, "field 'tvLeftGuess'");
        target.tvLeftGuess = finder.castView(view, R.id.layoutGuessItemTvLeftGuess, "field 'tvLeftGuess'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemIvRightHead, "field 'ivRightHead'");
        target.ivRightHead = finder.castView(view, R.id.layoutGuessItemIvRightHead, "field 'ivRightHead'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvRightName, "field 'tvRightName'");
        target.tvRightName = finder.castView(view, R.id.layoutGuessItemTvRightName, "field 'tvRightName'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvRightGuess, "field 'tvRightGuess'");
        target.tvRightGuess = finder.castView(view, R.id.layoutGuessItemTvRightGuess, "field 'tvRightGuess'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemIvGuess, "field 'ivGuess'");
        target.ivGuess = finder.castView(view, R.id.layoutGuessItemIvGuess, "field 'ivGuess'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvGuessStatue, "field 'tvGuessStatue'");
        target.tvGuessStatue = finder.castView(view, R.id.layoutGuessItemTvGuessStatue, "field 'tvGuessStatue'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvScore, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.layoutGuessItemTvScore, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvTimeRemainingAndStatueTwo, "field 'tvTimeRemainingAndStatueTwo'");
        target.tvTimeRemainingAndStatueTwo = finder.castView(view, R.id.layoutGuessItemTvTimeRemainingAndStatueTwo, "field 'tvTimeRemainingAndStatueTwo'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvTheCoinsThatIBetOn, "field 'tvTheCoinsThatIBetOn'");
        target.tvTheCoinsThatIBetOn = finder.castView(view, R.id.layoutGuessItemTvTheCoinsThatIBetOn, "field 'tvTheCoinsThatIBetOn'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvLeftSupporRate, "field 'tvLeftSupporRate'");
        target.tvLeftSupporRate = finder.castView(view, R.id.layoutGuessItemTvLeftSupporRate, "field 'tvLeftSupporRate'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvRightSupporRate, "field 'tvRightSupporRate'");
        target.tvRightSupporRate = finder.castView(view, R.id.layoutGuessItemTvRightSupporRate, "field 'tvRightSupporRate'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvTotalStakeCoin, "field 'tvTotalStakeCoin'");
        target.tvTotalStakeCoin = finder.castView(view, R.id.layoutGuessItemTvTotalStakeCoin, "field 'tvTotalStakeCoin'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemPbSupportRate, "field 'pbSupportRate'");
        // The field is a ProgressBar, so the support-rate id must resolve to a ProgressBar in the
        // layout or the cast fails.
        target.pbSupportRate = finder.castView(view, R.id.layoutGuessItemPbSupportRate, "field 'pbSupportRate'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemTvGoToGuess, "field 'tvGoGuess'");
        target.tvGoGuess = finder.castView(view, R.id.layoutGuessItemTvGoToGuess, "field 'tvGoGuess'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemIvLeftWinIcon, "field 'ivLeftWinIcon'");
        target.ivLeftWinIcon = finder.castView(view, R.id.layoutGuessItemIvLeftWinIcon, "field 'ivLeftWinIcon'");
        view = finder.findRequiredView(source, R.id.layoutGuessItemIvRightWinIcon, "field 'ivRightWinIcon'");
        target.ivRightWinIcon = finder.castView(view, R.id.layoutGuessItemIvRightWinIcon, "field 'ivRightWinIcon'");
    }

    /**
     * Nulls the same nineteen fields that bind sets, in the same order, so the holder keeps no
     * references to the row's views. Any code that reads the fields after this call would get
     * null.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.ivLeftHead = null;
        target.tvLeftName = null;
        target.tvLeftGuess = null;
        target.ivRightHead = null;
        target.tvRightName = null;
        target.tvRightGuess = null;
        target.ivGuess = null;
        target.tvGuessStatue = null;
        target.tvScore = null;
        target.tvTimeRemainingAndStatueTwo = null;
        target.tvTheCoinsThatIBetOn = null;
        target.tvLeftSupporRate = null;
        target.tvRightSupporRate = null;
        target.tvTotalStakeCoin = null;
        target.pbSupportRate = null;
        target.tvGoGuess = null;
        target.ivLeftWinIcon = null;
        target.ivRightWinIcon = null;
    }
}
