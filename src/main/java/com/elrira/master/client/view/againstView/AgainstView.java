/*
 * Builds a knockout bracket as a horizontal row of vertical columns from an AgainstBean.
 * initDimensions converts dp base sizes into pixels. buildRounds then adds, for each round from
 * the last object entry back to the first, a column of connector lines and a column of match
 * cards, with margins that double each round so that each card sits centred beside its two
 * feeders. updateLines binds later columns in index order and reorders the first column by each
 * match's next id, so that feeders sit beside the match they lead into, and hides empty slots and
 * their connectors. setExtendBean is needed before setData whenever a team id is present, because
 * binding compares each team id with the bean's own team.
 */
package com.elrira.master.client.view.againstView;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.against.AgainstBean;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个生成一个两两对战的图，只需要给他一个对战bean即可创建
 */
public class AgainstView extends LinearLayout {
    /**
     * Base sizes in dp; initDimensions multiplies them by the screen density. At density 2, for
     * example, unitWidth becomes a 200 px vertical step per card.
     */
    int unitWidth = 100;// 单位宽度
    int baseItemWidth = 210;// 每个item的宽度
    int baseMargin = 10;// 间隔距离
    int lineStrokeBase = 1;// 线条的宽度
    int basePadding = 40;// 背景的内边距

    Context context;
    View itemView;
    View lineView;

    AgainstBean againstBean;
    int round = 0;
    /**
     * These pixel values are replaced by initDimensions in the constructor.
     */
    double scaledUnit = 300;
    int itemWidth = 630;
    int spacing = 30;
    int firstItemTopMargin = 30;
    int itemTopMargin = 30;
    int firstLineTopMargin = 30;
    int lineTopMargin = 30;
    int leftMargin = 0;
    double lineStroke = 3;
    /**
     * Stays 0 for the first column, which gets no connectors, and is recomputed for each later
     * column.
     */
    double lineHeight;
    int extraSpace = 0;
    int padding = 0;
    /**
     * Held as a field because addTrailingItem reads it to spot the last card of the column being
     * built.
     */
    double matchCount;
    private AgainstBean.ExtendBean extendBean;
    List<AgainstBean.ObjectBean.TurnListBean> currentTurnList = new ArrayList<>();

    public AgainstView(Context context) {
        super(context);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
        initDimensions(context);
    }

    private void initDimensions(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final float density = displayMetrics.density;

        // Kept as a double so that halving it in the margin formulas keeps the fraction until the
        // final int cast.
        scaledUnit = unitWidth * density;
        itemWidth = (int) (baseItemWidth * density);
        spacing = (int) (baseMargin * density);
        firstItemTopMargin = (int) (baseMargin * density);
        itemTopMargin = (int) (baseMargin * density);
        firstLineTopMargin = (int) (baseMargin * density);
        lineTopMargin = (int) (baseMargin * density);
        lineStroke = lineStrokeBase * density;
        padding = (int) (basePadding * density);
    }

