/*
 * Binds the single ImageView of CommentRecyclerViewAdapter.CommentViewHolder, found by id in
 * source and cast to ImageView. unbind resets it to null so the holder stops holding the view.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class CommentRecyclerViewAdapter$CommentViewHolder$$ViewBinder<T extends CommentRecyclerViewAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commentIvImgsItem, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.commentIvImgsItem, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
  }
}
