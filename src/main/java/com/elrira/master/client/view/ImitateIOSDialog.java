/*
 * Bottom sheet with up to two action buttons, a cancel button and a tappable empty area, drawn
 * over an optional dim mask that covers the whole layout. setButtonTexts stores the labels and
 * loads the slide animations, so it must run before show, which plays the show animation loaded
 * there. The first show builds the mask and a bottom-aligned ViewStub, inflates the dialog layout
 * into the stub, binds the holder and routes the holder's clicks to onClick. Each of those clicks
 * notifies the listener, if one is set, then calls dismiss, which slides the panel out and hides
 * the mask.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;

/**
 * 仿IOS的底部弹出式dialog(带两肯定两种取消以及一个空白区域)
 *
 */
public class ImitateIOSDialog extends RelativeLayout implements View.OnClickListener {

    /**
     * 底部动画
     */
    private Animation hideAnimation;
    private Animation showAnimation;
    private View dialogView;

    /**
     * 两按钮文字
     */
    private String firstText;
    private String secondText;
    private ViewStub viewStub;
    private Context context;
    /**
     * 仿IOS的背景蒙层
     */
    private View backgroundMask;
    private ImitateIOSDialogListener listener;
    private DialogViewHolder viewHolder;

    public ImitateIOSDialog(Context context) {
        this(context, null);
    }

    public ImitateIOSDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImitateIOSDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Labels are read only on the first show, when the views are built, so calling this afterwards
     * reloads the animations but leaves the shown texts unchanged.
     */
    public void setButtonTexts(String first, String second) {
        this.firstText = first;
        this.secondText = second;
        initAnimations();
    }

    @Override
    public void onClick(View view) {
        // The empty area above the buttons counts as a cancel, the same as the cancel text. Every
        // branch dismisses even when no listener is set.
        switch (view.getId()) {
            case R.id.tvCancel:
                //取消按钮
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;

            case R.id.flEmptyView:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.tvIOSDialogFirst:
                if (listener != null) {
                    listener.onFirstClick();
                }
                dismiss();
                break;
            case R.id.tvIOSDialogSecond:
                if (listener != null) {
                    listener.onSecondClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Non-private fields so the generated binder can assign them when the constructor calls
     * ButterKnife.bind.
     */
    class DialogViewHolder {
        @Bind(R.id.tvCancel)
        TextView tvCancel;
        @Bind(R.id.flEmptyView)
        FrameLayout frameLayout;
        @Bind(R.id.tvIOSDialogFirst)
        TextView tvFirst;
        @Bind(R.id.tvIOSDialogSecond)
        TextView tvSecond;

        public DialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * New animation objects are created on every call. The panel is set GONE only in
     * onAnimationEnd, after the slide-out has played.
     */
    private void initAnimations() {
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (dialogView != null) {
                    dialogView.setVisibility(GONE);
                    viewHolder.frameLayout.setEnabled(true);
                    dialogView.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
    }

    public void show() {
        // Views are built once. Later calls only replay the show animation on the existing panel.
        if (dialogView == null) {
            initViews();
            viewStub.setLayoutResource(R.layout.layout_imitate_ios_dialog);
            dialogView = viewStub.inflate();
            viewHolder = new DialogViewHolder(dialogView);
            viewHolder.frameLayout.setOnClickListener(this);
            viewHolder.tvCancel.setOnClickListener(this);
            viewHolder.tvFirst.setOnClickListener(this);
            viewHolder.tvSecond.setOnClickListener(this);
            // A tap on the mask dismisses without notifying the listener, unlike the holder's
            // views.
            backgroundMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // A null or empty label hides that button instead of showing a blank row.
            if (!TextUtils.isEmpty(firstText)) {
                viewHolder.tvFirst.setText(firstText);
            } else {
                viewHolder.tvFirst.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(secondText)) {
                viewHolder.tvSecond.setText(secondText);
            } else {
                viewHolder.tvSecond.setVisibility(GONE);
            }
        }
        dialogView.startAnimation(showAnimation);
        dialogView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏dialog
     **/
    public void hide() {
        // Skipped before the first show and once a finished slide-out has set the panel GONE.
        if (dialogView != null && dialogView.getVisibility() == VISIBLE) {
            dialogView.startAnimation(hideAnimation);
        }
    }

    /**
     * 显示背景蒙层
     **/
    private void showMask() {
        // Relies on initViews having created the mask, which showWithMask ensures by calling show
        // first.
        backgroundMask.setVisibility(VISIBLE);
        backgroundMask.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_view_show));
    }

    private void hideMask() {
        // The null check lets dismiss run before any show without failing.
        if (backgroundMask != null) {
            backgroundMask.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_view_hide));
            backgroundMask.setVisibility(GONE);
        }
    }

    /**
     * 初始化view
     **/
    private void initViews() {
        //初始化backgroundMask
        backgroundMask = new View(context);
        // The full-size mask is added before the stub, so it draws underneath the panel.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundMask.setLayoutParams(params);
        backgroundMask.setVisibility(GONE);
        backgroundMask.setBackgroundColor(WangYuApplication.getGlobalContext().getResources().getColor(R.color.shop_transparent_black_bg));
        this.addView(backgroundMask);

        //初始化viewStub
        viewStub = new ViewStub(context);
        // The bottom rule plus wrap height keeps the inflated panel pinned to the bottom edge,
        // where the push animations move it in and out.
        LayoutParams viewStubLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewStubLayoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        viewStub.setLayoutParams(viewStubLayoutParams);
        this.addView(viewStub);
    }

    /**
     * Plain show leaves the mask hidden; this also fades the mask in.
     */
    public void showWithMask() {
        show();
        showMask();
    }

    public void dismiss() {
        hide();
        hideMask();
    }

    public interface ImitateIOSDialogListener {
        void onFirstClick();

        void onSecondClick();

        void onCancel();
    }

    /**
     * Replaces any earlier listener. Passing null makes clicks only dismiss.
     */
    public void setOnImitateIOSDialogClickLIstener(ImitateIOSDialogListener listener) {
        this.listener = listener;
    }
}