    /**
     * 初始化对战表
     *
     * @param context
     * @param againstBean
     */
    private void buildRounds(Context context, AgainstBean againstBean, boolean addExtraItem) {
        // Column i reads object entry roundCount - 1, so the last entry fills the first, widest
        // column and entry 0 fills the last column.
        round = againstBean.getObject().size();
        for (int i = 1, roundCount = round; roundCount > 0; i++, roundCount--) {
            currentTurnList.clear();
            currentTurnList.addAll(againstBean.getObject().get(roundCount - 1).getTurnList());
            LinearLayout currentLinearLayoutItems = new LinearLayout(context);
            LinearLayout currentLinearLayoutLines = new LinearLayout(context);
            currentLinearLayoutItems.setOrientation(VERTICAL);
            currentLinearLayoutLines.setOrientation(VERTICAL);

            // 画线的位置
            matchCount = (Math.pow(2, roundCount)) / 2;
            // With unit 100 and spacing 10, column 2 gets a first margin of (200+10)/2 - 50 = 55
            // and a gap of 100 + 20 = 120. That puts card centres at 105 and 325, midway between
            // the feeder centres 50/160 and 270/380.
            if (i != 1) {
                firstItemTopMargin = (int) ((scaledUnit * Math.pow(2, i - 1) + spacing * (Math.pow(2, i - 1) - 1)) / 2 - scaledUnit / 2);
                itemTopMargin = (int) (scaledUnit * (Math.pow(2, i - 1) - 1) + spacing * (Math.pow(2, i - 1)));
            }
            if (i != 1) {
                // For column 2 with the same numbers: first connector margin 50, connector gap
                // 110, and arm height 55 minus the stroke. Each arm then spans from a feeder
                // centre to the midpoint.
                firstLineTopMargin = (int) (scaledUnit * (Math.pow(2, i - 3)) + spacing * (Math.pow(2, i - 2) - 1) / 2);
                lineTopMargin = (int) (scaledUnit * (Math.pow(2, i - 2)) + spacing * (Math.pow(2, i - 2)));
                lineHeight = (scaledUnit * (Math.pow(2, i - 3)) + spacing * (Math.pow(2, i - 3))) - lineStroke;
            }

            for (int j = 0; j < matchCount; j++) {
                LinearLayout.LayoutParams layoutParamsItems;
                LinearLayout.LayoutParams layoutParamsLines;
                itemView = LayoutInflater.from(context).inflate(R.layout.item_against_view, currentLinearLayoutItems, false);
                lineView = LayoutInflater.from(context).inflate(R.layout.item_against_line_view, currentLinearLayoutLines, false);
                TextView textViewLineTop = (TextView) lineView.findViewById(R.id.view_line_top);
                TextView textViewLineButton = (TextView) lineView.findViewById(R.id.view_line_button);
                // Both arms use the same height so that the top and bottom feeders meet the
                // horizontal line at the column's centre.
                textViewLineTop.getLayoutParams().height = (int) lineHeight;
                textViewLineButton.getLayoutParams().height = (int) lineHeight;
                layoutParamsItems = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParamsItems.width = itemWidth;
                layoutParamsLines = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // In the first column the first card is flush with the top and the rest are spaced
                // by itemTopMargin, which for this column still holds the base spacing.
                if (j == 0 && i == 1) {
                    layoutParamsItems.topMargin = 0;
                } else if (j != 0 && i == 1) {
                    layoutParamsItems.topMargin = itemTopMargin;
                }
                if (j == 0 && i != 1) {
                    layoutParamsItems.topMargin = firstItemTopMargin;
                    layoutParamsLines.topMargin = firstLineTopMargin;
                } else if (j != 0 && i != 1) {
                    layoutParamsItems.topMargin = itemTopMargin;
                    layoutParamsLines.topMargin = lineTopMargin;
                }
                layoutParamsItems.leftMargin = leftMargin;

                currentLinearLayoutItems.setId(roundCount + 1000 + j);

                // The first column has no feeders, so its line column is added empty. This keeps
                // line columns at even child indices and card columns at odd ones, which
                // updateLines relies on.
                if (i != 1)
                    currentLinearLayoutLines.addView(lineView, layoutParamsLines);
                currentLinearLayoutItems.addView(itemView, layoutParamsItems);

                addTrailingItem(context, addExtraItem, i, currentLinearLayoutItems, j);
            }
            addView(currentLinearLayoutLines);
            addView(currentLinearLayoutItems);
        }
    }

