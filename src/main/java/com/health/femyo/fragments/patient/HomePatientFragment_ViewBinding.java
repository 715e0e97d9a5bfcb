/*
 * Binds views from a home screen layout onto fields of a HomePatientFragment, wires six clickable
 * views to no-argument methods on that fragment, and undoes all of it in unbind. The constructor
 * looks up every id in the given root. It keeps each clicked view in its own field so that unbind
 * can later remove the listener from that same instance. Between construction and unbind, the
 * fragment's fields hold live views. unbind may run only once.
 */
package com.health.femyo.fragments.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdView;
import com.health.femyo.R;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release the views through
 * unbind.
 */
public class HomePatientFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value marks the bindings as
   * already released.
   */
  private HomePatientFragment target;

  /**
   * Each of these six fields holds one view that received a click listener. unbind needs them to
   * detach the listeners, because the fragment's own fields do not point at these views.
   */
  private View view2131361870;

  private View view2131361872;

  private View view2131361874;

  private View view2131361871;

  private View view2131361868;

  private View view2131362064;

  /**
   * The source must be the root that contains every id below. A missing id stops construction with
   * an error naming the description string, so the fragment's fields are only partly set.
   */
  @UiThread
  public HomePatientFragment_ViewBinding(final HomePatientFragment target, View source) {
    this.target = target;

    // Reused for each of the six click bindings, and copied into its own field right after lookup.
    View view;
    // Looked up as a plain View with no cast, so any view type with this id fits.
    target.vBannerBackground = Utils.findRequiredView(source, R.id.vBannerBackground, "field 'vBannerBackground'");
    // findRequiredViewAsType also casts to the given class. A view of another type under the id
    // fails here instead of later in the fragment.
    target.tvWelcomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvWelcomeTitle'", TextView.class);
    target.tvWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvWelcomeMessage'", TextView.class);
    target.ivWeekOfPregnancy = Utils.findRequiredViewAsType(source, R.id.iv_pregnancy, "field 'ivWeekOfPregnancy'", ImageView.class);
    target.topProgressBarShadow = Utils.findRequiredView(source, R.id.viewReverse, "field 'topProgressBarShadow'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_pregnancy, "field 'progressBar'", RoundCornerProgressBar.class);
    target.bottomProgressBarShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'bottomProgressBarShadow'");
    target.tvWeekOfMenstruation = Utils.findRequiredViewAsType(source, R.id.tv_week_of_menstruation, "field 'tvWeekOfMenstruation'", TextView.class);
    target.recommendedArticleRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_article_home, "field 'recommendedArticleRecyclerView'", RecyclerView.class);
    target.popularArticlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_popular_home, "field 'popularArticlesRecyclerView'", RecyclerView.class);
    // The field is typed TextView, so the layout can put any TextView subclass under
    // btn_checklist.
    target.btnCheckList = Utils.findRequiredViewAsType(source, R.id.btn_checklist, "field 'btnCheckList'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tv_contractions = Utils.findRequiredViewAsType(source, R.id.tv_contractions, "field 'tv_contractions'", TextView.class);
    target.tv_forbidden = Utils.findRequiredViewAsType(source, R.id.tv_forbidden, "field 'tv_forbidden'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.youreInTextView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'youreInTextView'", TextView.class);
    target.tv_title_popular = Utils.findRequiredViewAsType(source, R.id.tv_title_popular, "field 'tv_title_popular'", TextView.class);
    target.weightToolContainer = Utils.findRequiredViewAsType(source, R.id.weightToolContainer, "field 'weightToolContainer'", LinearLayout.class);
    target.publisherAdView = Utils.findRequiredViewAsType(source, R.id.publisherAdView, "field 'publisherAdView'", AdView.class);
    target.groupLikeFemyo = Utils.findRequiredViewAsType(source, R.id.groupLikeFemyo, "field 'groupLikeFemyo'", Group.class);
    target.groupRating = Utils.findRequiredViewAsType(source, R.id.groupRating, "field 'groupRating'", Group.class);
    target.groupDislikeFemyo = Utils.findRequiredViewAsType(source, R.id.groupDislikeFemyo, "field 'groupDislikeFemyo'", Group.class);
    target.groupSubscribe = Utils.findRequiredViewAsType(source, R.id.groupSubscribe, "field 'groupSubscribe'", Group.class);
    target.iGaveBirthButton = Utils.findRequiredViewAsType(source, R.id.i_gave_birth_button, "field 'iGaveBirthButton'", Button.class);
    // The description string names the method, not a field, so an error message points at the
    // click handler that could not be bound.
    view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onLike'");
    view2131361870 = view;
    // Butter Knife's debouncing listener ignores a click while a previous debounced click is still
    // being handled. It re-enables clicks on a post to the main thread, so a fast double tap calls
    // onLike once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on. The fragment method takes no arguments.
        target.onLike();
      }
    });
    // Same pattern for the rating refusal button: look up, remember for unbind, attach a debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.btnNoRating, "method 'onCancelRating'");
    view2131361872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelRating();
      }
    });
    // Rating acceptance button, bound to onAcceptRating.
    view = Utils.findRequiredView(source, R.id.btnYesRating, "method 'onAcceptRating'");
    view2131361874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptRating();
      }
    });
    // Dislike button, bound to onDislike.
    view = Utils.findRequiredView(source, R.id.btnDecline, "method 'onDislike'");
    view2131361871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDislike();
      }
    });
    // Subscribe button, bound to onSubscribeClick.
    view = Utils.findRequiredView(source, R.id.btSubscribe, "method 'onSubscribeClick'");
    view2131361868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeClick();
      }
    });
    // The doctor profile image is clickable too, and opens goToChat through the fragment.
    view = Utils.findRequiredView(source, R.id.image_doctor_profile, "method 'goToChat'");
    view2131362064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToChat();
      }
    });
  }

  /**
   * Reads target into a local and clears the field before any other work. A second call therefore
   * throws instead of nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePatientFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the fragment holds no references to views after release.
    target.vBannerBackground = null;
    target.tvWelcomeTitle = null;
    target.tvWelcomeMessage = null;
    target.ivWeekOfPregnancy = null;
    target.topProgressBarShadow = null;
    target.progressBar = null;
    target.bottomProgressBarShadow = null;
    target.tvWeekOfMenstruation = null;
    target.recommendedArticleRecyclerView = null;
    target.popularArticlesRecyclerView = null;
    target.btnCheckList = null;
    target.tvWeight = null;
    target.tv_contractions = null;
    target.tv_forbidden = null;
    target.tv_name = null;
    target.youreInTextView = null;
    target.tv_title_popular = null;
    target.weightToolContainer = null;
    target.publisherAdView = null;
    target.groupLikeFemyo = null;
    target.groupRating = null;
    target.groupDislikeFemyo = null;
    target.groupSubscribe = null;
    target.iGaveBirthButton = null;

    // Detaching each listener matters because the anonymous listeners capture target. Without
    // this, the views would keep the fragment reachable. Each field is then cleared.
    view2131361870.setOnClickListener(null);
    view2131361870 = null;
    view2131361872.setOnClickListener(null);
    view2131361872 = null;
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
    view2131361871.setOnClickListener(null);
    view2131361871 = null;
    view2131361868.setOnClickListener(null);
    view2131361868 = null;
    view2131362064.setOnClickListener(null);
    view2131362064 = null;
  }
}
