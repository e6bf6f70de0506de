/*
 * Connects an InternetBarActivity to the views of its inflated layout. bind looks up each required
 * view by resource id in source, casts it to the type of the matching field and stores it on the
 * target. For clickable views it also installs a listener that forwards to the target's single
 * onClick(View). Lookups run in a fixed order, and a missing id or a wrong type stops binding with
 * an error that names the field. unbind later nulls the same fields, so the two methods have to
 * list the same members.
 */
package com.elrira.master.client.ui.internetBar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;

/**
 * The type bound lets one binder serve InternetBarActivity or any subclass of it. It writes the
 * target's fields directly from another class in the same package, so those fields cannot be
 * private.
 */
public class InternetBarActivity$$ViewBinder<T extends com.elrira.master.client.ui.internetBar.InternetBarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For ButterKnife.bind(activity), source is the activity itself and the Finder searches its
   * content view. Statements run top to bottom, so an exception partway through leaves the earlier
   * fields set and the later ones null. Each quoted description is used only in the error text and
   * names the field (or method) involved, not the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the current layout, so setContentView
    // must already have inflated a layout containing every id below. castView then casts to the
    // declared field type, here LinearLayout, and fails with the same description on a mismatch.
    view = finder.findRequiredView(source, R.id.internetBaeLlUpper, "field 'llUpper'");
    target.llUpper = finder.castView(view, R.id.internetBaeLlUpper, "field 'llUpper'");
    view = finder.findRequiredView(source, R.id.internetBarTvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.internetBarTvBack, "field 'tvBack'");
    // DebouncingOnClickListener keeps one flag shared by every debounced listener. A tap turns the
    // flag off and posts a task that turns it back on, so further taps on any of these views are
    // dropped until that task runs on the main thread. A quick double tap on back therefore calls
    // onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Every clickable view forwards to the same target.onClick, which picks the action from
          // p0.getId(). An id without a matching case there falls into the default branch and does
          // nothing.
          target.onClick(p0);
        }
      });
    // tvTopName later receives the span built by buildNameSpan, which joins the bar's name with a
    // smaller sub-name.
    view = finder.findRequiredView(source, R.id.intetnetBarTopName, "field 'tvTopName'");
    target.tvTopName = finder.castView(view, R.id.intetnetBarTopName, "field 'tvTopName'");
    // ivShare and ivShareTwo, bound further down, reach the same case in onClick, which opens one
    // popup created on the first tap and reused afterwards.
    view = finder.findRequiredView(source, R.id.internetBarIvShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.internetBarIvShare, "field 'ivShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Both favorite icons send the same toggle request, and onSuccess updates the pair
    // together.
    view = finder.findRequiredView(source, R.id.internerBarIvCollect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = finder.castView(view, R.id.internerBarIvCollect, "field 'ivCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // From ivIcon down to tvDistance, only llEnvironmentImg gets a listener; the rest only receive
    // content from showNetBarInfo once the detail reply arrives.
    view = finder.findRequiredView(source, R.id.intetnetBarIvIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.intetnetBarIvIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.internetBarIvBreand, "field 'ivBreand'");
    target.ivBreand = finder.castView(view, R.id.internetBarIvBreand, "field 'ivBreand'");
    view = finder.findRequiredView(source, R.id.internetBarTvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.internetBarTvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.internetBarTvNameToo, "field 'tvNameToo'");
    target.tvNameToo = finder.castView(view, R.id.internetBarTvNameToo, "field 'tvNameToo'");
    // frameLayout is bound but not otherwise used by the activity's methods; it is still a
    // required id, so removing it from the layout makes bind throw.
    view = finder.findRequiredView(source, R.id.internetBarFl, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.internetBarFl, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.intetnetBarTvToTheShop, "field 'tvToShop'");
    target.tvToShop = finder.castView(view, R.id.intetnetBarTvToTheShop, "field 'tvToShop'");
    view = finder.findRequiredView(source, R.id.intetnetBarTvSeating, "field 'tvSeating'");
    target.tvSeating = finder.castView(view, R.id.intetnetBarTvSeating, "field 'tvSeating'");
    // The click is attached to the container, not to tvEnvironmentImg inside it. onClick opens the
    // image pager when the bar has images and shows a toast otherwise.
    view = finder.findRequiredView(source, R.id.intetnetBarLlEnvironmentImg, "field 'llEnvironmentImg' and method 'onClick'");
    target.llEnvironmentImg = finder.castView(view, R.id.intetnetBarLlEnvironmentImg, "field 'llEnvironmentImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.intetnetBarTvEnvironmentImg, "field 'tvEnvironmentImg'");
    target.tvEnvironmentImg = finder.castView(view, R.id.intetnetBarTvEnvironmentImg, "field 'tvEnvironmentImg'");
    view = finder.findRequiredView(source, R.id.intetnetBarTvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.intetnetBarTvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.intetnetBarTvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.intetnetBarTvDistance, "field 'tvDistance'");
    // tvNoCliam is required here even though the activity's methods never write to it.
    view = finder.findRequiredView(source, R.id.internetBarTvNoCliam, "field 'tvNoCliam'");
    target.tvNoCliam = finder.castView(view, R.id.internetBarTvNoCliam, "field 'tvNoCliam'");
    // The grade group is filled from getScore and getCommentCount: the rating bar gets the raw
    // float score and tvGrade gets its truncated integer.
    view = finder.findRequiredView(source, R.id.internetBarRlGrade, "field 'rlGrade'");
    target.rlGrade = finder.castView(view, R.id.internetBarRlGrade, "field 'rlGrade'");
    view = finder.findRequiredView(source, R.id.internetBarRbGrade, "field 'rbGrade'");
    target.rbGrade = finder.castView(view, R.id.internetBarRbGrade, "field 'rbGrade'");
    view = finder.findRequiredView(source, R.id.internetBarTvGrade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.internetBarTvGrade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.internetBarTvGradePeople, "field 'tvGradePeople'");
    target.tvGradePeople = finder.castView(view, R.id.internetBarTvGradePeople, "field 'tvGradePeople'");
    // netBarTagListView is cast to the project's NetBarTagListView class, so the layout must
    // declare that exact class or a subclass of it at this id.
    view = finder.findRequiredView(source, R.id.internetBarLlLabel, "field 'netBarTagListView'");
    target.netBarTagListView = finder.castView(view, R.id.internetBarLlLabel, "field 'netBarTagListView'");
    view = finder.findRequiredView(source, R.id.internetBarLabelLine, "field 'viewLabel'");
    // The divider fields are declared as plain View, so the found view is stored without castView
    // and any view type at this id is accepted.
    target.viewLabel = view;
    view = finder.findRequiredView(source, R.id.internetBarGradeLine, "field 'viewGrade'");
    target.viewGrade = view;
    // llFirstTab is shown only for claimed bars; for unclaimed bars showNetBarInfo hides it and
    // shows tvErrorRecoveryTwo instead.
    view = finder.findRequiredView(source, R.id.internetBarFirstTab, "field 'llFirstTab'");
    target.llFirstTab = finder.castView(view, R.id.internetBarFirstTab, "field 'llFirstTab'");
    view = finder.findRequiredView(source, R.id.internetBarSecondTab, "field 'llSecondTab'");
    target.llSecondTab = finder.castView(view, R.id.internetBarSecondTab, "field 'llSecondTab'");
    view = finder.findRequiredView(source, R.id.internetBarViewTabLine, "field 'lineTab'");
    target.lineTab = view;
    // The service entries from tvPay through tvActivities each get their own listener object but
    // all land in onClick. There, pay starts the payment flow and the others open the subject page
    // with a different integer type.
    view = finder.findRequiredView(source, R.id.internetBarTvPay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.internetBarTvPay, "field 'tvPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internetBarTvRenew, "field 'tvRenew' and method 'onClick'");
    target.tvRenew = finder.castView(view, R.id.internetBarTvRenew, "field 'tvRenew'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internetBarTvCallWebmaster, "field 'tvCallWebmaster' and method 'onClick'");
    target.tvCallWebmaster = finder.castView(view, R.id.internetBarTvCallWebmaster, "field 'tvCallWebmaster'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internetBarTvCoach, "field 'tvCoach' and method 'onClick'");
    target.tvCoach = finder.castView(view, R.id.internetBarTvCoach, "field 'tvCoach'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internetBarTvliveStreaming, "field 'tvLiveStreaming' and method 'onClick'");
    target.tvLiveStreaming = finder.castView(view, R.id.internetBarTvliveStreaming, "field 'tvLiveStreaming'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internetBarTvTakeOut, "field 'tvTakeOut' and method 'onClick'");
    target.tvTakeOut = finder.castView(view, R.id.internetBarTvTakeOut, "field 'tvTakeOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internetBarTvActivities, "field 'tvActivities' and method 'onClick'");
    target.tvActivities = finder.castView(view, R.id.internetBarTvActivities, "field 'tvActivities'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The two error-report views share one onClick case; which one is visible depends on whether
    // the bar is claimed.
    view = finder.findRequiredView(source, R.id.internetBarTvErrorRecovery, "field 'tvErrorRecovery' and method 'onClick'");
    target.tvErrorRecovery = finder.castView(view, R.id.internetBarTvErrorRecovery, "field 'tvErrorRecovery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internetBarTvErrorRecoveryTwo, "field 'tvErrorRecoveryTwo' and method 'onClick'");
    target.tvErrorRecoveryTwo = finder.castView(view, R.id.internetBarTvErrorRecoveryTwo, "field 'tvErrorRecoveryTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // tvFavorable and tvMatch must be AutoScrollTextView in the layout, because the activity calls
    // that class's init, startScroll and setMatchId on tvMatch.
    view = finder.findRequiredView(source, R.id.internetBarTvFavorable, "field 'tvFavorable'");
    target.tvFavorable = finder.castView(view, R.id.internetBarTvFavorable, "field 'tvFavorable'");
    view = finder.findRequiredView(source, R.id.internetBarTvMatch, "field 'tvMatch'");
    target.tvMatch = finder.castView(view, R.id.internetBarTvMatch, "field 'tvMatch'");
    // lineFavorable and lineConfig are hidden by showNetBarInfo when neither the favorable row nor
    // the match row is visible.
    view = finder.findRequiredView(source, R.id.internetBarFavorableLine, "field 'lineFavorable'");
    target.lineFavorable = view;
    view = finder.findRequiredView(source, R.id.internetBarConfigLine, "field 'lineConfig'");
    target.lineConfig = view;
    view = finder.findRequiredView(source, R.id.internetBarTvPricePerHour, "field 'tvPricePerHour'");
    target.tvPricePerHour = finder.castView(view, R.id.internetBarTvPricePerHour, "field 'tvPricePerHour'");
    // Tapping tvConfigInfo shows or hides llConfigInfo below it. The expanded state lives in
    // tvConfigInfo's tag, which toggleConfigInfo flips on each tap.
    view = finder.findRequiredView(source, R.id.internetBarTvConfigInfo, "field 'tvConfigInfo' and method 'onClick'");
    target.tvConfigInfo = finder.castView(view, R.id.internetBarTvConfigInfo, "field 'tvConfigInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internetBarLlConfigInfo, "field 'llConfigInfo'");
    target.llConfigInfo = finder.castView(view, R.id.internetBarLlConfigInfo, "field 'llConfigInfo'");
    view = finder.findRequiredView(source, R.id.internetBarTvComputerModels, "field 'tvComputerModels'");
    target.tvComputerModels = finder.castView(view, R.id.internetBarTvComputerModels, "field 'tvComputerModels'");
    view = finder.findRequiredView(source, R.id.internetBarTvGraphicsCard, "field 'tvGraphicsCard'");
    target.tvGraphicsCard = finder.castView(view, R.id.internetBarTvGraphicsCard, "field 'tvGraphicsCard'");
    view = finder.findRequiredView(source, R.id.internetBarTvMemory, "field 'tvMemory'");
    target.tvMemory = finder.castView(view, R.id.internetBarTvMemory, "field 'tvMemory'");
    view = finder.findRequiredView(source, R.id.internetBarTvDisplayer, "field 'tvDisplayer'");
    target.tvDisplayer = finder.castView(view, R.id.internetBarTvDisplayer, "field 'tvDisplayer'");
    view = finder.findRequiredView(source, R.id.internetBarTvSeat, "field 'tvSeatTotal'");
    target.tvSeatTotal = finder.castView(view, R.id.internetBarTvSeat, "field 'tvSeatTotal'");
    // tvBottom's action depends on the claim state: evaluate for claimed bars and claim for the
    // others.
    view = finder.findRequiredView(source, R.id.internetBarTvBottom, "field 'tvBottom' and method 'onClick'");
    target.tvBottom = finder.castView(view, R.id.internetBarTvBottom, "field 'tvBottom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // scrollView must be bound before initData sets its scroll listener, which is why initLayout
    // binds first.
    view = finder.findRequiredView(source, R.id.internetBarSv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.internetBarSv, "field 'scrollView'");
    // rlTabTwo is the bar shown while the page is scrolled. It carries second copies of back,
    // share and favorite, which reach the same onClick cases as the top ones.
    view = finder.findRequiredView(source, R.id.internetBarRlTabTwo, "field 'rlTabTwo'");
    target.rlTabTwo = finder.castView(view, R.id.internetBarRlTabTwo, "field 'rlTabTwo'");
    view = finder.findRequiredView(source, R.id.internetBarTvBackTwo, "field 'tvBackTwo' and method 'onClick'");
    target.tvBackTwo = finder.castView(view, R.id.internetBarTvBackTwo, "field 'tvBackTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internetBarIvShareTwo, "field 'ivShareTwo' and method 'onClick'");
    target.ivShareTwo = finder.castView(view, R.id.internetBarIvShareTwo, "field 'ivShareTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internerBarIvCollectTwo, "field 'ivCollectTwo' and method 'onClick'");
    target.ivCollectTwo = finder.castView(view, R.id.internerBarIvCollectTwo, "field 'ivCollectTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // guideLl is required by bind, but the activity's methods do not read it.
    view = finder.findRequiredView(source, R.id.guideLl, "field 'guideLl'");
    target.guideLl = finder.castView(view, R.id.guideLl, "field 'guideLl'");
    view = finder.findRequiredView(source, R.id.internetBarLlFavorable, "field 'llFavorable'");
    target.llFavorable = finder.castView(view, R.id.internetBarLlFavorable, "field 'llFavorable'");
    // This listener is replaced in initLayout by one that calls openMatchDetail directly.
    view = finder.findRequiredView(source, R.id.internetBarRlMatch, "field 'rlMatch' and method 'onClick'");
    target.rlMatch = finder.castView(view, R.id.internetBarRlMatch, "field 'rlMatch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The feature tag row is shown only when getSpecialTag returns a non-empty list.
    view = finder.findRequiredView(source, R.id.llNetbarFeatureTab, "field 'llNetbarFeatureTab'");
    target.llNetbarFeatureTab = finder.castView(view, R.id.llNetbarFeatureTab, "field 'llNetbarFeatureTab'");
    view = finder.findRequiredView(source, R.id.netbarFeatureTabListView, "field 'netbarFeatureTabListView'");
    target.netbarFeatureTabListView = finder.castView(view, R.id.netbarFeatureTabListView, "field 'netbarFeatureTabListView'");
    // These six views form the two level indicators. updateLolLevel and updateOwpsLevel move the
    // label containers by changing their left margins and set the gravity of the image views.
    view = finder.findRequiredView(source, R.id.tvNetBarLolLevel, "field 'tvNetBarLolLevel'");
    target.tvNetBarLolLevel = finder.castView(view, R.id.tvNetBarLolLevel, "field 'tvNetBarLolLevel'");
    view = finder.findRequiredView(source, R.id.ivNetBarLolLevel, "field 'ivNetBarLolLevel'");
    target.ivNetBarLolLevel = finder.castView(view, R.id.ivNetBarLolLevel, "field 'ivNetBarLolLevel'");
    view = finder.findRequiredView(source, R.id.llNetBarLolLevel, "field 'llNetBarLolLevel'");
    target.llNetBarLolLevel = finder.castView(view, R.id.llNetBarLolLevel, "field 'llNetBarLolLevel'");
    view = finder.findRequiredView(source, R.id.tvNetBarOwpsLevel, "field 'tvNetBarOwpsLevel'");
    target.tvNetBarOwpsLevel = finder.castView(view, R.id.tvNetBarOwpsLevel, "field 'tvNetBarOwpsLevel'");
    // The field is named ivNetBarOpwsLevel while the id is ivNetBarOwpsLevel. The description
    // follows the field name, so binding errors mention the field spelling.
    view = finder.findRequiredView(source, R.id.ivNetBarOwpsLevel, "field 'ivNetBarOpwsLevel'");
    target.ivNetBarOpwsLevel = finder.castView(view, R.id.ivNetBarOwpsLevel, "field 'ivNetBarOpwsLevel'");
    view = finder.findRequiredView(source, R.id.llNetBarOwpsLevel, "field 'llNetBarOwpsLevel'");
    target.llNetBarOwpsLevel = finder.castView(view, R.id.llNetBarOwpsLevel, "field 'llNetBarOwpsLevel'");
    // The integral block: llIntegralInclude wraps everything, llIntegralBar holds score and rank,
    // and llIntegralBody holds the statistics. showIntegralDetail hides the body or the whole
    // block when there is no integral data.
    view = finder.findRequiredView(source, R.id.internerBarIntegralLlInclude, "field 'llIntegralInclude'");
    target.llIntegralInclude = finder.castView(view, R.id.internerBarIntegralLlInclude, "field 'llIntegralInclude'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralLlTBar, "field 'llIntegralBar'");
    target.llIntegralBar = finder.castView(view, R.id.internerBarIntegralLlTBar, "field 'llIntegralBar'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralLlBody, "field 'llIntegralBody'");
    target.llIntegralBody = finder.castView(view, R.id.internerBarIntegralLlBody, "field 'llIntegralBody'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvIntegral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.internerBarIntegralTvIntegral, "field 'tvIntegral'");
    // The help icon opens a web page with the score rules, and the ranking text opens the rank
    // list screen. Both go through onClick.
    view = finder.findRequiredView(source, R.id.internerBarIntegralIvIntegralHelp, "field 'ivIntegralHelp' and method 'onClick'");
    target.ivIntegralHelp = finder.castView(view, R.id.internerBarIntegralIvIntegralHelp, "field 'ivIntegralHelp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvIntegralRanking, "field 'tvIntegralRanking' and method 'onClick'");
    target.tvIntegralRanking = finder.castView(view, R.id.internerBarIntegralTvIntegralRanking, "field 'tvIntegralRanking'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // These statistics fields only receive text, counts passed through ClickUtil.formatCount and
    // names or KDA strings with dash placeholders.
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvMatchCount, "field 'tvIntegralMatchCount'");
    target.tvIntegralMatchCount = finder.castView(view, R.id.internerBarIntegralTvMatchCount, "field 'tvIntegralMatchCount'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvMatchPeople, "field 'tvIntegralMatchPeople'");
    target.tvIntegralMatchPeople = finder.castView(view, R.id.internerBarIntegralTvMatchPeople, "field 'tvIntegralMatchPeople'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvInternetBarWars, "field 'tvInternetBarWars'");
    target.tvInternetBarWars = finder.castView(view, R.id.internerBarIntegralTvInternetBarWars, "field 'tvInternetBarWars'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvInternetBarWarsWin, "field 'tvInternetBarWarsWin'");
    target.tvInternetBarWarsWin = finder.castView(view, R.id.internerBarIntegralTvInternetBarWarsWin, "field 'tvInternetBarWarsWin'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvMvpName, "field 'tvMvpName'");
    target.tvMvpName = finder.castView(view, R.id.internerBarIntegralTvMvpName, "field 'tvMvpName'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvMvpKda, "field 'tvMvpKda'");
    target.tvMvpKda = finder.castView(view, R.id.internerBarIntegralTvMvpKda, "field 'tvMvpKda'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvKillsName, "field 'tvKillsName'");
    target.tvKillsName = finder.castView(view, R.id.internerBarIntegralTvKillsName, "field 'tvKillsName'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvKillsNum, "field 'tvKillsNum'");
    target.tvKillsNum = finder.castView(view, R.id.internerBarIntegralTvKillsNum, "field 'tvKillsNum'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvAssistName, "field 'tvAssistName'");
    target.tvAssistName = finder.castView(view, R.id.internerBarIntegralTvAssistName, "field 'tvAssistName'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvAssistNum, "field 'tvAssistNum'");
    target.tvAssistNum = finder.castView(view, R.id.internerBarIntegralTvAssistNum, "field 'tvAssistNum'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvSoulName, "field 'tvSoulName'");
    target.tvSoulName = finder.castView(view, R.id.internerBarIntegralTvSoulName, "field 'tvSoulName'");
    view = finder.findRequiredView(source, R.id.internerBarIntegralTvSoulKda, "field 'tvSoulKda'");
    target.tvSoulKda = finder.castView(view, R.id.internerBarIntegralTvSoulKda, "field 'tvSoulKda'");
    // The navigation row is looked up only to attach its listener and is stored in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.intetnetBarRlNavigate, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared. The listeners installed by bind stay on the views, and the views
   * stay in the layout, so a view kept elsewhere can still call onClick on the target after this.
   */
  @Override public void unbind(T target) {
    target.llUpper = null;
    target.tvBack = null;
    target.tvTopName = null;
    target.ivShare = null;
    target.ivCollect = null;
    target.ivIcon = null;
    target.ivBreand = null;
    target.tvName = null;
    target.tvNameToo = null;
    target.frameLayout = null;
    target.tvToShop = null;
    target.tvSeating = null;
    target.llEnvironmentImg = null;
    target.tvEnvironmentImg = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvNoCliam = null;
    target.rlGrade = null;
    target.rbGrade = null;
    target.tvGrade = null;
    target.tvGradePeople = null;
    target.netBarTagListView = null;
    target.viewLabel = null;
    target.viewGrade = null;
    target.llFirstTab = null;
    target.llSecondTab = null;
    target.lineTab = null;
    target.tvPay = null;
    target.tvRenew = null;
    target.tvCallWebmaster = null;
    target.tvCoach = null;
    target.tvLiveStreaming = null;
    target.tvTakeOut = null;
    target.tvActivities = null;
    target.tvErrorRecovery = null;
    target.tvErrorRecoveryTwo = null;
    target.tvFavorable = null;
    target.tvMatch = null;
    target.lineFavorable = null;
    target.lineConfig = null;
    target.tvPricePerHour = null;
    target.tvConfigInfo = null;
    target.llConfigInfo = null;
    target.tvComputerModels = null;
    target.tvGraphicsCard = null;
    target.tvMemory = null;
    target.tvDisplayer = null;
    target.tvSeatTotal = null;
    target.tvBottom = null;
    target.scrollView = null;
    target.rlTabTwo = null;
    target.tvBackTwo = null;
    target.ivShareTwo = null;
    target.ivCollectTwo = null;
    target.guideLl = null;
    target.llFavorable = null;
    target.rlMatch = null;
    target.llNetbarFeatureTab = null;
    target.netbarFeatureTabListView = null;
    target.tvNetBarLolLevel = null;
    target.ivNetBarLolLevel = null;
    target.llNetBarLolLevel = null;
    target.tvNetBarOwpsLevel = null;
    target.ivNetBarOpwsLevel = null;
    target.llNetBarOwpsLevel = null;
    target.llIntegralInclude = null;
    target.llIntegralBar = null;
    target.llIntegralBody = null;
    target.tvIntegral = null;
    target.ivIntegralHelp = null;
    target.tvIntegralRanking = null;
    target.tvIntegralMatchCount = null;
    target.tvIntegralMatchPeople = null;
    target.tvInternetBarWars = null;
    target.tvInternetBarWarsWin = null;
    target.tvMvpName = null;
    target.tvMvpKda = null;
    target.tvKillsName = null;
    target.tvKillsNum = null;
    target.tvAssistName = null;
    target.tvAssistNum = null;
    target.tvSoulName = null;
    target.tvSoulKda = null;
  }
}