    /**
     * 调整对战表的参数
     */
    private void updateLines(AgainstBean againstBean, boolean addExtraItem) {
        // A single round has one column, whose first card takes the first match of entry 0.
        if (round == 1) {
            View viewRound1 = getChildAt(1);
            List<AgainstBean.ObjectBean.TurnListBean> turnListRound1 = againstBean.getObject().get(0).getTurnList();
            View matchRound1a = ((LinearLayout) viewRound1).getChildAt(0);
            bindMatchItem(context, matchRound1a, turnListRound1, 0);
            return;
        }
        // With two rounds and an extra card, both columns are bound in plain list order. A second
        // entry in entry 0's list lands in the trailing card added to the last column.
        if (round == 2 && addExtraItem) {
            View viewRound1 = getChildAt(1);
            List<AgainstBean.ObjectBean.TurnListBean> turnListRound1 = againstBean.getObject().get(1).getTurnList();
            for (int i = 0; i < turnListRound1.size(); i++) {
                View matchRound1a = ((LinearLayout) viewRound1).getChildAt(i);
                bindMatchItem(context, matchRound1a, turnListRound1, i);
            }
            View viewRound2 = getChildAt(3);
            List<AgainstBean.ObjectBean.TurnListBean> turnListRound2 = againstBean.getObject().get(0).getTurnList();
            for (int i = 0; i < turnListRound2.size(); i++) {
                View matchRound2a = ((LinearLayout) viewRound2).getChildAt(i);
                bindMatchItem(context, matchRound2a, turnListRound2, i);
            }
            return;
        }

        // Index 0 is skipped here because the first column is filled below in sorted order. Column
        // i reads child i*2+1 and object entry round-1-i.
        for (int aroundCount = round, i = 0; i < round; aroundCount--, i++) {
            if (aroundCount == round) {

            } else {
                View viewRoundN = getChildAt(i * 2 + 1);
                List<AgainstBean.ObjectBean.TurnListBean> turnListRoundN = againstBean.getObject().get(aroundCount - 1).getTurnList();
                for (int j = 0; j < turnListRoundN.size(); j++) {
                    View matchRoundN = ((LinearLayout) viewRoundN).getChildAt(j);

                    bindMatchItem(context, matchRoundN, turnListRoundN, j);
                }
            }
        }

        if (round != 1) {
            // There is one slot per first-column card, 2^(round-1), and each starts as an empty
            // bean.
            int currentCount = (int) (Math.pow(2, round) / 2);

            List<AgainstBean.ObjectBean.TurnListBean> turnListSort = new ArrayList<>();
            for (int j = 0; j < currentCount; j++) {
                turnListSort.add(new AgainstBean.ObjectBean.TurnListBean());
            }
            List<AgainstBean.ObjectBean.TurnListBean> turnListRoundN = againstBean.getObject().get(round - 1).getTurnList();

            List<AgainstBean.ObjectBean.TurnListBean> turnListRoundBefore = againstBean.getObject().get(round - 2).getTurnList();
            View viewRound2 = getChildAt(1);

            // 按下一轮的groupId把本轮的对阵排到对应的位置
            int k = 0;
            int r = 0;
            for (int group_i = 0; group_i < turnListRoundBefore.size(); group_i++) {
                String refId = turnListRoundBefore.get(group_i).getGroupId();
                int tag = 0;
                k = r;
                for (int b = 0; b < 2; b++, k++) {
                    if (k < turnListRoundN.size()) {
                        if (turnListRoundN.get(k).getNextId().equals(refId)) {
                            r++;
                            tag++;

                            if (tag == 1) {
                                turnListSort.set(group_i * 2 + 1, turnListRoundN.get(k));
                            } else if (tag == 2) {
                                turnListSort.set(group_i * 2, turnListRoundN.get(k - 1));
                                turnListSort.set(group_i * 2 + 1, turnListRoundN.get(k));
                                k = r;
                                break;
                            }
                        }
                    } else {
                        k = r;
                        break;
                    }
                }
            }

            // Slots with no group turn INVISIBLE rather than GONE, so the cards below keep their
            // bracket positions.
            for (int index = 0; index < turnListSort.size(); index++) {
                itemView = ((LinearLayout) viewRound2).getChildAt(index);
                if (turnListSort.get(index).getGroup() == null) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    bindMatchItem(context, itemView, turnListSort, index);
                }
            }

            // Child 2 holds the second column's connectors. Connector n joins slots 2n (top arm)
            // and 2n+1 (bottom arm plus horizontal), so a missing feeder hides its own arm.
            LinearLayout lineViewParent = (LinearLayout) getChildAt(2);
            int childCount = lineViewParent.getChildCount();
            List<LinearLayout> lineList = new ArrayList<>();
            for (int j = 0; j < childCount; j++) {
                lineList.add(((LinearLayout) lineViewParent.getChildAt(j)));
            }
            for (int index = 0; index < childCount; index++) {
                int listIndex = index * 2 + 1;
                View view = lineList.get(index);
                View lineTop = view.findViewById(R.id.llayout_top_line);
                View lineBottom = view.findViewById(R.id.llayout_bottom_line);
                View lineHrizontal = view.findViewById(R.id.llayout_horizontal_line);
                if (turnListSort.get(index * 2).getGroup() == null) {
                    lineTop.setVisibility(View.INVISIBLE);
                } else {
                    lineTop.setVisibility(View.VISIBLE);
                }
                if (turnListSort.get(listIndex).getGroup() == null) {
                    lineBottom.setVisibility(View.INVISIBLE);
                    lineHrizontal.setVisibility(View.INVISIBLE);
                } else {
                    lineBottom.setVisibility(View.VISIBLE);
                    lineHrizontal.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Applies only to the last column (i == round, one card). After its last card, a further
     * unbound card is appended, spaced by one gap.
     */
    private void addTrailingItem(Context context, boolean addExtraItem, int i, LinearLayout currentLinearLayout, int j) {
        if (addExtraItem && i == round) {
            if ((matchCount - 1) == j) {
                View tempItemView = LayoutInflater.from(context).inflate(R.layout.item_against_view, currentLinearLayout, false);
                LinearLayout.LayoutParams layoutParamsTempItems = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParamsTempItems.width = itemWidth;
                layoutParamsTempItems.topMargin = spacing;
                currentLinearLayout.addView(tempItemView, layoutParamsTempItems);
            }
        }
    }

    /**
     * A group of two fills sides A and B, and a group of one fills only side A. Other sizes bind
     * nothing, and a null view is skipped.
     */
    private void bindMatchItem(Context context, View matchRoundMatch, List<AgainstBean.ObjectBean.TurnListBean> turnListRoundMatch, int turnListRoundIndex) {
        if (matchRoundMatch != null) {
            final List<AgainstBean.ObjectBean.TurnListBean.GroupBean> group = turnListRoundMatch.get(turnListRoundIndex).getGroup();

            AgainstBean.ObjectBean.TurnListBean.GroupBean groupA = null;
            AgainstBean.ObjectBean.TurnListBean.GroupBean groupB = null;
            if (group.size() == 2) {
                groupA = group.get(0);
                groupB = group.get(1);
            } else if (group.size() == 1) {
                groupA = group.get(0);
            }

            if (groupA != null) {
                ImageView imgAgainstLabelMeA = (ImageView) matchRoundMatch.findViewById(R.id.img_against_label_me_a);
                CircleImageView imgHeadIconA = (CircleImageView) matchRoundMatch.findViewById(R.id.img_head_icon_a);
                ImageView imgAgainstVictoryA = (ImageView) matchRoundMatch.findViewById(R.id.img_against_victory_a);
                TextView txtAgainstScoreA = (TextView) matchRoundMatch.findViewById(R.id.txt_against_score_a);
                TextView txtAgainstTeamNameA = (TextView) matchRoundMatch.findViewById(R.id.txt_against_team_name_a);

                // The "me" marker shows only when the team id equals the extend bean's team; with
                // no id it stays hidden.
                if (groupA.getTId() != null) {
                    if (groupA.getTId().equals(extendBean.getMyTeam())) {
                        imgAgainstLabelMeA.setVisibility(View.VISIBLE);
                    } else {
                        imgAgainstLabelMeA.setVisibility(View.INVISIBLE);
                    }
                } else {
                    imgAgainstLabelMeA.setVisibility(View.INVISIBLE);
                }

                // The icon name is appended to a fixed host prefix, and the default head drawable
                // is passed as the fallback image.
                ImageLoader.displayImage(context, "http://img.example/" + groupA.getIcon(), imgHeadIconA, R.drawable.ic_against_default_head);

                // Comparing the constant first means a null win flag just hides the victory icon.
                if ("1".equals(groupA.getIs_win())) {
                    imgAgainstVictoryA.setVisibility(View.VISIBLE);
                } else {
                    imgAgainstVictoryA.setVisibility(View.INVISIBLE);
                }
                txtAgainstScoreA.setText(groupA.getScore());
                txtAgainstTeamNameA.setText(groupA.getName());
            }
            if (groupB != null) {
                ImageView imgAgainstLabelMeB = (ImageView) matchRoundMatch.findViewById(R.id.img_against_label_me_b);
                CircleImageView imgHeadIconB = (CircleImageView) matchRoundMatch.findViewById(R.id.img_head_icon_b);
                ImageView imgAgainstVictoryB = (ImageView) matchRoundMatch.findViewById(R.id.img_against_victory_b);
                TextView txtAgainstScoreB = (TextView) matchRoundMatch.findViewById(R.id.txt_against_score_b);
                TextView txtAgainstTeamNameB = (TextView) matchRoundMatch.findViewById(R.id.txt_against_team_name_b);

                if (groupB.getTId() != null) {
                    if (groupB.getTId().equals(extendBean.getMyTeam())) {
                        imgAgainstLabelMeB.setVisibility(View.VISIBLE);
                    } else {
                        imgAgainstLabelMeB.setVisibility(View.INVISIBLE);
                    }
                } else {
                    imgAgainstLabelMeB.setVisibility(View.INVISIBLE);
                }

                ImageLoader.displayImage(context, "http://img.example/" + groupB.getIcon(), imgHeadIconB, R.drawable.ic_against_default_head);

                if ("1".equals(groupB.getIs_win())) {
                    imgAgainstVictoryB.setVisibility(View.VISIBLE);
                } else {
                    imgAgainstVictoryB.setVisibility(View.INVISIBLE);
                }
                txtAgainstScoreB.setText(groupB.getScore());
                txtAgainstTeamNameB.setText(groupB.getName());
            }
        }
    }

    /**
     * buildRounds overwrites this with the object list size, so it only matters before setData.
     */
    public void setRound(int round) {
        this.round = round;
    }

    public int getRound() {
        return round;
    }

    public AgainstBean getAgainstBean() {
        return againstBean;
    }

    public AgainstBean.ExtendBean getExtendBean() {
        return extendBean;
    }

    public void setExtendBean(AgainstBean.ExtendBean extendBean) {
        this.extendBean = extendBean;
    }

    /**
     * Columns are built first, then bound, because updateLines finds the cards by child index.
     */
    public void setData(AgainstBean againstBean, boolean addExtraItem) {
        this.againstBean = againstBean;
        buildRounds(context, againstBean, addExtraItem);
        updateLines(againstBean, addExtraItem);
    }
}
