/*
 * Fills the nine view fields of InternetBarRankListAdapter.ViewHolder from one list row and clears
 * them in unbind. Every field is found with findRequiredView, so a row layout missing any of these
 * ids fails at bind time instead of leaving a null field. castView converts each found view to the
 * field's declared type, and the description string names the field in any error.
 */
package com.elrira.master.client.ui.internetBar;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.view.CircleImageView;

public class InternetBarRankListAdapter$ViewHolder$$ViewBinder<T extends InternetBarRankListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.ivRank = finder.castView(finder.findRequiredView(source, R.id.internetBarRankListItemIvRank, "field 'ivRank'"), R.id.internetBarRankListItemIvRank, "field 'ivRank'");
		target.tvRank = finder.castView(finder.findRequiredView(source, R.id.internetBarRankListItemTvRank, "field 'tvRank'"), R.id.internetBarRankListItemTvRank, "field 'tvRank'");
		// The holder declares ivHead as a CircleImageView, so the cast here goes to that type.
		target.ivHead = finder.castView(finder.findRequiredView(source, R.id.internetBarRankListItemIvHead, "field 'ivHead'"), R.id.internetBarRankListItemIvHead, "field 'ivHead'");
		target.tvNetBarName = finder.castView(finder.findRequiredView(source, R.id.internetBarRankListItemTvNetBarName, "field 'tvNetBarName'"), R.id.internetBarRankListItemTvNetBarName, "field 'tvNetBarName'");
		target.tvMatch = finder.castView(finder.findRequiredView(source, R.id.internetBarRankListItemTvMatch, "field 'tvMatch'"), R.id.internetBarRankListItemTvMatch, "field 'tvMatch'");
		target.tvPeople = finder.castView(finder.findRequiredView(source, R.id.internetBarRankListItemTvPeople, "field 'tvPeople'"), R.id.internetBarRankListItemTvPeople, "field 'tvPeople'");
		target.tvRound = finder.castView(finder.findRequiredView(source, R.id.internetBarRankListItemTvRound, "field 'tvRound'"), R.id.internetBarRankListItemTvRound, "field 'tvRound'");
		target.tvWin = finder.castView(finder.findRequiredView(source, R.id.internetBarRankListItemTvWin, "field 'tvWin'"), R.id.internetBarRankListItemTvWin, "field 'tvWin'");
		target.tvScore = finder.castView(finder.findRequiredView(source, R.id.internetBarRankListItemTvScore, "field 'tvScore'"), R.id.internetBarRankListItemTvScore, "field 'tvScore'");
	}

	@Override
	public void unbind(T target) {
		// bindRankItem reads these fields without null checks, so a holder should not be bound to
		// a row again after unbind.
		target.ivRank = null;
		target.tvRank = null;
		target.ivHead = null;
		target.tvNetBarName = null;
		target.tvMatch = null;
		target.tvPeople = null;
		target.tvRound = null;
		target.tvWin = null;
		target.tvScore = null;
	}
}
